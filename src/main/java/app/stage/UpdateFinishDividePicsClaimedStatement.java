/*
 * Holds the parameterless UPDATE setting rewardFinishDividePicsClaimed to 1 on every
 * user_daily_task row; updateFinishCountRewardClaimed runs it.
 */
package app.stage;

import androidx.room.RoomDatabase;
import androidx.room.SharedSQLiteStatement;

public final class UpdateFinishDividePicsClaimedStatement extends SharedSQLiteStatement {
  public UpdateFinishDividePicsClaimedStatement(final RoomDatabase database) {
    super(database);
  }

  @Override
  public String createQuery() {
    final String query = "UPDATE user_daily_task set rewardFinishDividePicsClaimed = 1";
    return query;
  }
}
