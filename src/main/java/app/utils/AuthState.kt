/*
 * Loading, Success and ConnectionError are singletons; only Error carries data, a message that may
 * be null.
 */
package app.utils

/** What an activation or login request has come to. */
sealed class AuthState {
    object Loading : AuthState()
    object Success : AuthState()
    class Error(val message: String?) : AuthState()
    object ConnectionError : AuthState()
}
