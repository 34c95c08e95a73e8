/*
 * Robolectric tests that run the DAO against the Room database built in MyApp.onCreate. Some rows
 * go in through DAO insert methods, others as raw SQL through sql(), which bypasses the entity
 * classes. Each test then checks ordering, filtering, updates and deletes through the DAO's
 * queries, reading observed queries with the await helper.
 */
package app.dao

import com.velvenor.app.MyApp
import com.velvenor.app.Stub.await
import com.velvenor.app.data.model.favorite.FavoriteCategory
import com.velvenor.app.data.model.live.ChannelModel
import com.velvenor.app.data.model.live.LiveCategoriesModel
import com.velvenor.app.data.model.series.EpisodeModel
import kotlinx.coroutines.runBlocking
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner

@RunWith(RobolectricTestRunner::class)
class ContentDaoTest {
    /**
     * A getter, so each test reads the DAO from the application instance that is current for that
     * test.
     */
    private val dao get() = MyApp.instance.contentDao

    /**
     * The vararg arrives as an array, which execSQL binds to the ? placeholders in order.
     */
    private fun sql(statement: String, vararg values: Any?) =
        MyApp.instance.database.openHelper.writableDatabase.execSQL(statement, values)

    /**
     * Fills only the fields the queries check; time stays null and category_type stays 0.
     */
    private fun channel(id: Int, num: Int, name: String, category: String) = ChannelModel().apply {
        stream_id = id; this.num = num; this.name = name; category_id = category
    }

    @Test
    fun channels() {
        dao.insertLiveCategory(LiveCategoriesModel().apply { category_id = "1"; category_name = "News" })
        dao.insertChannel(channel(102, 2, "World News", "1"), channel(101, 1, "News 24", "1"), channel(201, 3, "Sport One", "2"))
        // Channel 102 was inserted first yet comes back after 101, so the query sorts rather than
        // keeping insertion order.
        assertEquals(listOf(101, 102), dao.observeChannelsByCategory("1").await().map { it.stream_id })
        assertEquals(listOf(201), dao.observeChannelsFiltered("Sport").await().map { it.stream_id })
        assertEquals("World News", dao.getChannelByNum(2).name)
        assertEquals("Sport One", dao.getChannelById(201).name)
        // With the flag true, the names come back News 24 then World News.
        assertEquals(listOf("News 24", "World News"), dao.getLiveNamesByCategory("1", true))

        dao.updateChannelTime(101, 1, 5000L)
        assertEquals(5000L, dao.getChannelById(101).time)
        // Afterwards 101 and 201 remain, so this call removed only 102, the category 1 channel
        // with num 2.
        dao.deleteChannel(1, 2)
        assertEquals(listOf(101, 201), dao.allChannels.map { it.stream_id })
        dao.deleteAllChannels()
        assertTrue(dao.allChannels.isEmpty())
        // Clearing channels leaves the category table untouched.
        assertEquals(1, dao.liveCategories.size)
    }

    @Test
    fun movies() {
        // Movies go in as raw SQL with category_type fixed at 0 and time left null.
        val insert = "INSERT INTO movies (stream_id, num, name, category_id, genre, category_type) VALUES (?, ?, ?, ?, ?, 0)"
        sql(insert, 1, 1, "Ronin", "7", "Action")
        sql(insert, 2, 2, "Heat", "7", "Crime")
        sql(insert, 3, 3, "Alien", "8", "Horror, Action")
        assertEquals(listOf(1, 2), dao.observeMoviesInCategory("7").await().map { it.stream_id })
        // With the flag true, category 7 sorts by name (Heat, Ronin); with false, Ronin stays
        // before Heat, which is stream_id order.
        assertEquals(listOf("Heat", "Ronin"), dao.observeMoviesFiltered("7", true, "ASC").await().map { it.name })
        assertEquals(listOf("Ronin", "Heat"), dao.observeMoviesFiltered("7", false, "ASC").await().map { it.name })
        // Genre matches text anywhere in the field, so "Horror, Action" counts; DESC puts Ronin
        // before Alien.
        assertEquals(listOf("Ronin", "Alien"), dao.observeMoviesByGenre("Action", true, "DESC").await().map { it.name })
        // "ali" finds Alien, so the search ignores case.
        assertEquals(listOf("Alien"), dao.observeMoviesSearch("ali", true, "ASC").await().map { it.name })

        dao.updateMovieTime(2, 1, 9000L)
        assertEquals(9000L, dao.getMovieById(2).time)
        // Removing ids 1 and 3 drops Ronin and Alien, leaving only Heat in category 7.
        dao.deleteMoviesByIds(listOf(1, 3))
        assertEquals(listOf("Heat"), dao.getMovieNames("7", true))
        dao.deleteAllMovies()
        assertTrue(dao.getMovieNames("7", true).isEmpty())
    }

