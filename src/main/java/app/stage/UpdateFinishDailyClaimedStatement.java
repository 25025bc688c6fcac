/*
 * Holds the parameterless UPDATE setting rewardFinishDailyClaimed to 1 on every user_daily_task
 * row; updateFinishDailyRewardClaimed runs it in a transaction.
 */
package app.stage;

import androidx.room.RoomDatabase;
import androidx.room.SharedSQLiteStatement;

public final class UpdateFinishDailyClaimedStatement extends SharedSQLiteStatement {
  public UpdateFinishDailyClaimedStatement(final RoomDatabase database) {
    super(database);
  }

  @Override
  public String createQuery() {
    final String query = "UPDATE user_daily_task set rewardFinishDailyClaimed = 1";
    return query;
  }
}
