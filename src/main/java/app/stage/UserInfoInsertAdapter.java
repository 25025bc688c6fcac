/*
 * Writes a UserInfo into the user table with INSERT OR REPLACE, binding its five int fields in
 * column order; ConfettiLauncher.insert(UserInfo) runs it and returns the row id.
 */
package app.stage;

import androidx.room.EntityInsertionAdapter;
import androidx.room.RoomDatabase;
import androidx.sqlite.db.SupportSQLiteStatement;

import com.minovex.game.mobile.data.entity.UserInfo;

public final class UserInfoInsertAdapter extends EntityInsertionAdapter<UserInfo> {
  public UserInfoInsertAdapter(final RoomDatabase database) {
    super(database);
  }

  @Override
  public String createQuery() {
    // nullif turns an id of 0 into NULL, so an unset id is not stored as 0, while any other id is
    // written as given.
    return "INSERT OR REPLACE INTO `user` (`id`,`check_num`,`hint_extra_num`,`cover_hint_num`,`gem_number`) VALUES (nullif(?, 0),?,?,?,?)";
  }

  @Override
  public void bind(final SupportSQLiteStatement stmt, final UserInfo value) {
    stmt.bindLong(1, value.id);
    stmt.bindLong(2, value.checkNum);
    stmt.bindLong(3, value.hintNum);
    stmt.bindLong(4, value.coverHintNum);
    stmt.bindLong(5, value.gemNumber);
  }
}
