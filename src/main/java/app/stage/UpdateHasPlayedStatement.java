/*
 * A shared UPDATE statement that sets hasPlayed, which the DAO binds as 1 or 0, on the journey row
 * matching eventId.
 */
package app.stage;

import androidx.room.RoomDatabase;
import androidx.room.SharedSQLiteStatement;

public final class UpdateHasPlayedStatement extends SharedSQLiteStatement {
  public UpdateHasPlayedStatement(RoomDatabase __db) {
    super(__db);
  }

  @Override
  public String createQuery() {
    final String _query = "UPDATE journey SET hasPlayed = ? WHERE eventId = ?";
    return _query;
  }
}
