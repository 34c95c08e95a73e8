/*
 * Points ApiService at one local server that serves a data file. Tests also get a polling wait: it
 * idles the main looper between short sleeps, so results posted from background threads get
 * delivered.
 */
package com.velvenor.app

import android.os.Looper
import androidx.lifecycle.LiveData
import app.remote.ApiService
import org.robolectric.Shadows.shadowOf
import stub.StubServer
import java.nio.file.Paths

/** The stand-in server, started once and pointed at; and waiting for the app's background work. */
object Stub {
    private val server by lazy { StubServer(Paths.get("stubs/server/stub/data.tsv")) }

    fun start() {
        System.setProperty(ApiService.SERVER_PROPERTY, server.url())
    }

    /** Runs what is due on the main looper until [done]; the clock does not move. */
    fun waitFor(done: () -> Boolean) {
        // 2000 tries of about 5 ms cap the wait near ten seconds, plus the time the checks and
        // looper work take.
        repeat(2000) {
            if (done()) return
            Thread.sleep(5)
            shadowOf(Looper.getMainLooper()).idle()
        }
        throw AssertionError("timed out")
    }

    fun <T> LiveData<T>.await(): T {
        var value: T? = null
        observeForever { value = it }
        waitFor { value != null }
        return value!!
    }
}
