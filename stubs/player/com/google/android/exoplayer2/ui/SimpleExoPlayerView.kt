/*
 * Stand-in for the media player library's view (see f/d/a/b/Player.kt): a plain black panel that
 * holds the player and the settings the activation screen gives it.
 */
package com.google.android.exoplayer2.ui

import android.content.Context
import android.graphics.Color
import android.util.AttributeSet
import android.widget.FrameLayout
import f.d.a.b.v0

class SimpleExoPlayerView(context: Context, attrs: AttributeSet?) : FrameLayout(context, attrs) {
    /**
     * Only stored; the library's view shows this player's video.
     */
    var player: v0? = null
    var useController = true
    var resizeMode = 0

    init {
        setBackgroundColor(Color.BLACK)
    }
}
