/*
 * Supplies Room with the SQL and parameter binding used to write a GameConfigEntity into
 * game_config. createQuery returns an INSERT OR REPLACE, so a row whose id already exists is
 * overwritten. bind fills the 19 placeholders from the entity's getters, in the same order as the
 * column list.
 */
package app.stage;

import androidx.room.EntityInsertionAdapter;
import androidx.room.RoomDatabase;
import androidx.sqlite.db.SupportSQLiteStatement;

import com.minovex.game.mobile.data.entity.GameConfigEntity;

public final class GameConfigInsertAdapter extends EntityInsertionAdapter<GameConfigEntity> {
   public GameConfigInsertAdapter(RoomDatabase database) {
     super(database);
   }

   // An id of 0 is stored as NULL so SQLite assigns a new row id.
   @Override
   public String createQuery() {
     return "INSERT OR REPLACE INTO `game_config` (`id`,`inter_open_session`,`inter_game_complete_count`,`cd_time_inter_normal`,`cd_time_inter_journey`,`inter_exit_progress`,`inter_certain_pcs`,`inter_foreground`,`daily_reward_open_day`,`initial_hint_num`,`hint_guide_settings_complete_count`,`hint_guide_settings_times_limit_one_game`,`hint_guide_settings_cd_time`,`initial_diff_phone`,`initial_diff_large_phone`,`initial_diff_pad`,`play_offline`,`puzzle_background_index`,`audio_config`) VALUES (nullif(?, 0),?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?)";
   }

   @Override
   public void bind(SupportSQLiteStatement stmt, GameConfigEntity value) {
     // Position 1 feeds nullif(?, 0), so an id of 5 is stored as 5.
     stmt.bindLong(1, value.getId());
     stmt.bindLong(2, value.getSessionCountForInterAds());
     stmt.bindLong(3, value.getGameCompleteCountForInterAds());
     stmt.bindLong(4, value.getCdTimeInterAdsForNormal());
     stmt.bindLong(5, value.getCdTimeInterAdsForJourney());
     stmt.bindLong(6, value.getExitProgressForInterAds());
     final int _tmp;
     // Booleans are written as 1 or 0, which matches the nonzero test used when the row is read
     // back.
     _tmp = value.getShowInterAdsWithCertainPcs() ? 1 : 0;
     stmt.bindLong(7, _tmp);
     final int _tmp_1;
     _tmp_1 = value.getShowInterAfterForeground() ? 1 : 0;
     stmt.bindLong(8, _tmp_1);
     stmt.bindLong(9, value.getDailyRewardOpenDay());
     stmt.bindLong(10, value.getInitialHintNum());
     stmt.bindLong(11, value.getHintAdsGuideAfterCompleteCount());
     stmt.bindLong(12, value.getHintAdsGuideAdsLimitTimesOneGame());
     stmt.bindLong(13, value.getHintAdsGuideCdTime());
     stmt.bindLong(14, value.getInitialDiffPhone());
     stmt.bindLong(15, value.getInitialDiffLargePhone());
     stmt.bindLong(16, value.getInitialDiffPad());
     stmt.bindLong(17, value.getPlayOffline());
     stmt.bindLong(18, value.getPuzzleBackgroundIndex());
     // A null audio config is bound as SQL NULL instead of being passed to bindString.
     if (value.getAudioConfig() == null) {
       stmt.bindNull(19);
     } else {
       stmt.bindString(19, value.getAudioConfig());
     }
   }
}
