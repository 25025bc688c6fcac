/*
 * Supplies the INSERT OR REPLACE statement and the value binding used by the daily challenge
 * insert. The order of the column list in the SQL fixes the positions that bind must use.
 */
package app.stage;

import androidx.room.EntityInsertionAdapter;
import androidx.room.RoomDatabase;
import androidx.sqlite.db.SupportSQLiteStatement;

import com.minovex.game.mobile.data.entity.DailyChallengeEntity;

@SuppressWarnings({"unchecked", "deprecation"})
public final class DailyChallengeInsertionAdapter extends EntityInsertionAdapter<DailyChallengeEntity> {

  @Override
  public String createQuery() {
    return "INSERT OR REPLACE INTO `daily_challenge` (`year`,`month`,`day`,`pic_id`) VALUES (?,?,?,?)";
  }

  @Override
  public void bind(SupportSQLiteStatement statement, DailyChallengeEntity entity) {
    // Positions 1 to 3 take the date parts as longs. A null pic_id goes through bindNull, so
    // bindString is only given non-null text.
    statement.bindLong(1, entity.year);
    statement.bindLong(2, entity.month);
    statement.bindLong(3, entity.day);
    if (entity.pic_id == null) {
      statement.bindNull(4);
    } else {
      statement.bindString(4, entity.pic_id);
    }
  }

  public DailyChallengeInsertionAdapter(RoomDatabase database) {
    super(database);
  }
}
