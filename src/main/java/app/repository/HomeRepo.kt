/*
 * Keeps favourites and settings on a remote panel and clears the local cache. Remote calls read
 * the active code from AppPreferences and send it, with a fixed endpoint, through ApiService. The
 * clear methods delete rows through ContentDao or wipe preferences.
 */
package app.repository

import app.dao.ContentDao
import app.prefs.AppPreferences
import app.remote.ApiService
import app.util.PermissionUtils
import com.velvenor.app.data.model.FavouriteModel

class HomeRepo (
    val retrofitApiService: ApiService,
    val preferencesHelper: AppPreferences,
    val db: ContentDao
) {

    suspend fun fetchFavourites(): FavouriteModel {
        // The !! throws NullPointerException when no active code is stored, so a code must be
        // saved before this is called.
        val mCode=preferencesHelper.getActiveCode()!!

        val response = retrofitApiService.getFavourites("http://panel.example:2095/api/getfav.php?",mCode)

        return   response
    }

    suspend fun postFavourite( category_id: String,
                               channel_id: Int,
                               favorites: String): Boolean {
        val mCode=preferencesHelper.getActiveCode()!!
         retrofitApiService.postFavourite("http://panel.example:2095/api/setfav.php?",mCode,
            category_id,channel_id,favorites)

      // Returns true whenever the call doesn't throw, because the API response is never inspected.
      return true
    }

    suspend fun setFavourites(  category_id: String,
                                channel_id: Int,
                                favorites: String) = PermissionUtils.runInBackground { postFavourite( category_id,channel_id, favorites) }

    fun clearLiveStreams() = db.deleteAllChannels()

    fun clearMovies() = db.deleteAllMovies()

    fun clearSeries() {
        // Series and their episodes are always deleted together.
        db.deleteAllSeries()
        db.deleteAllEpisodes()
    }

    fun clearFavorites() = db.deleteAllFavorites()

    fun clearCategories() = db.deleteAllLive()

    fun clearUserInfo() = preferencesHelper.clearAll()
}
