/*
 * Runs activation and plain login through one submit path and reports progress as AuthState values
 * on authState. Only activation passes a code, so only it stores the active code. Both store the
 * returned credentials and expiry.
 */
package com.velvenor.app.ui.auth.active

import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import app.repository.login
import app.repository.loginActive
import app.utils.AuthState
import com.velvenor.app.MyApp
import com.velvenor.app.data.model.LoginModel
import kotlinx.coroutines.launch
import java.io.IOException

/** Checks an active code or an account with the server; a valid one is stored. */
class AuthActiveViewModel : ViewModel() {
    private val app = MyApp.instance
    val authState = MutableLiveData<AuthState>()

    fun activate(code: String, mac: String, androidId: String, pass: String) =
        submit(code) { app.authRepo.loginActive(user = code, pass = pass, hwid = androidId, mac = mac) }

    fun login(user: String, pass: String) = submit(null) { app.authRepo.login(user, pass) }

    private fun submit(code: String?, request: suspend () -> LoginModel) {
        // Set synchronously before the coroutine starts, so observers see Loading at once;
        // setValue requires the main thread.
        authState.value = AuthState.Loading
        viewModelScope.launch {
            authState.value = try {
                val reply = request()
                val account = reply.user_info
                // auth must equal exactly 1; a missing user_info or any other value goes to Error
                // with the reply's message.
                if (account?.auth == 1) {
                    code?.let { app.prefs.setActiveCode(it) }
                    // The returned username, password and exp_date are saved as sent, nulls
                    // included.
                    app.prefs.setUserName(account.username)
                    app.prefs.setPassword(account.password)
                    app.prefs.setExpireDate(account.exp_date)
                    AuthState.Success
                } else {
                    AuthState.Error(reply.message)
                }
            } catch (e: IOException) {
                AuthState.ConnectionError
            }
        }
    }
}
