/*
 * Runs homeRepo and liveRepo under Robolectric against the server that Stub points the app at,
 * with an account signed in through prefs before each test. Expected ids, counts and messages are
 * whatever that server answers for this account. Stored results are checked through contentDao.
 */
package app.repository

import com.velvenor.app.MyApp
import com.velvenor.app.Stub
import kotlinx.coroutines.runBlocking
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNull
import org.junit.Assert.assertThrows
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import retrofit2.HttpException

@RunWith(RobolectricTestRunner::class)
class RepositoriesTest {
    private val app get() = MyApp.instance

    @Before
    fun signIn() {
        Stub.start()
        app.prefs.setActiveCode("ABC123")
        app.prefs.setUserName("ABC123")
        app.prefs.setPassword("live-p2")
    }

    @Test
    fun favouritesAreKeptPerActiveCode() = runBlocking {
        app.homeRepo.setFavourites("1", 101, "1")
        app.homeRepo.setFavourites("2", 201, "1")
        assertEquals(setOf(101, 201), app.homeRepo.getFavourites().favourites.map { it.channel_id }.toSet())

        // With no active code, reading favourites fails with NullPointerException rather than
        // giving an empty list.
        app.prefs.setActiveCode(null)
        assertThrows(NullPointerException::class.java) { runBlocking { app.homeRepo.getFavourites() } }
        // assertThrows returns the exception, so the block has to end in Unit; JUnit 4 only
        // accepts test methods that return nothing.
        Unit
    }

    @Test
    fun settingsAreSentWithTheStoredCode() = runBlocking {
        app.prefs.setLanguage("en")
        app.prefs.setCategoryPassword("4321")
        val kept = app.homeRepo.setSettings()
        assertEquals(listOf("ABC123", "4321", "en"), listOf(kept.code, kept.category_password, kept.language))
        assertTrue(kept.auto_play)
    }

    @Test
    fun trailersAreLookedUpById() = runBlocking {
        assertEquals("SUlTuLnfNHk", app.homeRepo.getYoutubeTrailer("550").trailer)
        val missing = app.homeRepo.getYoutubeTrailer("999")
        assertNull(missing.trailer)
        assertEquals("Trailer not found", missing.message)
    }

    @Test
    fun liveCategoriesAndChannelsLeaveOutHiddenCategoriesAndAreStored() = runBlocking {
        // Hiding category 3 leaves 1 and 2, and exactly those two are written to contentDao.
        val categories = app.liveRepo.getLiveCategories(mutableListOf(3))
        assertEquals(listOf("1", "2"), categories.map { it.category_id })
        assertEquals(listOf("1", "2"), app.contentDao.liveCategories.map { it.category_id })
        assertEquals(listOf(101, 102, 201), app.liveRepo.getChannels(mutableListOf(3)).map { it.stream_id })
        assertEquals(listOf(101, 102, 201), app.contentDao.allChannels.map { it.stream_id })
    }

    @Test
    fun hiddenCategoryEdgeCasesAndAWrongAccount() = runBlocking {
        // An empty hidden list filters nothing, so there are four channels, one more than the
        // three left when category 3 is hidden.
        assertEquals(4, app.liveRepo.getChannels(mutableListOf()).size)
        // Hiding every category gives an empty list and also empties the stored categories.
        assertEquals(0, app.liveRepo.getLiveCategories(mutableListOf(1, 2, 3)).size)
        assertTrue(app.contentDao.liveCategories.isEmpty())

        app.prefs.setPassword("wrong")
        // The refusal reaches the caller as Retrofit's HttpException, and the status is kept.
        // runBlocking is needed because assertThrows takes a plain lambda.
        val refusal = assertThrows(HttpException::class.java) { runBlocking { app.liveRepo.getChannels(mutableListOf()) } }
        assertEquals(401, refusal.code())
    }
}
