/*
 * Declares the Room data-access interface for a local catalogue of live channels, movies, series,
 * episodes, their categories, favorites and last-update rows. Methods returning LiveData re-run
 * their query and emit again whenever a table they read changes, so screens can observe them.
 * Methods returning plain lists, entities or void run synchronously on the calling thread. Inserts
 * replace any row whose key clashes, so reloading a catalogue overwrites rows in place. The three
 * default methods wrap annotated insert and delete calls in a coroutine on the IO dispatcher for
 * Kotlin callers.
 */
package app.dao;

import androidx.lifecycle.LiveData;
import androidx.room.Dao;
import androidx.room.Insert;
import androidx.room.OnConflictStrategy;
import androidx.room.Query;

import com.velvenor.app.data.model.LastUpdateModel;
import com.velvenor.app.data.model.favorite.FavoriteCategory;
import com.velvenor.app.data.model.favorite.FavoriteItem;
import com.velvenor.app.data.model.live.ChannelModel;
import com.velvenor.app.data.model.live.LiveCategoriesModel;
import com.velvenor.app.data.model.movie.MoviesCategoriesModel;
import com.velvenor.app.data.model.movie.MoviesModel;
import com.velvenor.app.data.model.series.EpisodeModel;
import com.velvenor.app.data.model.series.SeriesCategoriesModel;
import com.velvenor.app.data.model.series.SeriesModel;

import kotlin.Unit;
import kotlin.coroutines.Continuation;
import kotlinx.coroutines.BuildersKt;
import kotlinx.coroutines.Dispatchers;

import java.util.List;

/**
 * Room generates the implementation at build time, and each annotated abstract method becomes one
 * SQL statement whose parameters are bound by name.
 */
@Dao
public interface ContentDao {

    // =========================
    // LIVE
    // =========================

    @Insert(onConflict = OnConflictStrategy.REPLACE)
    void insertChannel(ChannelModel... arr);

    /**
     * Inserts one category per call; insertLiveCategories below calls it once for each list
     * element.
     */
    @Insert(onConflict = OnConflictStrategy.REPLACE)
    void insertLiveCategory(LiveCategoriesModel model);

    /**
     * Selects only the stream_id column, so observers get the ids of favorite items of the given
     * type rather than whole rows.
     */
    @Query("SELECT stream_id FROM favorite_items WHERE type = :type")
    LiveData<List<Integer>> observeFavoriteIds(Integer type);

    /**
     * Sorts by num ascending, so channels keep their numbering within the category.
     */
    @Query("SELECT * FROM channels WHERE category_id = :catId ORDER BY num")
    LiveData<List<ChannelModel>> observeChannelsByCategory(String catId);

    /**
     * Wrapping the filter in % on both sides makes it a substring match, so "news" matches "World
     * News HD". SQLite's LIKE ignores ASCII case. An empty filter matches every row with a
     * non-null name, and a null filter makes the whole pattern null, so nothing matches.
     */
    @Query("SELECT * FROM channels WHERE name LIKE '%' || :filter || '%' ORDER BY num")
    LiveData<List<ChannelModel>> observeChannelsFiltered(String filter);

    /**
     * Has no ORDER BY, so rows arrive in whatever order SQLite scans them; observeChannelList is
     * the variant sorted by num.
     */
    @Query("SELECT * FROM channels")
    LiveData<List<ChannelModel>> observeAllChannels();

    @Query("SELECT * FROM channels ORDER BY num")
    LiveData<List<ChannelModel>> observeChannelList();

    @Query("SELECT * FROM live_categories")
    LiveData<List<LiveCategoriesModel>> observeAllLiveCategories();

    @Query("SELECT * FROM last_updates")
    LiveData<List<LastUpdateModel>> observeLastUpdates();

    /**
     * Because this call is synchronous, it must run off the main thread, since Room rejects
     * main-thread queries unless the database builder allows them.
     */
    @Query("SELECT * FROM live_categories")
    List<LiveCategoriesModel> getLiveCategories();

