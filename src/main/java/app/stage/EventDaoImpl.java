/*
 * Reads and writes two Room tables, event and cover_play, on one RoomDatabase. Both insert methods
 * run the matching insertion adapter inside a transaction and return the row id of the written
 * row. Each query takes a pooled RoomSQLiteQuery, binds its arguments, runs it through
 * DBUtil.query, looks up each column index by name, copies cursor rows into new entities, and then
 * closes the cursor and releases the statement in a finally block. getEventById, getAllEvent and
 * getCurrentEvents repeat the same column-to-field mapping, so a schema change must be made in all
 * three and in EventInsertAdapter.
 */
package app.stage;

import android.database.Cursor;

import androidx.room.RoomDatabase;
import androidx.room.RoomSQLiteQuery;
import androidx.room.util.CursorUtil;
import androidx.room.util.DBUtil;

import com.minovex.game.mobile.data.entity.CoverPlayEntity;
import com.minovex.game.mobile.data.entity.EventEntity;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

/**
 * Every insert and query in this class goes through the one database passed to the constructor.
 */
public final class EventDaoImpl implements EventDao {
  public final RoomDatabase __db;
  /**
   * Built once and reused for each event insert.
   */
  public final EventInsertAdapter __eventInsertAdapter;
  /**
   * Built once and reused for each cover_play insert.
   */
  public final CoverPlayInsertAdapter __coverPlayInsertAdapter;

  /**
   * Both adapters are created here from the same database and kept for the object's lifetime.
   */
  public EventDaoImpl(RoomDatabase __db) {
    this.__db = __db;
    this.__eventInsertAdapter = new EventInsertAdapter(__db);
    this.__coverPlayInsertAdapter = new CoverPlayInsertAdapter(__db);
  }

  /**
   * Returns an empty list because every mapped column is read as a string, long, int or boolean,
   * so no type converters are involved.
   */
  public static List<Class<?>> getRequiredConverters() {
    return Collections.emptyList();
  }

  /**
   * Writes the event with INSERT OR REPLACE inside its own transaction and returns the SQLite row
   * id of the written row.
   */
  @Override
  public long insert(EventEntity entity) {
    // Throws if the current thread is inside a suspending Room transaction, where a blocking call
    // like this one is not allowed.
    __db.assertNotSuspendingTransaction();
    __db.beginTransaction();
    try {
      final long _result = __eventInsertAdapter.insertAndReturnId(entity);
      // Reached only when the insert did not throw, so a failure leaves the transaction unmarked.
      __db.setTransactionSuccessful();
      return _result;
    } finally {
      // Commits if the success mark was set, otherwise rolls back; it runs on both the normal and
      // the exception path.
      __db.endTransaction();
    }
  }

