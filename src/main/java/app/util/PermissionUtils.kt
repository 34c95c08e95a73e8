/*
 * Moves a suspending block onto the IO dispatcher; the caller suspends until it ends and receives
 * its result or its exception.
 */
package app.util

import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext

object PermissionUtils {
    /** Runs [block] on the IO dispatcher and hands its result back to the caller. */
    suspend fun <T> runInBackground(block: suspend CoroutineScope.() -> T): T = withContext(Dispatchers.IO, block)
}
