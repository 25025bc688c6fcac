package com.minovex.game.mobile.data.entity;

import androidx.annotation.NonNull;
import androidx.room.ColumnInfo;
import androidx.room.Entity;

/**
 * A postcard won in an event: one row per event and card index.
 */
@Entity(tableName = "event_achieve", primaryKeys = {"event_id", "card_index"})
public class EventAchieveEntity {
    @NonNull
    @ColumnInfo(name = "event_id")
    public String eventId = "";

    @ColumnInfo(name = "finish_time")
    public long finishTime;

    @ColumnInfo(name = "event_name")
    public String eventName;

    @ColumnInfo(name = "card_index")
    public int cardIndex;

    @ColumnInfo(name = "postcard_img")
    public String postcardImg;
}
