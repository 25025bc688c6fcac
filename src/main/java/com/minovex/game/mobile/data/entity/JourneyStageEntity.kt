/*
 * Room entity for the journey_stage table, with one row per picture keyed by pic_id, holding its
 * level, level type, game id, game content string and cost time.
 */
package com.minovex.game.mobile.data.entity

import androidx.room.ColumnInfo
import androidx.room.Entity
import androidx.room.PrimaryKey

/**
 * Because pic_id is the only primary key, a second row with the same picId collides with the first
 * under whatever conflict strategy the DAO uses.
 */
@Entity(tableName = "journey_stage")
data class JourneyStageEntity(
    //主键
    @PrimaryKey
    @ColumnInfo(name = "pic_id")
    var picId: String,
    @ColumnInfo(name = "level")
    var level: Int,
    @ColumnInfo(name = "level_type")
    var levelType: Int,
    @ColumnInfo(name = "game_id")
    var gameId: String,
    @ColumnInfo(name = "game_content")
    var gameContent: String,
    @ColumnInfo(name = "cost_time")
    var costTime: Long,
)
