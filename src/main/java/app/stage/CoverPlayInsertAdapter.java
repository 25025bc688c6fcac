/*
 * Writes one CoverPlayEntity into the cover_play table through Room: createQuery supplies an
 * INSERT OR REPLACE statement with five placeholders, and bind fills them in the same column order
 * from the entity's getters.
 */
package app.stage;

import androidx.room.EntityInsertionAdapter;
import androidx.room.RoomDatabase;
import androidx.sqlite.db.SupportSQLiteStatement;

import com.minovex.game.mobile.data.entity.CoverPlayEntity;

public final class CoverPlayInsertAdapter extends EntityInsertionAdapter<CoverPlayEntity> {
  public CoverPlayInsertAdapter(RoomDatabase database) {
    super(database);
  }

  @Override
  public String createQuery() {
    return "INSERT OR REPLACE INTO `cover_play` (`fileName`,`startTimeStamp`,`endTimeStamp`,`finished`,`isValid`) VALUES (?,?,?,?,?)";
  }

  @Override
  public void bind(SupportSQLiteStatement statement, CoverPlayEntity entity) {
    // A null file name binds SQL NULL; bindString is only called with a non-null value.
    if (entity.getFileName() == null) {
      statement.bindNull(1);
    } else {
      statement.bindString(1, entity.getFileName());
    }
    statement.bindLong(2, entity.getStartTimeStamp());
    statement.bindLong(3, entity.getEndTimeStamp());
    final int _tmp;
    // SQLite has no boolean type, so finished and isValid are stored as 1 or 0.
    _tmp = entity.getFinished() ? 1 : 0;
    statement.bindLong(4, _tmp);
    final int _tmp_1;
    _tmp_1 = entity.isValid() ? 1 : 0;
    statement.bindLong(5, _tmp_1);
  }
}
