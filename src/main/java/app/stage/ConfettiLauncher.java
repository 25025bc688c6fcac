/*
 * Implements UserDataDao over a RoomDatabase by pairing each method with a helper built once in
 * the constructor: three insertion adapters for the user, share_info and user_daily_task tables,
 * and thirteen shared UPDATE statements. Writes follow one pattern: acquire the shared statement,
 * bind any argument, execute it inside a transaction that is marked successful only after it runs,
 * then end the transaction and release the statement. Reads build a pooled RoomSQLiteQuery, run it
 * through DBUtil.query and map cursor columns by name onto entity objects. The cursor is closed
 * and the query released in a finally block. The two single-row getters return null when their
 * table is empty.
 */
package app.stage;

import android.database.Cursor;

import androidx.room.RoomDatabase;
import androidx.room.RoomSQLiteQuery;
import androidx.room.util.CursorUtil;
import androidx.room.util.DBUtil;
import androidx.room.util.StringUtil;
import androidx.sqlite.db.SupportSQLiteStatement;

import com.minovex.game.mobile.data.entity.DailyTaskEntity;
import com.minovex.game.mobile.data.entity.ShareEntity;
import com.minovex.game.mobile.data.entity.UserInfo;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

public final class ConfettiLauncher implements UserDataDao {
  /**
   * Every adapter and statement holder below is bound to this database, and every transaction this
   * class opens begins and ends on it.
   */
  public final RoomDatabase __db;

  /**
   * Each insertion adapter holds one compiled INSERT OR REPLACE and binds an entity's fields into
   * it; insertAndReturnId gives back the row id SQLite reports for the insert.
   */
  public final UserInfoInsertAdapter __insertionAdapterOfUserInfo;

  public final ShareEntityInsertAdapter __insertionAdapterOfShareEntity;

  public final DailyTaskInsertAdapter __insertionAdapterOfDailyTaskEntity;

  /**
   * Each statement holder owns one reusable compiled UPDATE. acquire hands it out and release
   * returns it, and each method here that acquires one releases it in its finally block after the
   * transaction has ended.
   */
  public final UpdateHintNumStatement __preparedStmtOfUpdateHintNum;

  public final UpdateGemNumberStatement __preparedStmtOfUpdateGemNumber;

  public final UpdateDivideFinishNumberStatement __preparedStmtOfUpdateDivideFinishNumber;

  public final UpdateFinishDividePicsClaimedStatement __preparedStmtOfUpdateFinishDividePicsClaimed;

  public final UpdateChipLockCountStatement __preparedStmtOfUpdateChipLockCount;

  public final UpdateChipLockClaimedStatement __preparedStmtOfUpdateChipLockClaimed;

  public final UpdateFinishGemsStatement __preparedStmtOfUpdateFinishGems;

  public final UpdateFinishGemsClaimedStatement __preparedStmtOfUpdateFinishGemsClaimed;

  public final UpdateFinishDailyStatement __preparedStmtOfUpdateFinishDaily;

  public final UpdateFinishDailyClaimedStatement __preparedStmtOfUpdateFinishDailyClaimed;

  public final UpdateNotClaimedAfterGameCompleteStatement __preparedStmtOfUpdateNotClaimedAfterGameComplete;

  public final UpdateIvGiftsClaimedStatement __preparedStmtOfUpdateIvGiftsClaimed;

  public final UpdateTaskStateStatement __preparedStmtOfUpdateTaskState;

