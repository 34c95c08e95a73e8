/*
 * Checks that parseVodInfo copies a JSON object's fields into its result and gives null for null
 * or empty text. It must throw JsonSyntaxException both for cut-off JSON and for a second object
 * after the first.
 */
package app.dao

import com.google.gson.JsonSyntaxException
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNull
import org.junit.Assert.assertThrows
import org.junit.Test

class VodInfoParserTest {
    private val parser = VodInfoParser()

    @Test
    fun parsesADocumentAndRejectsBrokenOnes() {
        val info = parser.parseVodInfo("""{"name":"Heat","plot":"A heist","genre":"Crime","youtube_trailer":"SUlTuLnfNHk"}""")
        assertEquals(listOf("Heat", "A heist", "Crime", "SUlTuLnfNHk"), listOf(info.name, info.plot, info.genre, info.youtube_trailer))
        assertNull(parser.parseVodInfo(null))
        assertNull(parser.parseVodInfo(""))
        assertThrows(JsonSyntaxException::class.java) { parser.parseVodInfo("""{"name":""") }
        // A complete first object does not save the input: anything that follows it still counts
        // as malformed.
        assertThrows(JsonSyntaxException::class.java) { parser.parseVodInfo("""{"name":"Heat"} {"name":"Ronin"}""") }
    }
}
