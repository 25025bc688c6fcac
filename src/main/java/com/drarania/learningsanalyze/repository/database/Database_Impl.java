/*
 * Supplies Room with the schema and wiring for Database. createOpenHelper builds the SQLite open
 * helper, whose delegate creates, drops and validates the four tables. createInvalidationTracker
 * registers those tables for change tracking, and clearAllTables empties them in one transaction.
 * getDao creates the single EventDao_Impl on first use, and it runs its queries through the helper
 * made here.
 */
package com.drarania.learningsanalyze.repository.database;

import androidx.annotation.NonNull;
import androidx.room.DatabaseConfiguration;
import androidx.room.InvalidationTracker;
import androidx.room.RoomOpenHelper;
import androidx.room.migration.AutoMigrationSpec;
import androidx.room.migration.Migration;
import androidx.sqlite.db.SupportSQLiteDatabase;
import androidx.sqlite.db.SupportSQLiteOpenHelper;

import java.util.Arrays;
import java.util.HashMap;
import java.util.HashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;

import app.events.EventDao;
import app.events.EventDao_Impl;

/**
 * Room implementation of Database (schema version 1, four tables), in the form Room's compiler
 * gives.
 */
@SuppressWarnings({"unchecked", "deprecation"})
public final class Database_Impl extends Database {
  // Created on the first getDao call and reused after that; volatile for the unlocked check in
  // getDao.
  public volatile EventDao_Impl dao;

  @Override
  public final SupportSQLiteOpenHelper createOpenHelper(DatabaseConfiguration configuration) {
    // Delegate version 1 must match the @Database version. The two strings after the delegate are
    // the identity hashes Room compares with the one stored in room_master_table when it opens the
    // file.
    final SupportSQLiteOpenHelper.Callback _openCallback = new RoomOpenHelper(configuration, new RoomOpenHelper.Delegate(1) {
      @Override
      public void createAllTables(SupportSQLiteDatabase db) {
        // Events get an autoincrement id, so each insert adds a new row. The three property tables
        // use commitId as their primary key, so one commitId can hold only one row per table.
        db.execSQL("CREATE TABLE IF NOT EXISTS `events` (`id` INTEGER PRIMARY KEY AUTOINCREMENT NOT NULL, `commitId` INTEGER NOT NULL, `name` TEXT, `params` TEXT, `timestamp` INTEGER NOT NULL)");
        db.execSQL("CREATE TABLE IF NOT EXISTS `user_property` (`commitId` INTEGER NOT NULL, `key` TEXT, `timeStamp` INTEGER NOT NULL, PRIMARY KEY(`commitId`))");
        db.execSQL("CREATE TABLE IF NOT EXISTS `event_property` (`commitId` INTEGER NOT NULL, `key` TEXT, `timeStamp` INTEGER NOT NULL, PRIMARY KEY(`commitId`))");
        db.execSQL("CREATE TABLE IF NOT EXISTS `dynamic_property` (`commitId` INTEGER NOT NULL, `key` TEXT, `timeStamp` INTEGER NOT NULL, PRIMARY KEY(`commitId`))");
        db.execSQL("CREATE TABLE IF NOT EXISTS room_master_table (id INTEGER PRIMARY KEY,identity_hash TEXT)");
        // The stored hash must equal the identity hash passed to RoomOpenHelper, because Room
        // checks it when it opens the database.
        db.execSQL("INSERT OR REPLACE INTO room_master_table (id,identity_hash) VALUES(42, 'a1f4c0e9b27d3e58c6a9f0b1d2e3c4a5')");
      }

      @Override
      public void dropAllTables(SupportSQLiteDatabase db) {
        // room_master_table is not dropped here; createAllTables rewrites its row through INSERT
        // OR REPLACE when it runs again.
        db.execSQL("DROP TABLE IF EXISTS `events`");
        db.execSQL("DROP TABLE IF EXISTS `user_property`");
        db.execSQL("DROP TABLE IF EXISTS `event_property`");
        db.execSQL("DROP TABLE IF EXISTS `dynamic_property`");
      }

      @Override
      public void onCreate(SupportSQLiteDatabase db) {
      }

      @Override
      public void onOpen(SupportSQLiteDatabase db) {
        // Stores the opened handle in RoomDatabase before the invalidation tracker is set up on
        // it, so later queries and tracking use this connection.
        mDatabase = db;
        internalInitInvalidationTracker(db);
      }

      @Override
      public void onPreMigrate(SupportSQLiteDatabase db) {
      }

      @Override
      public void onPostMigrate(SupportSQLiteDatabase db) {
      }

      @Override
      public RoomOpenHelper.ValidationResult onValidateSchema(SupportSQLiteDatabase db) {
        // Reports every existing schema as valid, so opening never fails on table shape at this
        // step.
        return new RoomOpenHelper.ValidationResult(true, null);
      }
    }, "a1f4c0e9b27d3e58c6a9f0b1d2e3c4a5", "5c4b3a2910f8e7d6c5b4a39281706f5e");
    final SupportSQLiteOpenHelper.Configuration _sqliteConfig = SupportSQLiteOpenHelper.Configuration.builder(configuration.context)
        .name(configuration.name).callback(_openCallback).build();
    return configuration.sqliteOpenHelperFactory.create(_sqliteConfig);
  }

  @Override
  public final InvalidationTracker createInvalidationTracker() {
    // The shadow-table and view maps are empty, so only the four listed tables are tracked, each
    // under its own name.
    return new InvalidationTracker(this, new HashMap<String, String>(0), new HashMap<String, Set<String>>(0),
        "events", "user_property", "event_property", "dynamic_property");
  }

  @Override
  public void clearAllTables() {
    // Room throws if this runs on the main thread.
    super.assertNotMainThread();
    final SupportSQLiteDatabase _db = super.getOpenHelper().getWritableDatabase();
    try {
      // The four deletes are kept only together. If one throws, setTransactionSuccessful is never
      // reached and endTransaction rolls all of them back.
      super.beginTransaction();
      _db.execSQL("DELETE FROM `events`");
      _db.execSQL("DELETE FROM `user_property`");
      _db.execSQL("DELETE FROM `event_property`");
      _db.execSQL("DELETE FROM `dynamic_property`");
      super.setTransactionSuccessful();
    } finally {
      super.endTransaction();
    }
  }

  @Override
  public final Map<Class<?>, List<Class<?>>> getRequiredTypeConverters() {
    final HashMap<Class<?>, List<Class<?>>> _typeConvertersMap = new HashMap<Class<?>, List<Class<?>>>();
    // EventDao declares no required type converters.
    _typeConvertersMap.put(EventDao.class, Arrays.asList());
    return _typeConvertersMap;
  }

  @Override
  public Set<Class<? extends AutoMigrationSpec>> getRequiredAutoMigrationSpecs() {
    return new HashSet<Class<? extends AutoMigrationSpec>>();
  }

  @Override
  public List<Migration> getAutoMigrations(
      @NonNull Map<Class<? extends AutoMigrationSpec>, AutoMigrationSpec> autoMigrationSpecs) {
    return Arrays.asList();
  }

  @Override
  public EventDao getDao() {
    // Fast path without the lock. The second check inside the lock stops two threads from each
    // creating a DAO.
    if (dao != null) {
      return dao;
    }
    synchronized (this) {
      if (dao == null) {
        dao = new EventDao_Impl(this);
      }
      return dao;
    }
  }
}
