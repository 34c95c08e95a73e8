/*
 * Fetches live categories and channels for the account saved in preferences, drops any whose
 * category is hidden, writes the rest to the local database and returns them. The credentials are
 * read on each call, so a fresh login takes effect at once. A network failure throws before the
 * insert, so the stored rows then stay as they were.
 */
package app.repository

import app.dao.ContentDao
import app.prefs.AppPreferences
import app.remote.ApiService
import com.velvenor.app.data.model.live.ChannelModel
import com.velvenor.app.data.model.live.LiveCategoriesModel

class LiveRepo(
    val retrofitApiService: ApiService,
    val preferencesHelper: AppPreferences,
    val db: ContentDao
) {

    /** The stored account's live categories, less the hidden ones; what is left is stored too. */
    suspend fun fetchLiveCategories(selectedHiddenCategoryIds: MutableList<Int>): List<LiveCategoriesModel> {
        // A category_id that isn't a number becomes null, which is never in the Int list, so such
        // a category is always kept; with hidden [3], ids "3", "4" and "x" leave "4" and "x".
        val categories = retrofitApiService.getLiveCategories(preferencesHelper.getUserName(), preferencesHelper.getPassword())
            .filterNot { it.category_id.toIntOrNull() in selectedHiddenCategoryIds }
        db.insertLiveCategories(categories)
        return categories
    }

    /** The stored account's channels, less those in hidden categories; what is left is stored too. */
    suspend fun fetchChannels(selectedHiddenCategoryIds: MutableList<Int>): List<ChannelModel> {
        // A channel with no category_id also maps to null and is kept.
        val channels = retrofitApiService.getLiveStreams(preferencesHelper.getUserName(), preferencesHelper.getPassword())
            .filterNot { it.category_id?.toIntOrNull() in selectedHiddenCategoryIds }
        db.insertChannels(channels)
        return channels
    }
}
