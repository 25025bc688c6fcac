/*
 * Defines the INSERT OR REPLACE statement for event_achieve and binds one EventAchieveEntity to
 * its five placeholders, in the same order as the column list.
 */
package app.stage;

import androidx.room.EntityInsertionAdapter;
import androidx.room.RoomDatabase;
import androidx.sqlite.db.SupportSQLiteStatement;

import com.minovex.game.mobile.data.entity.EventAchieveEntity;

@SuppressWarnings({"unchecked", "deprecation"})
public final class EventAchieveInsertionAdapter extends EntityInsertionAdapter<EventAchieveEntity> {

  @Override
  public String createQuery() {
    return "INSERT OR REPLACE INTO `event_achieve` (`event_id`,`finish_time`,`event_name`,`card_index`,`postcard_img`) VALUES (?,?,?,?,?)";
  }

  @Override
  public void bind(SupportSQLiteStatement statement, EventAchieveEntity entity) {
    // Each String field that is null goes through bindNull, keeping bindString for non-null text.
    // finish_time and card_index are always bound as longs, with the int widened.
    if (entity.eventId == null) {
      statement.bindNull(1);
    } else {
      statement.bindString(1, entity.eventId);
    }
    statement.bindLong(2, entity.finishTime);
    if (entity.eventName == null) {
      statement.bindNull(3);
    } else {
      statement.bindString(3, entity.eventName);
    }
    statement.bindLong(4, entity.cardIndex);
    if (entity.postcardImg == null) {
      statement.bindNull(5);
    } else {
      statement.bindString(5, entity.postcardImg);
    }
  }

  public EventAchieveInsertionAdapter(RoomDatabase database) {
    super(database);
  }
}
