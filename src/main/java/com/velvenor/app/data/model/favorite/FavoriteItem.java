/*
 * Room row with an auto-assigned id; type is nullable, stream_id defaults to 0, and no unique
 * index stops duplicate entries.
 */
package com.velvenor.app.data.model.favorite;

import androidx.room.Entity;
import androidx.room.PrimaryKey;

/** A stream in a favourites list, of one content type. */
@Entity(tableName = "favorite_items")
public class FavoriteItem {
    @PrimaryKey(autoGenerate = true)
    public int id;
    public String playlist_id;
    public Integer type;
    public int stream_id;
}
