/*
 * Reads and writes check-in rows through Room's low-level API: one insertion adapter handles
 * writes, and raw queries have their cursors turned into CheckInEntity objects by readEntity.
 * Every query acquires a pooled RoomSQLiteQuery, binds its arguments and runs it, then closes the
 * cursor and releases the statement in finally. The methods block, and each begins with Room's
 * guard against being called from inside a suspending transaction.
 */
package app.stage;

import android.database.Cursor;

import androidx.room.EntityInsertionAdapter;
import androidx.room.RoomDatabase;
import androidx.room.RoomSQLiteQuery;
import androidx.room.util.CursorUtil;
import androidx.room.util.DBUtil;
import androidx.sqlite.db.SupportSQLiteStatement;

import com.minovex.game.mobile.data.entity.CheckInEntity;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

/**
 * Room data access for the check_in table, one row per date. Each write runs in its own
 * transaction.
 */
public final class CheckInDaoImpl implements CheckInDao {
    /**
     * Every query and transaction goes through this database.
     */
    public final RoomDatabase __db;

    /**
     * Writes whole rows with INSERT OR REPLACE, so a second check-in on the same date replaces the
     * stored one.
     */
    public final EntityInsertionAdapter<CheckInEntity> __insertionAdapterOfCheckInEntity;

    public CheckInDaoImpl(RoomDatabase __db) {
        this.__db = __db;
        // Bind positions 1 to 5 follow the column list in createQuery, so a change to one must be
        // made in the other.
        this.__insertionAdapterOfCheckInEntity = new EntityInsertionAdapter<CheckInEntity>(__db) {
            @Override
            public String createQuery() {
                return "INSERT OR REPLACE INTO `check_in` (`date`,`day_of_week`,`hint_num`,`gem_num`,`timestamp`) VALUES (?,?,?,?,?)";
            }

            @Override
            public void bind(SupportSQLiteStatement stmt, CheckInEntity value) {
                // A null date is bound as SQL NULL rather than passed to bindString, which does
                // not accept null.
                if (value.getDate() == null) {
                    stmt.bindNull(1);
                } else {
                    stmt.bindString(1, value.getDate());
                }
                stmt.bindLong(2, value.getDayOfWeek());
                stmt.bindLong(3, value.getHintNum());
                stmt.bindLong(4, value.getGemNum());
                stmt.bindLong(5, value.getTimestamp());
            }
        };
    }

    /**
     * Returns the SQLite row id of the written row.
     */
    @Override
    public long insert(final CheckInEntity checkIn) {
        __db.assertNotSuspendingTransaction();
        // If insertAndReturnId throws, setTransactionSuccessful is skipped and endTransaction
        // rolls the write back.
        __db.beginTransaction();
        try {
            final long _result = __insertionAdapterOfCheckInEntity.insertAndReturnId(checkIn);
            __db.setTransactionSuccessful();
            return _result;
        } finally {
            __db.endTransaction();
        }
    }

    /**
     * Rows whose date lies between the two date strings (both included, compared as text), oldest
     * first.
     */
    @Override
    public List<CheckInEntity> getCheckInsBetweenDates(final String startDate, final String endDate) {
        final String _sql = "SELECT * FROM check_in WHERE date BETWEEN ? AND ? ORDER BY date ASC";
        // The 2 is the number of ? arguments; the acquired statement comes from a shared pool and
        // must be released, which the finally block does.
        final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 2);
        // A null bound into BETWEEN makes the comparison NULL, so no row matches and an empty list
        // comes back. Dates must be stored in a format whose text order equals time order for the
        // range to be right.
        if (startDate == null) {
            _statement.bindNull(1);
        } else {
            _statement.bindString(1, startDate);
        }
        if (endDate == null) {
            _statement.bindNull(2);
        } else {
            _statement.bindString(2, endDate);
        }
        __db.assertNotSuspendingTransaction();
        // false asks for the cursor as it is rather than a copy, and null means no cancellation
        // signal.
        final Cursor _cursor = DBUtil.query(__db, _statement, false, null);
        try {
            // getCount sizes the list up front.
            final List<CheckInEntity> _result = new ArrayList<>(_cursor.getCount());
            while (_cursor.moveToNext()) {
                _result.add(readEntity(_cursor));
            }
            return _result;
        } finally {
            _cursor.close();
            _statement.release();
        }
    }

    /**
     * Latest timestamp of any check-in; 0 when the table is empty (MAX gives NULL, read as 0).
     */
    @Override
    public long getMaxTimestamp() {
        final String _sql = "SELECT MAX(timestamp) FROM check_in";
        final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 0);
        __db.assertNotSuspendingTransaction();
        final Cursor _cursor = DBUtil.query(__db, _statement, false, null);
        try {
            final long _result;
            if (_cursor.moveToFirst()) {
                _result = _cursor.getLong(0);
            } else {
                _result = 0L;
            }
            return _result;
        } finally {
            _cursor.close();
            _statement.release();
        }
    }

    /**
     * Any one row, or null when the table is empty.
     */
    @Override
    public CheckInEntity getOneEntity() {
        final String _sql = "SELECT * FROM check_in limit 1";
        final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 0);
        __db.assertNotSuspendingTransaction();
        final Cursor _cursor = DBUtil.query(__db, _statement, false, null);
        try {
            final CheckInEntity _result;
            if (_cursor.moveToFirst()) {
                _result = readEntity(_cursor);
            } else {
                _result = null;
            }
            return _result;
        } finally {
            _cursor.close();
            _statement.release();
        }
    }

    /**
     * Column indexes are looked up by name for every row read, and a missing column throws. NULL
     * in the day, hint or gem columns reads as 0. The timestamp is set after construction because
     * the constructor takes only the first four values.
     */
    private CheckInEntity readEntity(final Cursor _cursor) {
        final int _cursorIndexOfDate = CursorUtil.getColumnIndexOrThrow(_cursor, "date");
        final int _cursorIndexOfDayOfWeek = CursorUtil.getColumnIndexOrThrow(_cursor, "day_of_week");
        final int _cursorIndexOfHintNum = CursorUtil.getColumnIndexOrThrow(_cursor, "hint_num");
        final int _cursorIndexOfGemNum = CursorUtil.getColumnIndexOrThrow(_cursor, "gem_num");
        final int _cursorIndexOfTimestamp = CursorUtil.getColumnIndexOrThrow(_cursor, "timestamp");
        final String _tmpDate = _cursor.isNull(_cursorIndexOfDate) ? null : _cursor.getString(_cursorIndexOfDate);
        final CheckInEntity _item = new CheckInEntity(_tmpDate, _cursor.getInt(_cursorIndexOfDayOfWeek),
                _cursor.getInt(_cursorIndexOfHintNum), _cursor.getInt(_cursorIndexOfGemNum));
        _item.setTimestamp(_cursor.getLong(_cursorIndexOfTimestamp));
        return _item;
    }

    /**
     * Room asks each DAO for the type converters it needs; this one needs none.
     */
    public static List<Class<?>> getRequiredConverters() {
        return Collections.emptyList();
    }
}
