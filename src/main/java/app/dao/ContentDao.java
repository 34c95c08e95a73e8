package app.dao;

import androidx.lifecycle.LiveData;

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

import java.util.List;

/**
 * Data access contract for live channels, movies, series, episodes, favorites and update records.
 * Methods named observe return LiveData, whose values reach callers only through observers.
 * Methods with plain return types hand their result directly to the caller.
 */
public interface ContentDao {

    // =========================
    // LIVE
    // =========================

    void insertChannel(ChannelModel... arr);

    void insertLiveCategory(LiveCategoriesModel model);

    LiveData<List<Integer>> observeFavoriteIds(Integer type);

    LiveData<List<ChannelModel>> observeChannelsByCategory(String catId);

    LiveData<List<ChannelModel>> observeChannelsFiltered(String filter);

    LiveData<List<ChannelModel>> observeAllChannels();

    LiveData<List<ChannelModel>> observeChannelList();

    LiveData<List<LiveCategoriesModel>> observeAllLiveCategories();

    LiveData<List<LastUpdateModel>> observeLastUpdates();

    List<LiveCategoriesModel> getLiveCategories();

    LiveData<List<LiveCategoriesModel>> observeLiveCategories();

    void deleteChannel(int catId, int startNum);

    // =========================
    // VOD (MOVIES)
    // =========================

    LiveData<List<MoviesModel>> observeMoviesInCategory(String catId);

    LiveData<List<MoviesModel>> observeMoviesByName(String query);

    LiveData<List<MoviesModel>> observeMoviesFiltered(String categoryId, boolean sortByName, String orderBy);

    LiveData<List<MoviesModel>> observeMoviesByCategory(String categoryId);

    LiveData<List<MoviesModel>> observeMoviesSearch(String query, boolean sortByName, String orderBy);

    LiveData<List<MoviesModel>> observeMoviesByGenre(String genre, boolean isName, String query);

    LiveData<List<MoviesModel>> observeMoviesByKeyword(String name, boolean isName, String query);

    LiveData<List<MoviesCategoriesModel>> observeMovieCategories();

    List<MoviesCategoriesModel> getMovieCategories();

    void insertMovieCategories(MoviesCategoriesModel... arr);

    List<ChannelModel> getChannelList();

    MoviesModel getMovieById(int streamId);

    /**
     * The time parameter is a boxed Long, so the signature admits null. The same holds for the
     * other update-time methods.
     */
    void updateMovieTime(int streamId, int categoryType, Long time);


    // =========================
    // FAVORITES
    // =========================

    void insertFavoriteCategory(FavoriteCategory category);

    LiveData<List<FavoriteCategory>> observeFavoriteCategories(String type);

    void deleteAllFavorites();

    void deleteFavoritesByIds(List<Integer> ids);

    LiveData<List<ChannelModel>> observeFavoriteChannels();

    void deleteMoviesByIds(List<Integer> ids);


    // =========================
    // GENERAL METHODS
    // =========================

    void deleteAllChannels();

    List<ChannelModel> getChannelsByCategory(String categoryId);

    List<String> getLiveNamesByCategory(String categoryId, boolean isName);

    ChannelModel getChannelByNum(Integer num);

    ChannelModel getChannelById(int streamId);

    List<ChannelModel> getAllChannels();


    void insertSeriesCategories(SeriesCategoriesModel... series);

    List<SeriesCategoriesModel> getSeriesCategories();


    void updateChannelTime(int channelId, int categoryType, Long time);

    /**
     * This is a Kotlin suspend function as seen from Java. The caller passes the continuation. The
     * returned Object is either the completion value or the coroutine suspension marker, in which
     * case the result arrives through the continuation.
     */
    Object insertChannels(List<ChannelModel> channels, Continuation<? super Unit> continuation);

    /**
     * Suspend function with the same calling convention as insertChannels.
     */
    Object insertLiveCategories(List<LiveCategoriesModel> categories, Continuation<? super Unit> continuation);

    /**
     * Suspend function with the same calling convention as insertChannels.
     */
    Object clearAllFavorites(Continuation<? super Unit> continuation);

    LiveData<List<FavoriteItem>> observeFavoriteItems(String playlistId, Integer type);

//======================================Series===========================================


    SeriesModel getSeriesById(int id);

    void deleteAllSeries();

    void updateSeriesTime(int seriesId, int categoryType, Long time);


    LiveData<List<SeriesModel>> observeSeriesFiltered(String categoryId, boolean sortByName, String orderBy);

    LiveData<List<SeriesModel>> observeSeriesByName(String name);

    LiveData<List<SeriesModel>> observeSeriesInCategory(String categoryId);

    LiveData<List<SeriesModel>> observeSeriesSearch(String last, boolean sortByName, String orderBy);




    // =========================
// SERIES (GENERAL METHODS)
// =========================

    List<String> getSeriesNamesByCategory(String categoryId, boolean isName);


    // =========================
// EPISODES (GENERAL METHODS)
// =========================

    List<EpisodeModel> getEpisodesBySeries(Integer seriesId);

    LiveData<List<SeriesCategoriesModel>> observeSeriesCategories();

    LiveData<SeriesModel> observeSeriesById(Integer seriesId);

    LiveData<List<EpisodeModel>> observeEpisodesForSeason(int seriesId, int season);

    void deleteAllEpisodes();

    void deleteEpisode(int seriesId, int episodeId);

    void insertEpisodes(List<EpisodeModel> episodes);

    void updateEpisodeTime(int seriesId, int season, int episodeId, Long time);

    LiveData<List<SeriesModel>> observeSeriesByGenre(String genre, boolean isName, String query);

    LiveData<List<SeriesModel>> observeSeriesByKeyword(String name,boolean isName, String query);

    List<String> getSeriesNames(String categoryId, boolean isName);

    List<String> getMovieNames(String categoryId, boolean isName);

    List<String> getMovieTitles(String categoryId, boolean isName);

    List<String> getChannelTitles(String categoryId, boolean isName);

    List<String> getSeriesTitles(String categoryId, boolean isName);

    List<String> getLiveTitles(String categoryId, boolean isName);

    LiveData<List<EpisodeModel>> observeEpisodesForSeries(int seriesId);

    List<EpisodeModel> getEpisodesForSeason(int seriesId, int season);

    List<LastUpdateModel> getLastUpdates();


    List<LastUpdateModel> getLastUpdateList();

    LiveData<List<LastUpdateModel>> observeLastUpdateFor(String year);






    void deleteAllLive();
    void clearLiveData();

    void deleteAllMovies();









}
