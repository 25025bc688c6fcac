/*
 * Reads and writes the game settings row in the game_config table through Room. The read runs a
 * one-row query, maps each column by name onto a new GameConfigEntity, and returns null when the
 * table is empty. The write passes the entity to GameConfigInsertAdapter inside a transaction.
 * Both calls share the RoomDatabase given to the constructor, and both block, so neither may run
 * inside a suspending Room transaction.
 */
package app.stage;

import android.database.Cursor;

import androidx.room.RoomDatabase;
import androidx.room.RoomSQLiteQuery;
import androidx.room.util.CursorUtil;
import androidx.room.util.DBUtil;

import com.minovex.game.mobile.data.entity.GameConfigEntity;

import java.util.Collections;
import java.util.List;

public final class GameConfigDaoImpl implements GameConfigDao {
   /**
    * Every query, transaction and check in this class goes through this database, and the
    * insertion adapter is bound to it too.
    */
   public final RoomDatabase __db;

   /**
    * Built once in the constructor against the same database and reused by every insert call.
    */
   public final GameConfigInsertAdapter __insertionAdapterOfGameConfigEntity;

   public GameConfigDaoImpl(RoomDatabase __db) {
      this.__db = __db;
      this.__insertionAdapterOfGameConfigEntity = new GameConfigInsertAdapter(__db);
   }

