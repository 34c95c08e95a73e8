/*
 * Room row keyed by stream_id; the boxed num and time may be null, unlike the int key and
 * category_type, which default to 0.
 */
package com.velvenor.app.data.model.live;

import androidx.room.Entity;
import androidx.room.PrimaryKey;

/** A live channel as get_live_streams sends it; time and category type are set by the app. */
@Entity(tableName = "channels")
public class ChannelModel {
    @PrimaryKey
    public int stream_id;
    public Integer num;
    public String name;
    public String category_id;
    public Long time;
    public int category_type;
}
