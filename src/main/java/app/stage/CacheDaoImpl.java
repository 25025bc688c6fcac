/*
 * Room data access for two tables, cache and pic_click. Writes go through two insertion adapters
 * and a shared delete statement, each wrapped in a transaction that commits only if the statement
 * completes. Reads acquire a RoomSQLiteQuery, run it through DBUtil.query, map rows to strings or
 * PicClickEntity objects, and always close the cursor and release the query in finally. All the
 * helpers are built in the constructor on the same database.
 */
package app.stage;

import android.database.Cursor;

import androidx.room.RoomDatabase;
import androidx.room.RoomSQLiteQuery;
import androidx.room.util.CursorUtil;
import androidx.room.util.DBUtil;
import androidx.sqlite.db.SupportSQLiteStatement;

import com.minovex.game.mobile.data.entity.CacheEntity;
import com.minovex.game.mobile.data.entity.PicClickEntity;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

public final class CacheDaoImpl implements CacheDao {
  public final RoomDatabase __db;

  public final CacheInsertionAdapter __insertionAdapterOfCacheEntity;

  public final PicClickInsertionAdapter __insertionAdapterOfPicClickEntity;

  public final CacheDeleteStatement __preparedStmtOfDeleteCacheByKey;

  public CacheDaoImpl(RoomDatabase __db) {
    this.__db = __db;
    // The adapters and the delete statement keep the database they were built with, so they must
    // share this DAO's __db.
    this.__insertionAdapterOfCacheEntity = new CacheInsertionAdapter(__db);
    this.__insertionAdapterOfPicClickEntity = new PicClickInsertionAdapter(__db);
    this.__preparedStmtOfDeleteCacheByKey = new CacheDeleteStatement(__db);
  }

  @Override
  public void insertCache(final CacheEntity cacheEntity) {
    // If the insert throws, setTransactionSuccessful is skipped and endTransaction rolls the
    // change back.
    __db.assertNotSuspendingTransaction();
    __db.beginTransaction();
    try {
      __insertionAdapterOfCacheEntity.insert(cacheEntity);
      __db.setTransactionSuccessful();
    } finally {
      __db.endTransaction();
    }
  }

  @Override
  public void insertPicClickEntity(final PicClickEntity picClickEntity) {
    __db.assertNotSuspendingTransaction();
    __db.beginTransaction();
    try {
      __insertionAdapterOfPicClickEntity.insert(picClickEntity);
      __db.setTransactionSuccessful();
    } finally {
      __db.endTransaction();
    }
  }

  @Override
  public void deleteCacheByKey(final String cacheKey) {
    __db.assertNotSuspendingTransaction();
    // The shared statement is released in finally after the transaction ends, which lets it be
    // reused by the next delete.
    final SupportSQLiteStatement _stmt = __preparedStmtOfDeleteCacheByKey.acquire();
    if (cacheKey == null) {
      // A null key binds SQL NULL, and "cache_key = NULL" matches no row, so deleting with a null
      // key removes nothing.
      _stmt.bindNull(1);
    } else {
      _stmt.bindString(1, cacheKey);
    }
    __db.beginTransaction();
    try {
      _stmt.executeUpdateDelete();
      __db.setTransactionSuccessful();
    } finally {
      __db.endTransaction();
      __preparedStmtOfDeleteCacheByKey.release(_stmt);
    }
  }

