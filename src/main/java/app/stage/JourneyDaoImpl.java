/*
 * Runs blocking queries against the journey, journey_awards and journey_stage tables on one
 * RoomDatabase. Inserts go through the three insertion adapters, and single-column changes go
 * through five shared UPDATE statements, all built in the constructor. Each write runs in its own
 * transaction. Reads bind their arguments into a pooled RoomSQLiteQuery, walk the cursor and
 * rebuild entities column by column, then close the cursor and release the query in finally. A
 * null id binds SQL NULL, which never equals a stored value, so lookups and updates keyed by a
 * null id find no row.
 */
package app.stage;

import android.database.Cursor;

import androidx.room.RoomDatabase;
import androidx.room.RoomSQLiteQuery;
import androidx.room.util.CursorUtil;
import androidx.room.util.DBUtil;
import androidx.sqlite.db.SupportSQLiteStatement;

import com.minovex.game.mobile.data.entity.JourneyAwardsEntity;
import com.minovex.game.mobile.data.entity.JourneyEntity;
import com.minovex.game.mobile.data.entity.JourneyStageEntity;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

public final class JourneyDaoImpl implements JourneyDao {
  /**
   * The one database behind every adapter and statement below. Every transaction this class opens
   * begins and ends on it.
   */
  public final RoomDatabase __db;

  public final JourneyEntityInsertAdapter __insertionAdapterOfJourneyEntity;

  public final JourneyAwardsInsertAdapter __insertionAdapterOfJourneyAwardsEntity;

  public final JourneyStageInsertAdapter __insertionAdapterOfJourneyStageEntity;

  /**
   * Each SharedSQLiteStatement gives out a reusable compiled UPDATE through acquire. Every update
   * method below releases it in finally so that the next call can reuse it.
   */
  public final UpdateHasPlayedStatement __updateStatementOfUpdateHasPlayed;

  public final UpdateHasGuideStatement __updateStatementOfUpdateHasGuide;

  public final UpdateEnterTimeStatement __updateStatementOfUpdateEnterTime;

  public final UpdatePlayIndexStatement __updateStatementOfUpdatePlayIndex;

  public final UpdateBeforeIndexStatement __updateStatementOfUpdateBeforeIndex;

  /**
   * Every helper keeps a reference to this same database, so its statements run inside the
   * transactions this class opens on it.
   */
  public JourneyDaoImpl(RoomDatabase __db) {
    this.__db = __db;
    this.__insertionAdapterOfJourneyEntity = new JourneyEntityInsertAdapter(__db);
    this.__insertionAdapterOfJourneyAwardsEntity = new JourneyAwardsInsertAdapter(__db);
    this.__insertionAdapterOfJourneyStageEntity = new JourneyStageInsertAdapter(__db);
    this.__updateStatementOfUpdateHasPlayed = new UpdateHasPlayedStatement(__db);
    this.__updateStatementOfUpdateHasGuide = new UpdateHasGuideStatement(__db);
    this.__updateStatementOfUpdateEnterTime = new UpdateEnterTimeStatement(__db);
    this.__updateStatementOfUpdatePlayIndex = new UpdatePlayIndexStatement(__db);
    this.__updateStatementOfUpdateBeforeIndex = new UpdateBeforeIndexStatement(__db);
  }

  @Override
  public long insert(final JourneyEntity entity) {
    // Fails when the database is inside a suspending coroutine transaction, which this blocking
    // call cannot join.
    __db.assertNotSuspendingTransaction();
    __db.beginTransaction();
    try {
      // insertAndReturnId gives the rowid of the written row. setTransactionSuccessful must run
      // before the return, or endTransaction in finally rolls the insert back.
      final long _result = __insertionAdapterOfJourneyEntity.insertAndReturnId(entity);
      __db.setTransactionSuccessful();
      return _result;
    } finally {
      __db.endTransaction();
    }
  }

  @Override
  public long insert(final JourneyAwardsEntity entity) {
    __db.assertNotSuspendingTransaction();
    __db.beginTransaction();
    try {
      // The adapter's SQL turns an id of 0 into NULL, so the id returned here is the rowid the
      // database chose.
      final long _result = __insertionAdapterOfJourneyAwardsEntity.insertAndReturnId(entity);
      __db.setTransactionSuccessful();
      return _result;
    } finally {
      __db.endTransaction();
    }
  }

