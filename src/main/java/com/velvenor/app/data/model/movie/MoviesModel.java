/*
 * Room row keyed by stream_id; genre is one free-text string and may list several genres separated
 * by commas.
 */
package com.velvenor.app.data.model.movie;

import androidx.room.Entity;
import androidx.room.PrimaryKey;

/** A movie (VOD stream); time and category type are set by the app. */
@Entity(tableName = "movies")
public class MoviesModel {
    @PrimaryKey
    public int stream_id;
    public Integer num;
    public String name;
    public String category_id;
    public String genre;
    public Long time;
    public int category_type;
}
