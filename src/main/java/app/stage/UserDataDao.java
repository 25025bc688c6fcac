/*
 * Declares Room queries for the user, user_daily_task and share_info tables. Inserts replace any
 * row with a conflicting key and return the row id. The single-row getters read only the first row
 * with limit 1. None of the UPDATE statements has a WHERE clause, so each one rewrites the named
 * column on every row of its table.
 */
package app.stage;

import androidx.room.Dao;
import androidx.room.Insert;
import androidx.room.OnConflictStrategy;
import androidx.room.Query;

import com.minovex.game.mobile.data.entity.DailyTaskEntity;
import com.minovex.game.mobile.data.entity.ShareEntity;
import com.minovex.game.mobile.data.entity.UserInfo;

import java.util.List;

@Dao
public interface UserDataDao {
    @Insert(onConflict = OnConflictStrategy.REPLACE)
    long insert(UserInfo info);

    /**
     * Returns null when the user table has no rows.
     */
    @Query("select * from user limit 1")
    UserInfo getUserInfo();

    @Insert(onConflict = OnConflictStrategy.REPLACE)
    long insert(ShareEntity info);


    @Query("UPDATE  user  set gem_number = :gemNumber")
    void setGemNumber(int gemNumber);

    @Query("UPDATE  user  set hint_extra_num = :hintNum")
    void setHintNum(int hintNum);

    @Query("select * from user_daily_task limit 1")
    DailyTaskEntity getDailyTask();

    @Insert(onConflict = OnConflictStrategy.REPLACE)
    long insertDailyTask(DailyTaskEntity infoEntity);

    @Query("UPDATE user_daily_task set finishDaily = :finishNum")
    void updateDailyCount(int finishNum);

    @Query("UPDATE user_daily_task set taskState = :state")
    void updateTaskState(int state);

    @Query("UPDATE user_daily_task set divideFinishNumber = :finishNum")
    void updateFinishCount(int finishNum);

    @Query("UPDATE user_daily_task set finishGems = :gemCount")
    void updateGemsCount(int gemCount);

    /**
     * The reward-claimed flags here are only ever set to 1. No method in this interface resets
     * them.
     */
    @Query("UPDATE user_daily_task set rewardFinishDailyClaimed = 1")
    void updateFinishDailyRewardClaimed();

    @Query("UPDATE user_daily_task set rewardFinishDividePicsClaimed = 1")
    void updateFinishCountRewardClaimed();

    @Query("UPDATE user_daily_task set rewardFinishGemsClaimed = 1")
    void updateGemsRewardClaimed();

    @Query("UPDATE user_daily_task set rewardNotClaimedAfterGameComplete = 1")
    void updateNotClaimedAfterGameComplete();

    @Query("UPDATE user_daily_task set rewardIvGiftsClaimed = 1")
    void updateIvGiftsClaimed();

    @Query("UPDATE user_daily_task set rewardChipLockClaimed = 1")
    void updateChipLockRewardClaimed();

    @Query("UPDATE user_daily_task set chipLockCount = :chipLockCount")
    void updateChipLockCount(int chipLockCount);

    /**
     * Returns those given ids that already appear in app-type shares. Ids not found are left out,
     * and an id stored in several matching rows appears once per row, since there is no DISTINCT.
     */
    @Query("SELECT share_to_user_id FROM share_info where share_type = 'app' and share_to_user_id in(:luidList)")
    List<String> getAwardedLuidList(List<String> luidList);
}
