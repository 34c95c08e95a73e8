/*
 * Decodes standard Base64 text and throws IllegalArgumentException on malformed input.
 */
package encoding

import android.util.Base64

fun base64Decode(text: String): ByteArray = Base64.decode(text, Base64.DEFAULT)
