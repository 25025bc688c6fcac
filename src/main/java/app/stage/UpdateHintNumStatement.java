/*
 * Holds the UPDATE that binds one argument into hint_extra_num on every user row; setHintNum runs
 * it and getUserInfo reads it as hintNum.
 */
package app.stage;

import androidx.room.RoomDatabase;
import androidx.room.SharedSQLiteStatement;

public final class UpdateHintNumStatement extends SharedSQLiteStatement {
  public UpdateHintNumStatement(final RoomDatabase database) {
    super(database);
  }

  @Override
  public String createQuery() {
    final String query = "UPDATE  user  set hint_extra_num = ?";
    return query;
  }
}
