/*
 * Room row for one play record per file name, its primary key, with start and end timestamps and
 * flags for finished and validity.
 */
package com.minovex.game.mobile.data.entity

import androidx.annotation.NonNull
import androidx.room.ColumnInfo
import androidx.room.Entity

@Entity(tableName = "cover_play", primaryKeys = ["fileName"])
class CoverPlayEntity {
    @ColumnInfo
    var endTimeStamp = 0L

    @ColumnInfo
    var finished = false

    @ColumnInfo
    var startTimeStamp = 0L

    @NonNull
    @ColumnInfo
    var fileName = ""

    @ColumnInfo
    var isValid = true
}
