/*
 * Supplies a reusable UPDATE that writes its first argument into collectNum for rank rows whose
 * eventId equals its second.
 */
package app.stage;

import androidx.room.RoomDatabase;
import androidx.room.SharedSQLiteStatement;

public final class CollectNumUpdater extends SharedSQLiteStatement {
    @Override
    public String createQuery() {
        return "UPDATE rank SET collectNum = ? WHERE eventId = ?";
    }

    public CollectNumUpdater(RoomDatabase database) {
        super(database);
    }
}
