/*
 * Reads and writes rows of the rank table through a single RoomDatabase. Each single-column update
 * borrows its own cached statement from one of the updater helpers built in the constructor. It
 * binds the new value and then the eventId, runs the statement inside a transaction and hands it
 * back. Inserts go through the insertion adapter using the same transaction pattern. Queries
 * borrow a pooled RoomSQLiteQuery, map the cursor row into a RankEntity column by column, and
 * close the cursor and release the query in a finally block. Apart from the database and the
 * cached statements, no state is kept between calls.
 */
package app.stage;

import android.database.Cursor;

import androidx.room.RoomDatabase;
import androidx.room.RoomSQLiteQuery;
import androidx.room.util.CursorUtil;
import androidx.room.util.DBUtil;
import androidx.sqlite.db.SupportSQLiteStatement;

import com.minovex.game.mobile.data.entity.RankEntity;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

/**
 * All fields are final and set in the constructor, so an instance holds no state that changes from
 * call to call.
 */
public final class RankDaoImpl implements RankDao {
    /**
     * Every statement, query and transaction in this class runs against this database, and each
     * helper below is built over the same instance.
     */
    public final RoomDatabase __db;

    /**
     * Writes whole RankEntity rows with INSERT OR REPLACE; insert is the only method that uses it.
     */
    public final RankInsertAdapter __insertionAdapterOfRankEntity;

    /**
     * This field and the seven below each cache one single-column UPDATE keyed by eventId; each
     * method acquires its statement, binds it, runs it and releases it, so the compiled statement
     * is reused on later calls instead of being rebuilt.
     */
    public final CollectNumUpdater __preparedStmtOfUpdateCollectedGems;

    public final LastUpdateTimeUpdater __preparedStmtOfUpdateLastUpdateTime;

    public final JoinUpdater __preparedStmtOfUpdateJoin;

    public final GuideUpdater __preparedStmtOfUpdateGuide;

    /**
     * Writes the hasReceiveBonus column.
     */
    public final ReceiveBonusUpdater __preparedStmtOfUpdateBonusRecieved;

    /**
     * Whatever the field name says, this statement writes the configInfo column.
     */
    public final ConfigInfoUpdater __preparedStmtOfUpdateFakeConfig;

    public final EndRankLevelUpdater __preparedStmtOfUpdateEndRankLevel;

    public final RankPosUpdater __preparedStmtOfUpdateRankPos;

    /**
     * Builds every helper over the passed database at construction; each helper creates its
     * statement from createQuery when it is first acquired, not here.
     */
    public RankDaoImpl(RoomDatabase __db) {
        this.__db = __db;
        this.__insertionAdapterOfRankEntity = new RankInsertAdapter(__db);
        this.__preparedStmtOfUpdateCollectedGems = new CollectNumUpdater(__db);
        this.__preparedStmtOfUpdateLastUpdateTime = new LastUpdateTimeUpdater(__db);
        this.__preparedStmtOfUpdateJoin = new JoinUpdater(__db);
        this.__preparedStmtOfUpdateGuide = new GuideUpdater(__db);
        this.__preparedStmtOfUpdateBonusRecieved = new ReceiveBonusUpdater(__db);
        this.__preparedStmtOfUpdateFakeConfig = new ConfigInfoUpdater(__db);
        this.__preparedStmtOfUpdateEndRankLevel = new EndRankLevelUpdater(__db);
        this.__preparedStmtOfUpdateRankPos = new RankPosUpdater(__db);
    }

    @Override
    public long insert(final RankEntity rank) {
        // Room's guard against blocking database access from inside a suspending transaction's
        // context; it throws instead of letting the write run outside that transaction.
        __db.assertNotSuspendingTransaction();
        // The insert runs in its own transaction; if insertAndReturnId throws,
        // setTransactionSuccessful is skipped and endTransaction rolls the write back.
        __db.beginTransaction();
        try {
            // Returns the SQLite rowid of the written row, or -1 if the insert did not succeed.
            final long _result = __insertionAdapterOfRankEntity.insertAndReturnId(rank);
            __db.setTransactionSuccessful();
            return _result;
        } finally {
            // Runs on every path and commits only when setTransactionSuccessful was reached first.
            __db.endTransaction();
        }
    }

