/*
 * Room row keyed by the category id string, which starts empty so the NonNull key is never null.
 */
package com.velvenor.app.data.model.series;

import androidx.annotation.NonNull;
import androidx.room.Entity;
import androidx.room.PrimaryKey;

/** A series category. */
@Entity(tableName = "series_categories")
public class SeriesCategoriesModel {
    @PrimaryKey
    @NonNull
    public String category_id = "";
    public String category_name;
}
