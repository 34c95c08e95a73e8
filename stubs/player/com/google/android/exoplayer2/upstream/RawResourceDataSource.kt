/*
 * Stand-in for the media player library's raw resource reader (see f/d/a/b/Player.kt): opens a
 * rawresource:///ID address from the app's resources and reads the whole clip.
 */
package com.google.android.exoplayer2.upstream

import android.content.Context
import android.content.res.Resources
import android.net.Uri
import f.d.a.b.l1
import java.io.IOException
import java.io.InputStream

/** Makes the data source that a media source reads its clip through. */
interface DataSourceFactory {
    fun createDataSource(): RawResourceDataSource
}

class RawResourceDataSource(private val context: Context) {
    /** The address opened last. */
    var f_4: Uri? = null
    private var input: InputStream? = null

    /** Opens the clip that [spec] names, closing the one opened before. */
    fun a(spec: l1.n_2) {
        input?.close()
        f_4 = spec.uri
        try {
            // The library's source first requires the rawresource scheme; this one ignores the
            // scheme and takes only the last path segment as the id.
            val stream = context.resources.openRawResource(spec.uri.lastPathSegment!!.toInt())
            stream.skip(spec.position)
            input = stream
        } catch (e: Resources.NotFoundException) {
            throw RawResourceDataSource.a(e)
        } catch (e: NumberFormatException) {
            throw RawResourceDataSource.a(e)
        }
    }

    /** Reads the opened clip to its end, and closes it. */
    fun read(): ByteArray = input!!.use { it.readBytes() }

    class a(cause: Throwable) : IOException(cause)

    companion object {
        fun buildRawResourceUri(rawResourceId: Int): Uri = Uri.parse("rawresource:///$rawResourceId")
    }
}
