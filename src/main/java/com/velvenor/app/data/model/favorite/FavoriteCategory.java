/*
 * Room row whose id Room assigns on insert while it is 0; name and type are free text.
 */
package com.velvenor.app.data.model.favorite;

import androidx.room.Entity;
import androidx.room.PrimaryKey;

/** A user-made favourites list of one content type. */
@Entity(tableName = "favorite_categories")
public class FavoriteCategory {
    @PrimaryKey(autoGenerate = true)
    public int id;
    public String name;
    public String type;
}
