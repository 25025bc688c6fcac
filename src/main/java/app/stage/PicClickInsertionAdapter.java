/*
 * Inserts click rows into pic_click, replacing any row that conflicts on a unique key.
 */
package app.stage;

import androidx.room.EntityInsertionAdapter;
import androidx.room.RoomDatabase;
import androidx.sqlite.db.SupportSQLiteStatement;

import com.minovex.game.mobile.data.entity.PicClickEntity;

public final class PicClickInsertionAdapter extends EntityInsertionAdapter<PicClickEntity> {
  public PicClickInsertionAdapter(RoomDatabase db) {
    super(db);
  }

  @Override
  public String createQuery() {
    return "INSERT OR REPLACE INTO `pic_click` (`pic_id`,`categories`,`timestamp`) VALUES (?,?,?)";
  }

  @Override
  public void bind(SupportSQLiteStatement stmt, PicClickEntity value) {
    // Positions 1 to 3 match the column order in createQuery; null strings are bound as SQL NULL.
    if (value.picId == null) {
      stmt.bindNull(1);
    } else {
      stmt.bindString(1, value.picId);
    }
    if (value.categories == null) {
      stmt.bindNull(2);
    } else {
      stmt.bindString(2, value.categories);
    }
    // The timestamp is always bound as a long, since the field is never null.
    stmt.bindLong(3, value.timestamp);
  }
}