  /**
   * All sixteen helpers are built against the same database, so writes through any of them take
   * part in the transactions this class opens on __db.
   */
  public ConfettiLauncher(RoomDatabase __db) {
    this.__db = __db;
    this.__insertionAdapterOfUserInfo = new UserInfoInsertAdapter(__db);
    this.__insertionAdapterOfShareEntity = new ShareEntityInsertAdapter(__db);
    this.__insertionAdapterOfDailyTaskEntity = new DailyTaskInsertAdapter(__db);
    this.__preparedStmtOfUpdateHintNum = new UpdateHintNumStatement(__db);
    this.__preparedStmtOfUpdateGemNumber = new UpdateGemNumberStatement(__db);
    this.__preparedStmtOfUpdateDivideFinishNumber = new UpdateDivideFinishNumberStatement(__db);
    this.__preparedStmtOfUpdateFinishDividePicsClaimed = new UpdateFinishDividePicsClaimedStatement(__db);
    this.__preparedStmtOfUpdateChipLockCount = new UpdateChipLockCountStatement(__db);
    this.__preparedStmtOfUpdateChipLockClaimed = new UpdateChipLockClaimedStatement(__db);
    this.__preparedStmtOfUpdateFinishGems = new UpdateFinishGemsStatement(__db);
    this.__preparedStmtOfUpdateFinishGemsClaimed = new UpdateFinishGemsClaimedStatement(__db);
    this.__preparedStmtOfUpdateFinishDaily = new UpdateFinishDailyStatement(__db);
    this.__preparedStmtOfUpdateFinishDailyClaimed = new UpdateFinishDailyClaimedStatement(__db);
    this.__preparedStmtOfUpdateNotClaimedAfterGameComplete = new UpdateNotClaimedAfterGameCompleteStatement(__db);
    this.__preparedStmtOfUpdateIvGiftsClaimed = new UpdateIvGiftsClaimedStatement(__db);
    this.__preparedStmtOfUpdateTaskState = new UpdateTaskStateStatement(__db);
  }

  /**
   * No query here needs a type converter: every column is read and bound with the cursor's and
   * statement's own int, long and string calls, and booleans are stored as 0 or 1.
   */
  public static List<Class<?>> getRequiredConverters() {
    return Collections.EMPTY_LIST;
  }

  /**
   * Inserts or replaces the user row and returns its row id. assertNotSuspendingTransaction runs
   * first to reject a call that clashes with an open suspending transaction. If insertAndReturnId
   * throws, setTransactionSuccessful is skipped, so endTransaction rolls the insert back.
   */
  @Override
  public long insert(final UserInfo info) {
    __db.assertNotSuspendingTransaction();
    __db.beginTransaction();
    try {
      final long _result = __insertionAdapterOfUserInfo.insertAndReturnId(info);
      __db.setTransactionSuccessful();
      return _result;
    } finally {
      __db.endTransaction();
    }
  }

  /**
   * Uses the same transaction pattern as the UserInfo insert. A share row that clashes with an
   * existing one on a unique key replaces it, and getAwardedLuidList reads these rows.
   */
  @Override
  public long insert(final ShareEntity shareEntity) {
    __db.assertNotSuspendingTransaction();
    __db.beginTransaction();
    try {
      final long _result = __insertionAdapterOfShareEntity.insertAndReturnId(shareEntity);
      __db.setTransactionSuccessful();
      return _result;
    } finally {
      __db.endTransaction();
    }
  }

  /**
   * Writes a whole daily-task row through the 22-column INSERT OR REPLACE and returns its row id.
   * The single-column update methods below then change columns of this table in place.
   */
  @Override
  public long insertDailyTask(final DailyTaskEntity dailyTaskEntity) {
    __db.assertNotSuspendingTransaction();
    __db.beginTransaction();
    try {
      final long _result = __insertionAdapterOfDailyTaskEntity.insertAndReturnId(dailyTaskEntity);
      __db.setTransactionSuccessful();
      return _result;
    } finally {
      __db.endTransaction();
    }
  }

  /**
   * Writes num into hint_extra_num, which getUserInfo reads back as UserInfo.hintNum. The argument
   * is bound before the transaction opens, so only the execute sits inside it. The UPDATE has no
   * WHERE clause, so setHintNum(5) sets hint_extra_num to 5 on every user row.
   */
  @Override
  public void setHintNum(final int num) {
    __db.assertNotSuspendingTransaction();
    final SupportSQLiteStatement _stmt = __preparedStmtOfUpdateHintNum.acquire();
    // Placeholders are 1-based, and the statement has a single ?, so index 1 is its only argument.
    int _argIndex = 1;
    _stmt.bindLong(_argIndex, num);
    __db.beginTransaction();
    try {
      _stmt.executeUpdateDelete();
      __db.setTransactionSuccessful();
    } finally {
      __db.endTransaction();
      // The release comes after endTransaction, so the shared statement is handed back only once
      // the transaction is closed.
      __preparedStmtOfUpdateHintNum.release(_stmt);
    }
  }

