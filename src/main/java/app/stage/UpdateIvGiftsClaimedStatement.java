/*
 * Holds the parameterless UPDATE setting rewardIvGiftsClaimed to 1 on every user_daily_task row;
 * updateIvGiftsClaimed runs it in a transaction.
 */
package app.stage;

import androidx.room.RoomDatabase;
import androidx.room.SharedSQLiteStatement;

public final class UpdateIvGiftsClaimedStatement extends SharedSQLiteStatement {
  public UpdateIvGiftsClaimedStatement(final RoomDatabase database) {
    super(database);
  }

  @Override
  public String createQuery() {
    final String query = "UPDATE user_daily_task set rewardIvGiftsClaimed = 1";
    return query;
  }
}
