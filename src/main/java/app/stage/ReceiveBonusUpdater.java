/*
 * Supplies a reusable UPDATE that sets the hasReceiveBonus flag to its first argument on rank rows
 * matching the given eventId.
 */
package app.stage;

import androidx.room.RoomDatabase;
import androidx.room.SharedSQLiteStatement;

public final class ReceiveBonusUpdater extends SharedSQLiteStatement {
    @Override
    public String createQuery() {
        return "UPDATE rank SET hasReceiveBonus = ? WHERE eventId = ?";
    }

    public ReceiveBonusUpdater(RoomDatabase database) {
        super(database);
    }
}
