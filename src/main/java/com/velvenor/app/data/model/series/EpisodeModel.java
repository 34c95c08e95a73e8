/*
 * Room row keyed by series and episode id together, so the same episode id may recur across
 * series.
 */
package com.velvenor.app.data.model.series;

import androidx.room.Entity;

/** One episode of a series; time is set by the app. */
@Entity(tableName = "episodes", primaryKeys = {"series_id", "id"})
public class EpisodeModel {
    public int series_id;
    public int id;
    public int season;
    public int episode_num;
    public Long time;
}
