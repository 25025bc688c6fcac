/*
 * Writes PushEntity objects into the push table with INSERT OR REPLACE. bind fills the eleven
 * placeholders in column order and turns contents and extension into text through the two
 * converters. The DAO's save overloads run it once per entity inside their transactions.
 */
package push.db;

import androidx.room.EntityInsertionAdapter;
import androidx.room.RoomDatabase;
import androidx.sqlite.db.SupportSQLiteStatement;

public final class PushInsertionAdapter extends EntityInsertionAdapter<PushEntity> {
    @Override
    public String createQuery() {
        // nullif(?, 0) turns a bound id of 0 into NULL, so an entity with id 0 is inserted without
        // that id. Any other id is written as given, and OR REPLACE overwrites a clashing row.
        return "INSERT OR REPLACE INTO `push` (`id`,`createTime`,`pushTime`,`randomDelayInterval`,`eventId`,`repeatCount`,`repeatTime`,`status`,`contents`,`extension`,`disturbType`) VALUES (nullif(?, 0),?,?,?,?,?,?,?,?,?,?)";
    }

    @Override
    public void bind(SupportSQLiteStatement statement, PushEntity push) {
        statement.bindLong(1, push.getId());
        statement.bindLong(2, push.getCreateTime());
        statement.bindLong(3, push.getPushTime());
        statement.bindLong(4, push.getRandomDelayInterval());
        if (push.getEventId() == null) {
            statement.bindNull(5);
        } else {
            statement.bindString(5, push.getEventId());
        }
        statement.bindLong(6, push.getRepeatCount());
        statement.bindLong(7, push.getRepeatTime());
        statement.bindLong(8, push.getStatus());
        // A null converter result is stored as SQL NULL, and the DAO readers pass the column back
        // through ContentsConverter.revertData.
        String strConverterList = ContentsConverter.converterList(push.getContents());
        if (strConverterList == null) {
            statement.bindNull(9);
        } else {
            statement.bindString(9, strConverterList);
        }
        String strConverterMap = ExtensionConverter.converterMap(push.getExtension());
        if (strConverterMap == null) {
            statement.bindNull(10);
        } else {
            statement.bindString(10, strConverterMap);
        }
        statement.bindLong(11, push.getDisturbType());
    }

    public PushInsertionAdapter(RoomDatabase database) {
        super(database);
    }
}
