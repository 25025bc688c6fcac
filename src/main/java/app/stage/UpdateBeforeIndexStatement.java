/*
 * A shared UPDATE statement that sets beforeIndex on the journey row matching eventId. The DAO
 * binds beforeIndex first, then eventId.
 */
package app.stage;

import androidx.room.RoomDatabase;
import androidx.room.SharedSQLiteStatement;

public final class UpdateBeforeIndexStatement extends SharedSQLiteStatement {
  public UpdateBeforeIndexStatement(RoomDatabase __db) {
    super(__db);
  }

  @Override
  public String createQuery() {
    final String _query = "UPDATE journey SET beforeIndex = ? WHERE eventId = ?";
    return _query;
  }
}
