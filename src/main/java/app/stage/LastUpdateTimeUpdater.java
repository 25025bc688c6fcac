/*
 * Supplies a reusable UPDATE that writes its first argument into lastUpdateTime for rank rows
 * whose eventId equals its second argument.
 */
package app.stage;

import androidx.room.RoomDatabase;
import androidx.room.SharedSQLiteStatement;

public final class LastUpdateTimeUpdater extends SharedSQLiteStatement {
    @Override
    public String createQuery() {
        return "UPDATE rank SET lastUpdateTime = ? WHERE eventId = ?";
    }

    public LastUpdateTimeUpdater(RoomDatabase database) {
        super(database);
    }
}
