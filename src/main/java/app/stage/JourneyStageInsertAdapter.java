/*
 * Supplies the SQL and the argument binding that Room uses to write a JourneyStageEntity into
 * journey_stage, binding six columns per insert in the order they are declared.
 */
package app.stage;

import androidx.room.EntityInsertionAdapter;
import androidx.room.RoomDatabase;
import androidx.sqlite.db.SupportSQLiteStatement;

import com.minovex.game.mobile.data.entity.JourneyStageEntity;

public final class JourneyStageInsertAdapter extends EntityInsertionAdapter<JourneyStageEntity> {
  public JourneyStageInsertAdapter(RoomDatabase __db) {
    super(__db);
  }

  @Override
  public String createQuery() {
    // OR REPLACE makes a key conflict overwrite the old row instead of raising an error.
    return "INSERT OR REPLACE INTO `journey_stage` (`pic_id`,`level`,`level_type`,`game_id`,`game_content`,`cost_time`) VALUES (?,?,?,?,?,?)";
  }

  @Override
  public void bind(SupportSQLiteStatement stmt, JourneyStageEntity value) {
    // Null string fields bind SQL NULL, and the DAO maps NULL back to null when it rebuilds
    // stages.
    if (value.getPicId() == null) {
      stmt.bindNull(1);
    } else {
      stmt.bindString(1, value.getPicId());
    }
    stmt.bindLong(2, value.getLevel());
    stmt.bindLong(3, value.getLevelType());
    if (value.getGameId() == null) {
      stmt.bindNull(4);
    } else {
      stmt.bindString(4, value.getGameId());
    }
    if (value.getGameContent() == null) {
      stmt.bindNull(5);
    } else {
      stmt.bindString(5, value.getGameContent());
    }
    stmt.bindLong(6, value.getCostTime());
  }
}
