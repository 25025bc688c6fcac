/*
 * Holds a reusable statement that sets login_state to 1 on every stage row with no journey_id and
 * a non-negative state.
 */
package app.stage;

import androidx.room.RoomDatabase;
import androidx.room.SharedSQLiteStatement;

public final class StageLoginStateStatement extends SharedSQLiteStatement {

    @Override
    public String createQuery() {
        // A row at -1 keeps -1, a row at 0 becomes 1, and any row with a journey_id is left alone.
        final String _query = "UPDATE stage SET login_state = 1 "
                + "where login_state >= 0 "
                + "and journey_id IS NULL ";
        return _query;
    }

    public StageLoginStateStatement(RoomDatabase database) {
        super(database);
    }
}
