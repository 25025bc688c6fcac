package com.minovex.game.mobile.data.entity;

import androidx.annotation.NonNull;
import androidx.room.ColumnInfo;
import androidx.room.Entity;

/**
 * The last click on a picture, with its categories as a JSON array string.
 */
@Entity(tableName = "pic_click", primaryKeys = "pic_id")
public class PicClickEntity {
    @NonNull
    @ColumnInfo(name = "pic_id")
    public String picId;

    @NonNull
    @ColumnInfo(name = "categories")
    public String categories;

    /**
     * Set when the object is built, so it records the time of the click.
     */
    @ColumnInfo(name = "timestamp")
    public long timestamp = System.currentTimeMillis();

    public PicClickEntity(@NonNull String picId, @NonNull String categories) {
        this.picId = picId;
        this.categories = categories;
    }
}
