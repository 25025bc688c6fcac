/*
 * Room row for one event, keyed by event_id. It holds the event's time window, name, artwork, the
 * postcard config string, completion and status values, and the download URLs and state for its
 * archives. A field whose @ColumnInfo has no name takes the field name as its column name.
 */
package com.minovex.game.mobile.data.entity;

import androidx.annotation.NonNull;
import androidx.room.ColumnInfo;
import androidx.room.Entity;

/**
 * 活动信息. itemsConfig holds the postcards' configs as a JSON string.
 */
@Entity(tableName = "event", primaryKeys = "event_id")
public class EventEntity {
    @NonNull
    @ColumnInfo(name = "event_id")
    public String eventId = "";

    @ColumnInfo(name = "start_time")
    public long startTime;

    @ColumnInfo(name = "end_time")
    public long endTime;

    @ColumnInfo(name = "event_name")
    public String eventName;

    @ColumnInfo(name = "notice_img")
    public String noticeImage;

    @ColumnInfo(name = "theme_img")
    public String themeImage;

    @ColumnInfo(name = "bg_img")
    public String backgroundImage;

    @ColumnInfo(name = "small_bg_img")
    public String smallBackgroundImage;

    @ColumnInfo(name = "items_config")
    public String itemsConfig;

    @ColumnInfo(name = "is_completed")
    public boolean isCompleted;

    @ColumnInfo(name = "current_status")
    public int currentStatus;

    @ColumnInfo
    public String downloadUrl;

    @ColumnInfo
    public String firstZipUrl;

    @ColumnInfo
    public String secondZipUrl;

    @ColumnInfo
    public String expandZipUrl;

    @ColumnInfo
    public boolean isExpandDownloaded;

    @ColumnInfo
    public int downloadStates;

    @ColumnInfo
    public int eventState;
}
