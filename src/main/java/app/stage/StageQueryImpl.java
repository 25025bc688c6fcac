/*
 * Reads the stage table through one RoomDatabase handle with two fixed SQL queries, neither taking
 * arguments. Each method acquires a RoomSQLiteQuery, checks it is not inside a suspending
 * transaction, runs it with DBUtil.query to get a Cursor, and turns the rows into a result. A
 * finally block then closes the cursor and releases the statement, so both are freed even when
 * reading a row throws. getAbility reduces qualifying rows to one bucket label string.
 * getLast5Games builds StageBasicEntity objects column by column. The database handle is the only
 * state, and both methods share it.
 */
package app.stage;

import android.database.Cursor;

import androidx.room.RoomDatabase;
import androidx.room.RoomSQLiteQuery;
import androidx.room.util.CursorUtil;
import androidx.room.util.DBUtil;

import com.minovex.game.mobile.data.entity.StageBasicEntity;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

@SuppressWarnings({"unchecked", "deprecation"})
public final class StageQueryImpl implements StageDao2 {
  // Every query runs against this database. It is set once in the constructor and is public, so
  // outside code can reach the same handle.
  public final RoomDatabase __db;

  public StageQueryImpl(RoomDatabase __db) {
    this.__db = __db;
  }

  // Empty because every column read in this class maps straight to a String, int, long or boolean
  // without a custom converter.
  public static List<Class<?>> getRequiredConverters() {
    return Collections.emptyList();
  }

