/*
 * Implements CollectionDao on Room's low-level API. Two instances of one insertion adapter class
 * differ only in their conflict keyword, and one shared compiled statement serves the bulk state
 * update. The read methods hand their statements to queryEntities or queryIds, which run them, map
 * the rows and release them. login_state acts as a sync flag: -1 for a collection to download, 1
 * for one to upload and 0 once uploaded.
 */
package app.stage;

import android.database.Cursor;

import androidx.room.EntityInsertionAdapter;
import androidx.room.RoomDatabase;
import androidx.room.RoomSQLiteQuery;
import androidx.room.SharedSQLiteStatement;
import androidx.room.util.CursorUtil;
import androidx.room.util.DBUtil;
import androidx.room.util.StringUtil;
import androidx.sqlite.db.SupportSQLiteStatement;

import com.minovex.game.mobile.data.entity.CollectionEntity;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

/**
 * Room data access for the collection table. Each write runs in its own transaction.
 */
public final class CollectionDaoImpl implements CollectionDao {
    public final RoomDatabase __db;

    /**
     * The REPLACE adapter behind insert().
     */
    public final EntityInsertionAdapter<CollectionEntity> __insertionAdapterOfCollectionEntity;

    /**
     * The IGNORE adapter behind insertConflictIgnore().
     */
    public final EntityInsertionAdapter<CollectionEntity> __insertionAdapterOfCollectionEntity_1;

    /**
     * Compiled once and reused, so acquire() and release() must pair on every call.
     */
    public final SharedSQLiteStatement __preparedStmtOfUpdateAllEntitiesNotUpload;

    public CollectionDaoImpl(RoomDatabase __db) {
        this.__db = __db;
        // The conflict word is spliced into the SQL text, so it must be a SQLite conflict keyword
        // such as these two.
        this.__insertionAdapterOfCollectionEntity = new CollectionInsertAdapter(__db, "REPLACE");
        this.__insertionAdapterOfCollectionEntity_1 = new CollectionInsertAdapter(__db, "IGNORE");
        this.__preparedStmtOfUpdateAllEntitiesNotUpload = new SharedSQLiteStatement(__db) {
            @Override
            public String createQuery() {
                // Rows at 0 or 1 become 1 and rows at -1 stay as they are: states 0, 1, -1 turn
                // into 1, 1, -1, so pending downloads are not mistaken for uploads.
                return "UPDATE collection SET login_state = 1 where login_state >= 0";
            }
        };
    }

    /**
     * Writes every column of the collection table; conflict is REPLACE or IGNORE.
     */
    static final class CollectionInsertAdapter extends EntityInsertionAdapter<CollectionEntity> {
        private final String conflict;

        CollectionInsertAdapter(RoomDatabase db, String conflict) {
            super(db);
            this.conflict = conflict;
        }

        @Override
        public String createQuery() {
            // Bind positions 1 to 10 in bind() follow this column list, so the two must change
            // together.
            return "INSERT OR " + conflict + " INTO `collection` (`collection_id`,`resource`,`desc`,`all_count`,`login_state`,`unlock_cost`,`share_user_name`,`share_avatar_id`,`share_time`,`share_gem_value`) VALUES (?,?,?,?,?,?,?,?,?,?)";
        }

        @Override
        public void bind(SupportSQLiteStatement stmt, CollectionEntity value) {
            // Nullable strings are bound as NULL explicitly; numeric fields are bound as they are,
            // so rows written by this adapter never hold NULL in those columns.
            if (value.collectionID == null) {
                stmt.bindNull(1);
            } else {
                stmt.bindString(1, value.collectionID);
            }
            if (value.resource == null) {
                stmt.bindNull(2);
            } else {
                stmt.bindString(2, value.resource);
            }
            if (value.desc == null) {
                stmt.bindNull(3);
            } else {
                stmt.bindString(3, value.desc);
            }
            stmt.bindLong(4, value.allCount);
            stmt.bindLong(5, value.loginState);
            stmt.bindLong(6, value.unlockCost);
            if (value.shareUserName == null) {
                stmt.bindNull(7);
            } else {
                stmt.bindString(7, value.shareUserName);
            }
            stmt.bindLong(8, value.shareAvatarId);
            stmt.bindLong(9, value.shareTime);
            stmt.bindLong(10, value.shareGemValue);
        }
    }

