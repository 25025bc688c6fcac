/*
 * Lightweight holder mapping four stage columns via ColumnInfo: pic id, cost time, last edit time
 * and completion flag.
 */
package com.minovex.game.mobile.data.entity;

import androidx.room.ColumnInfo;

public class StageBasicLite {

    @ColumnInfo(name = "pic_id")
    public String picId;

    @ColumnInfo(name = "cost_time")
    public int costTime = 0;

    @ColumnInfo(name = "last_edit_time")
    public long lastEditTime = 0L;

    @ColumnInfo(name = "is_completed")
    public boolean isCompleted = false;
}
