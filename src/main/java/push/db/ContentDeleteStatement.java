package push.db;

import androidx.room.RoomDatabase;
import androidx.room.SharedSQLiteStatement;

/**
 * Compiled statement shared across calls to deleteContent. It takes one argument, the contentId.
 */
public final class ContentDeleteStatement extends SharedSQLiteStatement {
    @Override
    public String createQuery() {
        return "DELETE FROM push_content WHERE contentId = ?";
    }

    public ContentDeleteStatement(RoomDatabase database) {
        super(database);
    }
}