    /**
     * Sets collectNum for the event. A null or unknown evtId updates no row and raises no error,
     * because eventId = NULL is never true in SQL and the affected-row count is discarded.
     */
    @Override
    public void updateCollectedGems(final int num, final String evtId) {
        __db.assertNotSuspendingTransaction();
        // Borrows the shared compiled statement; it has to be returned on every path, which the
        // finally block does.
        final SupportSQLiteStatement _stmt = __preparedStmtOfUpdateCollectedGems.acquire();
        int _argIndex = 1;
        // Placeholder 1 takes the new value; the int is widened to long, so no range is lost.
        _stmt.bindLong(_argIndex, num);
        _argIndex = 2;
        // A null id is bound as SQL NULL instead of failing.
        if (evtId == null) {
            _stmt.bindNull(_argIndex);
        } else {
            _stmt.bindString(_argIndex, evtId);
        }
        // Values are bound before the transaction opens, so only the execute runs inside it.
        __db.beginTransaction();
        try {
            // The returned row count is ignored, so callers cannot tell whether any row matched.
            _stmt.executeUpdateDelete();
            __db.setTransactionSuccessful();
        } finally {
            __db.endTransaction();
            // Release comes after endTransaction, so the statement goes back for reuse even when
            // the update throws.
            __preparedStmtOfUpdateCollectedGems.release(_stmt);
        }
    }

    /**
     * Follows the same pattern as updateCollectedGems, but the time is bound as a full long, so a
     * value beyond int range such as 5000000000 is stored intact.
     */
    @Override
    public void updateLastUpdateTime(final long time, final String evtId) {
        __db.assertNotSuspendingTransaction();
        final SupportSQLiteStatement _stmt = __preparedStmtOfUpdateLastUpdateTime.acquire();
        int _argIndex = 1;
        _stmt.bindLong(_argIndex, time);
        _argIndex = 2;
        if (evtId == null) {
            _stmt.bindNull(_argIndex);
        } else {
            _stmt.bindString(_argIndex, evtId);
        }
        __db.beginTransaction();
        try {
            _stmt.executeUpdateDelete();
            __db.setTransactionSuccessful();
        } finally {
            __db.endTransaction();
            __preparedStmtOfUpdateLastUpdateTime.release(_stmt);
        }
    }

    /**
     * Writes hasJoin as 1 for true and 0 for false; the queries read it back as true for any
     * nonzero value.
     */
    @Override
    public void updateJoin(final boolean hasJoin, final String evtId) {
        __db.assertNotSuspendingTransaction();
        final SupportSQLiteStatement _stmt = __preparedStmtOfUpdateJoin.acquire();
        int _argIndex = 1;
        final int _tmp;
        // SQLite has no boolean type, so the flag is stored as an integer.
        _tmp = hasJoin ? 1 : 0;
        _stmt.bindLong(_argIndex, _tmp);
        _argIndex = 2;
        if (evtId == null) {
            _stmt.bindNull(_argIndex);
        } else {
            _stmt.bindString(_argIndex, evtId);
        }
        __db.beginTransaction();
        try {
            _stmt.executeUpdateDelete();
            __db.setTransactionSuccessful();
        } finally {
            __db.endTransaction();
            __preparedStmtOfUpdateJoin.release(_stmt);
        }
    }

    /**
     * Uses the same 1/0 encoding as updateJoin, applied to hasGuide.
     */
    @Override
    public void updateGuide(final boolean hasGuide, final String evtId) {
        __db.assertNotSuspendingTransaction();
        final SupportSQLiteStatement _stmt = __preparedStmtOfUpdateGuide.acquire();
        int _argIndex = 1;
        final int _tmp;
        _tmp = hasGuide ? 1 : 0;
        _stmt.bindLong(_argIndex, _tmp);
        _argIndex = 2;
        if (evtId == null) {
            _stmt.bindNull(_argIndex);
        } else {
            _stmt.bindString(_argIndex, evtId);
        }
        __db.beginTransaction();
        try {
            _stmt.executeUpdateDelete();
            __db.setTransactionSuccessful();
        } finally {
            __db.endTransaction();
            __preparedStmtOfUpdateGuide.release(_stmt);
        }
    }