    @Override
    public long insert(final CollectionEntity collection) {
        __db.assertNotSuspendingTransaction();
        // A throw in insertAndReturnId skips setTransactionSuccessful, so endTransaction rolls the
        // write back.
        __db.beginTransaction();
        try {
            final long _result = __insertionAdapterOfCollectionEntity.insertAndReturnId(collection);
            __db.setTransactionSuccessful();
            return _result;
        } finally {
            __db.endTransaction();
        }
    }

    @Override
    public long insertConflictIgnore(final CollectionEntity collection) {
        __db.assertNotSuspendingTransaction();
        __db.beginTransaction();
        try {
            // Returns -1 when a row with the same key is kept.
            final long _result = __insertionAdapterOfCollectionEntity_1.insertAndReturnId(collection);
            __db.setTransactionSuccessful();
            return _result;
        } finally {
            __db.endTransaction();
        }
    }

    @Override
    public void updateAllEntitiesNotUpload() {
        __db.assertNotSuspendingTransaction();
        // The statement is acquired before the transaction and released in finally after it ends,
        // so the shared statement goes back to its pool even on failure.
        final SupportSQLiteStatement _stmt = __preparedStmtOfUpdateAllEntitiesNotUpload.acquire();
        __db.beginTransaction();
        try {
            // The count of changed rows is not used.
            _stmt.executeUpdateDelete();
            __db.setTransactionSuccessful();
        } finally {
            __db.endTransaction();
            __preparedStmtOfUpdateAllEntitiesNotUpload.release(_stmt);
        }
    }

    @Override
    public CollectionEntity getCollection(final String collectionId) {
        final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire("SELECT * FROM collection WHERE collection_id = ? limit 1", 1);
        // A null id is bound as NULL, which equals nothing in SQL, so the method returns null.
        if (collectionId == null) {
            _statement.bindNull(1);
        } else {
            _statement.bindString(1, collectionId);
        }
        final List<CollectionEntity> _list = queryEntities(_statement);
        // The limit 1 keeps the list to one row at most.
        return _list.isEmpty() ? null : _list.get(0);
    }

    @Override
    public List<CollectionEntity> getAllCollections() {
        // Each call acquires a fresh statement, and queryEntities releases it.
        return queryEntities(RoomSQLiteQuery.acquire("SELECT * FROM collection", 0));
    }

    @Override
    public List<CollectionEntity> getSharedCollections() {
        // Only collections with a sharer name are read, newest share_time first.
        return queryEntities(RoomSQLiteQuery.acquire("SELECT * FROM collection where share_user_name IS NOT NULL order by share_time desc", 0));
    }

    @Override
    public int getAllCollectionsCount() {
        final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire("SELECT count(*) FROM collection", 0);
        __db.assertNotSuspendingTransaction();
        final Cursor _cursor = DBUtil.query(__db, _statement, false, null);
        try {
            // count(*) always yields one row; the 0 branch covers a cursor that has none.
            return _cursor.moveToFirst() ? _cursor.getInt(0) : 0;
        } finally {
            _cursor.close();
            _statement.release();
        }
    }

    @Override
    public List<String> getAllToDownloadColletions() {
        // Reads only the id column, and queryIds releases the statement.
        return queryIds(RoomSQLiteQuery.acquire("SELECT collection_id FROM collection where login_state = -1", 0));
    }

    @Override
    public List<String> getAllCollectionsNotUpload() {
        return queryIds(RoomSQLiteQuery.acquire("SELECT collection_id FROM collection where login_state = 1", 0));
    }

    /**
     * Reads column 0 of each row as text and keeps NULL as null. The statement passed in is owned
     * and released here, so callers must not use it afterwards.
     */
    private List<String> queryIds(final RoomSQLiteQuery _statement) {
        __db.assertNotSuspendingTransaction();
        final Cursor _cursor = DBUtil.query(__db, _statement, false, null);
        try {
            final List<String> _result = new ArrayList<String>(_cursor.getCount());
            while (_cursor.moveToNext()) {
                _result.add(_cursor.isNull(0) ? null : _cursor.getString(0));
            }
            return _result;
        } finally {
            _cursor.close();
            _statement.release();
        }
    }

