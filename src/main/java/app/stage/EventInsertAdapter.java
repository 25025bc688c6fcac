/*
 * Writes one EventEntity into the event table through Room: createQuery gives an INSERT OR REPLACE
 * statement with eighteen placeholders, and bind fills them from the entity's public fields. A row
 * that clashes on a unique or primary key replaces the existing one. The column order here must
 * match the indexes in bind and the names that EventDaoImpl reads back.
 */
package app.stage;

import androidx.room.EntityInsertionAdapter;
import androidx.room.RoomDatabase;
import androidx.sqlite.db.SupportSQLiteStatement;

import com.minovex.game.mobile.data.entity.EventEntity;

public final class EventInsertAdapter extends EntityInsertionAdapter<EventEntity> {
  public EventInsertAdapter(RoomDatabase database) {
    super(database);
  }

  @Override
  public String createQuery() {
    // Placeholder indexes follow this column list: event_id is 1 and eventState is 18, so adding a
    // column means updating both lists.
    return "INSERT OR REPLACE INTO `event` (`event_id`,`start_time`,`end_time`,`event_name`,`notice_img`,`theme_img`,`bg_img`,`small_bg_img`,`items_config`,`is_completed`,`current_status`,`downloadUrl`,`firstZipUrl`,`secondZipUrl`,`expandZipUrl`,`isExpandDownloaded`,`downloadStates`,`eventState`) VALUES (?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?)";
  }

  @Override
  public void bind(SupportSQLiteStatement statement, EventEntity entity) {
    // Each nullable string binds SQL NULL when absent; bindString is only called with a non-null
    // value.
    if (entity.eventId == null) {
      statement.bindNull(1);
    } else {
      statement.bindString(1, entity.eventId);
    }
    statement.bindLong(2, entity.startTime);
    statement.bindLong(3, entity.endTime);
    if (entity.eventName == null) {
      statement.bindNull(4);
    } else {
      statement.bindString(4, entity.eventName);
    }
    if (entity.noticeImage == null) {
      statement.bindNull(5);
    } else {
      statement.bindString(5, entity.noticeImage);
    }
    if (entity.themeImage == null) {
      statement.bindNull(6);
    } else {
      statement.bindString(6, entity.themeImage);
    }
    if (entity.backgroundImage == null) {
      statement.bindNull(7);
    } else {
      statement.bindString(7, entity.backgroundImage);
    }
    if (entity.smallBackgroundImage == null) {
      statement.bindNull(8);
    } else {
      statement.bindString(8, entity.smallBackgroundImage);
    }
    if (entity.itemsConfig == null) {
      statement.bindNull(9);
    } else {
      statement.bindString(9, entity.itemsConfig);
    }
    final int _tmp;
    // is_completed is stored as 1 or 0 because SQLite has no boolean type; isExpandDownloaded at
    // index 16 follows the same rule.
    _tmp = entity.isCompleted ? 1 : 0;
    statement.bindLong(10, _tmp);
    statement.bindLong(11, entity.currentStatus);
    if (entity.downloadUrl == null) {
      statement.bindNull(12);
    } else {
      statement.bindString(12, entity.downloadUrl);
    }
    if (entity.firstZipUrl == null) {
      statement.bindNull(13);
    } else {
      statement.bindString(13, entity.firstZipUrl);
    }
    if (entity.secondZipUrl == null) {
      statement.bindNull(14);
    } else {
      statement.bindString(14, entity.secondZipUrl);
    }
    if (entity.expandZipUrl == null) {
      statement.bindNull(15);
    } else {
      statement.bindString(15, entity.expandZipUrl);
    }
    final int _tmp_1;
    _tmp_1 = entity.isExpandDownloaded ? 1 : 0;
    statement.bindLong(16, _tmp_1);
    // downloadStates and eventState are ints, widened to long for bindLong.
    statement.bindLong(17, entity.downloadStates);
    statement.bindLong(18, entity.eventState);
  }
}
