/*
 * Room row keyed by type, which starts empty rather than null to satisfy its NonNull key; year and
 * time may be null.
 */
package com.velvenor.app.data.model;

import androidx.annotation.NonNull;
import androidx.room.Entity;
import androidx.room.PrimaryKey;

/** When one kind of content was last fetched. */
@Entity(tableName = "last_updates")
public class LastUpdateModel {
    @PrimaryKey
    @NonNull
    public String type = "";
    public String year;
    public Long time;
}
