/*
 * Supplies the SQL and the argument binding that Room uses to write a JourneyEntity into the
 * journey table, with all six columns set on each insert.
 */
package app.stage;

import androidx.room.EntityInsertionAdapter;
import androidx.room.RoomDatabase;
import androidx.sqlite.db.SupportSQLiteStatement;

import com.minovex.game.mobile.data.entity.JourneyEntity;

public final class JourneyEntityInsertAdapter extends EntityInsertionAdapter<JourneyEntity> {
  public JourneyEntityInsertAdapter(RoomDatabase __db) {
    super(__db);
  }

  @Override
  public String createQuery() {
    // OR REPLACE makes a key conflict overwrite the old row instead of failing, so writing an
    // existing event again rewrites every column.
    return "INSERT OR REPLACE INTO `journey` (`eventId`,`playIndex`,`beforeIndex`,`hasGuide`,`hasPlayed`,`enterTime`) VALUES (?,?,?,?,?,?)";
  }

  @Override
  public void bind(SupportSQLiteStatement stmt, JourneyEntity value) {
    if (value.getEventId() == null) {
      stmt.bindNull(1);
    } else {
      stmt.bindString(1, value.getEventId());
    }
    stmt.bindLong(2, value.getPlayIndex());
    stmt.bindLong(3, value.getBeforeIndex());
    final int _tmp;
    // Booleans are bound as 1 or 0 here, and the DAO reads any nonzero value back as true.
    _tmp = value.getHasGuide() ? 1 : 0;
    stmt.bindLong(4, _tmp);
    final int _tmp_1;
    _tmp_1 = value.getHasPlayed() ? 1 : 0;
    stmt.bindLong(5, _tmp_1);
    stmt.bindLong(6, value.getEnterTime());
  }
}
