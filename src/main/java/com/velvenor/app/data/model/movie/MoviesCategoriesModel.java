/*
 * Room row keyed by the category id string, kept non-null by starting empty; the name may be null.
 */
package com.velvenor.app.data.model.movie;

import androidx.annotation.NonNull;
import androidx.room.Entity;
import androidx.room.PrimaryKey;

/** A movie category. */
@Entity(tableName = "movie_categories")
public class MoviesCategoriesModel {
    @PrimaryKey
    @NonNull
    public String category_id = "";
    public String category_name;
}
