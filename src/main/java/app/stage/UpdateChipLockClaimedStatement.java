/*
 * Holds the parameterless UPDATE that sets rewardChipLockClaimed to 1 on every user_daily_task
 * row; updateChipLockRewardClaimed runs it.
 */
package app.stage;

import androidx.room.RoomDatabase;
import androidx.room.SharedSQLiteStatement;

public final class UpdateChipLockClaimedStatement extends SharedSQLiteStatement {
  public UpdateChipLockClaimedStatement(final RoomDatabase database) {
    super(database);
  }

  @Override
  public String createQuery() {
    final String query = "UPDATE user_daily_task set rewardChipLockClaimed = 1";
    return query;
  }
}
