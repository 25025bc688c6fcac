/*
 * Carries out the event achievement queries on a RoomDatabase. Synchronous reads bind positional
 * arguments, run the query and map cursor columns, found by name, into EventAchieveEntity fields.
 * They close the cursor and release the pooled statement in a finally block. The list query is
 * deferred: it returns a Single whose Callable runs the query on each subscription, so its
 * statement is kept until the Callable is finalized. Inserts go through the insertion adapter
 * created in the constructor, inside a transaction.
 */
package app.stage;

import android.database.Cursor;

import androidx.room.RoomDatabase;
import androidx.room.RoomSQLiteQuery;
import androidx.room.RxRoom;
import androidx.room.util.CursorUtil;
import androidx.room.util.DBUtil;

import com.minovex.game.mobile.data.entity.EventAchieveEntity;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import java.util.concurrent.Callable;

import io.reactivex.Single;

@SuppressWarnings({"unchecked", "deprecation"})
public final class EventAchieveDaoImpl implements EventAchieveDao {
  public final RoomDatabase __db;

  public final EventAchieveInsertionAdapter __insertionAdapterOfEventAchieveEntity;

  public EventAchieveDaoImpl(RoomDatabase __db) {
    this.__db = __db;
    this.__insertionAdapterOfEventAchieveEntity = new EventAchieveInsertionAdapter(__db);
  }

  @Override
  public long insert(final EventAchieveEntity entity) {
    __db.assertNotSuspendingTransaction();
    // The transaction wraps the single insert, so it commits only if setTransactionSuccessful
    // runs. An exception leaves it unmarked, and endTransaction rolls it back.
    __db.beginTransaction();
    try {
      // Returns the row id SQLite assigns to the new or replacing row.
      long _result = __insertionAdapterOfEventAchieveEntity.insertAndReturnId(entity);
      __db.setTransactionSuccessful();
      return _result;
    } finally {
      __db.endTransaction();
    }
  }

  @Override
  public Single<List<EventAchieveEntity>> getAllAchieves() {
    final String _sql = "select * from event_achieve ORDER BY finish_time DESC";
    // The query has zero arguments. The statement is acquired now, but the query only runs when
    // the Single is subscribed.
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 0);
    return RxRoom.createSingle(new Callable<List<EventAchieveEntity>>() {
      @Override
      public final void finalize() {
        _statement.release();
      }

      @Override
      public List<EventAchieveEntity> call() throws Exception {
        final Cursor _cursor = DBUtil.query(__db, _statement, false, null);
        try {
          final int _cursorIndexOfEventId = CursorUtil.getColumnIndexOrThrow(_cursor, "event_id");
          final int _cursorIndexOfFinishTime = CursorUtil.getColumnIndexOrThrow(_cursor, "finish_time");
          final int _cursorIndexOfEventName = CursorUtil.getColumnIndexOrThrow(_cursor, "event_name");
          final int _cursorIndexOfCardIndex = CursorUtil.getColumnIndexOrThrow(_cursor, "card_index");
          final int _cursorIndexOfPostcardImg = CursorUtil.getColumnIndexOrThrow(_cursor, "postcard_img");
          // getCount sizes the list up front. An empty table yields an empty list, not null, so
          // the Single still emits a value.
          final List<EventAchieveEntity> _result = new ArrayList<EventAchieveEntity>(_cursor.getCount());
          while(_cursor.moveToNext()) {
            final EventAchieveEntity _item;
            _item = new EventAchieveEntity();
            // Text columns are checked for NULL first so that nulls stay null, while finish_time
            // and card_index are read directly.
            if (_cursor.isNull(_cursorIndexOfEventId)) {
              _item.eventId = null;
            } else {
              _item.eventId = _cursor.getString(_cursorIndexOfEventId);
            }
            _item.finishTime = _cursor.getLong(_cursorIndexOfFinishTime);
            if (_cursor.isNull(_cursorIndexOfEventName)) {
              _item.eventName = null;
            } else {
              _item.eventName = _cursor.getString(_cursorIndexOfEventName);
            }
            _item.cardIndex = _cursor.getInt(_cursorIndexOfCardIndex);
            if (_cursor.isNull(_cursorIndexOfPostcardImg)) {
              _item.postcardImg = null;
            } else {
              _item.postcardImg = _cursor.getString(_cursorIndexOfPostcardImg);
            }
            _result.add(_item);
          }
          return _result;
        } finally {
          // Only the cursor is closed here, because the statement must outlive this call for later
          // subscriptions.
          _cursor.close();
        }
      }
    });
  }

  @Override
  public EventAchieveEntity getEntityByid(final String eventId, final int cardIndex) {
    final String _sql = "select * from event_achieve where event_id = ? and card_index = ? limit 1";
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 2);
    int _argIndex = 1;
    // A null eventId binds SQL NULL, and event_id = NULL is never true, so the lookup then returns
    // null.
    if (eventId == null) {
      _statement.bindNull(_argIndex);
    } else {
      _statement.bindString(_argIndex, eventId);
    }
    _argIndex = 2;
    _statement.bindLong(_argIndex, cardIndex);
    __db.assertNotSuspendingTransaction();
    final Cursor _cursor = DBUtil.query(__db, _statement, false, null);
    try {
      final int _cursorIndexOfEventId = CursorUtil.getColumnIndexOrThrow(_cursor, "event_id");
      final int _cursorIndexOfFinishTime = CursorUtil.getColumnIndexOrThrow(_cursor, "finish_time");
      final int _cursorIndexOfEventName = CursorUtil.getColumnIndexOrThrow(_cursor, "event_name");
      final int _cursorIndexOfCardIndex = CursorUtil.getColumnIndexOrThrow(_cursor, "card_index");
      final int _cursorIndexOfPostcardImg = CursorUtil.getColumnIndexOrThrow(_cursor, "postcard_img");
      final EventAchieveEntity _result;
      // With no match for the event id and card index, the method returns null rather than an
      // empty entity.
      if(_cursor.moveToFirst()) {
        _result = new EventAchieveEntity();
        if (_cursor.isNull(_cursorIndexOfEventId)) {
          _result.eventId = null;
        } else {
          _result.eventId = _cursor.getString(_cursorIndexOfEventId);
        }
        _result.finishTime = _cursor.getLong(_cursorIndexOfFinishTime);
        if (_cursor.isNull(_cursorIndexOfEventName)) {
          _result.eventName = null;
        } else {
          _result.eventName = _cursor.getString(_cursorIndexOfEventName);
        }
        _result.cardIndex = _cursor.getInt(_cursorIndexOfCardIndex);
        if (_cursor.isNull(_cursorIndexOfPostcardImg)) {
          _result.postcardImg = null;
        } else {
          _result.postcardImg = _cursor.getString(_cursorIndexOfPostcardImg);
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

  @Override
  public int getAchieveCount() {
    // Counts every row with no filter. The trailing space in the SQL has no effect.
    final String _sql = "select count(*) from event_achieve ";
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 0);
    __db.assertNotSuspendingTransaction();
    final Cursor _cursor = DBUtil.query(__db, _statement, false, null);
    try {
      final int _result;
      // count(*) always returns one row, so the 0 branch only covers an empty cursor.
      if(_cursor.moveToFirst()) {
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

  // The list is empty because every column maps to a String, long or int without conversion.
  public static List<Class<?>> getRequiredConverters() {
    return Collections.emptyList();
  }
}