    @Test
    fun seriesWithEpisodes() {
        sql("INSERT INTO series (series_id, num, name, category_id, genre, category_type) VALUES (?, ?, ?, ?, ?, 0)", 5, 1, "Lost", "9", "Drama")
        // Creates 51 as season 1 episode 3, 52 as season 2 episode 2, and 53 as season 2 episode
        // 1.
        dao.insertEpisodes((1..3).map { n -> EpisodeModel().apply { series_id = 5; id = 50 + n; season = if (n == 1) 1 else 2; episode_num = 4 - n } })
        assertEquals("Lost", dao.observeSeriesById(5).await().name)
        assertEquals(listOf("Lost"), dao.observeSeriesSearch("os", true, "ASC").await().map { it.name })
        // Season 2 comes back by episode number: 53 (episode 1) before 52 (episode 2).
        assertEquals(listOf(53, 52), dao.observeEpisodesForSeason(5, 2).await().map { it.id })
        // Across seasons the order is season, then episode: 51, 53, 52.
        assertEquals(listOf(51, 53, 52), dao.getEpisodesBySeries(5).map { it.id })

        // The time lands on episode 52 only, which is found in season 2's list.
        dao.updateEpisodeTime(5, 2, 52, 700L)
        assertEquals(700L, dao.getEpisodesForSeason(5, 2).single { it.id == 52 }.time)
        dao.deleteEpisode(5, 51)
        assertEquals(2, dao.getEpisodesBySeries(5).size)
        // Clearing episodes leaves the series row in place.
        dao.deleteAllEpisodes()
        assertTrue(dao.getEpisodesBySeries(5).isEmpty())
        assertEquals("Lost", dao.getSeriesById(5).name)
    }

    @Test
    fun favourites() = runBlocking {
        dao.insertFavoriteCategory(FavoriteCategory().apply { name = "Mine"; type = "live" })
        assertEquals(listOf("Mine"), dao.observeFavoriteCategories("live").await().map { it.name })
        dao.insertChannel(channel(101, 1, "News 24", "1"), channel(201, 2, "Sport One", "2"))
        val insert = "INSERT INTO favorite_items (playlist_id, type, stream_id) VALUES (?, ?, ?)"
        // Playlist p1 gets stream 201 with type 1 and stream 900 with type 2; no channel has id
        // 900.
        sql(insert, "p1", 1, 201)
        sql(insert, "p1", 2, 900)
        // Ids are filtered by type: type 1 yields only 201.
        assertEquals(listOf(201), dao.observeFavoriteIds(1).await())
        assertEquals(listOf(900), dao.observeFavoriteItems("p1", 2).await().map { it.stream_id })
        // Only 201 comes back as a channel; 900 is neither type 1 nor a stored channel.
        assertEquals(listOf(201), dao.observeFavoriteChannels().await().map { it.stream_id })

        dao.deleteFavoritesByIds(listOf(900))
        // After 900 is deleted, types 1 and 2 together hold only 201.
        assertEquals(listOf(201), dao.observeFavoriteIds(1).await() + dao.observeFavoriteIds(2).await())
        dao.clearAllFavorites()
        assertTrue(dao.observeFavoriteIds(1).await().isEmpty())
    }

    @Test
    fun updateRecords() {
        // year is stored as text, and only the row with the matching year is returned below.
        sql("INSERT INTO last_updates (type, year, time) VALUES (?, ?, ?)", "live", "2026", 100L)
        sql("INSERT INTO last_updates (type, year, time) VALUES (?, ?, ?)", "movies", "2025", 200L)
        // Sorted first, since the order rows are read in isn't part of the check.
        assertEquals(listOf("live", "movies"), dao.lastUpdates.map { it.type }.sorted())
        assertEquals(listOf("live"), dao.observeLastUpdateFor("2026").await().map { it.type })
    }
}
