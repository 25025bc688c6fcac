/*
 * Room row with one user's daily task state, keyed by user id: progress counters, claimed flags
 * for each reward, a task JSON string, and the reward type, amount and dispatch type. copy()
 * carries over only part of these fields.
 */
package com.minovex.game.mobile.data.entity

import androidx.room.ColumnInfo
import androidx.room.Entity
import androidx.room.PrimaryKey

@Entity(tableName = "user_daily_task")
class DailyTaskEntity {

    /**
     * As the primary key, a row saved without setting this is stored under "tmp_user" and replaces
     * any earlier row with that id.
     */
    @PrimaryKey
    var userId: String = "tmp_user"

    @ColumnInfo
    var nowTimeDay: Int = -1

    @ColumnInfo
    var divideFinishNumber = 0

    @ColumnInfo
    var finishDaily = 0

    @ColumnInfo
    var finishCollectionPic = 0

    @ColumnInfo
    var chipLockCount = 0

    @ColumnInfo
    var finishGems = 0

    @ColumnInfo
    var rewardFinishDividePicsClaimed = false

    @ColumnInfo
    var rewardFinishGemsClaimed = false

    @ColumnInfo
    var rewardFinishDailyClaimed = false

    @ColumnInfo
    var rewardChipLockClaimed = false

    @ColumnInfo
    var finishCollections = false

    @ColumnInfo
    var taskJson: String? = null

    @ColumnInfo
    var rewardType = 0

    @ColumnInfo
    var rewardNum = 0

    @ColumnInfo
    var rewardDispatchType = 0

    var taskState = 0

    @ColumnInfo
    var rewardNotClaimedAfterGameComplete = false

    @ColumnInfo
    var rewardIvGiftsClaimed = false

    @ColumnInfo
    var rewardHintNum = 0

    @ColumnInfo
    var rewardGemNum = 0

    @ColumnInfo
    var userType = ""

    /**
     * Builds a fresh instance and copies the counters, task JSON, reward type, amount and dispatch
     * type, task state and rewardIvGiftsClaimed. The other claimed flags,
     * rewardNotClaimedAfterGameComplete, rewardHintNum, rewardGemNum and userType keep their
     * defaults in the copy: false, 0 or "".
     */
    fun copy(): DailyTaskEntity {
        val copyEntity = DailyTaskEntity()
        copyEntity.nowTimeDay = nowTimeDay
        copyEntity.userId = userId
        copyEntity.divideFinishNumber = divideFinishNumber
        copyEntity.finishDaily = finishDaily
        copyEntity.finishCollectionPic = finishCollectionPic
        copyEntity.chipLockCount = chipLockCount
        copyEntity.finishGems = finishGems
        copyEntity.finishCollections = finishCollections
        copyEntity.taskJson = taskJson
        copyEntity.rewardType = rewardType
        copyEntity.rewardNum = rewardNum
        copyEntity.taskState = taskState
        copyEntity.rewardDispatchType = rewardDispatchType
        copyEntity.rewardIvGiftsClaimed = rewardIvGiftsClaimed
        return copyEntity
    }
}
