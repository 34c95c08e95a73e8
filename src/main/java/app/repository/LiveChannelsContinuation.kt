/*
 * Runs LiveRepo.fetchChannels in the background, passing the hidden category ids through
 * unchanged.
 */
package app.repository

import app.util.PermissionUtils

suspend fun LiveRepo.getChannels(selectedHiddenCategoryIds: MutableList<Int>) = PermissionUtils.runInBackground { fetchChannels(selectedHiddenCategoryIds) }