  @Override
  public long insertJourneyStage(final JourneyStageEntity entity) {
    __db.assertNotSuspendingTransaction();
    __db.beginTransaction();
    try {
      // If the insert throws, setTransactionSuccessful is skipped, the transaction rolls back in
      // finally and the exception reaches the caller.
      final long _result = __insertionAdapterOfJourneyStageEntity.insertAndReturnId(entity);
      __db.setTransactionSuccessful();
      return _result;
    } finally {
      __db.endTransaction();
    }
  }

  @Override
  public void updateHasPlayed(final boolean hasPlayed, final String eventId) {
    __db.assertNotSuspendingTransaction();
    // The statement is acquired before the transaction and released only after endTransaction, so
    // this call alone uses it while the update runs.
    final SupportSQLiteStatement _stmt = __updateStatementOfUpdateHasPlayed.acquire();
    int _argIndex = 1;
    // Booleans are stored as 1 or 0, which matches the nonzero test used when journey rows are
    // read back.
    final int _tmp = hasPlayed ? 1 : 0;
    _stmt.bindLong(_argIndex, _tmp);
    _argIndex = 2;
    // A null eventId binds NULL. In SQL, eventId = NULL is never true, so the update then changes
    // no rows.
    if (eventId == null) {
      _stmt.bindNull(_argIndex);
    } else {
      _stmt.bindString(_argIndex, eventId);
    }
    __db.beginTransaction();
    try {
      // The affected-row count is dropped, so an eventId with no row is not reported to the
      // caller.
      _stmt.executeUpdateDelete();
      __db.setTransactionSuccessful();
    } finally {
      __db.endTransaction();
      __updateStatementOfUpdateHasPlayed.release(_stmt);
    }
  }

  @Override
  public void updateHasGuide(final boolean hasGuide, final String eventId) {
    __db.assertNotSuspendingTransaction();
    // Follows the same acquire, bind, execute and release order as updateHasPlayed, writing
    // hasGuide as 1 or 0 for the matching eventId.
    final SupportSQLiteStatement _stmt = __updateStatementOfUpdateHasGuide.acquire();
    int _argIndex = 1;
    final int _tmp = hasGuide ? 1 : 0;
    _stmt.bindLong(_argIndex, _tmp);
    _argIndex = 2;
    if (eventId == null) {
      _stmt.bindNull(_argIndex);
    } else {
      _stmt.bindString(_argIndex, eventId);
    }
    __db.beginTransaction();
    try {
      _stmt.executeUpdateDelete();
      __db.setTransactionSuccessful();
    } finally {
      __db.endTransaction();
      __updateStatementOfUpdateHasGuide.release(_stmt);
    }
  }

  @Override
  public void updateLastTime(final long lastTime, final String eventId) {
    __db.assertNotSuspendingTransaction();
    // The value lands in the enterTime column, the same column that the getters read back through
    // setEnterTime.
    final SupportSQLiteStatement _stmt = __updateStatementOfUpdateEnterTime.acquire();
    int _argIndex = 1;
    _stmt.bindLong(_argIndex, lastTime);
    _argIndex = 2;
    if (eventId == null) {
      _stmt.bindNull(_argIndex);
    } else {
      _stmt.bindString(_argIndex, eventId);
    }
    __db.beginTransaction();
    try {
      _stmt.executeUpdateDelete();
      __db.setTransactionSuccessful();
    } finally {
      __db.endTransaction();
      __updateStatementOfUpdateEnterTime.release(_stmt);
    }
  }

  @Override
  public void updatePlayIndex(final int playIndex, final String eventId) {
    __db.assertNotSuspendingTransaction();
    // This statement's SQL also sets hasPlayed to 0, so changing the play index clears the played
    // flag for that event.
    final SupportSQLiteStatement _stmt = __updateStatementOfUpdatePlayIndex.acquire();
    int _argIndex = 1;
    _stmt.bindLong(_argIndex, playIndex);
    _argIndex = 2;
    if (eventId == null) {
      _stmt.bindNull(_argIndex);
    } else {
      _stmt.bindString(_argIndex, eventId);
    }
    __db.beginTransaction();
    try {
      _stmt.executeUpdateDelete();
      __db.setTransactionSuccessful();
    } finally {
      __db.endTransaction();
      __updateStatementOfUpdatePlayIndex.release(_stmt);
    }
  }

