package com.minovex.game.mobile.data.entity;

import androidx.room.ColumnInfo;

/**
 * Filled by Room from query columns named category and pic_id.
 */
public class PreferenceCategory {
    @ColumnInfo(name = "category")
    public String category;

    @ColumnInfo(name = "pic_id")
    public String picId;
}