  /**
   * Sets gem_number on every user row, which getUserInfo reads back as gemNumber. It follows the
   * same acquire, bind, transaction and release order as setHintNum.
   */
  @Override
  public void setGemNumber(final int num) {
    __db.assertNotSuspendingTransaction();
    final SupportSQLiteStatement _stmt = __preparedStmtOfUpdateGemNumber.acquire();
    int _argIndex = 1;
    _stmt.bindLong(_argIndex, num);
    __db.beginTransaction();
    try {
      _stmt.executeUpdateDelete();
      __db.setTransactionSuccessful();
    } finally {
      __db.endTransaction();
      __preparedStmtOfUpdateGemNumber.release(_stmt);
    }
  }

  /**
   * Writes finishCount into the finishDaily column of every user_daily_task row, which
   * getDailyTask passes to setFinishDaily.
   */
  @Override
  public void updateDailyCount(final int finishCount) {
    __db.assertNotSuspendingTransaction();
    final SupportSQLiteStatement _stmt = __preparedStmtOfUpdateFinishDaily.acquire();
    int _argIndex = 1;
    _stmt.bindLong(_argIndex, finishCount);
    __db.beginTransaction();
    try {
      _stmt.executeUpdateDelete();
      __db.setTransactionSuccessful();
    } finally {
      __db.endTransaction();
      __preparedStmtOfUpdateFinishDaily.release(_stmt);
    }
  }

  /**
   * Sets rewardFinishDividePicsClaimed to 1 on every daily-task row. The SQL has no placeholder,
   * so nothing is bound before the transaction opens, and getDailyTask reads the 1 back as true.
   */
  @Override
  public void updateFinishCountRewardClaimed() {
    __db.assertNotSuspendingTransaction();
    final SupportSQLiteStatement _stmt = __preparedStmtOfUpdateFinishDividePicsClaimed.acquire();
    __db.beginTransaction();
    try {
      _stmt.executeUpdateDelete();
      __db.setTransactionSuccessful();
    } finally {
      __db.endTransaction();
      __preparedStmtOfUpdateFinishDividePicsClaimed.release(_stmt);
    }
  }

  /**
   * Writes finishCount into chipLockCount on every user_daily_task row.
   */
  @Override
  public void updateChipLockCount(final int finishCount) {
    __db.assertNotSuspendingTransaction();
    final SupportSQLiteStatement _stmt = __preparedStmtOfUpdateChipLockCount.acquire();
    int _argIndex = 1;
    _stmt.bindLong(_argIndex, finishCount);
    __db.beginTransaction();
    try {
      _stmt.executeUpdateDelete();
      __db.setTransactionSuccessful();
    } finally {
      __db.endTransaction();
      __preparedStmtOfUpdateChipLockCount.release(_stmt);
    }
  }

  /**
   * Sets rewardChipLockClaimed to 1 on every daily-task row. Within this class, only rewriting the
   * row through insertDailyTask can set it back to 0.
   */
  @Override
  public void updateChipLockRewardClaimed() {
    __db.assertNotSuspendingTransaction();
    final SupportSQLiteStatement _stmt = __preparedStmtOfUpdateChipLockClaimed.acquire();
    __db.beginTransaction();
    try {
      _stmt.executeUpdateDelete();
      __db.setTransactionSuccessful();
    } finally {
      __db.endTransaction();
      __preparedStmtOfUpdateChipLockClaimed.release(_stmt);
    }
  }

  /**
   * Writes finishCount into finishGems on user_daily_task, not into the gem_number column of the
   * user table that setGemNumber changes.
   */
  @Override
  public void updateGemsCount(final int finishCount) {
    __db.assertNotSuspendingTransaction();
    final SupportSQLiteStatement _stmt = __preparedStmtOfUpdateFinishGems.acquire();
    int _argIndex = 1;
    _stmt.bindLong(_argIndex, finishCount);
    __db.beginTransaction();
    try {
      _stmt.executeUpdateDelete();
      __db.setTransactionSuccessful();
    } finally {
      __db.endTransaction();
      __preparedStmtOfUpdateFinishGems.release(_stmt);
    }
  }