    /**
     * Reads whole rows; columns are looked up by name.
     */
    private List<CollectionEntity> queryEntities(final RoomSQLiteQuery _statement) {
        __db.assertNotSuspendingTransaction();
        final Cursor _cursor = DBUtil.query(__db, _statement, false, null);
        try {
            // Indexes are found once before the loop and reused for every row; a missing column
            // throws before any row is read.
            final int _cursorIndexOfCollectionID = CursorUtil.getColumnIndexOrThrow(_cursor, "collection_id");
            final int _cursorIndexOfResource = CursorUtil.getColumnIndexOrThrow(_cursor, "resource");
            final int _cursorIndexOfDesc = CursorUtil.getColumnIndexOrThrow(_cursor, "desc");
            final int _cursorIndexOfAllCount = CursorUtil.getColumnIndexOrThrow(_cursor, "all_count");
            final int _cursorIndexOfLoginState = CursorUtil.getColumnIndexOrThrow(_cursor, "login_state");
            final int _cursorIndexOfUnlockCost = CursorUtil.getColumnIndexOrThrow(_cursor, "unlock_cost");
            final int _cursorIndexOfShareUserName = CursorUtil.getColumnIndexOrThrow(_cursor, "share_user_name");
            final int _cursorIndexOfShareAvatarId = CursorUtil.getColumnIndexOrThrow(_cursor, "share_avatar_id");
            final int _cursorIndexOfShareTime = CursorUtil.getColumnIndexOrThrow(_cursor, "share_time");
            final int _cursorIndexOfShareGemValue = CursorUtil.getColumnIndexOrThrow(_cursor, "share_gem_value");
            final List<CollectionEntity> _result = new ArrayList<CollectionEntity>(_cursor.getCount());
            while (_cursor.moveToNext()) {
                final CollectionEntity _item = new CollectionEntity();
                _item.collectionID = _cursor.isNull(_cursorIndexOfCollectionID) ? null : _cursor.getString(_cursorIndexOfCollectionID);
                _item.resource = _cursor.isNull(_cursorIndexOfResource) ? null : _cursor.getString(_cursorIndexOfResource);
                _item.desc = _cursor.isNull(_cursorIndexOfDesc) ? null : _cursor.getString(_cursorIndexOfDesc);
                // NULL in a numeric column reads as 0.
                _item.allCount = _cursor.getInt(_cursorIndexOfAllCount);
                _item.loginState = _cursor.getInt(_cursorIndexOfLoginState);
                _item.unlockCost = _cursor.getInt(_cursorIndexOfUnlockCost);
                _item.shareUserName = _cursor.isNull(_cursorIndexOfShareUserName) ? null : _cursor.getString(_cursorIndexOfShareUserName);
                _item.shareAvatarId = _cursor.getInt(_cursorIndexOfShareAvatarId);
                // share_time is the only long column; the other numbers are ints.
                _item.shareTime = _cursor.getLong(_cursorIndexOfShareTime);
                _item.shareGemValue = _cursor.getInt(_cursorIndexOfShareGemValue);
                _result.add(_item);
            }
            return _result;
        } finally {
            _cursor.close();
            // Releases the statement handed in, which every caller acquired just for this call.
            _statement.release();
        }
    }

    /**
     * Builds the IN list with one ? per id, so the SQL text changes with the list size and is
     * compiled anew on each call instead of using a shared statement. For ids a, b, c the SQL ends
     * in IN (?,?,?), and the three ids bind to positions 1, 2 and 3.
     */
    @Override
    public void updateEntitiesUploaded(final List<String> ids) {
        __db.assertNotSuspendingTransaction();
        final StringBuilder _stringBuilder = StringUtil.newStringBuilder();
        _stringBuilder.append("UPDATE collection SET login_state = 0 WHERE collection_id IN (");
        StringUtil.appendPlaceholders(_stringBuilder, ids.size());
        _stringBuilder.append(")");
        final SupportSQLiteStatement _stmt = __db.compileStatement(_stringBuilder.toString());
        // Placeholders are numbered from 1 in list order; a null id binds as NULL and matches no
        // row.
        int _argIndex = 1;
        for (String _item : ids) {
            if (_item == null) {
                _stmt.bindNull(_argIndex);
            } else {
                _stmt.bindString(_argIndex, _item);
            }
            _argIndex++;
        }
        // Binding happens outside the transaction; only the update itself runs inside it.
        __db.beginTransaction();
        try {
            _stmt.executeUpdateDelete();
            __db.setTransactionSuccessful();
        } finally {
            __db.endTransaction();
        }
    }

    /**
     * This DAO needs no type converters.
     */
    public static List<Class<?>> getRequiredConverters() {
        return Collections.emptyList();
    }
}
