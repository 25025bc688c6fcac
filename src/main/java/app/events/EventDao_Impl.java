/*
 * Events and three property tables (dynamic, user and event properties) all carry a commitId, and
 * most queries select or delete by it. SQL is run directly on the writable database of Room's open
 * helper. Inserts replace conflicting rows. Count, min and max queries return 0 when no row
 * matches. Deletes of events report how many rows went. The property tables share the same three
 * columns, built by property().
 */
package app.events;

import android.content.ContentValues;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;

import androidx.room.RoomDatabase;
import androidx.sqlite.db.SupportSQLiteDatabase;

import app.property.DynamicProperty;
import app.property.EventEntity2;
import app.property.EventPropertyEntity;
import app.property.UserPropertyEntity;

import java.util.ArrayList;
import java.util.List;

/**
 * Room implementation of EventDao: each method runs the SQL of its annotation, values bound as
 * arguments.
 */
@SuppressWarnings({"unchecked", "deprecation"})
public final class EventDao_Impl extends EventDao {
  public final RoomDatabase __db;

  public EventDao_Impl(RoomDatabase __db) {
    this.__db = __db;
  }

  public SupportSQLiteDatabase db() {
    // Room throws here when called on the main thread, unless the database allows main thread
    // queries, so every method below must run off it.
    __db.assertNotMainThread();
    return __db.getOpenHelper().getWritableDatabase();
  }

  public long insert(String table, ContentValues values) {
    // A row that clashes on a key or unique column replaces the old one instead of failing; the
    // result is the new row id, or -1 on error.
    return db().insert(table, SQLiteDatabase.CONFLICT_REPLACE, values);
  }

  public static ContentValues property(long commitId, String key, long timeStamp) {
    ContentValues values = new ContentValues();
    values.put("commitId", commitId);
    values.put("key", key);
    values.put("timeStamp", timeStamp);
    return values;
  }

  public long queryLong(String sql, Object... args) {
    try (Cursor c = db().query(sql, args)) {
      // MIN and MAX over no rows give one NULL row, so an empty table yields 0:
      // queryMaxCommitIdFromEvents on an empty events table returns 0, the same as a real commitId
      // of 0.
      return c.moveToFirst() && !c.isNull(0) ? c.getLong(0) : 0;
    }
  }

  public int delete(String sql, Object... args) {
    SupportSQLiteDatabase db = db();
    db.execSQL(sql, args);
    // changes() counts the rows the latest statement on this connection altered, so it must run
    // right after execSQL on the same database: deleting three matching events returns 3.
    try (Cursor c = db.query("SELECT changes()")) {
      return c.moveToFirst() ? c.getInt(0) : 0;
    }
  }

  @Override
  public long addPublicProperty(DynamicProperty p) {
    return insert("dynamic_property", property(p.getCommitId(), p.getKey(), p.getTimeStamp()));
  }

  @Override
  public long addUserProperty(UserPropertyEntity p) {
    return insert("user_property", property(p.getCommitId(), p.getKey(), p.getTimeStamp()));
  }

  @Override
  public long addEventProperty(EventPropertyEntity p) {
    return insert("event_property", property(p.getCommitId(), p.getKey(), p.getTimeStamp()));
  }

  @Override
  public long addEvent(EventEntity2 event) {
    ContentValues values = new ContentValues();
    // An id of 0 is left out, so the column's own default or auto value applies; a non-zero id
    // that matches an existing row replaces that row.
    if (event.id != 0) {
      values.put("id", event.id);
    }
    values.put("commitId", event.commitId);
    values.put("name", event.name);
    values.put("params", event.params);
    values.put("timestamp", event.timestamp);
    return insert("events", values);
  }

  @Override
  public int queryEventsNumByCommitId(long commitId) {
    return (int) queryLong("SELECT COUNT(*) FROM events WHERE commitId == (?)", commitId);
  }

  @Override
  public long queryMaxCommitIdFromEvents() {
    return queryLong("SELECT MAX(commitId) FROM events");
  }

  @Override
  public long queryMinCommitId() {
    return queryLong("SELECT MIN(commitId) FROM events");
  }

  @Override
  public long queryMaxCommitIdFromEventProperty() {
    return queryLong("SELECT MAX(commitId) FROM event_property");
  }

  @Override
  public long queryMaxCommitIdFromUserProperty() {
    return queryLong("SELECT MAX(commitId) FROM user_property");
  }

  @Override
  public long queryMaxCommitIdFromPublicProperty() {
    return queryLong("SELECT MAX(commitId) FROM dynamic_property");
  }