    @Query("SELECT * FROM live_categories")
    LiveData<List<LiveCategoriesModel>> observeLiveCategories();

    /**
     * Removes the tail of a category from startNum upward. For example, startNum 50 deletes
     * channels numbered 50, 51 and so on, and keeps 49 and below.
     */
    @Query("DELETE FROM channels WHERE category_id = :catId AND num >= :startNum")
    void deleteChannel(int catId, int startNum);

    // =========================
    // VOD (MOVIES)
    // =========================

    @Query("SELECT * FROM movies WHERE category_id = :catId ORDER BY num")
    LiveData<List<MoviesModel>> observeMoviesInCategory(String catId);

    /**
     * Matches a substring of the name, with the same LIKE rules as observeChannelsFiltered.
     */
    @Query("SELECT * FROM movies WHERE name LIKE '%' || :query || '%' ORDER BY num")
    LiveData<List<MoviesModel>> observeMoviesByName(String query);

    /**
     * The first CASE yields name only when sortByName is true and orderBy is exactly 'DESC';
     * otherwise it is null for every row and has no effect. The second yields name whenever
     * sortByName is true. num breaks the remaining ties. Worked cases: true with 'DESC' gives
     * names Z to A; true with 'ASC' gives names A to Z; false gives plain num order.
     */
    @Query("SELECT * FROM movies WHERE category_id = :categoryId ORDER BY CASE WHEN :sortByName AND :orderBy = 'DESC' THEN name END DESC, CASE WHEN :sortByName THEN name END, num")
    LiveData<List<MoviesModel>> observeMoviesFiltered(String categoryId, boolean sortByName, String orderBy);

    @Query("SELECT * FROM movies WHERE category_id = :categoryId ORDER BY num")
    LiveData<List<MoviesModel>> observeMoviesByCategory(String categoryId);

    /**
     * Uses the same three-level ordering as observeMoviesFiltered, but applies it to a name
     * substring match instead of a category.
     */
    @Query("SELECT * FROM movies WHERE name LIKE '%' || :query || '%' ORDER BY CASE WHEN :sortByName AND :orderBy = 'DESC' THEN name END DESC, CASE WHEN :sortByName THEN name END, num")
    LiveData<List<MoviesModel>> observeMoviesSearch(String query, boolean sortByName, String orderBy);

    /**
     * Here isName and query play the roles of sortByName and orderBy, so query must be the text
     * DESC to get descending names. Genre is matched as a substring, so a row whose genre lists
     * "Drama" among others matches "Drama".
     */
    @Query("SELECT * FROM movies WHERE genre LIKE '%' || :genre || '%' ORDER BY CASE WHEN :isName AND :query = 'DESC' THEN name END DESC, CASE WHEN :isName THEN name END, num")
    LiveData<List<MoviesModel>> observeMoviesByGenre(String genre, boolean isName, String query);

    @Query("SELECT * FROM movies WHERE name LIKE '%' || :name || '%' ORDER BY CASE WHEN :isName AND :query = 'DESC' THEN name END DESC, CASE WHEN :isName THEN name END, num")
    LiveData<List<MoviesModel>> observeMoviesByKeyword(String name, boolean isName, String query);

    @Query("SELECT * FROM movie_categories")
    LiveData<List<MoviesCategoriesModel>> observeMovieCategories();

    @Query("SELECT * FROM movie_categories")
    List<MoviesCategoriesModel> getMovieCategories();

    /**
     * Accepts any number of categories in one call, and each one replaces an existing row with the
     * same key.
     */
    @Insert(onConflict = OnConflictStrategy.REPLACE)
    void insertMovieCategories(MoviesCategoriesModel... arr);

    @Query("SELECT * FROM channels ORDER BY num")
    List<ChannelModel> getChannelList();

    /**
     * Returns null when no movie has that stream_id.
     */
    @Query("SELECT * FROM movies WHERE stream_id = :streamId")
    MoviesModel getMovieById(int streamId);

