/*
 * Supplies a reusable UPDATE that sets hasGuide to its first argument, an integer flag, on rank
 * rows whose eventId matches.
 */
package app.stage;

import androidx.room.RoomDatabase;
import androidx.room.SharedSQLiteStatement;

public final class GuideUpdater extends SharedSQLiteStatement {
    @Override
    public String createQuery() {
        return "UPDATE rank SET hasGuide = ? WHERE eventId = ?";
    }

    public GuideUpdater(RoomDatabase database) {
        super(database);
    }
}
