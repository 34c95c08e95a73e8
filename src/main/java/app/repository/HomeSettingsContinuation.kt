/*
 * Sends the active code, auto-play flag, category password and language from AppPreferences to the
 * settings endpoint in the background.
 */
package app.repository

import app.util.PermissionUtils

suspend fun HomeRepo.setSettings() = PermissionUtils.runInBackground {
    // Unlike fetchFavourites, there is no !! here, so the stored code goes through unchecked.
    val mCode=preferencesHelper.getActiveCode()
    val mLang=preferencesHelper.getLanguage()
    val mAutoPlay=preferencesHelper.getAutoPlay()
    val mPass=preferencesHelper.getCategoryPassword()
    val response = retrofitApiService.setSettings(
        "http://panel.example:2095/api/setsetting.php?",mCode,mAutoPlay,mPass,mLang

    )

    response
}
