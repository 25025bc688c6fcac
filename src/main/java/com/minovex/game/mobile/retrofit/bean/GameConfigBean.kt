/*
 * Holds remote game configuration that Gson reads from JSON, split into four sections:
 * interstitial ads, rewarded video, product features and audio ads. Each @SerializedName gives the
 * exact JSON key a field maps to, so keys must match the server payload while Kotlin names can
 * change freely. Every field has an initializer default.
 */
package com.minovex.game.mobile.retrofit.bean

import com.google.gson.annotations.SerializedName
import com.minovex.game.mobile.utils.TimeUtil
import java.io.Serializable

class GameConfigBean : Serializable {
    @SerializedName("inter_screen")
    var interScreenConfig = InterScreenConfig()

    @SerializedName("incentive_video")
    var incentiveVideoConfig = IncentiveVideoConfig()


    @SerializedName("product_feature")
    var productFeatureConfig = ProductFeatureConfig()

    @SerializedName("audio_ad")
    var audioAdConfig = AudioAdConfig()


    /**
     * Inner rather than nested, so each section holds a reference to its GameConfigBean.
     * Serializing a section also writes that outer object, which works because GameConfigBean is
     * Serializable too.
     */
    inner class InterScreenConfig : Serializable {
        @SerializedName("inter_open_timing_play")
        var gameCompleteCountForInterAds = 0

        @SerializedName("inter_certain_pcs")
        var showInterAdsWithCertainPcs = false

        @SerializedName("inter_foreground")
        var showInterAfterForeground = false

        @SerializedName("inter_open_timing_session")
        var sessionCountForInterAds = 2

        // Cooldown defaults pass millisecond literals through TimeUtil.convertMillisToSeconds:
        // 1000 * 60 = 60000 ms here, and 1000 * 30 = 30000 ms for the journey cooldown below.
        @SerializedName("inter_game_cd")
        var cdTimeInterAdsForNormal = TimeUtil.convertMillisToSeconds(
            1000 * 60
        )

        @SerializedName("inter_level_cd")
        var cdTimeInterAdsForJourney = TimeUtil.convertMillisToSeconds(
            1000 * 30
        )

        @SerializedName("inter_exit_progress")
        var exitProgressForInterAds: Int = 50
    }

    inner class IncentiveVideoConfig : Serializable {
        @SerializedName("dailyreward_open_timing")
        var dailyRewardOpenDay: Int = 1

        @SerializedName("initial_hint_num")
        var initialHintNum: Int = 3

        @SerializedName("hintguide_settings_play")
        var hintAdsGuideAfterCompleteCount: Int = 5

        @SerializedName("hintguide_settings_limit")
        var hintAdsGuideAdsLimitTimesOneGame: Int = 2

        /**
         * Declared Long, unlike the Int counts; the default converts 180000 ms, which is three
         * minutes.
         */
        @SerializedName("hintguide_settings_cd")
        var hintAdsGuideCdTime: Long = TimeUtil.convertMillisToSeconds(180000)
    }

    inner class ProductFeatureConfig : Serializable {
        @SerializedName("puzzle_background_index")
        var puzzleBackgroundIndex = 0

        @SerializedName("initial_diff_small")
        var initialDiffPhone: Int = 64

        @SerializedName("initial_diff_big")
        var initialDiffLargePhone: Int = 100

        @SerializedName("initial_diff_ipad")
        var initialDiffPad: Int = 100

        @SerializedName("play_offline")
        var playOffline: Int = 1

        @SerializedName("slogan")
        var slogan: String = ""
    }

    inner class AudioAdConfig : Serializable {
        /**
         * The key keeps the spelling invaild_op_sec; changing it would stop the value from being
         * read into invalidOpSec.
         */
        @SerializedName("invaild_op_sec")
        var invalidOpSec: Int = 0

        @SerializedName("round_max_count")
        var roundMaxCount: Int = 0

        @SerializedName("session_max_count")
        var sessionMaxCount: Int = 0

        @SerializedName("volume_upper_limit_percent")
        var volumeUpperLimitPercent: Int = 0

        @SerializedName("whether_open")
        var whetherOpen: Boolean = false

        @SerializedName("auto_lower_volume_random_range")
        var autoLowerVolumeRandomRange: String = ""

        /**
         * Defaults to -1, while the other counts in this section default to 0.
         */
        @SerializedName("day_max_count")
        var dayMaxCount: Int = -1


    }

}
