/*
 * Reusable DELETE statement that removes cache rows matching a key; the caller binds the key as
 * parameter 1.
 */
package app.stage;

import androidx.room.RoomDatabase;
import androidx.room.SharedSQLiteStatement;

public final class CacheDeleteStatement extends SharedSQLiteStatement {
  public CacheDeleteStatement(RoomDatabase db) {
    super(db);
  }

  @Override
  public String createQuery() {
    return "DELETE FROM cache where cache_key = ?";
  }
}
