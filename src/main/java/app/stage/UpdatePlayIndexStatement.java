/*
 * A shared UPDATE statement that sets playIndex and also resets hasPlayed to 0 on the journey row
 * matching eventId.
 */
package app.stage;

import androidx.room.RoomDatabase;
import androidx.room.SharedSQLiteStatement;

public final class UpdatePlayIndexStatement extends SharedSQLiteStatement {
  public UpdatePlayIndexStatement(RoomDatabase __db) {
    super(__db);
  }

  @Override
  public String createQuery() {
    final String _query = "UPDATE journey SET playIndex = ? , hasPlayed = 0 WHERE eventId = ?";
    return _query;
  }
}
