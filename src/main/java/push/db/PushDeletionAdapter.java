/*
 * Room adapter that deletes push rows by id alone. bind copies the entity's id into the single
 * parameter, and the DAO's delete and deleteAllAlarm run it per entity.
 */
package push.db;

import androidx.room.EntityDeletionOrUpdateAdapter;
import androidx.room.RoomDatabase;
import androidx.sqlite.db.SupportSQLiteStatement;

public final class PushDeletionAdapter extends EntityDeletionOrUpdateAdapter<PushEntity> {
    @Override
    public String createQuery() {
        return "DELETE FROM `push` WHERE `id` = ?";
    }

    @Override
    public void bind(SupportSQLiteStatement statement, PushEntity push) {
        statement.bindLong(1, push.getId());
    }

    public PushDeletionAdapter(RoomDatabase database) {
        super(database);
    }
}