    /**
     * Writes hasReceiveBonus as 1 or 0. These exact values matter because getAllReceiveBonusRanks
     * matches = 1 and getLastNotGetReward matches = 0.
     */
    @Override
    public void updateBonusRecieved(final boolean bonusRecieved, final String evtId) {
        __db.assertNotSuspendingTransaction();
        final SupportSQLiteStatement _stmt = __preparedStmtOfUpdateBonusRecieved.acquire();
        int _argIndex = 1;
        final int _tmp;
        _tmp = bonusRecieved ? 1 : 0;
        _stmt.bindLong(_argIndex, _tmp);
        _argIndex = 2;
        if (evtId == null) {
            _stmt.bindNull(_argIndex);
        } else {
            _stmt.bindString(_argIndex, evtId);
        }
        __db.beginTransaction();
        try {
            _stmt.executeUpdateDelete();
            __db.setTransactionSuccessful();
        } finally {
            __db.endTransaction();
            __preparedStmtOfUpdateBonusRecieved.release(_stmt);
        }
    }

    /**
     * Stores the string in configInfo, and both placeholders are bound as strings.
     */
    @Override
    public void updateFakeConfig(final String fakeConfig, final String evtId) {
        __db.assertNotSuspendingTransaction();
        final SupportSQLiteStatement _stmt = __preparedStmtOfUpdateFakeConfig.acquire();
        int _argIndex = 1;
        // Unlike in the other updates, the new value itself may be null; a null clears the column,
        // and getRankById later maps that back to a null configInfo.
        if (fakeConfig == null) {
            _stmt.bindNull(_argIndex);
        } else {
            _stmt.bindString(_argIndex, fakeConfig);
        }
        _argIndex = 2;
        if (evtId == null) {
            _stmt.bindNull(_argIndex);
        } else {
            _stmt.bindString(_argIndex, evtId);
        }
        __db.beginTransaction();
        try {
            _stmt.executeUpdateDelete();
            __db.setTransactionSuccessful();
        } finally {
            __db.endTransaction();
            __preparedStmtOfUpdateFakeConfig.release(_stmt);
        }
    }

    /**
     * Sets endRankLevel for the event using the same bind, execute and release steps as the other
     * updates; the int is widened to long when bound.
     */
    @Override
    public void updateEndRankLevel(final int endRankLevel, final String evtId) {
        __db.assertNotSuspendingTransaction();
        final SupportSQLiteStatement _stmt = __preparedStmtOfUpdateEndRankLevel.acquire();
        int _argIndex = 1;
        _stmt.bindLong(_argIndex, endRankLevel);
        _argIndex = 2;
        if (evtId == null) {
            _stmt.bindNull(_argIndex);
        } else {
            _stmt.bindString(_argIndex, evtId);
        }
        __db.beginTransaction();
        try {
            _stmt.executeUpdateDelete();
            __db.setTransactionSuccessful();
        } finally {
            __db.endTransaction();
            __preparedStmtOfUpdateEndRankLevel.release(_stmt);
        }
    }

    /**
     * Sets rankPos for the event; writing 1 here makes the row count toward getFirstPosNum.
     */
    @Override
    public void updateRankPos(final int rankPos, final String evtId) {
        __db.assertNotSuspendingTransaction();
        final SupportSQLiteStatement _stmt = __preparedStmtOfUpdateRankPos.acquire();
        int _argIndex = 1;
        _stmt.bindLong(_argIndex, rankPos);
        _argIndex = 2;
        if (evtId == null) {
            _stmt.bindNull(_argIndex);
        } else {
            _stmt.bindString(_argIndex, evtId);
        }
        __db.beginTransaction();
        try {
            _stmt.executeUpdateDelete();
            __db.setTransactionSuccessful();
        } finally {
            __db.endTransaction();
            __preparedStmtOfUpdateRankPos.release(_stmt);
        }
    }

