/*
 * Binds a DailyTaskEntity's twenty-two fields to the 1-based placeholders of an INSERT OR REPLACE
 * into user_daily_task, in the exact order of the column list. The adapter base compiles the
 * statement from createQuery and calls bind for each entity, which is how
 * ConfettiLauncher.insertDailyTask writes a whole row at once.
 */
package app.stage;

import androidx.room.EntityInsertionAdapter;
import androidx.room.RoomDatabase;
import androidx.sqlite.db.SupportSQLiteStatement;

import com.minovex.game.mobile.data.entity.DailyTaskEntity;

public final class DailyTaskInsertAdapter extends EntityInsertionAdapter<DailyTaskEntity> {
  public DailyTaskInsertAdapter(final RoomDatabase database) {
    super(database);
  }

  /**
   * Placeholder i belongs to the i-th column named here. Adding or moving a column means changing
   * both this list and the bind indexes below.
   */
  @Override
  public String createQuery() {
    return "INSERT OR REPLACE INTO `user_daily_task` (`userId`,`userType`,`nowTimeDay`,`divideFinishNumber`,`finishDaily`,`finishCollectionPic`,`chipLockCount`,`finishGems`,`finishCollections`,`taskJson`,`rewardType`,`rewardNum`,`taskState`,`rewardDispatchType`,`rewardGemNum`,`rewardHintNum`,`rewardChipLockClaimed`,`rewardFinishDailyClaimed`,`rewardFinishDividePicsClaimed`,`rewardFinishGemsClaimed`,`rewardIvGiftsClaimed`,`rewardNotClaimedAfterGameComplete`) VALUES (?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?)";
  }

  @Override
  public void bind(final SupportSQLiteStatement stmt, final DailyTaskEntity value) {
    // Only the string fields may be null and get bindNull; the int fields are widened to long and
    // bound directly.
    if (value.getUserId() == null) {
      stmt.bindNull(1);
    } else {
      stmt.bindString(1, value.getUserId());
    }
    if (value.getUserType() == null) {
      stmt.bindNull(2);
    } else {
      stmt.bindString(2, value.getUserType());
    }
    stmt.bindLong(3, value.getNowTimeDay());
    stmt.bindLong(4, value.getDivideFinishNumber());
    stmt.bindLong(5, value.getFinishDaily());
    stmt.bindLong(6, value.getFinishCollectionPic());
    stmt.bindLong(7, value.getChipLockCount());
    stmt.bindLong(8, value.getFinishGems());
    // Booleans are bound as 1 or 0 because SQLite has no boolean type, and getDailyTask turns any
    // non-zero value back into true.
    final int _tmp = value.getFinishCollections() ? 1 : 0;
    stmt.bindLong(9, _tmp);
    if (value.getTaskJson() == null) {
      stmt.bindNull(10);
    } else {
      stmt.bindString(10, value.getTaskJson());
    }
    stmt.bindLong(11, value.getRewardType());
    stmt.bindLong(12, value.getRewardNum());
    stmt.bindLong(13, value.getTaskState());
    stmt.bindLong(14, value.getRewardDispatchType());
    stmt.bindLong(15, value.getRewardGemNum());
    stmt.bindLong(16, value.getRewardHintNum());
    final int _tmp_1 = value.getRewardChipLockClaimed() ? 1 : 0;
    stmt.bindLong(17, _tmp_1);
    final int _tmp_2 = value.getRewardFinishDailyClaimed() ? 1 : 0;
    stmt.bindLong(18, _tmp_2);
    final int _tmp_3 = value.getRewardFinishDividePicsClaimed() ? 1 : 0;
    stmt.bindLong(19, _tmp_3);
    final int _tmp_4 = value.getRewardFinishGemsClaimed() ? 1 : 0;
    stmt.bindLong(20, _tmp_4);
    final int _tmp_5 = value.getRewardIvGiftsClaimed() ? 1 : 0;
    stmt.bindLong(21, _tmp_5);
    final int _tmp_6 = value.getRewardNotClaimedAfterGameComplete() ? 1 : 0;
    stmt.bindLong(22, _tmp_6);
  }
}