  @Override
  public void updateBeforeIndex(final int beforeIndex, final String eventId) {
    __db.assertNotSuspendingTransaction();
    // Writes beforeIndex only. Unlike updatePlayIndex, it leaves hasPlayed as it is.
    final SupportSQLiteStatement _stmt = __updateStatementOfUpdateBeforeIndex.acquire();
    int _argIndex = 1;
    _stmt.bindLong(_argIndex, beforeIndex);
    _argIndex = 2;
    if (eventId == null) {
      _stmt.bindNull(_argIndex);
    } else {
      _stmt.bindString(_argIndex, eventId);
    }
    __db.beginTransaction();
    try {
      _stmt.executeUpdateDelete();
      __db.setTransactionSuccessful();
    } finally {
      __db.endTransaction();
      __updateStatementOfUpdateBeforeIndex.release(_stmt);
    }
  }

  @Override
  public JourneyEntity getJourneyById(final String eventId) {
    // limit 1 stops at the first match, so at most one row is mapped even if eventId is not
    // unique.
    final String _sql = "SELECT * FROM journey WHERE eventId = ? limit 1 ";
    // acquire takes the placeholder count, here 1, and may return a pooled object, which is why
    // release in finally is needed.
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 1);
    int _argIndex = 1;
    if (eventId == null) {
      _statement.bindNull(_argIndex);
    } else {
      _statement.bindString(_argIndex, eventId);
    }
    __db.assertNotSuspendingTransaction();
    // false returns the cursor as it is, with no copy, and null means there is no cancellation
    // signal for the query.
    final Cursor _cursor = DBUtil.query(__db, _statement, false, null);
    try {
      // Column positions are looked up by name once, before any row is read. getColumnIndexOrThrow
      // throws if the result lacks one of these columns.
      final int _cursorIndexOfEventId = CursorUtil.getColumnIndexOrThrow(_cursor, "eventId");
      final int _cursorIndexOfPlayIndex = CursorUtil.getColumnIndexOrThrow(_cursor, "playIndex");
      final int _cursorIndexOfBeforeIndex = CursorUtil.getColumnIndexOrThrow(_cursor, "beforeIndex");
      final int _cursorIndexOfHasGuide = CursorUtil.getColumnIndexOrThrow(_cursor, "hasGuide");
      final int _cursorIndexOfHasPlayed = CursorUtil.getColumnIndexOrThrow(_cursor, "hasPlayed");
      final int _cursorIndexOfEnterTime = CursorUtil.getColumnIndexOrThrow(_cursor, "enterTime");
      final JourneyEntity _result;
      // moveToFirst is false for an empty result, and the method then returns null rather than an
      // empty entity.
      if(_cursor.moveToFirst()) {
        _result = new JourneyEntity();
        final String _tmpEventId;
        if (_cursor.isNull(_cursorIndexOfEventId)) {
          _tmpEventId = null;
        } else {
          _tmpEventId = _cursor.getString(_cursorIndexOfEventId);
        }
        _result.setEventId(_tmpEventId);
        final int _tmpPlayIndex;
        _tmpPlayIndex = _cursor.getInt(_cursorIndexOfPlayIndex);
        _result.setPlayIndex(_tmpPlayIndex);
        final int _tmpBeforeIndex;
        _tmpBeforeIndex = _cursor.getInt(_cursorIndexOfBeforeIndex);
        _result.setBeforeIndex(_tmpBeforeIndex);
        final boolean _tmpHasGuide;
        final int _tmp;
        _tmp = _cursor.getInt(_cursorIndexOfHasGuide);
        // Any nonzero stored value reads as true: 1 gives true and 0 gives false, which mirrors
        // the 1 and 0 that the writes bind.
        _tmpHasGuide = _tmp != 0;
        _result.setHasGuide(_tmpHasGuide);
        final boolean _tmpHasPlayed;
        final int _tmp_1;
        _tmp_1 = _cursor.getInt(_cursorIndexOfHasPlayed);
        _tmpHasPlayed = _tmp_1 != 0;
        _result.setHasPlayed(_tmpHasPlayed);
        final long _tmpLastTimeExist;
        _tmpLastTimeExist = _cursor.getLong(_cursorIndexOfEnterTime);
        _result.setEnterTime(_tmpLastTimeExist);
      } else {
        _result = null;
      }
      return _result;
    } finally {
      // The cursor is closed before the query is released. After release the query object may be
      // reused, so it must not be touched again.
      _cursor.close();
      _statement.release();
    }
  }

  @Override
  public JourneyEntity getLastPlayedJourneyTime(final String eventId) {
    // Runs the same lookup as getJourneyById. It returns the whole journey row, or null, not a
    // single time value.
    final String _sql = "SELECT * FROM journey WHERE eventId = ? limit 1  ";
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 1);
    int _argIndex = 1;
    if (eventId == null) {
      _statement.bindNull(_argIndex);
    } else {
      _statement.bindString(_argIndex, eventId);
    }
    __db.assertNotSuspendingTransaction();
    final Cursor _cursor = DBUtil.query(__db, _statement, false, null);
    try {
      final int _cursorIndexOfEventId = CursorUtil.getColumnIndexOrThrow(_cursor, "eventId");
      final int _cursorIndexOfPlayIndex = CursorUtil.getColumnIndexOrThrow(_cursor, "playIndex");
      final int _cursorIndexOfBeforeIndex = CursorUtil.getColumnIndexOrThrow(_cursor, "beforeIndex");
      final int _cursorIndexOfHasGuide = CursorUtil.getColumnIndexOrThrow(_cursor, "hasGuide");
      final int _cursorIndexOfHasPlayed = CursorUtil.getColumnIndexOrThrow(_cursor, "hasPlayed");
      final int _cursorIndexOfEnterTime = CursorUtil.getColumnIndexOrThrow(_cursor, "enterTime");
      final JourneyEntity _result;
      if(_cursor.moveToFirst()) {
        _result = new JourneyEntity();
        final String _tmpEventId;
        if (_cursor.isNull(_cursorIndexOfEventId)) {
          _tmpEventId = null;
        } else {
          _tmpEventId = _cursor.getString(_cursorIndexOfEventId);
        }
        _result.setEventId(_tmpEventId);
        final int _tmpPlayIndex;
        _tmpPlayIndex = _cursor.getInt(_cursorIndexOfPlayIndex);
        _result.setPlayIndex(_tmpPlayIndex);
        final int _tmpBeforeIndex;
        _tmpBeforeIndex = _cursor.getInt(_cursorIndexOfBeforeIndex);
        _result.setBeforeIndex(_tmpBeforeIndex);
        final boolean _tmpHasGuide;
        final int _tmp;
        _tmp = _cursor.getInt(_cursorIndexOfHasGuide);
        _tmpHasGuide = _tmp != 0;
        _result.setHasGuide(_tmpHasGuide);
        final boolean _tmpHasPlayed;
        final int _tmp_1;
        _tmp_1 = _cursor.getInt(_cursorIndexOfHasPlayed);
        _tmpHasPlayed = _tmp_1 != 0;
        _result.setHasPlayed(_tmpHasPlayed);
        final long _tmpEnterTime;
        _tmpEnterTime = _cursor.getLong(_cursorIndexOfEnterTime);
        _result.setEnterTime(_tmpEnterTime);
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
  public List<JourneyEntity> getAllFinishedJourneyEntity(final String currentPlayEventId) {
    // One argument fills both placeholders. With null, "? IS NULL" matches every row. With "e2",
    // only rows whose eventId differs from "e2" pass, and rows with a NULL eventId drop out
    // because NULL != 'e2' is not true.
    final String _sql = "SELECT * FROM journey WHERE ? IS NULL or eventId != ?  ";
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 2);
    int _argIndex = 1;
    if (currentPlayEventId == null) {
      _statement.bindNull(_argIndex);
    } else {
      _statement.bindString(_argIndex, currentPlayEventId);
    }
    // The second placeholder gets the same binding as the first because the SQL uses two separate
    // placeholders for this one argument.
    _argIndex = 2;
    if (currentPlayEventId == null) {
      _statement.bindNull(_argIndex);
    } else {
      _statement.bindString(_argIndex, currentPlayEventId);
    }
    __db.assertNotSuspendingTransaction();
    final Cursor _cursor = DBUtil.query(__db, _statement, false, null);
    try {
      final int _cursorIndexOfEventId = CursorUtil.getColumnIndexOrThrow(_cursor, "eventId");
      final int _cursorIndexOfPlayIndex = CursorUtil.getColumnIndexOrThrow(_cursor, "playIndex");
      final int _cursorIndexOfBeforeIndex = CursorUtil.getColumnIndexOrThrow(_cursor, "beforeIndex");
      final int _cursorIndexOfHasGuide = CursorUtil.getColumnIndexOrThrow(_cursor, "hasGuide");
      final int _cursorIndexOfHasPlayed = CursorUtil.getColumnIndexOrThrow(_cursor, "hasPlayed");
      final int _cursorIndexOfEnterTime = CursorUtil.getColumnIndexOrThrow(_cursor, "enterTime");
      // The list is sized from getCount. moveToNext from the start position visits each row once,
      // and an empty result gives an empty list, not null.
      final List<JourneyEntity> _result = new ArrayList<JourneyEntity>(_cursor.getCount());
      while(_cursor.moveToNext()) {
        final JourneyEntity _item;
        _item = new JourneyEntity();
        final String _tmpEventId;
        if (_cursor.isNull(_cursorIndexOfEventId)) {
          _tmpEventId = null;
        } else {
          _tmpEventId = _cursor.getString(_cursorIndexOfEventId);
        }
        _item.setEventId(_tmpEventId);
        final int _tmpPlayIndex;
        _tmpPlayIndex = _cursor.getInt(_cursorIndexOfPlayIndex);
        _item.setPlayIndex(_tmpPlayIndex);
        final int _tmpBeforeIndex;
        _tmpBeforeIndex = _cursor.getInt(_cursorIndexOfBeforeIndex);
        _item.setBeforeIndex(_tmpBeforeIndex);
        final boolean _tmpHasGuide;
        final int _tmp;
        _tmp = _cursor.getInt(_cursorIndexOfHasGuide);
        _tmpHasGuide = _tmp != 0;
        _item.setHasGuide(_tmpHasGuide);
        final boolean _tmpHasPlayed;
        final int _tmp_1;
        _tmp_1 = _cursor.getInt(_cursorIndexOfHasPlayed);
        _tmpHasPlayed = _tmp_1 != 0;
        _item.setHasPlayed(_tmpHasPlayed);
        final long _tmpEnterTime;
        _tmpEnterTime = _cursor.getLong(_cursorIndexOfEnterTime);
        _item.setEnterTime(_tmpEnterTime);
        _result.add(_item);
      }
      return _result;
    } finally {
      _cursor.close();
      _statement.release();
    }
  }

  @Override
  public List<String> getAllFinishedJourney(final String currentPlayEventId) {
    // Uses the same filter as getAllFinishedJourneyEntity but selects only eventId, so the single
    // column is read at index 0 with no name lookup.
    final String _sql = "SELECT eventId FROM journey WHERE ? IS NULL or eventId != ? ";
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 2);
    int _argIndex = 1;
    if (currentPlayEventId == null) {
      _statement.bindNull(_argIndex);
    } else {
      _statement.bindString(_argIndex, currentPlayEventId);
    }
    _argIndex = 2;
    if (currentPlayEventId == null) {
      _statement.bindNull(_argIndex);
    } else {
      _statement.bindString(_argIndex, currentPlayEventId);
    }
    __db.assertNotSuspendingTransaction();
    final Cursor _cursor = DBUtil.query(__db, _statement, false, null);
    try {
      final List<String> _result = new ArrayList<String>(_cursor.getCount());
      while(_cursor.moveToNext()) {
        final String _item;
        // A NULL eventId can reach this point only when the argument is null, since otherwise the
        // inequality drops NULL rows. Such a row is added to the list as null.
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
  public List<JourneyAwardsEntity> getAllAwards() {
    final String _sql = "SELECT * FROM journey_awards ";
    // The SQL has no placeholders, so the query is acquired with an argument count of 0 and
    // nothing is bound.
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 0);
    __db.assertNotSuspendingTransaction();
    final Cursor _cursor = DBUtil.query(__db, _statement, false, null);
    try {
      final int _cursorIndexOfId = CursorUtil.getColumnIndexOrThrow(_cursor, "id");
      final int _cursorIndexOfEventName = CursorUtil.getColumnIndexOrThrow(_cursor, "eventName");
      final int _cursorIndexOfGetTime = CursorUtil.getColumnIndexOrThrow(_cursor, "getTime");
      final int _cursorIndexOfPicFilePath = CursorUtil.getColumnIndexOrThrow(_cursor, "picFilePath");
      final List<JourneyAwardsEntity> _result = new ArrayList<JourneyAwardsEntity>(_cursor.getCount());
      while(_cursor.moveToNext()) {
        final JourneyAwardsEntity _item;
        final int _tmpId;
        // id is read as an int and passed, with the other three columns, to the
        // JourneyAwardsEntity constructor in column order.
        _tmpId = _cursor.getInt(_cursorIndexOfId);
        final String _tmpEventName;
        if (_cursor.isNull(_cursorIndexOfEventName)) {
          _tmpEventName = null;
        } else {
          _tmpEventName = _cursor.getString(_cursorIndexOfEventName);
        }
        final long _tmpGetTime;
        _tmpGetTime = _cursor.getLong(_cursorIndexOfGetTime);
        final String _tmpPicFilePath;
        if (_cursor.isNull(_cursorIndexOfPicFilePath)) {
          _tmpPicFilePath = null;
        } else {
          _tmpPicFilePath = _cursor.getString(_cursorIndexOfPicFilePath);
        }
        _item = new JourneyAwardsEntity(_tmpId,_tmpEventName,_tmpGetTime,_tmpPicFilePath);
        _result.add(_item);
      }
      return _result;
    } finally {
      _cursor.close();
      _statement.release();
    }
  }

  @Override
  public JourneyStageEntity getJourneyStageByPicId(final String picId) {
    // The stage is rebuilt through the six-argument constructor. A picId with no match, or a null
    // picId, yields null.
    final String _sql = "SELECT * FROM journey_stage WHERE  pic_id = ? limit 1 ";
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 1);
    int _argIndex = 1;
    if (picId == null) {
      _statement.bindNull(_argIndex);
    } else {
      _statement.bindString(_argIndex, picId);
    }
    __db.assertNotSuspendingTransaction();
    final Cursor _cursor = DBUtil.query(__db, _statement, false, null);
    try {
      final int _cursorIndexOfPicId = CursorUtil.getColumnIndexOrThrow(_cursor, "pic_id");
      final int _cursorIndexOfLevel = CursorUtil.getColumnIndexOrThrow(_cursor, "level");
      final int _cursorIndexOfLevelType = CursorUtil.getColumnIndexOrThrow(_cursor, "level_type");
      final int _cursorIndexOfGameId = CursorUtil.getColumnIndexOrThrow(_cursor, "game_id");
      final int _cursorIndexOfGameContent = CursorUtil.getColumnIndexOrThrow(_cursor, "game_content");
      final int _cursorIndexOfCostTime = CursorUtil.getColumnIndexOrThrow(_cursor, "cost_time");
      final JourneyStageEntity _result;
      if(_cursor.moveToFirst()) {
        final String _tmpPicId;
        if (_cursor.isNull(_cursorIndexOfPicId)) {
          _tmpPicId = null;
        } else {
          _tmpPicId = _cursor.getString(_cursorIndexOfPicId);
        }
        final int _tmpLevel;
        _tmpLevel = _cursor.getInt(_cursorIndexOfLevel);
        final int _tmpLevelType;
        _tmpLevelType = _cursor.getInt(_cursorIndexOfLevelType);
        final String _tmpGameId;
        if (_cursor.isNull(_cursorIndexOfGameId)) {
          _tmpGameId = null;
        } else {
          _tmpGameId = _cursor.getString(_cursorIndexOfGameId);
        }
        final String _tmpGameContent;
        if (_cursor.isNull(_cursorIndexOfGameContent)) {
          _tmpGameContent = null;
        } else {
          _tmpGameContent = _cursor.getString(_cursorIndexOfGameContent);
        }
        final long _tmpCostTime;
        _tmpCostTime = _cursor.getLong(_cursorIndexOfCostTime);
        _result = new JourneyStageEntity(_tmpPicId,_tmpLevel,_tmpLevelType,_tmpGameId,_tmpGameContent,_tmpCostTime);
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
  public int getAllFinishedStagesCount() {
    // count(*) with no GROUP BY returns exactly one row, so the else branch that returns 0 only
    // guards against a cursor with no row.
    final String _sql = "SELECT count(*) FROM journey_stage ";
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 0);
    __db.assertNotSuspendingTransaction();
    final Cursor _cursor = DBUtil.query(__db, _statement, false, null);
    try {
      final int _result;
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

  /**
   * Returns an empty list because every column here maps directly to a String, int, long or
   * boolean, so no type converter is needed.
   */
  public static List<Class<?>> getRequiredConverters() {
    return Collections.emptyList();
  }
}
