/*
 * Holds the parameterless UPDATE setting rewardFinishGemsClaimed to 1 on every user_daily_task
 * row; updateGemsRewardClaimed runs it in a transaction.
 */
package app.stage;

import androidx.room.RoomDatabase;
import androidx.room.SharedSQLiteStatement;

public final class UpdateFinishGemsClaimedStatement extends SharedSQLiteStatement {
  public UpdateFinishGemsClaimedStatement(final RoomDatabase database) {
    super(database);
  }

  @Override
  public String createQuery() {
    final String query = "UPDATE user_daily_task set rewardFinishGemsClaimed = 1";
    return query;
  }
}