    /**
     * Returns the rank row with this eventId, or null when none matches. A null id is bound as
     * NULL, matches no row, and so also yields null.
     */
    @Override
    public RankEntity getRankById(final String id) {
        // LIMIT 1 means that if several rows share an id, only one of them is returned.
        final String _sql = "SELECT * FROM rank WHERE eventId = ? limit 1 ";
        // Borrows a pooled query object sized for one argument; the finally block returns it to
        // the pool, so it must not be used after this method returns.
        final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 1);
        int _argIndex = 1;
        if (id == null) {
            _statement.bindNull(_argIndex);
        } else {
            _statement.bindString(_argIndex, id);
        }
        // The guard runs after binding but before the database is touched.
        __db.assertNotSuspendingTransaction();
        // Passing false asks for the cursor as returned instead of an in-memory copy, so it stays
        // open until it is closed below.
        final Cursor _cursor = DBUtil.query(__db, _statement, false, null);
        try {
            // Column indices are looked up by name once. A missing column throws
            // IllegalArgumentException, so renaming a table column without updating these names
            // fails here.
            final int _cursorIndexOfEventId = CursorUtil.getColumnIndexOrThrow(_cursor, "eventId");
            final int _cursorIndexOfEventName = CursorUtil.getColumnIndexOrThrow(_cursor, "eventName");
            final int _cursorIndexOfStartTime = CursorUtil.getColumnIndexOrThrow(_cursor, "startTime");
            final int _cursorIndexOfEndTime = CursorUtil.getColumnIndexOrThrow(_cursor, "endTime");
            final int _cursorIndexOfServerBean = CursorUtil.getColumnIndexOrThrow(_cursor, "serverBean");
            final int _cursorIndexOfCollectNum = CursorUtil.getColumnIndexOrThrow(_cursor, "collectNum");
            final int _cursorIndexOfHasGuide = CursorUtil.getColumnIndexOrThrow(_cursor, "hasGuide");
            final int _cursorIndexOfHasJoin = CursorUtil.getColumnIndexOrThrow(_cursor, "hasJoin");
            final int _cursorIndexOfHasReceiveBonus = CursorUtil.getColumnIndexOrThrow(_cursor, "hasReceiveBonus");
            final int _cursorIndexOfLastUpdateTime = CursorUtil.getColumnIndexOrThrow(_cursor, "lastUpdateTime");
            final int _cursorIndexOfConfigInfo = CursorUtil.getColumnIndexOrThrow(_cursor, "configInfo");
            final int _cursorIndexOfStartRankLevel = CursorUtil.getColumnIndexOrThrow(_cursor, "startRankLevel");
            final int _cursorIndexOfEndRankLevel = CursorUtil.getColumnIndexOrThrow(_cursor, "endRankLevel");
            final int _cursorIndexOfUiType = CursorUtil.getColumnIndexOrThrow(_cursor, "uiType");
            final int _cursorIndexOfRankPos = CursorUtil.getColumnIndexOrThrow(_cursor, "rankPos");
            final RankEntity _result;
            // Only the first row is read, and LIMIT 1 already caps the result at one row.
            if (_cursor.moveToFirst()) {
                _result = new RankEntity();
                final String _tmpEventId;
                // String columns are null-checked so a NULL cell becomes a null field; numeric
                // columns are read directly, without a null check.
                if (_cursor.isNull(_cursorIndexOfEventId)) {
                    _tmpEventId = null;
                } else {
                    _tmpEventId = _cursor.getString(_cursorIndexOfEventId);
                }
                _result.setEventId(_tmpEventId);
                final String _tmpEventName;
                if (_cursor.isNull(_cursorIndexOfEventName)) {
                    _tmpEventName = null;
                } else {
                    _tmpEventName = _cursor.getString(_cursorIndexOfEventName);
                }
                _result.setEventName(_tmpEventName);
                final long _tmpStartTime;
                _tmpStartTime = _cursor.getLong(_cursorIndexOfStartTime);
                _result.setStartTime(_tmpStartTime);
                final long _tmpEndTime;
                _tmpEndTime = _cursor.getLong(_cursorIndexOfEndTime);
                _result.setEndTime(_tmpEndTime);
                final String _tmpServerBean;
                if (_cursor.isNull(_cursorIndexOfServerBean)) {
                    _tmpServerBean = null;
                } else {
                    _tmpServerBean = _cursor.getString(_cursorIndexOfServerBean);
                }
                _result.setServerBean(_tmpServerBean);
                final int _tmpCollectNum;
                _tmpCollectNum = _cursor.getInt(_cursorIndexOfCollectNum);
                _result.setCollectNum(_tmpCollectNum);
                final boolean _tmpHasGuide;
                final int _tmp;
                _tmp = _cursor.getInt(_cursorIndexOfHasGuide);
                // Any nonzero stored value maps to true, so 1 or 2 both give true and 0 gives
                // false.
                _tmpHasGuide = _tmp != 0;
                _result.setHasGuide(_tmpHasGuide);
                final boolean _tmpHasJoin;
                final int _tmp_1;
                _tmp_1 = _cursor.getInt(_cursorIndexOfHasJoin);
                _tmpHasJoin = _tmp_1 != 0;
                _result.setHasJoin(_tmpHasJoin);
                final boolean _tmpHasReceiveBonus;
                final int _tmp_2;
                _tmp_2 = _cursor.getInt(_cursorIndexOfHasReceiveBonus);
                _tmpHasReceiveBonus = _tmp_2 != 0;
                _result.setHasReceiveBonus(_tmpHasReceiveBonus);
                final long _tmpLastUpdateTime;
                _tmpLastUpdateTime = _cursor.getLong(_cursorIndexOfLastUpdateTime);
                _result.setLastUpdateTime(_tmpLastUpdateTime);
                final String _tmpConfigInfo;
                if (_cursor.isNull(_cursorIndexOfConfigInfo)) {
                    _tmpConfigInfo = null;
                } else {
                    _tmpConfigInfo = _cursor.getString(_cursorIndexOfConfigInfo);
                }
                _result.setConfigInfo(_tmpConfigInfo);
                final int _tmpStartRankLevel;
                _tmpStartRankLevel = _cursor.getInt(_cursorIndexOfStartRankLevel);
                _result.setStartRankLevel(_tmpStartRankLevel);
                final int _tmpEndRankLevel;
                _tmpEndRankLevel = _cursor.getInt(_cursorIndexOfEndRankLevel);
                _result.setEndRankLevel(_tmpEndRankLevel);
                final int _tmpUiType;
                _tmpUiType = _cursor.getInt(_cursorIndexOfUiType);
                _result.setUiType(_tmpUiType);
                final int _tmpRankPos;
                _tmpRankPos = _cursor.getInt(_cursorIndexOfRankPos);
                _result.setRankPos(_tmpRankPos);
            } else {
                // When no row matches, the method returns null instead of throwing, so callers
                // must check for null.
                _result = null;
            }
            return _result;
        } finally {
            // The cursor is closed and the query released even if mapping throws.
            _cursor.close();
            _statement.release();
        }
    }

    /**
     * Counts rows whose rankPos is exactly 1. count(*) returns one row even on an empty table,
     * which gives 0.
     */
    @Override
    public int getFirstPosNum() {
        final String _sql = "SELECT count(*) FROM rank WHERE rankPos = 1";
        final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 0);
        __db.assertNotSuspendingTransaction();
        final Cursor _cursor = DBUtil.query(__db, _statement, false, null);
        try {
            final int _result;
            if (_cursor.moveToFirst()) {
                // Column 0 is the only column of the count(*) result.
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
     * Returns the row with the latest endTime strictly before the argument, or null. Example: with
     * rows ending at 100, 200 and 300, an endTime of 250 returns the 200 row, while an endTime of
     * 100 returns null. If several rows share that endTime, the query does not fix which one is
     * returned.
     */
    @Override
    public RankEntity getLastRankEntity(final long endTime) {
        final String _sql = "SELECT * FROM rank WHERE endTime < ? order by endTime desc limit 1 ";
        final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 1);
        int _argIndex = 1;
        // The time is bound as a long, so full-range values compare exactly.
        _statement.bindLong(_argIndex, endTime);
        __db.assertNotSuspendingTransaction();
        final Cursor _cursor = DBUtil.query(__db, _statement, false, null);
        try {
            // Uses the same name-based index lookup as getRankById; every entity column must
            // exist, or this throws before any row is read.
            final int _cursorIndexOfEventId = CursorUtil.getColumnIndexOrThrow(_cursor, "eventId");
            final int _cursorIndexOfEventName = CursorUtil.getColumnIndexOrThrow(_cursor, "eventName");
            final int _cursorIndexOfStartTime = CursorUtil.getColumnIndexOrThrow(_cursor, "startTime");
            final int _cursorIndexOfEndTime = CursorUtil.getColumnIndexOrThrow(_cursor, "endTime");
            final int _cursorIndexOfServerBean = CursorUtil.getColumnIndexOrThrow(_cursor, "serverBean");
            final int _cursorIndexOfCollectNum = CursorUtil.getColumnIndexOrThrow(_cursor, "collectNum");
            final int _cursorIndexOfHasGuide = CursorUtil.getColumnIndexOrThrow(_cursor, "hasGuide");
            final int _cursorIndexOfHasJoin = CursorUtil.getColumnIndexOrThrow(_cursor, "hasJoin");
            final int _cursorIndexOfHasReceiveBonus = CursorUtil.getColumnIndexOrThrow(_cursor, "hasReceiveBonus");
            final int _cursorIndexOfLastUpdateTime = CursorUtil.getColumnIndexOrThrow(_cursor, "lastUpdateTime");
            final int _cursorIndexOfConfigInfo = CursorUtil.getColumnIndexOrThrow(_cursor, "configInfo");
            final int _cursorIndexOfStartRankLevel = CursorUtil.getColumnIndexOrThrow(_cursor, "startRankLevel");
            final int _cursorIndexOfEndRankLevel = CursorUtil.getColumnIndexOrThrow(_cursor, "endRankLevel");
            final int _cursorIndexOfUiType = CursorUtil.getColumnIndexOrThrow(_cursor, "uiType");
            final int _cursorIndexOfRankPos = CursorUtil.getColumnIndexOrThrow(_cursor, "rankPos");
            final RankEntity _result;
            // The mapping below repeats getRankById column for column, so any change to the rank
            // columns must be made in all three entity queries and in the insert adapter.
            if (_cursor.moveToFirst()) {
                _result = new RankEntity();
                final String _tmpEventId;
                if (_cursor.isNull(_cursorIndexOfEventId)) {
                    _tmpEventId = null;
                } else {
                    _tmpEventId = _cursor.getString(_cursorIndexOfEventId);
                }
                _result.setEventId(_tmpEventId);
                final String _tmpEventName;
                if (_cursor.isNull(_cursorIndexOfEventName)) {
                    _tmpEventName = null;
                } else {
                    _tmpEventName = _cursor.getString(_cursorIndexOfEventName);
                }
                _result.setEventName(_tmpEventName);
                final long _tmpStartTime;
                _tmpStartTime = _cursor.getLong(_cursorIndexOfStartTime);
                _result.setStartTime(_tmpStartTime);
                final long _tmpEndTime;
                _tmpEndTime = _cursor.getLong(_cursorIndexOfEndTime);
                _result.setEndTime(_tmpEndTime);
                final String _tmpServerBean;
                if (_cursor.isNull(_cursorIndexOfServerBean)) {
                    _tmpServerBean = null;
                } else {
                    _tmpServerBean = _cursor.getString(_cursorIndexOfServerBean);
                }
                _result.setServerBean(_tmpServerBean);
                final int _tmpCollectNum;
                _tmpCollectNum = _cursor.getInt(_cursorIndexOfCollectNum);
                _result.setCollectNum(_tmpCollectNum);
                final boolean _tmpHasGuide;
                final int _tmp;
                _tmp = _cursor.getInt(_cursorIndexOfHasGuide);
                _tmpHasGuide = _tmp != 0;
                _result.setHasGuide(_tmpHasGuide);
                final boolean _tmpHasJoin;
                final int _tmp_1;
                _tmp_1 = _cursor.getInt(_cursorIndexOfHasJoin);
                _tmpHasJoin = _tmp_1 != 0;
                _result.setHasJoin(_tmpHasJoin);
                final boolean _tmpHasReceiveBonus;
                final int _tmp_2;
                _tmp_2 = _cursor.getInt(_cursorIndexOfHasReceiveBonus);
                _tmpHasReceiveBonus = _tmp_2 != 0;
                _result.setHasReceiveBonus(_tmpHasReceiveBonus);
                final long _tmpLastUpdateTime;
                _tmpLastUpdateTime = _cursor.getLong(_cursorIndexOfLastUpdateTime);
                _result.setLastUpdateTime(_tmpLastUpdateTime);
                final String _tmpConfigInfo;
                if (_cursor.isNull(_cursorIndexOfConfigInfo)) {
                    _tmpConfigInfo = null;
                } else {
                    _tmpConfigInfo = _cursor.getString(_cursorIndexOfConfigInfo);
                }
                _result.setConfigInfo(_tmpConfigInfo);
                final int _tmpStartRankLevel;
                _tmpStartRankLevel = _cursor.getInt(_cursorIndexOfStartRankLevel);
                _result.setStartRankLevel(_tmpStartRankLevel);
                final int _tmpEndRankLevel;
                _tmpEndRankLevel = _cursor.getInt(_cursorIndexOfEndRankLevel);
                _result.setEndRankLevel(_tmpEndRankLevel);
                final int _tmpUiType;
                _tmpUiType = _cursor.getInt(_cursorIndexOfUiType);
                _result.setUiType(_tmpUiType);
                final int _tmpRankPos;
                _tmpRankPos = _cursor.getInt(_cursorIndexOfRankPos);
                _result.setRankPos(_tmpRankPos);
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
     * Lists the eventId of each row whose hasReceiveBonus is exactly 1, in no guaranteed order; an
     * empty table gives an empty list, not null.
     */
    @Override
    public List<String> getAllReceiveBonusRanks() {
        final String _sql = "SELECT eventId FROM rank WHERE hasReceiveBonus = 1 ";
        final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 0);
        __db.assertNotSuspendingTransaction();
        final Cursor _cursor = DBUtil.query(__db, _statement, false, null);
        try {
            // The list is pre-sized to the row count, so adding each id needs no regrowth.
            final List<String> _result = new ArrayList<String>(_cursor.getCount());
            while (_cursor.moveToNext()) {
                final String _item;
                // A NULL eventId is added as a null entry instead of being skipped, so the list
                // length equals the row count.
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

    /**
     * Works like getLastRankEntity but only over rows whose hasReceiveBonus is 0. Example: with
     * rows ending at 100 (bonus 0) and 200 (bonus 1), an endTime of 250 returns the 100 row,
     * because the 200 row is filtered out.
     */
    @Override
    public RankEntity getLastNotGetReward(final long endTime) {
        // hasReceiveBonus = 0 matches only rows stored as exactly 0, so a row holding any other
        // value is skipped.
        final String _sql = "SELECT * FROM rank WHERE hasReceiveBonus = 0 and endTime < ? order by endTime desc limit 1 ";
        final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 1);
        int _argIndex = 1;
        _statement.bindLong(_argIndex, endTime);
        __db.assertNotSuspendingTransaction();
        final Cursor _cursor = DBUtil.query(__db, _statement, false, null);
        try {
            // The lookup throws here if any entity column is missing, before the first row is
            // checked.
            final int _cursorIndexOfEventId = CursorUtil.getColumnIndexOrThrow(_cursor, "eventId");
            final int _cursorIndexOfEventName = CursorUtil.getColumnIndexOrThrow(_cursor, "eventName");
            final int _cursorIndexOfStartTime = CursorUtil.getColumnIndexOrThrow(_cursor, "startTime");
            final int _cursorIndexOfEndTime = CursorUtil.getColumnIndexOrThrow(_cursor, "endTime");
            final int _cursorIndexOfServerBean = CursorUtil.getColumnIndexOrThrow(_cursor, "serverBean");
            final int _cursorIndexOfCollectNum = CursorUtil.getColumnIndexOrThrow(_cursor, "collectNum");
            final int _cursorIndexOfHasGuide = CursorUtil.getColumnIndexOrThrow(_cursor, "hasGuide");
            final int _cursorIndexOfHasJoin = CursorUtil.getColumnIndexOrThrow(_cursor, "hasJoin");
            final int _cursorIndexOfHasReceiveBonus = CursorUtil.getColumnIndexOrThrow(_cursor, "hasReceiveBonus");
            final int _cursorIndexOfLastUpdateTime = CursorUtil.getColumnIndexOrThrow(_cursor, "lastUpdateTime");
            final int _cursorIndexOfConfigInfo = CursorUtil.getColumnIndexOrThrow(_cursor, "configInfo");
            final int _cursorIndexOfStartRankLevel = CursorUtil.getColumnIndexOrThrow(_cursor, "startRankLevel");
            final int _cursorIndexOfEndRankLevel = CursorUtil.getColumnIndexOrThrow(_cursor, "endRankLevel");
            final int _cursorIndexOfUiType = CursorUtil.getColumnIndexOrThrow(_cursor, "uiType");
            final int _cursorIndexOfRankPos = CursorUtil.getColumnIndexOrThrow(_cursor, "rankPos");
            final RankEntity _result;
            if (_cursor.moveToFirst()) {
                _result = new RankEntity();
                final String _tmpEventId;
                if (_cursor.isNull(_cursorIndexOfEventId)) {
                    _tmpEventId = null;
                } else {
                    _tmpEventId = _cursor.getString(_cursorIndexOfEventId);
                }
                _result.setEventId(_tmpEventId);
                final String _tmpEventName;
                if (_cursor.isNull(_cursorIndexOfEventName)) {
                    _tmpEventName = null;
                } else {
                    _tmpEventName = _cursor.getString(_cursorIndexOfEventName);
                }
                _result.setEventName(_tmpEventName);
                final long _tmpStartTime;
                _tmpStartTime = _cursor.getLong(_cursorIndexOfStartTime);
                _result.setStartTime(_tmpStartTime);
                final long _tmpEndTime;
                _tmpEndTime = _cursor.getLong(_cursorIndexOfEndTime);
                _result.setEndTime(_tmpEndTime);
                final String _tmpServerBean;
                if (_cursor.isNull(_cursorIndexOfServerBean)) {
                    _tmpServerBean = null;
                } else {
                    _tmpServerBean = _cursor.getString(_cursorIndexOfServerBean);
                }
                _result.setServerBean(_tmpServerBean);
                final int _tmpCollectNum;
                _tmpCollectNum = _cursor.getInt(_cursorIndexOfCollectNum);
                _result.setCollectNum(_tmpCollectNum);
                final boolean _tmpHasGuide;
                final int _tmp;
                _tmp = _cursor.getInt(_cursorIndexOfHasGuide);
                _tmpHasGuide = _tmp != 0;
                _result.setHasGuide(_tmpHasGuide);
                final boolean _tmpHasJoin;
                final int _tmp_1;
                _tmp_1 = _cursor.getInt(_cursorIndexOfHasJoin);
                _tmpHasJoin = _tmp_1 != 0;
                _result.setHasJoin(_tmpHasJoin);
                final boolean _tmpHasReceiveBonus;
                final int _tmp_2;
                _tmp_2 = _cursor.getInt(_cursorIndexOfHasReceiveBonus);
                _tmpHasReceiveBonus = _tmp_2 != 0;
                _result.setHasReceiveBonus(_tmpHasReceiveBonus);
                final long _tmpLastUpdateTime;
                _tmpLastUpdateTime = _cursor.getLong(_cursorIndexOfLastUpdateTime);
                _result.setLastUpdateTime(_tmpLastUpdateTime);
                final String _tmpConfigInfo;
                if (_cursor.isNull(_cursorIndexOfConfigInfo)) {
                    _tmpConfigInfo = null;
                } else {
                    _tmpConfigInfo = _cursor.getString(_cursorIndexOfConfigInfo);
                }
                _result.setConfigInfo(_tmpConfigInfo);
                final int _tmpStartRankLevel;
                _tmpStartRankLevel = _cursor.getInt(_cursorIndexOfStartRankLevel);
                _result.setStartRankLevel(_tmpStartRankLevel);
                final int _tmpEndRankLevel;
                _tmpEndRankLevel = _cursor.getInt(_cursorIndexOfEndRankLevel);
                _result.setEndRankLevel(_tmpEndRankLevel);
                final int _tmpUiType;
                _tmpUiType = _cursor.getInt(_cursorIndexOfUiType);
                _result.setUiType(_tmpUiType);
                final int _tmpRankPos;
                _tmpRankPos = _cursor.getInt(_cursorIndexOfRankPos);
                _result.setRankPos(_tmpRankPos);
            } else {
                // The result is null when no row with hasReceiveBonus = 0 ended before endTime.
                _result = null;
            }
            return _result;
        } finally {
            _cursor.close();
            _statement.release();
        }
    }

    /**
     * Returns no converter classes, because every column maps inline to a string, long, int, or
     * boolean stored as 1/0.
     */
    public static List<Class<?>> getRequiredConverters() {
        return Collections.emptyList();
    }
}
