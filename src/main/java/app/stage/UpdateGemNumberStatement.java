/*
 * Holds the UPDATE that binds one argument into gem_number on every user row; setGemNumber runs it
 * and getUserInfo reads it as gemNumber.
 */
package app.stage;

import androidx.room.RoomDatabase;
import androidx.room.SharedSQLiteStatement;

public final class UpdateGemNumberStatement extends SharedSQLiteStatement {
  public UpdateGemNumberStatement(final RoomDatabase database) {
    super(database);
  }

  @Override
  public String createQuery() {
    final String query = "UPDATE  user  set gem_number = ?";
    return query;
  }
}
