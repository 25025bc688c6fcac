/*
 * Supplies a reusable UPDATE that sets endRankLevel to its first argument on rank rows whose
 * eventId equals its second argument.
 */
package app.stage;

import androidx.room.RoomDatabase;
import androidx.room.SharedSQLiteStatement;

public final class EndRankLevelUpdater extends SharedSQLiteStatement {
    @Override
    public String createQuery() {
        return "UPDATE rank SET endRankLevel = ? WHERE eventId = ?";
    }

    public EndRankLevelUpdater(RoomDatabase database) {
        super(database);
    }
}
