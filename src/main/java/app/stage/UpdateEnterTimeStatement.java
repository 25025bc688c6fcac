/*
 * A shared UPDATE statement that sets enterTime on the journey row matching eventId. The DAO binds
 * the time first, then eventId.
 */
package app.stage;

import androidx.room.RoomDatabase;
import androidx.room.SharedSQLiteStatement;

public final class UpdateEnterTimeStatement extends SharedSQLiteStatement {
  public UpdateEnterTimeStatement(RoomDatabase __db) {
    super(__db);
  }

  @Override
  public String createQuery() {
    final String _query = "UPDATE journey SET enterTime = ? WHERE eventId = ?";
    return _query;
  }
}