  /**
   * Returns the first row whose event_id equals the argument, or null when none matches. A null
   * eventId binds SQL NULL, and since `event_id = NULL` is never true in SQL, that input always
   * yields null.
   */
  @Override
  public EventEntity getEventById(String eventId) {
    final String _sql = "select * from event where event_id = ?";
    // Takes a pooled query object sized for one argument; it must be given back with release,
    // which the finally block does.
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 1);
    // SQLite placeholders are numbered from 1.
    int _argIndex = 1;
    if (eventId == null) {
      _statement.bindNull(_argIndex);
    } else {
      _statement.bindString(_argIndex, eventId);
    }
    __db.assertNotSuspendingTransaction();
    // false means the cursor is not first copied into memory, and null passes no cancellation
    // signal.
    final Cursor _cursor = DBUtil.query(__db, _statement, false, null);
    try {
      // Indexes are resolved by column name once per query; if a column is missing,
      // getColumnIndexOrThrow throws instead of reading the wrong slot.
      final int _cursorIndexOfEventId = CursorUtil.getColumnIndexOrThrow(_cursor, "event_id");
      final int _cursorIndexOfStartTime = CursorUtil.getColumnIndexOrThrow(_cursor, "start_time");
      final int _cursorIndexOfEndTime = CursorUtil.getColumnIndexOrThrow(_cursor, "end_time");
      final int _cursorIndexOfEventName = CursorUtil.getColumnIndexOrThrow(_cursor, "event_name");
      final int _cursorIndexOfNoticeImage = CursorUtil.getColumnIndexOrThrow(_cursor, "notice_img");
      final int _cursorIndexOfThemeImage = CursorUtil.getColumnIndexOrThrow(_cursor, "theme_img");
      final int _cursorIndexOfBackgroundImage = CursorUtil.getColumnIndexOrThrow(_cursor, "bg_img");
      final int _cursorIndexOfSmallBackgroundImage = CursorUtil.getColumnIndexOrThrow(_cursor, "small_bg_img");
      final int _cursorIndexOfItemsConfig = CursorUtil.getColumnIndexOrThrow(_cursor, "items_config");
      final int _cursorIndexOfIsCompleted = CursorUtil.getColumnIndexOrThrow(_cursor, "is_completed");
      final int _cursorIndexOfCurrentStatus = CursorUtil.getColumnIndexOrThrow(_cursor, "current_status");
      final int _cursorIndexOfDownloadUrl = CursorUtil.getColumnIndexOrThrow(_cursor, "downloadUrl");
      final int _cursorIndexOfFirstZipUrl = CursorUtil.getColumnIndexOrThrow(_cursor, "firstZipUrl");
      final int _cursorIndexOfSecondZipUrl = CursorUtil.getColumnIndexOrThrow(_cursor, "secondZipUrl");
      final int _cursorIndexOfExpandZipUrl = CursorUtil.getColumnIndexOrThrow(_cursor, "expandZipUrl");
      final int _cursorIndexOfIsExpandDownloaded = CursorUtil.getColumnIndexOrThrow(_cursor, "isExpandDownloaded");
      final int _cursorIndexOfDownloadStates = CursorUtil.getColumnIndexOrThrow(_cursor, "downloadStates");
      final int _cursorIndexOfEventState = CursorUtil.getColumnIndexOrThrow(_cursor, "eventState");
      final EventEntity _result;
      // Only the first row is read; if several rows share the event_id, the rest are ignored.
      if (_cursor.moveToFirst()) {
        _result = new EventEntity();
        // Each string column is checked with isNull first, so a stored NULL becomes a Java null
        // field.
        if (_cursor.isNull(_cursorIndexOfEventId)) {
          _result.eventId = null;
        } else {
          _result.eventId = _cursor.getString(_cursorIndexOfEventId);
        }
        // startTime and endTime are read with getLong and, unlike the string fields, have no null
        // check.
        _result.startTime = _cursor.getLong(_cursorIndexOfStartTime);
        _result.endTime = _cursor.getLong(_cursorIndexOfEndTime);
        if (_cursor.isNull(_cursorIndexOfEventName)) {
          _result.eventName = null;
        } else {
          _result.eventName = _cursor.getString(_cursorIndexOfEventName);
        }
        if (_cursor.isNull(_cursorIndexOfNoticeImage)) {
          _result.noticeImage = null;
        } else {
          _result.noticeImage = _cursor.getString(_cursorIndexOfNoticeImage);
        }
        if (_cursor.isNull(_cursorIndexOfThemeImage)) {
          _result.themeImage = null;
        } else {
          _result.themeImage = _cursor.getString(_cursorIndexOfThemeImage);
        }
        if (_cursor.isNull(_cursorIndexOfBackgroundImage)) {
          _result.backgroundImage = null;
        } else {
          _result.backgroundImage = _cursor.getString(_cursorIndexOfBackgroundImage);
        }
        if (_cursor.isNull(_cursorIndexOfSmallBackgroundImage)) {
          _result.smallBackgroundImage = null;
        } else {
          _result.smallBackgroundImage = _cursor.getString(_cursorIndexOfSmallBackgroundImage);
        }
        if (_cursor.isNull(_cursorIndexOfItemsConfig)) {
          _result.itemsConfig = null;
        } else {
          _result.itemsConfig = _cursor.getString(_cursorIndexOfItemsConfig);
        }
        final int _tmp;
        // is_completed is an integer column; any non-zero value, for example 2, becomes true, and
        // only 0 becomes false.
        _tmp = _cursor.getInt(_cursorIndexOfIsCompleted);
        _result.isCompleted = _tmp != 0;
        _result.currentStatus = _cursor.getInt(_cursorIndexOfCurrentStatus);
        if (_cursor.isNull(_cursorIndexOfDownloadUrl)) {
          _result.downloadUrl = null;
        } else {
          _result.downloadUrl = _cursor.getString(_cursorIndexOfDownloadUrl);
        }
        if (_cursor.isNull(_cursorIndexOfFirstZipUrl)) {
          _result.firstZipUrl = null;
        } else {
          _result.firstZipUrl = _cursor.getString(_cursorIndexOfFirstZipUrl);
        }
        if (_cursor.isNull(_cursorIndexOfSecondZipUrl)) {
          _result.secondZipUrl = null;
        } else {
          _result.secondZipUrl = _cursor.getString(_cursorIndexOfSecondZipUrl);
        }
        if (_cursor.isNull(_cursorIndexOfExpandZipUrl)) {
          _result.expandZipUrl = null;
        } else {
          _result.expandZipUrl = _cursor.getString(_cursorIndexOfExpandZipUrl);
        }
        final int _tmp_1;
        // Same rule as is_completed: only 0 gives false.
        _tmp_1 = _cursor.getInt(_cursorIndexOfIsExpandDownloaded);
        _result.isExpandDownloaded = _tmp_1 != 0;
        // downloadStates and eventState are copied as plain ints with no range check.
        _result.downloadStates = _cursor.getInt(_cursorIndexOfDownloadStates);
        _result.eventState = _cursor.getInt(_cursorIndexOfEventState);
      } else {
        // No matching row gives null rather than an empty entity, so callers must check for it.
        _result = null;
      }
      return _result;
    } finally {
      // Both steps run even when mapping throws, so neither the cursor nor the pooled query is
      // left open.
      _cursor.close();
      _statement.release();
    }
  }

  /**
   * Returns every event row as a new list, in whatever order SQLite yields because the query has
   * no ORDER BY; an empty table gives an empty list, never null.
   */
  @Override
  public List<EventEntity> getAllEvent() {
    final String _sql = "select * from event";
    // Acquired with 0 arguments because the SQL has no placeholders.
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 0);
    __db.assertNotSuspendingTransaction();
    final Cursor _cursor = DBUtil.query(__db, _statement, false, null);
    try {
      final int _cursorIndexOfEventId = CursorUtil.getColumnIndexOrThrow(_cursor, "event_id");
      final int _cursorIndexOfStartTime = CursorUtil.getColumnIndexOrThrow(_cursor, "start_time");
      final int _cursorIndexOfEndTime = CursorUtil.getColumnIndexOrThrow(_cursor, "end_time");
      final int _cursorIndexOfEventName = CursorUtil.getColumnIndexOrThrow(_cursor, "event_name");
      final int _cursorIndexOfNoticeImage = CursorUtil.getColumnIndexOrThrow(_cursor, "notice_img");
      final int _cursorIndexOfThemeImage = CursorUtil.getColumnIndexOrThrow(_cursor, "theme_img");
      final int _cursorIndexOfBackgroundImage = CursorUtil.getColumnIndexOrThrow(_cursor, "bg_img");
      final int _cursorIndexOfSmallBackgroundImage = CursorUtil.getColumnIndexOrThrow(_cursor, "small_bg_img");
      final int _cursorIndexOfItemsConfig = CursorUtil.getColumnIndexOrThrow(_cursor, "items_config");
      final int _cursorIndexOfIsCompleted = CursorUtil.getColumnIndexOrThrow(_cursor, "is_completed");
      final int _cursorIndexOfCurrentStatus = CursorUtil.getColumnIndexOrThrow(_cursor, "current_status");
      final int _cursorIndexOfDownloadUrl = CursorUtil.getColumnIndexOrThrow(_cursor, "downloadUrl");
      final int _cursorIndexOfFirstZipUrl = CursorUtil.getColumnIndexOrThrow(_cursor, "firstZipUrl");
      final int _cursorIndexOfSecondZipUrl = CursorUtil.getColumnIndexOrThrow(_cursor, "secondZipUrl");
      final int _cursorIndexOfExpandZipUrl = CursorUtil.getColumnIndexOrThrow(_cursor, "expandZipUrl");
      final int _cursorIndexOfIsExpandDownloaded = CursorUtil.getColumnIndexOrThrow(_cursor, "isExpandDownloaded");
      final int _cursorIndexOfDownloadStates = CursorUtil.getColumnIndexOrThrow(_cursor, "downloadStates");
      final int _cursorIndexOfEventState = CursorUtil.getColumnIndexOrThrow(_cursor, "eventState");
      // The list is presized to the row count, so adding rows does not grow the backing array.
      final List<EventEntity> _result = new ArrayList<EventEntity>(_cursor.getCount());
      // The cursor starts before the first row, so moveToNext visits each row once and returns
      // false after the last.
      while (_cursor.moveToNext()) {
        final EventEntity _item;
        // Each row gets its own EventEntity; list entries never share an instance.
        _item = new EventEntity();
        if (_cursor.isNull(_cursorIndexOfEventId)) {
          _item.eventId = null;
        } else {
          _item.eventId = _cursor.getString(_cursorIndexOfEventId);
        }
        _item.startTime = _cursor.getLong(_cursorIndexOfStartTime);
        _item.endTime = _cursor.getLong(_cursorIndexOfEndTime);
        if (_cursor.isNull(_cursorIndexOfEventName)) {
          _item.eventName = null;
        } else {
          _item.eventName = _cursor.getString(_cursorIndexOfEventName);
        }
        if (_cursor.isNull(_cursorIndexOfNoticeImage)) {
          _item.noticeImage = null;
        } else {
          _item.noticeImage = _cursor.getString(_cursorIndexOfNoticeImage);
        }
        if (_cursor.isNull(_cursorIndexOfThemeImage)) {
          _item.themeImage = null;
        } else {
          _item.themeImage = _cursor.getString(_cursorIndexOfThemeImage);
        }
        if (_cursor.isNull(_cursorIndexOfBackgroundImage)) {
          _item.backgroundImage = null;
        } else {
          _item.backgroundImage = _cursor.getString(_cursorIndexOfBackgroundImage);
        }
        if (_cursor.isNull(_cursorIndexOfSmallBackgroundImage)) {
          _item.smallBackgroundImage = null;
        } else {
          _item.smallBackgroundImage = _cursor.getString(_cursorIndexOfSmallBackgroundImage);
        }
        if (_cursor.isNull(_cursorIndexOfItemsConfig)) {
          _item.itemsConfig = null;
        } else {
          _item.itemsConfig = _cursor.getString(_cursorIndexOfItemsConfig);
        }
        final int _tmp;
        _tmp = _cursor.getInt(_cursorIndexOfIsCompleted);
        _item.isCompleted = _tmp != 0;
        _item.currentStatus = _cursor.getInt(_cursorIndexOfCurrentStatus);
        if (_cursor.isNull(_cursorIndexOfDownloadUrl)) {
          _item.downloadUrl = null;
        } else {
          _item.downloadUrl = _cursor.getString(_cursorIndexOfDownloadUrl);
        }
        if (_cursor.isNull(_cursorIndexOfFirstZipUrl)) {
          _item.firstZipUrl = null;
        } else {
          _item.firstZipUrl = _cursor.getString(_cursorIndexOfFirstZipUrl);
        }
        if (_cursor.isNull(_cursorIndexOfSecondZipUrl)) {
          _item.secondZipUrl = null;
        } else {
          _item.secondZipUrl = _cursor.getString(_cursorIndexOfSecondZipUrl);
        }
        if (_cursor.isNull(_cursorIndexOfExpandZipUrl)) {
          _item.expandZipUrl = null;
        } else {
          _item.expandZipUrl = _cursor.getString(_cursorIndexOfExpandZipUrl);
        }
        final int _tmp_1;
        _tmp_1 = _cursor.getInt(_cursorIndexOfIsExpandDownloaded);
        _item.isExpandDownloaded = _tmp_1 != 0;
        _item.downloadStates = _cursor.getInt(_cursorIndexOfDownloadStates);
        _item.eventState = _cursor.getInt(_cursorIndexOfEventState);
        _result.add(_item);
      }
      return _result;
    } finally {
      _cursor.close();
      _statement.release();
    }
  }

  /**
   * Returns events whose end_time is strictly later than currentTime; start_time is not checked,
   * so events that have not begun yet are included too. With currentTime 1000, a row ending at
   * 1000 is left out and one ending at 1001 is kept. currentTime must use the same unit as the
   * stored end_time.
   */
  @Override
  public List<EventEntity> getCurrentEvents(long currentTime) {
    // The bound value is on the left, so the test reads currentTime < end_time.
    final String _sql = "select * from event where ? < end_time";
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 1);
    int _argIndex = 1;
    // No null branch is needed because currentTime is a primitive long.
    _statement.bindLong(_argIndex, currentTime);
    __db.assertNotSuspendingTransaction();
    final Cursor _cursor = DBUtil.query(__db, _statement, false, null);
    try {
      // Same column lookups and field mapping as getEventById and getAllEvent.
      final int _cursorIndexOfEventId = CursorUtil.getColumnIndexOrThrow(_cursor, "event_id");
      final int _cursorIndexOfStartTime = CursorUtil.getColumnIndexOrThrow(_cursor, "start_time");
      final int _cursorIndexOfEndTime = CursorUtil.getColumnIndexOrThrow(_cursor, "end_time");
      final int _cursorIndexOfEventName = CursorUtil.getColumnIndexOrThrow(_cursor, "event_name");
      final int _cursorIndexOfNoticeImage = CursorUtil.getColumnIndexOrThrow(_cursor, "notice_img");
      final int _cursorIndexOfThemeImage = CursorUtil.getColumnIndexOrThrow(_cursor, "theme_img");
      final int _cursorIndexOfBackgroundImage = CursorUtil.getColumnIndexOrThrow(_cursor, "bg_img");
      final int _cursorIndexOfSmallBackgroundImage = CursorUtil.getColumnIndexOrThrow(_cursor, "small_bg_img");
      final int _cursorIndexOfItemsConfig = CursorUtil.getColumnIndexOrThrow(_cursor, "items_config");
      final int _cursorIndexOfIsCompleted = CursorUtil.getColumnIndexOrThrow(_cursor, "is_completed");
      final int _cursorIndexOfCurrentStatus = CursorUtil.getColumnIndexOrThrow(_cursor, "current_status");
      final int _cursorIndexOfDownloadUrl = CursorUtil.getColumnIndexOrThrow(_cursor, "downloadUrl");
      final int _cursorIndexOfFirstZipUrl = CursorUtil.getColumnIndexOrThrow(_cursor, "firstZipUrl");
      final int _cursorIndexOfSecondZipUrl = CursorUtil.getColumnIndexOrThrow(_cursor, "secondZipUrl");
      final int _cursorIndexOfExpandZipUrl = CursorUtil.getColumnIndexOrThrow(_cursor, "expandZipUrl");
      final int _cursorIndexOfIsExpandDownloaded = CursorUtil.getColumnIndexOrThrow(_cursor, "isExpandDownloaded");
      final int _cursorIndexOfDownloadStates = CursorUtil.getColumnIndexOrThrow(_cursor, "downloadStates");
      final int _cursorIndexOfEventState = CursorUtil.getColumnIndexOrThrow(_cursor, "eventState");
      // An empty result, when no event ends after currentTime, is an empty list.
      final List<EventEntity> _result = new ArrayList<EventEntity>(_cursor.getCount());
      while (_cursor.moveToNext()) {
        final EventEntity _item;
        _item = new EventEntity();
        if (_cursor.isNull(_cursorIndexOfEventId)) {
          _item.eventId = null;
        } else {
          _item.eventId = _cursor.getString(_cursorIndexOfEventId);
        }
        _item.startTime = _cursor.getLong(_cursorIndexOfStartTime);
        _item.endTime = _cursor.getLong(_cursorIndexOfEndTime);
        if (_cursor.isNull(_cursorIndexOfEventName)) {
          _item.eventName = null;
        } else {
          _item.eventName = _cursor.getString(_cursorIndexOfEventName);
        }
        if (_cursor.isNull(_cursorIndexOfNoticeImage)) {
          _item.noticeImage = null;
        } else {
          _item.noticeImage = _cursor.getString(_cursorIndexOfNoticeImage);
        }
        if (_cursor.isNull(_cursorIndexOfThemeImage)) {
          _item.themeImage = null;
        } else {
          _item.themeImage = _cursor.getString(_cursorIndexOfThemeImage);
        }
        if (_cursor.isNull(_cursorIndexOfBackgroundImage)) {
          _item.backgroundImage = null;
        } else {
          _item.backgroundImage = _cursor.getString(_cursorIndexOfBackgroundImage);
        }
        if (_cursor.isNull(_cursorIndexOfSmallBackgroundImage)) {
          _item.smallBackgroundImage = null;
        } else {
          _item.smallBackgroundImage = _cursor.getString(_cursorIndexOfSmallBackgroundImage);
        }
        if (_cursor.isNull(_cursorIndexOfItemsConfig)) {
          _item.itemsConfig = null;
        } else {
          _item.itemsConfig = _cursor.getString(_cursorIndexOfItemsConfig);
        }
        final int _tmp;
        _tmp = _cursor.getInt(_cursorIndexOfIsCompleted);
        _item.isCompleted = _tmp != 0;
        _item.currentStatus = _cursor.getInt(_cursorIndexOfCurrentStatus);
        if (_cursor.isNull(_cursorIndexOfDownloadUrl)) {
          _item.downloadUrl = null;
        } else {
          _item.downloadUrl = _cursor.getString(_cursorIndexOfDownloadUrl);
        }
        if (_cursor.isNull(_cursorIndexOfFirstZipUrl)) {
          _item.firstZipUrl = null;
        } else {
          _item.firstZipUrl = _cursor.getString(_cursorIndexOfFirstZipUrl);
        }
        if (_cursor.isNull(_cursorIndexOfSecondZipUrl)) {
          _item.secondZipUrl = null;
        } else {
          _item.secondZipUrl = _cursor.getString(_cursorIndexOfSecondZipUrl);
        }
        if (_cursor.isNull(_cursorIndexOfExpandZipUrl)) {
          _item.expandZipUrl = null;
        } else {
          _item.expandZipUrl = _cursor.getString(_cursorIndexOfExpandZipUrl);
        }
        final int _tmp_1;
        _tmp_1 = _cursor.getInt(_cursorIndexOfIsExpandDownloaded);
        _item.isExpandDownloaded = _tmp_1 != 0;
        _item.downloadStates = _cursor.getInt(_cursorIndexOfDownloadStates);
        _item.eventState = _cursor.getInt(_cursorIndexOfEventState);
        _result.add(_item);
      }
      return _result;
    } finally {
      _cursor.close();
      _statement.release();
    }
  }

  /**
   * Same transaction pattern as the event insert, using CoverPlayInsertAdapter; a row that clashes
   * on a unique or primary key is replaced, and the returned id belongs to the row just written.
   */
  @Override
  public long insert(CoverPlayEntity entity) {
    __db.assertNotSuspendingTransaction();
    __db.beginTransaction();
    try {
      final long _result = __coverPlayInsertAdapter.insertAndReturnId(entity);
      __db.setTransactionSuccessful();
      return _result;
    } finally {
      __db.endTransaction();
    }
  }

  @Override
  public CoverPlayEntity getCoverPlayEntity() {
    // limit 1 with no ORDER BY: if several rows exist, SQLite decides which one comes back.
    final String _sql = "select * from cover_play limit 1";
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 0);
    __db.assertNotSuspendingTransaction();
    final Cursor _cursor = DBUtil.query(__db, _statement, false, null);
    try {
      // Names here must match the columns written by CoverPlayInsertAdapter.
      final int _cursorIndexOfFileName = CursorUtil.getColumnIndexOrThrow(_cursor, "fileName");
      final int _cursorIndexOfStartTimeStamp = CursorUtil.getColumnIndexOrThrow(_cursor, "startTimeStamp");
      final int _cursorIndexOfEndTimeStamp = CursorUtil.getColumnIndexOrThrow(_cursor, "endTimeStamp");
      final int _cursorIndexOfFinished = CursorUtil.getColumnIndexOrThrow(_cursor, "finished");
      final int _cursorIndexOfIsValid = CursorUtil.getColumnIndexOrThrow(_cursor, "isValid");
      final CoverPlayEntity _result;
      // Unlike EventEntity, whose public fields are assigned directly, this entity is filled
      // through setters.
      if (_cursor.moveToFirst()) {
        _result = new CoverPlayEntity();
        if (_cursor.isNull(_cursorIndexOfFileName)) {
          _result.setFileName(null);
        } else {
          _result.setFileName(_cursor.getString(_cursorIndexOfFileName));
        }
        _result.setStartTimeStamp(_cursor.getLong(_cursorIndexOfStartTimeStamp));
        _result.setEndTimeStamp(_cursor.getLong(_cursorIndexOfEndTimeStamp));
        final int _tmp;
        // finished is true for any non-zero stored value and false only for 0.
        _tmp = _cursor.getInt(_cursorIndexOfFinished);
        _result.setFinished(_tmp != 0);
        final int _tmp_1;
        // isValid follows the same rule and is passed to setValid.
        _tmp_1 = _cursor.getInt(_cursorIndexOfIsValid);
        _result.setValid(_tmp_1 != 0);
      } else {
        // An empty cover_play table gives null.
        _result = null;
      }
      return _result;
    } finally {
      _cursor.close();
      _statement.release();
    }
  }
}