    /**
     * Changes only the row with that stream_id. If no such row exists, nothing happens and no row
     * is created.
     */
    @Query("UPDATE movies SET time = :time, category_type = :categoryType WHERE stream_id = :streamId")
    void updateMovieTime(int streamId, int categoryType, Long time);


    // =========================
    // FAVORITES
    // =========================

    @Insert(onConflict = OnConflictStrategy.REPLACE)
    void insertFavoriteCategory(FavoriteCategory category);

    /**
     * Filters favorite categories by type, which is passed here as text.
     */
    @Query("SELECT * FROM favorite_categories WHERE type = :type")
    LiveData<List<FavoriteCategory>> observeFavoriteCategories(String type);

    /**
     * Clears every favorite item of every type and playlist; clearAllFavorites runs this on the IO
     * dispatcher.
     */
    @Query("DELETE FROM favorite_items")
    void deleteAllFavorites();

    /**
     * Room expands the list into one bound placeholder per element.
     */
    @Query("DELETE FROM favorite_items WHERE stream_id IN (:ids)")
    void deleteFavoritesByIds(List<Integer> ids);

    /**
     * The subquery gathers stream_ids from favorite items of every type. Room re-emits when either
     * the channels table or the favorite_items table changes.
     */
    @Query("SELECT * FROM channels WHERE stream_id IN (SELECT stream_id FROM favorite_items) ORDER BY num")
    LiveData<List<ChannelModel>> observeFavoriteChannels();

    @Query("DELETE FROM movies WHERE stream_id IN (:ids)")
    void deleteMoviesByIds(List<Integer> ids);


    // =========================
    // GENERAL METHODS
    // =========================

    @Query("DELETE FROM channels")
    void deleteAllChannels();

    /**
     * A synchronous counterpart of observeChannelsByCategory, with the same num ordering.
     */
    @Query("SELECT * FROM channels WHERE category_id = :categoryId ORDER BY num")
    List<ChannelModel> getChannelsByCategory(String categoryId);

    /**
     * When isName is true, names sort alphabetically and num breaks ties. When it is false, the
     * CASE is null for every row, so the order falls back to num alone.
     */
    @Query("SELECT name FROM channels WHERE category_id = :categoryId ORDER BY CASE WHEN :isName THEN name END, num")
    List<String> getLiveNamesByCategory(String categoryId, boolean isName);

    /**
     * Returns null when no channel has that number, and the first matching row when several do.
     */
    @Query("SELECT * FROM channels WHERE num = :num")
    ChannelModel getChannelByNum(Integer num);

    @Query("SELECT * FROM channels WHERE stream_id = :streamId")
    ChannelModel getChannelById(int streamId);

    @Query("SELECT * FROM channels ORDER BY num")
    List<ChannelModel> getAllChannels();


    /**
     * Each category replaces any stored row with the same key.
     */
    @Insert(onConflict = OnConflictStrategy.REPLACE)
    void insertSeriesCategories(SeriesCategoriesModel... series);

    @Query("SELECT * FROM series_categories")
    List<SeriesCategoriesModel> getSeriesCategories();


    /**
     * Sets the time and category_type only on the channel whose stream_id matches channelId.
     */
    @Query("UPDATE channels SET time = :time, category_type = :categoryType WHERE stream_id = :channelId")
    void updateChannelTime(int channelId, int categoryType, Long time);

    /**
     * Converts the list to an array so the whole batch goes through one varargs insert. Like any
     * Kotlin suspend call, it returns either the result or the suspension marker from withContext.
     */
    default Object insertChannels(List<ChannelModel> channels, Continuation<? super Unit> continuation) {
        return onIo(() -> insertChannel(channels.toArray(new ChannelModel[0])), continuation);
    }

    /**
     * Inserts one row per call inside a single IO block. An empty list inserts nothing but still
     * resumes the caller.
     */
    default Object insertLiveCategories(List<LiveCategoriesModel> categories, Continuation<? super Unit> continuation) {
        return onIo(() -> categories.forEach(this::insertLiveCategory), continuation);
    }

