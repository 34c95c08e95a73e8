/*
 * Room row keyed by series_id rather than a stream id; num and time are boxed and may be null.
 */
package com.velvenor.app.data.model.series;

import androidx.room.Entity;
import androidx.room.PrimaryKey;

/** A series; time and category type are set by the app. */
@Entity(tableName = "series")
public class SeriesModel {
    @PrimaryKey
    public int series_id;
    public Integer num;
    public String name;
    public String category_id;
    public String genre;
    public Long time;
    public int category_type;
}
