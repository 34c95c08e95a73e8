/*
 * Stand-in for the media player library, whose build is not served here. It keeps the minified
 * names and members that the activation screen calls, and no more. The player reads its clip
 * through the media source's data source, "plays" it for PLAY_MS and then tells its listeners
 * state 4 (ended) on its looper. Rendering, tracks and bandwidth are not simulated.
 */
package f.d.a.b

import android.content.Context
import android.net.Uri
import android.os.Handler
import android.os.Looper
import android.util.SparseArray
import com.google.android.exoplayer2.upstream.DataSourceFactory
import java.util.concurrent.CopyOnWriteArrayList
import java.util.concurrent.CopyOnWriteArraySet

/** The player's event side. */
class p0 {
    interface a {
        fun e(playWhenReady: Boolean, playbackState: Int)
    }
}

/** An event listener as the player holds it. */
class s private constructor(val listener: p0.a) {
    companion object {
        fun a(listener: p0.a) = s(listener)
    }
}

/** Renderers. */
class z(context: Context)

/** Load control. */
class x

/** Analytics. */
class z0 {
    class a(clock: m1.e_2)
}

/** Track selection. */
class j1 {
    class a {
        class d_2(bandwidthMeter: l1.p)
    }

    class c_2(factory: a.d_2)
}

/** Data: a position in a clip, and bandwidth. */
class l1 {
    class n_2(val uri: Uri, val position: Long)

    class p(context: Context?, initialEstimates: SparseArray<Long>, slidingWindow: Int, clock: m1.e_2, reset: Boolean) {
        companion object {
            fun j(context: Context) = p(context, SparseArray(), 2000, m1.e_2.a, false)
        }
    }
}

/** The clock. */
class m1 {
    class e_2 {
        companion object {
            val a = e_2()
        }
    }
}

/** Video events. */
class n1 {
    interface t
}

/** Extractors. */
class e1 {
    class c0 {
        class a {
            companion object {
                val a = a()
            }
        }
    }
}

/** A media source: one clip, read through the data source that the factory makes. */
class h1 {
    class v(val uri: Uri?, val factory: DataSourceFactory, extractors: e1.c0.a, handler: Handler?, listener: Any?) {
        fun read(): ByteArray {
            val source = factory.createDataSource()
            source.a(l1.n_2(uri!!, 0))
            return source.read()
        }
    }
}

/** The player. */
class v0(
    context: Context,
    renderers: z,
    trackSelector: j1.c_2,
    loadControl: x,
    drmSessionManager: Any?,
    bandwidthMeter: l1.p,
    analytics: z0.a,
    clock: m1.e_2,
    private val looper: Looper
) {
    /** The event listeners. */
    class Events {
        val h = CopyOnWriteArrayList<s>()

        fun A(listener: p0.a) {
            h.removeAll { it.listener === listener }
        }
    }

    val c = Events()
    val f_4 = CopyOnWriteArraySet<n1.t>()
    private val handler = Handler(looper)
    private var playWhenReady = false
    private var released = false
    private var scalingMode = 1

    /** Prepares the source: reads its clip, then ends after PLAY_MS. */
    fun L(source: h1.v) {
        // A real player ends when its media runs out and stays paused while playWhenReady is
        // false. This one reports state 4 a fixed PLAY_MS after L, whatever playWhenReady holds,
        // unless released. It reads the clip's bytes only then, on the player's looper.
        handler.postDelayed({
            if (!released) {
                source.read()
                c.h.forEach { it.listener.e(playWhenReady, 4) }
            }
        }, PLAY_MS)
    }

    fun b(playWhenReady: Boolean) {
        this.playWhenReady = playWhenReady
    }

    /** Checks that the caller is on the player's thread. */
    fun W() {
        check(Looper.myLooper() == looper) { "Player is accessed on the wrong thread" }
    }

    fun P(videoScalingMode: Int) {
        scalingMode = videoScalingMode
    }

    fun M() {
        released = true
        handler.removeCallbacksAndMessages(null)
    }

    companion object {
        const val PLAY_MS = 1000L
    }
}
