/*
 * Runs the daily challenge queries against a RoomDatabase using SQLite cursors and pooled
 * statements. Each read binds its arguments by 1-based position and checks that it is not inside a
 * suspending transaction before querying. It then closes the cursor and releases the statement in
 * a finally block, so the pooled statement is returned even when reading fails. The insert goes
 * through the insertion adapter built in the constructor, inside a transaction.
 */
package app.stage;

import android.database.Cursor;

import androidx.room.RoomDatabase;
import androidx.room.RoomSQLiteQuery;
import androidx.room.util.CursorUtil;
import androidx.room.util.DBUtil;
import androidx.room.util.StringUtil;

import com.minovex.game.mobile.data.entity.DailyChallengeEntity;

import java.util.Collections;
import java.util.List;

@SuppressWarnings({"unchecked", "deprecation"})
public final class DailyChallengeDaoImpl implements DailyChallengeDao {
  // Shared by every query and by the insertion adapter, and supplies both the transactions and the
  // cursor queries.
  public final RoomDatabase __db;

  public final DailyChallengeInsertionAdapter __insertionAdapterOfDailyChallengeEntity;

  public DailyChallengeDaoImpl(RoomDatabase __db) {
    this.__db = __db;
    this.__insertionAdapterOfDailyChallengeEntity = new DailyChallengeInsertionAdapter(__db);
  }

  @Override
  public long insert(final DailyChallengeEntity entity) {
    // Throws if called from within a coroutine-suspending transaction, because this call blocks
    // the current thread.
    __db.assertNotSuspendingTransaction();
    __db.beginTransaction();
    try {
      // Returns the SQLite row id of the inserted or replacing row.
      long _result = __insertionAdapterOfDailyChallengeEntity.insertAndReturnId(entity);
      // Success is marked before the finally block so that endTransaction commits. An exception
      // skips this line, and the insert is rolled back.
      __db.setTransactionSuccessful();
      return _result;
    } finally {
      __db.endTransaction();
    }
  }

  @Override
  public DailyChallengeEntity getDailyEntity(final int year, final int month, final int day) {
    final String _sql = "SELECT * FROM daily_challenge WHERE year = ? and month = ? and day = ? limit 1";
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 3);
    int _argIndex = 1;
    _statement.bindLong(_argIndex, year);
    _argIndex = 2;
    _statement.bindLong(_argIndex, month);
    _argIndex = 3;
    _statement.bindLong(_argIndex, day);
    __db.assertNotSuspendingTransaction();
    final Cursor _cursor = DBUtil.query(__db, _statement, false, null);
    try {
      // Column positions are looked up by name, so a renamed column makes this throw instead of
      // reading the wrong field.
      final int _cursorIndexOfYear = CursorUtil.getColumnIndexOrThrow(_cursor, "year");
      final int _cursorIndexOfMonth = CursorUtil.getColumnIndexOrThrow(_cursor, "month");
      final int _cursorIndexOfDay = CursorUtil.getColumnIndexOrThrow(_cursor, "day");
      final int _cursorIndexOfPicId = CursorUtil.getColumnIndexOrThrow(_cursor, "pic_id");
      final DailyChallengeEntity _result;
      // Only the first row is read. With no row for the date the method returns null, so callers
      // must handle null.
      if(_cursor.moveToFirst()) {
        final int _tmpYear;
        _tmpYear = _cursor.getInt(_cursorIndexOfYear);
        final int _tmpMonth;
        _tmpMonth = _cursor.getInt(_cursorIndexOfMonth);
        final int _tmpDay;
        _tmpDay = _cursor.getInt(_cursorIndexOfDay);
        final String _tmpPic_id;
        // A NULL pic_id stays null in the entity instead of being read through getString.
        if (_cursor.isNull(_cursorIndexOfPicId)) {
          _tmpPic_id = null;
        } else {
          _tmpPic_id = _cursor.getString(_cursorIndexOfPicId);
        }
        _result = new DailyChallengeEntity(_tmpYear,_tmpMonth,_tmpDay,_tmpPic_id);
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
  public int getFinishCountByIds(final List<String> ids) {
    StringBuilder _stringBuilder = StringUtil.newStringBuilder();
    _stringBuilder.append("SELECT count(*) FROM stage WHERE is_completed = 1 and pic_id IN (");
    final int _inputSize = ids.size();
    // Adds one placeholder per id, so three ids give IN (?,?,?) and an argument count of 3. A null
    // list throws at size().
    StringUtil.appendPlaceholders(_stringBuilder, _inputSize);
    _stringBuilder.append(")");
    final String _sql = _stringBuilder.toString();
    final int _argCount = 0 + _inputSize;
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, _argCount);
    int _argIndex = 1;
    for (String _item : ids) {
      // A null element binds SQL NULL, which never equals any pic_id, so it adds nothing to the
      // count.
      if (_item == null) {
        _statement.bindNull(_argIndex);
      } else {
        _statement.bindString(_argIndex, _item);
      }
      _argIndex ++;
    }
    __db.assertNotSuspendingTransaction();
    final Cursor _cursor = DBUtil.query(__db, _statement, false, null);
    try {
      final int _result;
      // count(*) without GROUP BY always yields one row, so the 0 fallback only guards against an
      // empty cursor.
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

  @Override
  public int getFinishedCount(final int year, final int month) {
    // Each of the month's daily challenge rows is joined to the stage rows with the same pic_id.
    // Every matched pair that is played and completed counts once, so two stage rows sharing a
    // pic_id would count twice.
    final String _sql = "SELECT count(*) FROM daily_challenge,stage WHERE year = ? and month = ? and stage.pic_id = daily_challenge.pic_id and has_played = 1 and stage.is_completed = 1";
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 2);
    int _argIndex = 1;
    _statement.bindLong(_argIndex, year);
    _argIndex = 2;
    _statement.bindLong(_argIndex, month);
    __db.assertNotSuspendingTransaction();
    final Cursor _cursor = DBUtil.query(__db, _statement, false, null);
    try {
      final int _result;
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

  // No type converters are needed because every bound value is an int or a String.
  public static List<Class<?>> getRequiredConverters() {
    return Collections.emptyList();
  }
}
