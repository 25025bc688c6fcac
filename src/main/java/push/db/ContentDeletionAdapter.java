/*
 * Room adapter that deletes push_content rows entity by entity. For each entity it binds only the
 * contentId into a keyed DELETE and ignores every other field.
 */
package push.db;

import androidx.room.EntityDeletionOrUpdateAdapter;
import androidx.room.RoomDatabase;
import androidx.sqlite.db.SupportSQLiteStatement;

import com.minovex.push.local.data.db.NotificationContentEntity;

public final class ContentDeletionAdapter extends EntityDeletionOrUpdateAdapter<NotificationContentEntity> {
    @Override
    public String createQuery() {
        return "DELETE FROM `push_content` WHERE `contentId` = ?";
    }

    @Override
    public void bind(SupportSQLiteStatement statement, NotificationContentEntity pushContent) {
        // A null contentId is bound as SQL NULL, and contentId = NULL is never true, so no row is
        // removed.
        if (pushContent.getContentId() == null) {
            statement.bindNull(1);
        } else {
            statement.bindString(1, pushContent.getContentId());
        }
    }

    public ContentDeletionAdapter(RoomDatabase database) {
        super(database);
    }
}
