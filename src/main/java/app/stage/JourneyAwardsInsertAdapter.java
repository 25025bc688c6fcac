/*
 * Supplies the SQL and the argument binding that Room uses to write one JourneyAwardsEntity into
 * journey_awards, binding the entity's four fields in column order.
 */
package app.stage;

import androidx.room.EntityInsertionAdapter;
import androidx.room.RoomDatabase;
import androidx.sqlite.db.SupportSQLiteStatement;

import com.minovex.game.mobile.data.entity.JourneyAwardsEntity;

public final class JourneyAwardsInsertAdapter extends EntityInsertionAdapter<JourneyAwardsEntity> {
  public JourneyAwardsInsertAdapter(RoomDatabase __db) {
    super(__db);
  }

  @Override
  public String createQuery() {
    // nullif(?, 0) stores an id of 0 as NULL so the database can pick the key. A nonzero id
    // replaces any row that already holds it.
    return "INSERT OR REPLACE INTO `journey_awards` (`id`,`eventName`,`getTime`,`picFilePath`) VALUES (nullif(?, 0),?,?,?)";
  }

  @Override
  public void bind(SupportSQLiteStatement stmt, JourneyAwardsEntity value) {
    stmt.bindLong(1, value.getId());
    if (value.getEventName() == null) {
      stmt.bindNull(2);
    } else {
      stmt.bindString(2, value.getEventName());
    }
    stmt.bindLong(3, value.getGetTime());
    if (value.getPicFilePath() == null) {
      stmt.bindNull(4);
    } else {
      stmt.bindString(4, value.getPicFilePath());
    }
  }
}