  /**
   * Sets rewardFinishGemsClaimed to 1 on every daily-task row; the flag reads back as true.
   */
  @Override
  public void updateGemsRewardClaimed() {
    __db.assertNotSuspendingTransaction();
    final SupportSQLiteStatement _stmt = __preparedStmtOfUpdateFinishGemsClaimed.acquire();
    __db.beginTransaction();
    try {
      _stmt.executeUpdateDelete();
      __db.setTransactionSuccessful();
    } finally {
      __db.endTransaction();
      __preparedStmtOfUpdateFinishGemsClaimed.release(_stmt);
    }
  }

  /**
   * Writes finishCount into divideFinishNumber. Its matching claimed flag is set by
   * updateFinishCountRewardClaimed.
   */
  @Override
  public void updateFinishCount(final int finishCount) {
    __db.assertNotSuspendingTransaction();
    final SupportSQLiteStatement _stmt = __preparedStmtOfUpdateDivideFinishNumber.acquire();
    int _argIndex = 1;
    _stmt.bindLong(_argIndex, finishCount);
    __db.beginTransaction();
    try {
      _stmt.executeUpdateDelete();
      __db.setTransactionSuccessful();
    } finally {
      __db.endTransaction();
      __preparedStmtOfUpdateDivideFinishNumber.release(_stmt);
    }
  }

  /**
   * Sets rewardFinishDailyClaimed to 1. This flag is paired with the finishDaily count that
   * updateDailyCount writes.
   */
  @Override
  public void updateFinishDailyRewardClaimed() {
    __db.assertNotSuspendingTransaction();
    final SupportSQLiteStatement _stmt = __preparedStmtOfUpdateFinishDailyClaimed.acquire();
    __db.beginTransaction();
    try {
      _stmt.executeUpdateDelete();
      __db.setTransactionSuccessful();
    } finally {
      __db.endTransaction();
      __preparedStmtOfUpdateFinishDailyClaimed.release(_stmt);
    }
  }

  /**
   * Sets rewardNotClaimedAfterGameComplete to 1 on every daily-task row; the statement takes no
   * argument.
   */
  @Override
  public void updateNotClaimedAfterGameComplete() {
    __db.assertNotSuspendingTransaction();
    final SupportSQLiteStatement _stmt = __preparedStmtOfUpdateNotClaimedAfterGameComplete.acquire();
    __db.beginTransaction();
    try {
      _stmt.executeUpdateDelete();
      __db.setTransactionSuccessful();
    } finally {
      __db.endTransaction();
      __preparedStmtOfUpdateNotClaimedAfterGameComplete.release(_stmt);
    }
  }

  /**
   * Sets rewardIvGiftsClaimed to 1 on every daily-task row; getDailyTask reads it back as true.
   */
  @Override
  public void updateIvGiftsClaimed() {
    __db.assertNotSuspendingTransaction();
    final SupportSQLiteStatement _stmt = __preparedStmtOfUpdateIvGiftsClaimed.acquire();
    __db.beginTransaction();
    try {
      _stmt.executeUpdateDelete();
      __db.setTransactionSuccessful();
    } finally {
      __db.endTransaction();
      __preparedStmtOfUpdateIvGiftsClaimed.release(_stmt);
    }
  }

  /**
   * Binds taskState into the taskState column of every daily-task row, and getDailyTask returns it
   * unchanged as an int.
   */
  @Override
  public void updateTaskState(final int taskState) {
    __db.assertNotSuspendingTransaction();
    final SupportSQLiteStatement _stmt = __preparedStmtOfUpdateTaskState.acquire();
    int _argIndex = 1;
    _stmt.bindLong(_argIndex, taskState);
    __db.beginTransaction();
    try {
      _stmt.executeUpdateDelete();
      __db.setTransactionSuccessful();
    } finally {
      __db.endTransaction();
      __preparedStmtOfUpdateTaskState.release(_stmt);
    }
  }

