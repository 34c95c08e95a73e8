/*
 * Logs in with user name, password, hardware id and MAC address inside
 * PermissionUtils.runInBackground and returns whatever apiService.loginActive returns.
 */
package app.repository

import app.common.Decrypter
import app.util.PermissionUtils
import encoding.base64Decode

suspend fun AuthRepo.loginActive(user: String, pass: String, hwid: String, mac: String) = PermissionUtils.runInBackground {

    var mPre = ""
    try {
        val decrypter = Decrypter()
        // The decrypted bytes are base64 text; decoding them as UTF-8 fills mPre. Any failure,
        // including a null result hitting !!, is only printed.
        val t = decrypter.decrypt("8b04dcba816295fd93e89c2072d3e8d6f10be3511c3772960103177561a6b3f422552ae4b0851d034c02209937fa810b88976c793fe5f8d5975b7a63cde16579b3128d82b888a3faa8618290f8c605dabbf827160120f5ca80a666682865fb12c2e1ef4b935436665204c0918186aa5e")
        mPre = base64Decode(String(t!!)).toString(Charsets.UTF_8)

    }
    catch (e: Exception) {
        e.printStackTrace()
    }


    val response = apiService.loginActive(
        "https://cdn.example/player_api.php", user, pass,hwid,mac
    )


    // The response is the lambda's last expression, so it becomes the function's result.
    response
}
