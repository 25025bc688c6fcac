package com.minovex.game.mobile.data.entity;

import androidx.room.ColumnInfo;
import androidx.room.Entity;
import androidx.room.PrimaryKey;

/**
 * 用户信息
 */
@Entity(tableName = "user")
public class UserInfo {

    /**
     * When id is 0, Room assigns it on insert.
     */
    @PrimaryKey(autoGenerate = true)
    public int id;

    @ColumnInfo(name = "gem_number")
    public int gemNumber;

    /**
     * Queries must use the column name hint_extra_num, not the field name.
     */
    @ColumnInfo(name = "hint_extra_num")
    public int hintNum;

    @ColumnInfo(name = "cover_hint_num")
    public int coverHintNum;

    @ColumnInfo(name = "check_num")
    public int checkNum;
}
