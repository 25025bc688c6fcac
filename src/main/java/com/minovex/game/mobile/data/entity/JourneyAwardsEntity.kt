package com.minovex.game.mobile.data.entity

import androidx.room.ColumnInfo
import androidx.room.Entity
import androidx.room.PrimaryKey

/**
 * Pass 0 as id to have Room assign one on insert.
 */
@Entity(tableName = "journey_awards")
data class JourneyAwardsEntity(@ColumnInfo @PrimaryKey(autoGenerate = true) var id: Int,
                               @ColumnInfo var eventName: String,
                               @ColumnInfo var getTime: Long,
                               @ColumnInfo var picFilePath: String)
