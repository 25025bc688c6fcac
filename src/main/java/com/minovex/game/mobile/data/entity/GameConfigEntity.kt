/*
 * Room row holding game tuning values: interstitial ad triggers and cooldowns, hint guide limits,
 * starting hint count, starting difficulty per device class, offline play and audio config. Each
 * field has a default, so a new instance is a full config. Column names are set explicitly, so a
 * property can be renamed without changing the schema. SQL queries must use the column names.
 */
package com.minovex.game.mobile.data.entity

import androidx.room.ColumnInfo
import androidx.room.Entity
import androidx.room.PrimaryKey

@Entity(tableName = "game_config")
class GameConfigEntity {

    /**
     * Left at 0, Room assigns a new id on insert, so each new instance inserted adds another row.
     */
    @PrimaryKey(autoGenerate = true)
    var id = 0

    @ColumnInfo(name = "inter_certain_pcs")
    var showInterAdsWithCertainPcs = false

    @ColumnInfo(name = "inter_foreground")
    var showInterAfterForeground = false

    @ColumnInfo(name = "puzzle_background_index")
    var puzzleBackgroundIndex = 0

    @ColumnInfo(name = "inter_open_session")
    var sessionCountForInterAds = 2

    @ColumnInfo(name = "inter_game_complete_count")
    var gameCompleteCountForInterAds = 0

    /**
     * The normal cooldown defaults to twice the journey one below (60000 vs 30000).
     */
    @ColumnInfo(name = "cd_time_inter_normal")
    var cdTimeInterAdsForNormal = 60000L

    @ColumnInfo(name = "cd_time_inter_journey")
    var cdTimeInterAdsForJourney = 30000L

    @ColumnInfo(name = "inter_exit_progress")
    var exitProgressForInterAds = 50

    @ColumnInfo(name = "daily_reward_open_day")
    var dailyRewardOpenDay = 1

    @ColumnInfo(name = "initial_hint_num")
    var initialHintNum = 3

    @ColumnInfo(name = "hint_guide_settings_complete_count")
    var hintAdsGuideAfterCompleteCount = 5

    @ColumnInfo(name = "hint_guide_settings_times_limit_one_game")
    var hintAdsGuideAdsLimitTimesOneGame = 2

    @ColumnInfo(name = "hint_guide_settings_cd_time")
    var hintAdsGuideCdTime = 180000L

    /**
     * Phone defaults to 64, while large phone and pad both default to 100.
     */
    @ColumnInfo(name = "initial_diff_phone")
    var initialDiffPhone = 64

    @ColumnInfo(name = "initial_diff_large_phone")
    var initialDiffLargePhone = 100

    @ColumnInfo(name = "initial_diff_pad")
    var initialDiffPad = 100

    @ColumnInfo(name = "play_offline")
    var playOffline = 1

    @ColumnInfo(name = "audio_config")
    var audioConfig = ""
}