   @Override
   public GameConfigEntity getGameConfigEntity() {
      // LIMIT 1 caps the result at one row, and with no ORDER BY, SQLite picks which row that is
      // when the table holds several.
      final String _sql = "select * from game_config limit 1";
      // The query has zero bind arguments, and the pooled statement is handed back in the finally
      // block.
      final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 0);
      // Throws if called from inside a suspending Room transaction, because this read blocks the
      // calling thread.
      __db.assertNotSuspendingTransaction();
      // Passing false returns the cursor as it is, without copying it, and the null signal means
      // the query cannot be cancelled.
      final Cursor _cursor = DBUtil.query(__db, _statement, false, null);
      try {
         // Column positions are looked up by name before the cursor moves, so a missing column
         // throws even when the table has no rows.
         final int _cursorIndexOfId = CursorUtil.getColumnIndexOrThrow(_cursor, "id");
         final int _cursorIndexOfSessionCountForInterAds = CursorUtil.getColumnIndexOrThrow(_cursor, "inter_open_session");
         final int _cursorIndexOfGameCompleteCountForInterAds = CursorUtil.getColumnIndexOrThrow(_cursor, "inter_game_complete_count");
         final int _cursorIndexOfCdTimeInterAdsForNormal = CursorUtil.getColumnIndexOrThrow(_cursor, "cd_time_inter_normal");
         final int _cursorIndexOfCdTimeInterAdsForJourney = CursorUtil.getColumnIndexOrThrow(_cursor, "cd_time_inter_journey");
         final int _cursorIndexOfExitProgressForInterAds = CursorUtil.getColumnIndexOrThrow(_cursor, "inter_exit_progress");
         final int _cursorIndexOfShowInterAdsWithCertainPcs = CursorUtil.getColumnIndexOrThrow(_cursor, "inter_certain_pcs");
         final int _cursorIndexOfShowInterAfterForeground = CursorUtil.getColumnIndexOrThrow(_cursor, "inter_foreground");
         final int _cursorIndexOfDailyRewardOpenDay = CursorUtil.getColumnIndexOrThrow(_cursor, "daily_reward_open_day");
         final int _cursorIndexOfInitialHintNum = CursorUtil.getColumnIndexOrThrow(_cursor, "initial_hint_num");
         final int _cursorIndexOfHintAdsGuideAfterCompleteCount = CursorUtil.getColumnIndexOrThrow(_cursor, "hint_guide_settings_complete_count");
         final int _cursorIndexOfHintAdsGuideAdsLimitTimesOneGame = CursorUtil.getColumnIndexOrThrow(_cursor, "hint_guide_settings_times_limit_one_game");
         final int _cursorIndexOfHintAdsGuideCdTime = CursorUtil.getColumnIndexOrThrow(_cursor, "hint_guide_settings_cd_time");
         final int _cursorIndexOfInitialDiffPhone = CursorUtil.getColumnIndexOrThrow(_cursor, "initial_diff_phone");
         final int _cursorIndexOfInitialDiffLargePhone = CursorUtil.getColumnIndexOrThrow(_cursor, "initial_diff_large_phone");
         final int _cursorIndexOfInitialDiffPad = CursorUtil.getColumnIndexOrThrow(_cursor, "initial_diff_pad");
         final int _cursorIndexOfPlayOffline = CursorUtil.getColumnIndexOrThrow(_cursor, "play_offline");
         final int _cursorIndexOfPuzzleBackgroundIndex = CursorUtil.getColumnIndexOrThrow(_cursor, "puzzle_background_index");
         final int _cursorIndexOfAudioConfig = CursorUtil.getColumnIndexOrThrow(_cursor, "audio_config");
         final GameConfigEntity _result;
         // When the table is empty, moveToFirst is false and the method returns null rather than
         // an entity holding default values.
         if(_cursor.moveToFirst()) {
            _result = new GameConfigEntity();
            final int _tmpId;
            _tmpId = _cursor.getInt(_cursorIndexOfId);
            _result.setId(_tmpId);
            final int _tmpSessionCountForInterAds;
            _tmpSessionCountForInterAds = _cursor.getInt(_cursorIndexOfSessionCountForInterAds);
            _result.setSessionCountForInterAds(_tmpSessionCountForInterAds);
            final int _tmpGameCompleteCountForInterAds;
            _tmpGameCompleteCountForInterAds = _cursor.getInt(_cursorIndexOfGameCompleteCountForInterAds);
            _result.setGameCompleteCountForInterAds(_tmpGameCompleteCountForInterAds);
            // The two cool-down columns are read with getLong, unlike the int counters around
            // them, so large values are not cut short.
            final long _tmpCdTimeInterAdsForNormal;
            _tmpCdTimeInterAdsForNormal = _cursor.getLong(_cursorIndexOfCdTimeInterAdsForNormal);
            _result.setCdTimeInterAdsForNormal(_tmpCdTimeInterAdsForNormal);
            final long _tmpCdTimeInterAdsForJourney;
            _tmpCdTimeInterAdsForJourney = _cursor.getLong(_cursorIndexOfCdTimeInterAdsForJourney);
            _result.setCdTimeInterAdsForJourney(_tmpCdTimeInterAdsForJourney);
            final int _tmpExitProgressForInterAds;
            _tmpExitProgressForInterAds = _cursor.getInt(_cursorIndexOfExitProgressForInterAds);
            _result.setExitProgressForInterAds(_tmpExitProgressForInterAds);
            final boolean _tmpShowInterAdsWithCertainPcs;
            final int _tmp;
            _tmp = _cursor.getInt(_cursorIndexOfShowInterAdsWithCertainPcs);
            // The flag is stored as an integer: any nonzero value, such as 2, reads as true, and
            // only 0 reads as false.
            _tmpShowInterAdsWithCertainPcs = _tmp != 0;
            _result.setShowInterAdsWithCertainPcs(_tmpShowInterAdsWithCertainPcs);
            final boolean _tmpShowInterAfterForeground;
            final int _tmp_1;
            _tmp_1 = _cursor.getInt(_cursorIndexOfShowInterAfterForeground);
            _tmpShowInterAfterForeground = _tmp_1 != 0;
            _result.setShowInterAfterForeground(_tmpShowInterAfterForeground);
            final int _tmpDailyRewardOpenDay;
            _tmpDailyRewardOpenDay = _cursor.getInt(_cursorIndexOfDailyRewardOpenDay);
            _result.setDailyRewardOpenDay(_tmpDailyRewardOpenDay);
            final int _tmpInitialHintNum;
            _tmpInitialHintNum = _cursor.getInt(_cursorIndexOfInitialHintNum);
            _result.setInitialHintNum(_tmpInitialHintNum);
            final int _tmpHintAdsGuideAfterCompleteCount;
            _tmpHintAdsGuideAfterCompleteCount = _cursor.getInt(_cursorIndexOfHintAdsGuideAfterCompleteCount);
            _result.setHintAdsGuideAfterCompleteCount(_tmpHintAdsGuideAfterCompleteCount);
            final int _tmpHintAdsGuideAdsLimitTimesOneGame;
            _tmpHintAdsGuideAdsLimitTimesOneGame = _cursor.getInt(_cursorIndexOfHintAdsGuideAdsLimitTimesOneGame);
            _result.setHintAdsGuideAdsLimitTimesOneGame(_tmpHintAdsGuideAdsLimitTimesOneGame);
            final long _tmpHintAdsGuideCdTime;
            _tmpHintAdsGuideCdTime = _cursor.getLong(_cursorIndexOfHintAdsGuideCdTime);
            _result.setHintAdsGuideCdTime(_tmpHintAdsGuideCdTime);
            final int _tmpInitialDiffPhone;
            _tmpInitialDiffPhone = _cursor.getInt(_cursorIndexOfInitialDiffPhone);
            _result.setInitialDiffPhone(_tmpInitialDiffPhone);
            final int _tmpInitialDiffLargePhone;
            _tmpInitialDiffLargePhone = _cursor.getInt(_cursorIndexOfInitialDiffLargePhone);
            _result.setInitialDiffLargePhone(_tmpInitialDiffLargePhone);
            final int _tmpInitialDiffPad;
            _tmpInitialDiffPad = _cursor.getInt(_cursorIndexOfInitialDiffPad);
            _result.setInitialDiffPad(_tmpInitialDiffPad);
            final int _tmpPlayOffline;
            _tmpPlayOffline = _cursor.getInt(_cursorIndexOfPlayOffline);
            _result.setPlayOffline(_tmpPlayOffline);
            final int _tmpPuzzleBackgroundIndex;
            _tmpPuzzleBackgroundIndex = _cursor.getInt(_cursorIndexOfPuzzleBackgroundIndex);
            _result.setPuzzleBackgroundIndex(_tmpPuzzleBackgroundIndex);
            final String _tmpAudioConfig;
            // audio_config is the only text column and may be NULL, and this check keeps it as
            // null on the entity.
            if (_cursor.isNull(_cursorIndexOfAudioConfig)) {
              _tmpAudioConfig = null;
            } else {
              _tmpAudioConfig = _cursor.getString(_cursorIndexOfAudioConfig);
            }
            _result.setAudioConfig(_tmpAudioConfig);
          } else {
            _result = null;
          }
          return _result;
      } finally {
        // The cursor is closed and the statement released on every path, including when a column
        // lookup throws.
        _cursor.close();
        _statement.release();
      }
   }

   @Override
   public long insert(GameConfigEntity gameConfig) {
      // This uses the same guard as the read, because the insert below also blocks.
      __db.assertNotSuspendingTransaction();
      // If insertAndReturnId throws, setTransactionSuccessful is skipped and endTransaction rolls
      // the write back.
      __db.beginTransaction();
      try {
        // Returns the id of the written row: an id of 0 gets a new id from SQLite, and an existing
        // id has its row replaced.
        long _result = __insertionAdapterOfGameConfigEntity.insertAndReturnId(gameConfig);
        __db.setTransactionSuccessful();
        return _result;
      } finally {
        __db.endTransaction();
      }
   }

   /**
    * The list is empty because every column maps to an int, long, boolean or String, so no type
    * converter is needed.
    */
   public static List<Class<?>> getRequiredConverters() {
      return Collections.emptyList();
   }
}
