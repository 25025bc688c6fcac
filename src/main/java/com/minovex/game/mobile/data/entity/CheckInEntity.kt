/*
 * Room row for one check-in, keyed by its date string so each date holds at most one row,
 * recording weekday and hint and gem counts.
 */
package com.minovex.game.mobile.data.entity

import androidx.room.ColumnInfo
import androidx.room.Entity

@Entity(tableName = "check_in", primaryKeys = ["date"])
class CheckInEntity(
    @ColumnInfo(name = "date")
    var date: String,
    @ColumnInfo(name = "day_of_week")
    var dayOfWeek: Int,
    @ColumnInfo(name = "hint_num")
    var hintNum: Int,
    @ColumnInfo(name = "gem_num")
    var gemNum: Int) {
    /**
     * Not a constructor parameter, so it takes the creation time unless Room or the caller
     * overwrites it.
     */
    @ColumnInfo(name = "timestamp")
    var timestamp: Long = System.currentTimeMillis()
}