  @Override
  public List<String> getCacheByKey(final String cacheKey) {
    final String _sql = "SELECT content FROM cache where cache_key = ?";
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 1);
    int _argIndex = 1;
    // A null key matches no rows, as in the delete, so it returns an empty list.
    if (cacheKey == null) {
      _statement.bindNull(_argIndex);
    } else {
      _statement.bindString(_argIndex, cacheKey);
    }
    __db.assertNotSuspendingTransaction();
    final Cursor _cursor = DBUtil.query(__db, _statement, false, null);
    try {
      // The list is sized from the row count, and rows keep the cursor's order.
      final List<String> _result = new ArrayList<String>(_cursor.getCount());
      while(_cursor.moveToNext()) {
        final String _item;
        // A row with a null content column adds a null entry instead of being skipped.
        if (_cursor.isNull(0)) {
          _item = null;
        } else {
          _item = _cursor.getString(0);
        }
        _result.add(_item);
      }
      return _result;
    } finally {
      _cursor.close();
      _statement.release();
    }
  }

  @Override
  public int getCacheCountByKey(final String cacheKey) {
    final String _sql = "SELECT count(*) FROM cache where cache_key = ?";
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 1);
    int _argIndex = 1;
    if (cacheKey == null) {
      _statement.bindNull(_argIndex);
    } else {
      _statement.bindString(_argIndex, cacheKey);
    }
    __db.assertNotSuspendingTransaction();
    final Cursor _cursor = DBUtil.query(__db, _statement, false, null);
    try {
      final int _result;
      // count(*) always yields one row; the 0 fallback covers a cursor with no first row.
      if (_cursor.moveToFirst()) {
        _result = _cursor.getInt(0);
      } else {
        _result = 0;
      }
      return _result;
    } finally {
      _cursor.close();
      _statement.release();
    }
  }

  @Override
  public List<PicClickEntity> getPicClickEntities() {
    // Returns at most the 30 newest clicks, newest first.
    final String _sql = "SELECT * FROM pic_click order by timestamp desc limit 30";
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 0);
    __db.assertNotSuspendingTransaction();
    final Cursor _cursor = DBUtil.query(__db, _statement, false, null);
    try {
      // The columns are found by name because the query uses SELECT *; a missing column throws
      // here before any row is read.
      final int _cursorIndexOfPicId = CursorUtil.getColumnIndexOrThrow(_cursor, "pic_id");
      final int _cursorIndexOfCategories = CursorUtil.getColumnIndexOrThrow(_cursor, "categories");
      final int _cursorIndexOfTimestamp = CursorUtil.getColumnIndexOrThrow(_cursor, "timestamp");
      final List<PicClickEntity> _result = new ArrayList<PicClickEntity>(_cursor.getCount());
      while(_cursor.moveToNext()) {
        final PicClickEntity _item;
        final String _tmpPicId;
        if (_cursor.isNull(_cursorIndexOfPicId)) {
          _tmpPicId = null;
        } else {
          _tmpPicId = _cursor.getString(_cursorIndexOfPicId);
        }
        final String _tmpCategories;
        if (_cursor.isNull(_cursorIndexOfCategories)) {
          _tmpCategories = null;
        } else {
          _tmpCategories = _cursor.getString(_cursorIndexOfCategories);
        }
        _item = new PicClickEntity(_tmpPicId,_tmpCategories);
        // The timestamp is set after construction because the constructor takes only the id and
        // the categories.
        _item.timestamp = _cursor.getLong(_cursorIndexOfTimestamp);
        _result.add(_item);
      }
      return _result;
    } finally {
      _cursor.close();
      _statement.release();
    }
  }

  @Override
  public List<PicClickEntity> getPicClickEntities(final long timestamp) {
    // The comparison is strict: with timestamp 1000, a row at 1000 is left out and a row at 1001
    // is kept. At most 500 rows come back, newest first.
    final String _sql = "SELECT * FROM pic_click where timestamp > ? order by timestamp desc limit 500";
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 1);
    int _argIndex = 1;
    _statement.bindLong(_argIndex, timestamp);
    __db.assertNotSuspendingTransaction();
    final Cursor _cursor = DBUtil.query(__db, _statement, false, null);
    try {
      final int _cursorIndexOfPicId = CursorUtil.getColumnIndexOrThrow(_cursor, "pic_id");
      final int _cursorIndexOfCategories = CursorUtil.getColumnIndexOrThrow(_cursor, "categories");
      final int _cursorIndexOfTimestamp = CursorUtil.getColumnIndexOrThrow(_cursor, "timestamp");
      final List<PicClickEntity> _result = new ArrayList<PicClickEntity>(_cursor.getCount());
      while(_cursor.moveToNext()) {
        final PicClickEntity _item;
        final String _tmpPicId;
        if (_cursor.isNull(_cursorIndexOfPicId)) {
          _tmpPicId = null;
        } else {
          _tmpPicId = _cursor.getString(_cursorIndexOfPicId);
        }
        final String _tmpCategories;
        if (_cursor.isNull(_cursorIndexOfCategories)) {
          _tmpCategories = null;
        } else {
          _tmpCategories = _cursor.getString(_cursorIndexOfCategories);
        }
        _item = new PicClickEntity(_tmpPicId,_tmpCategories);
        _item.timestamp = _cursor.getLong(_cursorIndexOfTimestamp);
        _result.add(_item);
      }
      return _result;
    } finally {
      _cursor.close();
      _statement.release();
    }
  }

  /**
   * This DAO needs no type converters, so the list is empty.
   */
  public static List<Class<?>> getRequiredConverters() {
    return Collections.emptyList();
  }
}
