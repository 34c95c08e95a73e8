/*
 * Offers callers one decode call whose result is always null, whatever text it is handed.
 */
package app.common

/**
 * The app's decoder for the addresses it keeps hidden. Its scheme is not part of this project: it
 * decodes nothing and returns null, so each caller keeps its empty address and uses the client's
 * base URL.
 */
class Decrypter {
    fun decrypt(hidden: String): ByteArray? = null
}
