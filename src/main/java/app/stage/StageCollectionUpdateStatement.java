/*
 * Holds a reusable statement that sets the collection of one stage row, matched by its pic_id.
 */
package app.stage;

import androidx.room.RoomDatabase;
import androidx.room.SharedSQLiteStatement;

public final class StageCollectionUpdateStatement extends SharedSQLiteStatement {

    @Override
    public String createQuery() {
        // Callers bind collectionID first and pic_id second.
        return "UPDATE stage set collectionID = ? where pic_id = ?";
    }

    public StageCollectionUpdateStatement(RoomDatabase database) {
        super(database);
    }
}