  @Override
  public String getAbility() {
    // Each qualifying row (is_completed = 1, game_type = 0, cost_time > 0) gets a label from
    // all_count. A count of 36 gives '1'. A count of 64 gives '2' when cost_time is above 480000
    // and '3' otherwise. Exactly 100 gives '4', above 100 gives '5', and any other count gives
    // '0'. Rows are grouped by label, and the most frequent label wins, with ties going to the
    // larger label. For example, labels '1','3','3','4','4' tie 2 to 2 between '3' and '4', so '4'
    // is returned.
    final String _sql = "SELECT case when all_count = 36 then '1' when all_count = 64 and cost_time > 480000 then '2' when all_count = 64 and cost_time <= 480000 then '3' when all_count = 100 then '4' when all_count > 100 then '5' else '0' end as ability  FROM stage WHERE is_completed = 1 and game_type = 0 and cost_time > 0  GROUP BY ability HAVING count(*) > 0 ORDER BY count(*) DESC,ability DESC limit 1";
    // The SQL has no placeholders, so the statement is acquired with zero bind slots.
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 0);
    // This check throws if the blocking read is attempted inside a suspending (coroutine)
    // transaction.
    __db.assertNotSuspendingTransaction();
    // The false and null arguments ask for the live cursor, with no in-memory copy and no
    // cancellation signal.
    final Cursor _cursor = DBUtil.query(__db, _statement, false, null);
    try {
      final String _result;
      // If no row is completed with game_type 0 and a positive cost_time, there are no groups.
      // moveToFirst then fails and the method returns null rather than '0'.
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

  @Override
  public List<StageBasicEntity> getLast5Games() {
    // Keeps completed rows of game_type 0 or 1 whose game_from is not 3 and whose all_count is
    // non-zero, newest last_edit_time first, at most five. Rows with NULL game_from or all_count
    // also drop out, because a comparison with NULL is not true in SQLite. Fewer matches give a
    // shorter list, and no matches give an empty list rather than null.
    final String _sql = "SELECT * FROM stage WHERE is_completed = 1 and (game_type = 0 or game_type = 1) and game_from!= 3 and all_count!=0 order by last_edit_time DESC  limit 5";
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 0);
    __db.assertNotSuspendingTransaction();
    final Cursor _cursor = DBUtil.query(__db, _statement, false, null);
    try {
      // Column positions are looked up by name once, before the loop. getColumnIndexOrThrow throws
      // IllegalArgumentException if the result lacks any of these columns, so renaming a stage
      // column means changing the matching string here.
      final int _cursorIndexOfPicId = CursorUtil.getColumnIndexOrThrow(_cursor, "pic_id");
      final int _cursorIndexOfGameId = CursorUtil.getColumnIndexOrThrow(_cursor, "game_id");
      final int _cursorIndexOfResource = CursorUtil.getColumnIndexOrThrow(_cursor, "resource");
      final int _cursorIndexOfThumbnail = CursorUtil.getColumnIndexOrThrow(_cursor, "thumbnail");
      final int _cursorIndexOfScheduleType = CursorUtil.getColumnIndexOrThrow(_cursor, "schedule_type");
      final int _cursorIndexOfIsCompleted = CursorUtil.getColumnIndexOrThrow(_cursor, "is_completed");
      final int _cursorIndexOfIsEverCompleted = CursorUtil.getColumnIndexOrThrow(_cursor, "is_ever_completed");
      final int _cursorIndexOfLastEditTime = CursorUtil.getColumnIndexOrThrow(_cursor, "last_edit_time");
      final int _cursorIndexOfFilledCount = CursorUtil.getColumnIndexOrThrow(_cursor, "filled_count");
      final int _cursorIndexOfAllCount = CursorUtil.getColumnIndexOrThrow(_cursor, "all_count");
      final int _cursorIndexOfSideLength = CursorUtil.getColumnIndexOrThrow(_cursor, "side_length");
      final int _cursorIndexOfCollectionID = CursorUtil.getColumnIndexOrThrow(_cursor, "collectionID");
      final int _cursorIndexOfEventId = CursorUtil.getColumnIndexOrThrow(_cursor, "eventId");
      final int _cursorIndexOfRankID = CursorUtil.getColumnIndexOrThrow(_cursor, "rank_id");
      final int _cursorIndexOfEventPostcardIndex = CursorUtil.getColumnIndexOrThrow(_cursor, "eventPostcardIndex");
      final int _cursorIndexOfEventPicIndex = CursorUtil.getColumnIndexOrThrow(_cursor, "eventPicIndex");
      final int _cursorIndexOfHasPlayed = CursorUtil.getColumnIndexOrThrow(_cursor, "has_played");
      final int _cursorIndexOfGameFrom = CursorUtil.getColumnIndexOrThrow(_cursor, "game_from");
      final int _cursorIndexOfMode = CursorUtil.getColumnIndexOrThrow(_cursor, "mode");
      final int _cursorIndexOfCategory = CursorUtil.getColumnIndexOrThrow(_cursor, "category");
      final int _cursorIndexOfGameEndFrom = CursorUtil.getColumnIndexOrThrow(_cursor, "game_end_from");
      final int _cursorIndexOfMainTag = CursorUtil.getColumnIndexOrThrow(_cursor, "main_tag");
      final int _cursorIndexOfLoginState = CursorUtil.getColumnIndexOrThrow(_cursor, "login_state");
      final int _cursorIndexOfCostTime = CursorUtil.getColumnIndexOrThrow(_cursor, "cost_time");
      final int _cursorIndexOfLevel = CursorUtil.getColumnIndexOrThrow(_cursor, "level");
      final int _cursorIndexOfJourneyId = CursorUtil.getColumnIndexOrThrow(_cursor, "journey_id");
      final int _cursorIndexOfGameType = CursorUtil.getColumnIndexOrThrow(_cursor, "game_type");
      final int _cursorIndexOfShareUserName = CursorUtil.getColumnIndexOrThrow(_cursor, "share_user_name");
      final int _cursorIndexOfShareAvatarId = CursorUtil.getColumnIndexOrThrow(_cursor, "share_avatar_id");
      final int _cursorIndexOfShareTime = CursorUtil.getColumnIndexOrThrow(_cursor, "share_time");
      final int _cursorIndexOfShareGemValue = CursorUtil.getColumnIndexOrThrow(_cursor, "share_gem_value");
      final int _cursorIndexOfExtraGems = CursorUtil.getColumnIndexOrThrow(_cursor, "extra_gems");
      final int _cursorIndexOfAnimatedResource = CursorUtil.getColumnIndexOrThrow(_cursor, "animated_resource");
      final int _cursorIndexOfAnimatedThumbnail = CursorUtil.getColumnIndexOrThrow(_cursor, "animated_thumbnail");
      final int _cursorIndexOfDataSource = CursorUtil.getColumnIndexOrThrow(_cursor, "data_source");
      final int _cursorIndexOfLinkFeedbackType = CursorUtil.getColumnIndexOrThrow(_cursor, "link_feedback_type");
      final int _cursorIndexOfLinkFeedbackElementType = CursorUtil.getColumnIndexOrThrow(_cursor, "link_feedback_element_type");
      final int _cursorIndexOfLinkFeedbackResource = CursorUtil.getColumnIndexOrThrow(_cursor, "link_feedback_resource");
      final int _cursorIndexOfModuleTypeId = CursorUtil.getColumnIndexOrThrow(_cursor, "module_type_id");
      // The list is sized from the cursor's row count, which the LIMIT caps at five.
      final List<StageBasicEntity> _result = new ArrayList<StageBasicEntity>(_cursor.getCount());
      // The cursor starts before the first row, so moveToNext visits every row once, keeping the
      // descending edit-time order in the list.
      while (_cursor.moveToNext()) {
        final StageBasicEntity _item;
        _item = new StageBasicEntity();
        // Every text column follows the same pattern: a SQL NULL is stored as a Java null, and any
        // other value is read with getString.
        if (_cursor.isNull(_cursorIndexOfPicId)) {
          _item.picId = null;
        } else {
          _item.picId = _cursor.getString(_cursorIndexOfPicId);
        }
        if (_cursor.isNull(_cursorIndexOfGameId)) {
          _item.gameId = null;
        } else {
          _item.gameId = _cursor.getString(_cursorIndexOfGameId);
        }
        if (_cursor.isNull(_cursorIndexOfResource)) {
          _item.resource = null;
        } else {
          _item.resource = _cursor.getString(_cursorIndexOfResource);
        }
        if (_cursor.isNull(_cursorIndexOfThumbnail)) {
          _item.thumbnail = null;
        } else {
          _item.thumbnail = _cursor.getString(_cursorIndexOfThumbnail);
        }
        if (_cursor.isNull(_cursorIndexOfScheduleType)) {
          _item.scheduleType = null;
        } else {
          _item.scheduleType = _cursor.getString(_cursorIndexOfScheduleType);
        }
        final int _tmp;
        _tmp = _cursor.getInt(_cursorIndexOfIsCompleted);
        // Flags are stored as integers, and any non-zero value reads as true. Since the WHERE
        // clause requires is_completed = 1, this field is true for every row returned here.
        _item.isCompleted = _tmp != 0;
        final int _tmp_1;
        _tmp_1 = _cursor.getInt(_cursorIndexOfIsEverCompleted);
        _item.isEverCompleted = _tmp_1 != 0;
        // Numeric columns are read without a null check and go straight into primitive fields.
        _item.lastEditTime = _cursor.getLong(_cursorIndexOfLastEditTime);
        _item.filledCount = _cursor.getInt(_cursorIndexOfFilledCount);
        // The WHERE clause excludes all_count = 0, so this value is never zero here.
        _item.allCount = _cursor.getInt(_cursorIndexOfAllCount);
        _item.sideLength = _cursor.getInt(_cursorIndexOfSideLength);
        if (_cursor.isNull(_cursorIndexOfCollectionID)) {
          _item.collectionID = null;
        } else {
          _item.collectionID = _cursor.getString(_cursorIndexOfCollectionID);
        }
        if (_cursor.isNull(_cursorIndexOfEventId)) {
          _item.eventId = null;
        } else {
          _item.eventId = _cursor.getString(_cursorIndexOfEventId);
        }
        if (_cursor.isNull(_cursorIndexOfRankID)) {
          _item.rankID = null;
        } else {
          _item.rankID = _cursor.getString(_cursorIndexOfRankID);
        }
        _item.eventPostcardIndex = _cursor.getInt(_cursorIndexOfEventPostcardIndex);
        _item.eventPicIndex = _cursor.getInt(_cursorIndexOfEventPicIndex);
        final int _tmp_2;
        _tmp_2 = _cursor.getInt(_cursorIndexOfHasPlayed);
        _item.has_played = _tmp_2 != 0;
        // The WHERE clause excludes game_from = 3, so that value never appears in this list.
        _item.gameFrom = _cursor.getInt(_cursorIndexOfGameFrom);
        _item.mode = _cursor.getInt(_cursorIndexOfMode);
        if (_cursor.isNull(_cursorIndexOfCategory)) {
          _item.category = null;
        } else {
          _item.category = _cursor.getString(_cursorIndexOfCategory);
        }
        if (_cursor.isNull(_cursorIndexOfGameEndFrom)) {
          _item.gameEndFrom = null;
        } else {
          _item.gameEndFrom = _cursor.getString(_cursorIndexOfGameEndFrom);
        }
        if (_cursor.isNull(_cursorIndexOfMainTag)) {
          _item.mainTag = null;
        } else {
          _item.mainTag = _cursor.getString(_cursorIndexOfMainTag);
        }
        _item.loginState = _cursor.getInt(_cursorIndexOfLoginState);
        _item.costTime = _cursor.getInt(_cursorIndexOfCostTime);
        _item.level = _cursor.getInt(_cursorIndexOfLevel);
        if (_cursor.isNull(_cursorIndexOfJourneyId)) {
          _item.journeyId = null;
        } else {
          _item.journeyId = _cursor.getString(_cursorIndexOfJourneyId);
        }
        // The WHERE clause admits only game_type 0 or 1, so this field holds one of those two
        // values.
        _item.gameType = _cursor.getInt(_cursorIndexOfGameType);
        if (_cursor.isNull(_cursorIndexOfShareUserName)) {
          _item.shareUserName = null;
        } else {
          _item.shareUserName = _cursor.getString(_cursorIndexOfShareUserName);
        }
        _item.shareAvatarId = _cursor.getInt(_cursorIndexOfShareAvatarId);
        _item.shareTime = _cursor.getLong(_cursorIndexOfShareTime);
        _item.shareGemValue = _cursor.getInt(_cursorIndexOfShareGemValue);
        _item.extraGems = _cursor.getInt(_cursorIndexOfExtraGems);
        if (_cursor.isNull(_cursorIndexOfAnimatedResource)) {
          _item.animatedResource = null;
        } else {
          _item.animatedResource = _cursor.getString(_cursorIndexOfAnimatedResource);
        }
        if (_cursor.isNull(_cursorIndexOfAnimatedThumbnail)) {
          _item.animatedThumbnail = null;
        } else {
          _item.animatedThumbnail = _cursor.getString(_cursorIndexOfAnimatedThumbnail);
        }
        if (_cursor.isNull(_cursorIndexOfDataSource)) {
          _item.dataSource = null;
        } else {
          _item.dataSource = _cursor.getString(_cursorIndexOfDataSource);
        }
        if (_cursor.isNull(_cursorIndexOfLinkFeedbackType)) {
          _item.linkFeedbackType = null;
        } else {
          _item.linkFeedbackType = _cursor.getString(_cursorIndexOfLinkFeedbackType);
        }
        if (_cursor.isNull(_cursorIndexOfLinkFeedbackElementType)) {
          _item.linkFeedbackElementType = null;
        } else {
          _item.linkFeedbackElementType = _cursor.getString(_cursorIndexOfLinkFeedbackElementType);
        }
        if (_cursor.isNull(_cursorIndexOfLinkFeedbackResource)) {
          _item.linkFeedbackResource = null;
        } else {
          _item.linkFeedbackResource = _cursor.getString(_cursorIndexOfLinkFeedbackResource);
        }
        if (_cursor.isNull(_cursorIndexOfModuleTypeId)) {
          _item.moduleTypeId = null;
        } else {
          _item.moduleTypeId = _cursor.getString(_cursorIndexOfModuleTypeId);
        }
        // Each item is added only after all of its columns are set, so the list never holds a
        // half-filled entity.
        _result.add(_item);
      }
      return _result;
    } finally {
      _cursor.close();
      _statement.release();
    }
  }
}
