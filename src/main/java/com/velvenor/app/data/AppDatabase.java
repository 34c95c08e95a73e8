/*
 * Room database declaration that lists the ten entity tables and exposes one DAO over all of them;
 * Room generates the implementation. It stays at version 1 with no migrations, so a change to any
 * entity's fields needs a version bump and a migration, or Room fails when it opens an existing
 * file.
 */
package com.velvenor.app.data;

import androidx.room.Database;
import androidx.room.RoomDatabase;

import app.dao.ContentDao;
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

/** The local content store. */
@Database(entities = {ChannelModel.class, LiveCategoriesModel.class, MoviesModel.class, MoviesCategoriesModel.class,
        SeriesModel.class, SeriesCategoriesModel.class, EpisodeModel.class, FavoriteCategory.class, FavoriteItem.class,
        LastUpdateModel.class}, version = 1, exportSchema = false)
public abstract class AppDatabase extends RoomDatabase {
    // Room implements this, returning a DAO bound to this database.
    public abstract ContentDao contentDao();
}
