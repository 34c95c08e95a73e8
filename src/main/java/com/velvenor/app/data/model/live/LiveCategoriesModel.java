/*
 * Room row keyed by the category id string, which starts empty instead of null to meet its NonNull
 * key.
 */
package com.velvenor.app.data.model.live;

import androidx.annotation.NonNull;
import androidx.room.Entity;
import androidx.room.PrimaryKey;

/** A live category as get_live_categories sends it. */
@Entity(tableName = "live_categories")
public class LiveCategoriesModel {
    @PrimaryKey
    @NonNull
    public String category_id = "";
    public String category_name;
}
