/*
 * Runs HomeRepo.fetchFavourites on the background runner and returns its FavouriteModel.
 */
package app.repository

import app.util.PermissionUtils

suspend fun HomeRepo.getFavourites() = PermissionUtils.runInBackground {

    fetchFavourites()

}
