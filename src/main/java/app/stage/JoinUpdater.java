/*
 * Supplies a reusable UPDATE that sets the hasJoin flag to its first argument on rank rows whose
 * eventId matches.
 */
package app.stage;

import androidx.room.RoomDatabase;
import androidx.room.SharedSQLiteStatement;

public final class JoinUpdater extends SharedSQLiteStatement {
    @Override
    public String createQuery() {
        return "UPDATE rank SET hasJoin = ? WHERE eventId = ?";
    }

    public JoinUpdater(RoomDatabase database) {
        super(database);
    }
}
