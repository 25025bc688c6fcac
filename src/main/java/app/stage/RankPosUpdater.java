/*
 * Supplies a reusable UPDATE that sets rankPos to its first argument on rank rows whose eventId
 * equals its second argument.
 */
package app.stage;

import androidx.room.RoomDatabase;
import androidx.room.SharedSQLiteStatement;

public final class RankPosUpdater extends SharedSQLiteStatement {
    @Override
    public String createQuery() {
        return "UPDATE rank  SET rankPos = ? WHERE eventId = ? ";
    }

    public RankPosUpdater(RoomDatabase database) {
        super(database);
    }
}
