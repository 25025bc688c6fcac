/*
 * Room row that links a calendar date to the picture id of that day's challenge. Year, month and
 * day together form the key, so each date holds at most one picture.
 */
package com.minovex.game.mobile.data.entity;

import androidx.room.ColumnInfo;
import androidx.room.Entity;

/**
 * The picture of one day's challenge, keyed by the date.
 */
@Entity(tableName = "daily_challenge", primaryKeys = {"year", "month", "day"})
public class DailyChallengeEntity {
    @ColumnInfo(name = "year")
    public int year;

    @ColumnInfo(name = "month")
    public int month;

    @ColumnInfo(name = "day")
    public int day;

    @ColumnInfo(name = "pic_id")
    public String pic_id;

    // realSaveInitDaily in DifficultyChooseActivity passes month counted from 1.
    public DailyChallengeEntity(int year, int month, int day, String pic_id) {
        this.year = year;
        this.month = month;
        this.day = day;
        this.pic_id = pic_id;
    }
}
