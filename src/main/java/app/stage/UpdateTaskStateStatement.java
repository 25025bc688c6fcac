/*
 * Holds the UPDATE that binds one argument into taskState on every user_daily_task row;
 * updateTaskState executes it.
 */
package app.stage;

import androidx.room.RoomDatabase;
import androidx.room.SharedSQLiteStatement;

public final class UpdateTaskStateStatement extends SharedSQLiteStatement {
  public UpdateTaskStateStatement(final RoomDatabase database) {
    super(database);
  }

  @Override
  public String createQuery() {
    final String query = "UPDATE user_daily_task set taskState = ?";
    return query;
  }
}
