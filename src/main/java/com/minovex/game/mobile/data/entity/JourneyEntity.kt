/*
 * Room row holding progress for one journey event, keyed by event id: previous and current play
 * index, guide and played flags, and an enter time.
 */
package com.minovex.game.mobile.data.entity

import androidx.annotation.NonNull
import androidx.room.ColumnInfo
import androidx.room.Entity

@Entity(tableName = "journey", primaryKeys = ["eventId"])
class JourneyEntity {
    @NonNull
    @ColumnInfo
    var beforeIndex = 0
    @NonNull
    @ColumnInfo
    var hasGuide = false
    @NonNull
    @ColumnInfo
    var hasPlayed = false
    @NonNull
    @ColumnInfo
    var playIndex = 0
    @NonNull
    @ColumnInfo
    var eventId = ""
    /**
     * Stays at -1 until a time is set.
     */
    @NonNull
    @ColumnInfo
    var enterTime = -1L
}