    /**
     * Suspends until every favorite item has been deleted on an IO thread.
     */
    default Object clearAllFavorites(Continuation<? super Unit> continuation) {
        return onIo(this::deleteAllFavorites, continuation);
    }

    /** Runs one of the annotated methods on the IO dispatcher, as Room runs a suspend method. */
    private Object onIo(Runnable work, Continuation<? super Unit> continuation) {
        // withContext suspends the caller, runs the block on an IO thread and resumes the
        // continuation with Unit. If the work throws, the exception propagates to the caller's
        // coroutine instead.
        return BuildersKt.withContext(Dispatchers.getIO(), (scope, c) -> {
            work.run();
            return Unit.INSTANCE;
        }, continuation);
    }

    /**
     * Narrows favorites to one playlist and type at the same time.
     */
    @Query("SELECT * FROM favorite_items WHERE playlist_id = :playlistId AND type = :type")
    LiveData<List<FavoriteItem>> observeFavoriteItems(String playlistId, Integer type);

//======================================Series===========================================


    @Query("SELECT * FROM series WHERE series_id = :id")
    SeriesModel getSeriesById(int id);

    /**
     * Clears only the series rows; episode rows are removed separately by deleteAllEpisodes.
     */
    @Query("DELETE FROM series")
    void deleteAllSeries();

    /**
     * Matches on series_id, not stream_id as the movie and channel updates do.
     */
    @Query("UPDATE series SET time = :time, category_type = :categoryType WHERE series_id = :seriesId")
    void updateSeriesTime(int seriesId, int categoryType, Long time);


    /**
     * Uses the same name/DESC/num ordering scheme as observeMoviesFiltered.
     */
    @Query("SELECT * FROM series WHERE category_id = :categoryId ORDER BY CASE WHEN :sortByName AND :orderBy = 'DESC' THEN name END DESC, CASE WHEN :sortByName THEN name END, num")
    LiveData<List<SeriesModel>> observeSeriesFiltered(String categoryId, boolean sortByName, String orderBy);

    @Query("SELECT * FROM series WHERE name LIKE '%' || :name || '%' ORDER BY num")
    LiveData<List<SeriesModel>> observeSeriesByName(String name);

    @Query("SELECT * FROM series WHERE category_id = :categoryId ORDER BY num")
    LiveData<List<SeriesModel>> observeSeriesInCategory(String categoryId);

    /**
     * The last parameter is the substring searched for in the name, ordered like
     * observeSeriesFiltered.
     */
    @Query("SELECT * FROM series WHERE name LIKE '%' || :last || '%' ORDER BY CASE WHEN :sortByName AND :orderBy = 'DESC' THEN name END DESC, CASE WHEN :sortByName THEN name END, num")
    LiveData<List<SeriesModel>> observeSeriesSearch(String last, boolean sortByName, String orderBy);




    // =========================
// SERIES (GENERAL METHODS)
// =========================

    @Query("SELECT name FROM series WHERE category_id = :categoryId ORDER BY CASE WHEN :isName THEN name END, num")
    List<String> getSeriesNamesByCategory(String categoryId, boolean isName);


    // =========================
// EPISODES (GENERAL METHODS)
// =========================

    @Query("SELECT * FROM episodes WHERE series_id = :seriesId ORDER BY season, episode_num")
    List<EpisodeModel> getEpisodesBySeries(Integer seriesId);

    @Query("SELECT * FROM series_categories")
    LiveData<List<SeriesCategoriesModel>> observeSeriesCategories();

    /**
     * Emits null while no series has that id, and emits again when the row changes.
     */
    @Query("SELECT * FROM series WHERE series_id = :seriesId")
    LiveData<SeriesModel> observeSeriesById(Integer seriesId);

    /**
     * Episodes come back in episode_num order within one season.
     */
    @Query("SELECT * FROM episodes WHERE series_id = :seriesId AND season = :season ORDER BY episode_num")
    LiveData<List<EpisodeModel>> observeEpisodesForSeason(int seriesId, int season);

    @Query("DELETE FROM episodes")
    void deleteAllEpisodes();

