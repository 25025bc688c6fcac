/*
 * Stores the times of the last game start and the last completed game under two PrefsStore keys,
 * and reports whether each one falls on the current day. The record methods write the current
 * time, and the has methods read it back, so each check stays false until its matching record
 * call.
 */
package com.minovex.game.mobile.utils

import com.minovex.game.mobile.utils.TimeUtil as TimeUtils
import app.base.PrefsStore

/**
 * 每日游戏时间追踪器
 * 用于统一管理当日完成/开始游戏的判断逻辑
 */
class DailyGameTracker {

    companion object {

        /**
         * 判断当日是否有游戏完成
         */
        @JvmStatic
        fun hasTodayComplete(): Boolean {
            // 0 is the default when nothing was ever recorded, and it short-circuits to false
            // before the day comparison.
            val lastCompleteTime = PrefsStore.getLong("SP_LAST_COMPLETE_GAME_TIME", 0L)
            return lastCompleteTime != 0L && TimeUtils.isSameDay(lastCompleteTime, System.currentTimeMillis())
        }

        /**
         * 判断当日是否有游戏开始
         */
        @JvmStatic
        fun hasTodayStartGame(): Boolean {
            val lastStartTime = PrefsStore.getLong("SP_LAST_START_GAME_TIME", 0L)
            return lastStartTime != 0L && TimeUtils.isSameDay(lastStartTime, System.currentTimeMillis())
        }

        /**
         * 记录最后一次游戏完成时间
         */
        @JvmStatic
        fun recordLastCompleteTime() {
            // Overwrites the earlier value, so only the latest completion time is kept.
            PrefsStore.setLong("SP_LAST_COMPLETE_GAME_TIME", System.currentTimeMillis())
        }

        /**
         * 记录最后一次游戏开始时间
         */
        @JvmStatic
        fun recordLastStartTime() {
            PrefsStore.setLong("SP_LAST_START_GAME_TIME", System.currentTimeMillis())
        }
    }
}
