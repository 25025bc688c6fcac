/*
 * Inserts cache rows, binding the key and the content by position.
 */
package app.stage;

import androidx.room.EntityInsertionAdapter;
import androidx.room.RoomDatabase;
import androidx.sqlite.db.SupportSQLiteStatement;

import com.minovex.game.mobile.data.entity.CacheEntity;

public final class CacheInsertionAdapter extends EntityInsertionAdapter<CacheEntity> {
  public CacheInsertionAdapter(RoomDatabase db) {
    super(db);
  }

  @Override
  public String createQuery() {
    // With OR REPLACE, SQLite deletes any row that conflicts on a unique key and then inserts the
    // new one.
    return "INSERT OR REPLACE INTO `cache` (`cache_key`,`content`) VALUES (?,?)";
  }

  @Override
  public void bind(SupportSQLiteStatement stmt, CacheEntity value) {
    // Indexes are 1-based and follow the column order in createQuery; a null field is bound as SQL
    // NULL.
    if (value.cacheKey == null) {
      stmt.bindNull(1);
    } else {
      stmt.bindString(1, value.cacheKey);
    }
    if (value.content == null) {
      stmt.bindNull(2);
    } else {
      stmt.bindString(2, value.content);
    }
  }
}
