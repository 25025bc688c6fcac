/*
 * Supplies a reusable UPDATE that stores its first argument in configInfo for rank rows whose
 * eventId equals its second.
 */
package app.stage;

import androidx.room.RoomDatabase;
import androidx.room.SharedSQLiteStatement;

public final class ConfigInfoUpdater extends SharedSQLiteStatement {
    @Override
    public String createQuery() {
        return "UPDATE rank SET configInfo = ? WHERE eventId = ?";
    }

    public ConfigInfoUpdater(RoomDatabase database) {
        super(database);
    }
}
