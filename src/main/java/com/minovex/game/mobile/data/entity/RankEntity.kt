/*
 * Room row for the rank table, with one row per event, holding its name, start and end times,
 * collect count, guide, join and bonus flags, stored server and config strings, rank level range,
 * UI type and position. Every property is a mutable var with a default, so Room can build the
 * object with the no-argument constructor and then set each column.
 */
package com.minovex.game.mobile.data.entity

import androidx.annotation.NonNull
import androidx.room.ColumnInfo
import androidx.room.Entity

/**
 * eventId is the only key column, so saving another object with the same eventId addresses the
 * same row.
 */
@Entity(tableName = "rank", primaryKeys = ["eventId"])
class RankEntity {

        @NonNull
        @ColumnInfo
        var eventId: String = ""

        @NonNull
        @ColumnInfo
        var eventName: String = ""

        @NonNull
        @ColumnInfo
        var startTime: Long = 0

        @NonNull
        @ColumnInfo
        var endTime: Long = 0

        @NonNull
        @ColumnInfo
        var collectNum: Int = 0

        @NonNull
        @ColumnInfo
        var hasGuide: Boolean = false

        @NonNull
        @ColumnInfo
        var hasJoin: Boolean = false

        @NonNull
        @ColumnInfo
        var hasReceiveBonus: Boolean = false

        @NonNull
        @ColumnInfo
        var serverBean: String = ""

        @NonNull
        @ColumnInfo
        var lastUpdateTime: Long = 0

        @NonNull
        @ColumnInfo
        var configInfo: String = ""

        /**
         * Unless they are set, a row starts with a range of 1 to -1.
         */
        @NonNull
        @ColumnInfo
        var startRankLevel : Int = 1

        @NonNull
        @ColumnInfo
        var endRankLevel : Int = -1

        @NonNull
        @ColumnInfo
        var uiType : Int = 0

        @NonNull
        @ColumnInfo
        var rankPos : Int = 0

        /**
         * Joins every column into one comma-separated line, except serverBean and configInfo,
         * which are left out.
         */
        fun toOwnString(): String {
                return "eventId=$eventId, eventName=$eventName, startTime=$startTime," +
                        " endTime=$endTime, collectNum=$collectNum, hasGuide=$hasGuide," +
                        " hasJoin=$hasJoin, hasReceiveBonus=$hasReceiveBonus, lastUpdateTime=$lastUpdateTime" +
                        ",startRankLevel = ${startRankLevel}, endRankLevel = ${endRankLevel}, uiType = ${uiType}" +
                        ", rankPos = ${rankPos}"
        }

}