  @Override
  public List<EventEntity2> queryEvents(long commitId) {
    ArrayList<EventEntity2> list = new ArrayList<>();
    try (Cursor c = db().query("SELECT * FROM events WHERE commitId = (?)", new Object[]{commitId})) {
      while (c.moveToNext()) {
        EventEntity2 e = new EventEntity2(c.getLong(c.getColumnIndexOrThrow("commitId")),
            c.getString(c.getColumnIndexOrThrow("name")), c.getString(c.getColumnIndexOrThrow("params")),
            c.getLong(c.getColumnIndexOrThrow("timestamp")));
        // The id is set after construction, since the constructor does not take it.
        e.id = c.getLong(c.getColumnIndexOrThrow("id"));
        list.add(e);
      }
    }
    return list;
  }

  @Override
  public int deleteEvents(long commitId) {
    return delete("DELETE FROM events WHERE commitId == (?)", commitId);
  }

  @Override
  public EventPropertyEntity[] queryEventProperties() {
    ArrayList<EventPropertyEntity> list = new ArrayList<>();
    // Rows come back in ascending commitId order, as do the user and dynamic property queries
    // below.
    try (Cursor c = db().query("SELECT * FROM event_property Order by commitId")) {
      while (c.moveToNext()) {
        list.add(new EventPropertyEntity(c.getLong(c.getColumnIndexOrThrow("commitId")),
            c.getString(c.getColumnIndexOrThrow("key")), c.getLong(c.getColumnIndexOrThrow("timeStamp"))));
      }
    }
    return list.toArray(new EventPropertyEntity[0]);
  }

  @Override
  public UserPropertyEntity[] queryUerProperties() {
    ArrayList<UserPropertyEntity> list = new ArrayList<>();
    try (Cursor c = db().query("SELECT * FROM user_property Order by commitId")) {
      while (c.moveToNext()) {
        list.add(new UserPropertyEntity(c.getLong(c.getColumnIndexOrThrow("commitId")),
            c.getString(c.getColumnIndexOrThrow("key")), c.getLong(c.getColumnIndexOrThrow("timeStamp"))));
      }
    }
    return list.toArray(new UserPropertyEntity[0]);
  }

  @Override
  public DynamicProperty[] queryPublicProperties() {
    ArrayList<DynamicProperty> list = new ArrayList<>();
    try (Cursor c = db().query("SELECT * FROM dynamic_property Order by commitId")) {
      while (c.moveToNext()) {
        list.add(new DynamicProperty(c.getLong(c.getColumnIndexOrThrow("commitId")),
            c.getString(c.getColumnIndexOrThrow("key")), c.getLong(c.getColumnIndexOrThrow("timeStamp"))));
      }
    }
    return list.toArray(new DynamicProperty[0]);
  }

  @Override
  public void deleteEventProperties(long startCommitId, long endCommitId) {
    // Both ends are inclusive: start 5 and end 8 remove commitIds 5, 6, 7 and 8. Nothing reports
    // how many rows went.
    db().execSQL("DELETE FROM event_property  WHERE commitId >= (?) and commitId <= (?)", new Object[]{startCommitId, endCommitId});
  }

  @Override
  public void deleteUserProperties(long startCommitId, long endCommitId) {
    db().execSQL("DELETE FROM user_property  WHERE commitId >= (?) and commitId <= (?)", new Object[]{startCommitId, endCommitId});
  }

  @Override
  public void deletePublicProperties(long startCommitId, long endCommitId) {
    db().execSQL("DELETE FROM dynamic_property  WHERE commitId >= (?) and commitId <= (?)", new Object[]{startCommitId, endCommitId});
  }

  @Override
  public long queryNewEventsMinCommitId(long time) {
    // Counts an event stamped exactly at time as new; queryHistoryEventsMinCommitId below uses the
    // strict opposite, so the two split the table with no overlap.
    return queryLong("SELECT MIN(commitId) FROM events WHERE timestamp >= (?)", time);
  }

  @Override
  public long queryHistoryEventsMinCommitId(long time) {
    return queryLong("SELECT MIN(commitId) FROM events WHERE timestamp < (?)", time);
  }

  @Override
  public int deleteEventsByTime(long time) {
    // The bound is inclusive: an event stamped exactly at time is deleted, even though
    // queryNewEventsMinCommitId counts such an event as new.
    return delete("DELETE FROM events WHERE timestamp <= (?)", time);
  }
}
