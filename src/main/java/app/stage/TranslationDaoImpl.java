/*
 * Room implementation of TranslationDao over one database. Inserts go through
 * TranslationInsertAdapter inside a transaction, and lookups bind both arguments into a pooled
 * query and read the first column of the first row.
 */
package app.stage;

import android.database.Cursor;

import androidx.room.RoomDatabase;
import androidx.room.RoomSQLiteQuery;
import androidx.room.util.DBUtil;

import com.minovex.game.mobile.data.entity.TranslationEntity;

import java.util.Collections;
import java.util.List;

public final class TranslationDaoImpl implements TranslationDao {
    public final RoomDatabase __db;

    public final TranslationInsertAdapter _translationInsertAdapter;

    public TranslationDaoImpl(RoomDatabase __db) {
        this.__db = __db;
        // The adapter is built once so its compiled statement can be reused across inserts.
        this._translationInsertAdapter = new TranslationInsertAdapter(__db);
    }

    public long insert(TranslationEntity translation) {
        __db.assertNotSuspendingTransaction();
        __db.beginTransaction();
        try {
            // The result is the row id of the newly written row.
            final long _result = _translationInsertAdapter.insertAndReturnId(translation);
            // Without this mark, endTransaction rolls the insert back.
            __db.setTransactionSuccessful();
            return _result;
        } finally {
            __db.endTransaction();
        }
    }

    public String getTranslation(String countryCode, String key) {
        final String _sql = "SELECT value FROM translation where country_code = ? and `key` = ?";
        // Borrows a pooled query sized for two arguments; release() in the finally block returns
        // it to the pool.
        final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 2);
        int _argIndex = 1;
        if (countryCode == null) {
            _statement.bindNull(_argIndex);
        } else {
            _statement.bindString(_argIndex, countryCode);
        }
        _argIndex = 2;
        if (key == null) {
            _statement.bindNull(_argIndex);
        } else {
            _statement.bindString(_argIndex, key);
        }
        __db.assertNotSuspendingTransaction();
        final Cursor _cursor = DBUtil.query(__db, _statement, false, null);
        try {
            final String _result;
            // Only the first row is read; no match and a NULL value both yield null.
            if (_cursor.moveToFirst()) {
                if (_cursor.isNull(0)) {
                    _result = null;
                } else {
                    _result = _cursor.getString(0);
                }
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
     * This DAO needs no type converters.
     */
    public static List<Class<?>> getRequiredConverters() {
        return Collections.emptyList();
    }
}
