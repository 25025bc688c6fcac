/*
 * Holds the UPDATE that binds one argument into finishDaily on every user_daily_task row;
 * updateDailyCount executes it.
 */
package app.stage;

import androidx.room.RoomDatabase;
import androidx.room.SharedSQLiteStatement;

public final class UpdateFinishDailyStatement extends SharedSQLiteStatement {
  public UpdateFinishDailyStatement(final RoomDatabase database) {
    super(database);
  }

  @Override
  public String createQuery() {
    final String query = "UPDATE user_daily_task set finishDaily = ?";
    return query;
  }
}
