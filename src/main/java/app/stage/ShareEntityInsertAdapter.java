/*
 * Writes one ShareEntity into share_info with INSERT OR REPLACE. Its four string fields are bound
 * as text or NULL and its avatar id as an integer, in column order 1 to 5;
 * ConfettiLauncher.insert(ShareEntity) runs it inside a transaction.
 */
package app.stage;

import androidx.room.EntityInsertionAdapter;
import androidx.room.RoomDatabase;
import androidx.sqlite.db.SupportSQLiteStatement;

import com.minovex.game.mobile.data.entity.ShareEntity;

public final class ShareEntityInsertAdapter extends EntityInsertionAdapter<ShareEntity> {
  public ShareEntityInsertAdapter(final RoomDatabase database) {
    super(database);
  }

  @Override
  public String createQuery() {
    return "INSERT OR REPLACE INTO `share_info` (`share_to_user_id`,`share_type`,`share_content_id`,`share_to_user_name`,`share_to_user_avatar_id`) VALUES (?,?,?,?,?)";
  }

  @Override
  public void bind(final SupportSQLiteStatement stmt, final ShareEntity value) {
    // A null string binds SQL NULL. A row stored with a NULL share_type is never returned by
    // getAwardedLuidList, which requires share_type = 'app'.
    if (value.shareToUserId == null) {
      stmt.bindNull(1);
    } else {
      stmt.bindString(1, value.shareToUserId);
    }
    if (value.shareType == null) {
      stmt.bindNull(2);
    } else {
      stmt.bindString(2, value.shareType);
    }
    if (value.shareContentId == null) {
      stmt.bindNull(3);
    } else {
      stmt.bindString(3, value.shareContentId);
    }
    if (value.shareToUserName == null) {
      stmt.bindNull(4);
    } else {
      stmt.bindString(4, value.shareToUserName);
    }
    stmt.bindLong(5, value.shareToUserAvatarId);
  }
}
