/*
 * Runs LiveRepo.fetchLiveCategories in the background, passing the hidden category ids through
 * unchanged.
 */
package app.repository

import app.util.PermissionUtils

suspend fun LiveRepo.getLiveCategories(selectedHiddenCategoryIds: MutableList<Int>) = PermissionUtils.runInBackground { fetchLiveCategories(selectedHiddenCategoryIds) }
