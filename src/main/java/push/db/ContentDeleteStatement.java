/*
 * Supplies a reusable Room statement that deletes the push_content rows whose contentId equals its
 * one bound parameter. Callers acquire it, bind the id, execute it and then release it.
 */
package push.db;

import androidx.room.RoomDatabase;
import androidx.room.SharedSQLiteStatement;

/**
 * Deletes one push content by its id.
 */
public final class ContentDeleteStatement extends SharedSQLiteStatement {
    public ContentDeleteStatement(RoomDatabase database) {
        super(database);
    }

    @Override
    public String createQuery() {
        return "DELETE FROM push_content WHERE contentId = ?";
    }
}
