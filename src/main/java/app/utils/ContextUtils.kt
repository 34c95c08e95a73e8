/*
 * Static helpers, reachable from Java through @JvmStatic, for detecting a TV and showing a short
 * toast.
 */
package app.utils

import android.content.Context
import android.content.res.Configuration
import android.widget.Toast

object ContextUtils {
    /** 0 on a phone; 1 on a TV (UI mode television). */
    @JvmStatic
    fun getDeviceType(context: Context): Int {
        // The mask keeps only the type bits of uiMode, so night-mode bits can't affect the
        // comparison.
        val modeType = context.resources.configuration.uiMode and Configuration.UI_MODE_TYPE_MASK
        return if (modeType == Configuration.UI_MODE_TYPE_TELEVISION) 1 else 0
    }

    @JvmStatic
    fun showToast(context: Context, message: String) {
        Toast.makeText(context, message, Toast.LENGTH_SHORT).show()
    }
}