  /**
   * Reads at most one user row. The query has no ORDER BY, so when there are several rows SQLite
   * decides which one comes back.
   */
  @Override
  public UserInfo getUserInfo() {
    final String _sql = "select * from user limit 1";
    // The SQL is fixed, so there are zero bind arguments. The query object comes from a shared
    // pool, so it is released in finally after the cursor is closed.
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 0);
    __db.assertNotSuspendingTransaction();
    // Passing false means the cursor is not copied into memory first. Passing null means no
    // cancellation signal is attached.
    final Cursor _cursor = DBUtil.query(__db, _statement, false, null);
    try {
      // Columns are looked up by name rather than position, and a missing column throws
      // IllegalArgumentException before any row is read.
      final int _cursorIndexOfId = CursorUtil.getColumnIndexOrThrow(_cursor, "id");
      final int _cursorIndexOfCheckNum = CursorUtil.getColumnIndexOrThrow(_cursor, "check_num");
      final int _cursorIndexOfHintNum = CursorUtil.getColumnIndexOrThrow(_cursor, "hint_extra_num");
      final int _cursorIndexOfCoverHintNum = CursorUtil.getColumnIndexOrThrow(_cursor, "cover_hint_num");
      final int _cursorIndexOfGemNumber = CursorUtil.getColumnIndexOrThrow(_cursor, "gem_number");
      final UserInfo _result;
      // moveToFirst is false only for an empty result, and that case maps to null rather than to a
      // default UserInfo.
      if (_cursor.moveToFirst()) {
        _result = new UserInfo();
        _result.id = _cursor.getInt(_cursorIndexOfId);
        _result.checkNum = _cursor.getInt(_cursorIndexOfCheckNum);
        // The hint_extra_num column lands in hintNum; it is the column setHintNum writes.
        _result.hintNum = _cursor.getInt(_cursorIndexOfHintNum);
        _result.coverHintNum = _cursor.getInt(_cursorIndexOfCoverHintNum);
        _result.gemNumber = _cursor.getInt(_cursorIndexOfGemNumber);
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
   * Reads the first daily-task row into a DailyTaskEntity through its setters, or returns null
   * when the table has no rows. These twenty-two column names match the column list of
   * DailyTaskInsertAdapter, so a row written by insertDailyTask reads back field for field.
   */
  @Override
  public DailyTaskEntity getDailyTask() {
    final String _sql = "select * from user_daily_task limit 1";
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 0);
    __db.assertNotSuspendingTransaction();
    final Cursor _cursor = DBUtil.query(__db, _statement, false, null);
    try {
      final int _cursorIndexOfUserId = CursorUtil.getColumnIndexOrThrow(_cursor, "userId");
      final int _cursorIndexOfUserType = CursorUtil.getColumnIndexOrThrow(_cursor, "userType");
      final int _cursorIndexOfNowTimeDay = CursorUtil.getColumnIndexOrThrow(_cursor, "nowTimeDay");
      final int _cursorIndexOfDivideFinishNumber = CursorUtil.getColumnIndexOrThrow(_cursor, "divideFinishNumber");
      final int _cursorIndexOfFinishDaily = CursorUtil.getColumnIndexOrThrow(_cursor, "finishDaily");
      final int _cursorIndexOfFinishCollectionPic = CursorUtil.getColumnIndexOrThrow(_cursor, "finishCollectionPic");
      final int _cursorIndexOfChipLockCount = CursorUtil.getColumnIndexOrThrow(_cursor, "chipLockCount");
      final int _cursorIndexOfFinishGems = CursorUtil.getColumnIndexOrThrow(_cursor, "finishGems");
      final int _cursorIndexOfFinishCollections = CursorUtil.getColumnIndexOrThrow(_cursor, "finishCollections");
      final int _cursorIndexOfTaskJson = CursorUtil.getColumnIndexOrThrow(_cursor, "taskJson");
      final int _cursorIndexOfRewardType = CursorUtil.getColumnIndexOrThrow(_cursor, "rewardType");
      final int _cursorIndexOfRewardNum = CursorUtil.getColumnIndexOrThrow(_cursor, "rewardNum");
      final int _cursorIndexOfTaskState = CursorUtil.getColumnIndexOrThrow(_cursor, "taskState");
      final int _cursorIndexOfRewardDispatchType = CursorUtil.getColumnIndexOrThrow(_cursor, "rewardDispatchType");
      final int _cursorIndexOfRewardGemNum = CursorUtil.getColumnIndexOrThrow(_cursor, "rewardGemNum");
      final int _cursorIndexOfRewardHintNum = CursorUtil.getColumnIndexOrThrow(_cursor, "rewardHintNum");
      final int _cursorIndexOfRewardChipLockClaimed = CursorUtil.getColumnIndexOrThrow(_cursor, "rewardChipLockClaimed");
      final int _cursorIndexOfRewardFinishDailyClaimed = CursorUtil.getColumnIndexOrThrow(_cursor, "rewardFinishDailyClaimed");
      final int _cursorIndexOfRewardFinishDividePicsClaimed = CursorUtil.getColumnIndexOrThrow(_cursor, "rewardFinishDividePicsClaimed");
      final int _cursorIndexOfRewardFinishGemsClaimed = CursorUtil.getColumnIndexOrThrow(_cursor, "rewardFinishGemsClaimed");
      final int _cursorIndexOfRewardIvGiftsClaimed = CursorUtil.getColumnIndexOrThrow(_cursor, "rewardIvGiftsClaimed");
      final int _cursorIndexOfRewardNotClaimedAfterGameComplete = CursorUtil.getColumnIndexOrThrow(_cursor, "rewardNotClaimedAfterGameComplete");
      final DailyTaskEntity _result;
      if (_cursor.moveToFirst()) {
        _result = new DailyTaskEntity();
        final String _tmpUserId;
        // Only the three text columns, userId, userType and taskJson, are null-checked; a SQL NULL
        // in them becomes a Java null.
        if (_cursor.isNull(_cursorIndexOfUserId)) {
          _tmpUserId = null;
        } else {
          _tmpUserId = _cursor.getString(_cursorIndexOfUserId);
        }
        _result.setUserId(_tmpUserId);
        final String _tmpUserType;
        if (_cursor.isNull(_cursorIndexOfUserType)) {
          _tmpUserType = null;
        } else {
          _tmpUserType = _cursor.getString(_cursorIndexOfUserType);
        }
        _result.setUserType(_tmpUserType);
        _result.setNowTimeDay(_cursor.getInt(_cursorIndexOfNowTimeDay));
        _result.setDivideFinishNumber(_cursor.getInt(_cursorIndexOfDivideFinishNumber));
        _result.setFinishDaily(_cursor.getInt(_cursorIndexOfFinishDaily));
        _result.setFinishCollectionPic(_cursor.getInt(_cursorIndexOfFinishCollectionPic));
        _result.setChipLockCount(_cursor.getInt(_cursorIndexOfChipLockCount));
        _result.setFinishGems(_cursor.getInt(_cursorIndexOfFinishGems));
        final boolean _tmpFinishCollections;
        // Booleans are stored as integers: any non-zero value reads as true and 0 as false,
        // matching the 1 and 0 written by DailyTaskInsertAdapter and the claimed-flag updates.
        _tmpFinishCollections = _cursor.getInt(_cursorIndexOfFinishCollections) != 0;
        _result.setFinishCollections(_tmpFinishCollections);
        final String _tmpTaskJson;
        if (_cursor.isNull(_cursorIndexOfTaskJson)) {
          _tmpTaskJson = null;
        } else {
          _tmpTaskJson = _cursor.getString(_cursorIndexOfTaskJson);
        }
        _result.setTaskJson(_tmpTaskJson);
        _result.setRewardType(_cursor.getInt(_cursorIndexOfRewardType));
        _result.setRewardNum(_cursor.getInt(_cursorIndexOfRewardNum));
        _result.setTaskState(_cursor.getInt(_cursorIndexOfTaskState));
        _result.setRewardDispatchType(_cursor.getInt(_cursorIndexOfRewardDispatchType));
        _result.setRewardGemNum(_cursor.getInt(_cursorIndexOfRewardGemNum));
        _result.setRewardHintNum(_cursor.getInt(_cursorIndexOfRewardHintNum));
        final boolean _tmpRewardChipLockClaimed;
        _tmpRewardChipLockClaimed = _cursor.getInt(_cursorIndexOfRewardChipLockClaimed) != 0;
        _result.setRewardChipLockClaimed(_tmpRewardChipLockClaimed);
        final boolean _tmpRewardFinishDailyClaimed;
        _tmpRewardFinishDailyClaimed = _cursor.getInt(_cursorIndexOfRewardFinishDailyClaimed) != 0;
        _result.setRewardFinishDailyClaimed(_tmpRewardFinishDailyClaimed);
        final boolean _tmpRewardFinishDividePicsClaimed;
        _tmpRewardFinishDividePicsClaimed = _cursor.getInt(_cursorIndexOfRewardFinishDividePicsClaimed) != 0;
        _result.setRewardFinishDividePicsClaimed(_tmpRewardFinishDividePicsClaimed);
        final boolean _tmpRewardFinishGemsClaimed;
        _tmpRewardFinishGemsClaimed = _cursor.getInt(_cursorIndexOfRewardFinishGemsClaimed) != 0;
        _result.setRewardFinishGemsClaimed(_tmpRewardFinishGemsClaimed);
        final boolean _tmpRewardIvGiftsClaimed;
        _tmpRewardIvGiftsClaimed = _cursor.getInt(_cursorIndexOfRewardIvGiftsClaimed) != 0;
        _result.setRewardIvGiftsClaimed(_tmpRewardIvGiftsClaimed);
        final boolean _tmpRewardNotClaimedAfterGameComplete;
        _tmpRewardNotClaimedAfterGameComplete = _cursor.getInt(_cursorIndexOfRewardNotClaimedAfterGameComplete) != 0;
        _result.setRewardNotClaimedAfterGameComplete(_tmpRewardNotClaimedAfterGameComplete);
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
   * Returns share_to_user_id from each share_info row whose share_type is 'app' and whose id
   * appears in userIds, with one entry per matching row. Ids with no such row are simply absent
   * from the result. userIds must not be null, because its size is read first.
   */
  @Override
  public List<String> getAwardedLuidList(final List<String> userIds) {
    final StringBuilder _stringBuilder = StringUtil.newStringBuilder();
    _stringBuilder.append("SELECT share_to_user_id FROM share_info where share_type = 'app' and share_to_user_id in(");
    final int _inputSize = userIds.size();
    // Appends one ? per element, joined by commas. For three ids the SQL ends with in(?,?,?) and
    // _argCount is 3, while an empty list yields in() with no arguments.
    StringUtil.appendPlaceholders(_stringBuilder, _inputSize);
    _stringBuilder.append(")");
    final String _sql = _stringBuilder.toString();
    final int _argCount = 0 + _inputSize;
    // The pooled query is sized to exactly the number of placeholders, so every index from 1 to
    // _argCount is bound below.
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, _argCount);
    int _argIndex = 1;
    // Binds elements in list order starting at index 1. A null element binds SQL NULL, which an IN
    // test never matches, so it adds no rows.
    for (String _item : userIds) {
      if (_item == null) {
        _statement.bindNull(_argIndex);
      } else {
        _statement.bindString(_argIndex, _item);
      }
      _argIndex++;
    }
    __db.assertNotSuspendingTransaction();
    final Cursor _cursor = DBUtil.query(__db, _statement, false, null);
    try {
      // getCount presizes the list to the number of returned rows.
      final List<String> _result = new ArrayList<String>(_cursor.getCount());
      while (_cursor.moveToNext()) {
        final String _item_1;
        // Only one column is selected, so index 0 is share_to_user_id; a stored NULL is returned
        // as a null entry.
        if (_cursor.isNull(0)) {
          _item_1 = null;
        } else {
          _item_1 = _cursor.getString(0);
        }
        _result.add(_item_1);
      }
      return _result;
    } finally {
      _cursor.close();
      _statement.release();
    }
  }
}
