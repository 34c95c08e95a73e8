/*
 * Fetches a trailer by id inside PermissionUtils.runInBackground, passing a string decrypted at
 * run time as getTrailer's first argument.
 */
package app.repository

import app.common.Decrypter
import app.util.PermissionUtils
import encoding.base64Decode

suspend fun HomeRepo.getYoutubeTrailer(trailerId: String) = PermissionUtils.runInBackground {
    var mPre = ""
    try {
        val decrypter = Decrypter()
        // If decryption or base64 decoding fails, the exception is only printed and getTrailer
        // still runs with mPre unchanged.
        val t = decrypter.decrypt("a6243913214179f80ef57f01eec1877bf41b0088b0b108d681ce1fbcf396dbb813526ed7c11e5516a8bfe3328cfcc24e71fabe28346120cc2dc542108ea52c1069d41e7385bee55c0a9136f104260d00")
        mPre = base64Decode(String(t!!)).toString(Charsets.UTF_8)

    }
    catch (e: Exception) {
        e.printStackTrace()
    }
    val response = retrofitApiService.getTrailer(mPre,trailerId)

    response
}