    /**
     * Both series_id and id must match, so an episode id alone removes nothing from other series.
     */
    @Query("DELETE FROM episodes WHERE series_id = :seriesId AND id = :episodeId")
    void deleteEpisode(int seriesId, int episodeId);

    /**
     * Episodes whose key clashes with a stored row replace it.
     */
    @Insert(onConflict = OnConflictStrategy.REPLACE)
    void insertEpisodes(List<EpisodeModel> episodes);

    /**
     * All three of series, season and episode id must match for the time to change.
     */
    @Query("UPDATE episodes SET time = :time WHERE series_id = :seriesId AND season = :season AND id = :episodeId")
    void updateEpisodeTime(int seriesId, int season, int episodeId, Long time);

    /**
     * Uses the same rules as observeMoviesByGenre: query must equal DESC, with isName true, to get
     * descending names.
     */
    @Query("SELECT * FROM series WHERE genre LIKE '%' || :genre || '%' ORDER BY CASE WHEN :isName AND :query = 'DESC' THEN name END DESC, CASE WHEN :isName THEN name END, num")
    LiveData<List<SeriesModel>> observeSeriesByGenre(String genre, boolean isName, String query);

    @Query("SELECT * FROM series WHERE name LIKE '%' || :name || '%' ORDER BY CASE WHEN :isName AND :query = 'DESC' THEN name END DESC, CASE WHEN :isName THEN name END, num")
    LiveData<List<SeriesModel>> observeSeriesByKeyword(String name,boolean isName, String query);

    /**
     * Uses the same alphabetical-or-num ordering as getLiveNamesByCategory.
     */
    @Query("SELECT name FROM series WHERE category_id = :categoryId ORDER BY CASE WHEN :isName THEN name END, num")
    List<String> getSeriesNames(String categoryId, boolean isName);

    @Query("SELECT name FROM movies WHERE category_id = :categoryId ORDER BY CASE WHEN :isName THEN name END, num")
    List<String> getMovieNames(String categoryId, boolean isName);

    @Query("SELECT name FROM movies WHERE category_id = :categoryId ORDER BY CASE WHEN :isName THEN name END, num")
    List<String> getMovieTitles(String categoryId, boolean isName);

    @Query("SELECT name FROM channels WHERE category_id = :categoryId ORDER BY CASE WHEN :isName THEN name END, num")
    List<String> getChannelTitles(String categoryId, boolean isName);

    @Query("SELECT name FROM series WHERE category_id = :categoryId ORDER BY CASE WHEN :isName THEN name END, num")
    List<String> getSeriesTitles(String categoryId, boolean isName);

    @Query("SELECT name FROM channels WHERE category_id = :categoryId ORDER BY CASE WHEN :isName THEN name END, num")
    List<String> getLiveTitles(String categoryId, boolean isName);

    /**
     * Ordered by season first and then by episode number, so season 1 comes before season 2.
     */
    @Query("SELECT * FROM episodes WHERE series_id = :seriesId ORDER BY season, episode_num")
    LiveData<List<EpisodeModel>> observeEpisodesForSeries(int seriesId);

    @Query("SELECT * FROM episodes WHERE series_id = :seriesId AND season = :season ORDER BY episode_num")
    List<EpisodeModel> getEpisodesForSeason(int seriesId, int season);

    @Query("SELECT * FROM last_updates")
    List<LastUpdateModel> getLastUpdates();


    @Query("SELECT * FROM last_updates")
    List<LastUpdateModel> getLastUpdateList();

    /**
     * Matches the year column exactly as text.
     */
    @Query("SELECT * FROM last_updates WHERE year = :year")
    LiveData<List<LastUpdateModel>> observeLastUpdateFor(String year);






    /**
     * Deletes categories only; channel rows are emptied by clearLiveData or deleteAllChannels.
     */
    @Query("DELETE FROM live_categories")
    void deleteAllLive();
    @Query("DELETE FROM channels")
    void clearLiveData();

    /**
     * Empties the movies table but leaves the movie categories in place.
     */
    @Query("DELETE FROM movies")
    void deleteAllMovies();









}
