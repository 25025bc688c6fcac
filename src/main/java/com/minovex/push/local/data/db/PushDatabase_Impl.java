/*
 * Hand-written Room implementation of PushDatabase. createOpenHelper supplies the SQL that
 * creates, drops and checks the push and push_content tables, and Room's RoomOpenHelper calls
 * these delegate steps when the file is created, opened or found at another version. getDao hands
 * out a single PushDaoImpl per database, built on first use. createInvalidationTracker names the
 * tables Room watches, and clearAllTables empties both tables in one transaction.
 */
package com.minovex.push.local.data.db;

import androidx.room.DatabaseConfiguration;
import androidx.room.InvalidationTracker;
import androidx.room.RoomDatabase;
import androidx.room.RoomOpenHelper;
import androidx.room.util.DBUtil;
import androidx.room.util.TableInfo;
import androidx.sqlite.db.SupportSQLiteDatabase;
import androidx.sqlite.db.SupportSQLiteOpenHelper;

import java.util.Collections;
import java.util.HashMap;
import java.util.HashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;

import push.db.PushDao;
import push.db.PushDaoImpl;

/**
 * Room's implementation of PushDatabase (what room-compiler would generate; the build runs no
 * annotation processing). The schema agrees with PushEntity and NotificationContentEntity.
 */
public final class PushDatabase_Impl extends PushDatabase {
    /**
     * Written into room_master_table when the tables are created and passed to RoomOpenHelper as
     * the expected hash, which Room compares with the stored value when it opens the file.
     */
    private static final String IDENTITY_HASH = "6f1c2b8e0a7d4c3b9e5f1a2d3c4b5a69";

    public volatile PushDaoImpl pushDaoImpl;

    @Override
    public PushDao getDao() {
        // Fast path without a lock; the field is volatile, so a DAO built by another thread is
        // seen fully constructed.
        if (pushDaoImpl != null) {
            return pushDaoImpl;
        }
        synchronized (this) {
            // Checked again under the lock so two threads arriving together do not build two DAOs.
            if (pushDaoImpl == null) {
                pushDaoImpl = new PushDaoImpl(this);
            }
            return pushDaoImpl;
        }
    }

    @Override
    public Map<Class<?>, List<Class<?>>> getRequiredTypeConverters() {
        Map<Class<?>, List<Class<?>>> map = new HashMap<>();
        // PushDao needs no type converters, so its list is empty.
        map.put(PushDao.class, Collections.emptyList());
        return map;
    }

    @Override
    protected SupportSQLiteOpenHelper createOpenHelper(DatabaseConfiguration config) {
        // Delegate(1) matches version = 1 on PushDatabase; a file stored at another version goes
        // through migration, with onPreMigrate and onPostMigrate run around it.
        SupportSQLiteOpenHelper.Configuration sqliteConfig = SupportSQLiteOpenHelper.Configuration.builder(config.context).name(config.name).callback(new RoomOpenHelper(config, new RoomOpenHelper.Delegate(1) {
            @Override
            public void createAllTables(SupportSQLiteDatabase db) {
                // Primitive entity fields become NOT NULL columns and String fields nullable ones;
                // id is assigned by AUTOINCREMENT.
                db.execSQL("CREATE TABLE IF NOT EXISTS `push` (`id` INTEGER PRIMARY KEY AUTOINCREMENT NOT NULL, `createTime` INTEGER NOT NULL, `pushTime` INTEGER NOT NULL, `randomDelayInterval` INTEGER NOT NULL, `eventId` TEXT, `repeatCount` INTEGER NOT NULL, `repeatTime` INTEGER NOT NULL, `status` INTEGER NOT NULL, `contents` TEXT, `extension` TEXT, `disturbType` INTEGER NOT NULL)");
                db.execSQL("CREATE TABLE IF NOT EXISTS `push_content` (`contentId` TEXT NOT NULL, `title` TEXT, `content` TEXT, `largeIconRes` INTEGER NOT NULL, `largeIconResName` TEXT, `largeIconFilePath` TEXT, `contentImageRes` INTEGER NOT NULL, `contentImageResName` TEXT, `contentImageFilePath` TEXT, `sound` TEXT, `vibration` INTEGER NOT NULL, `normalFloat` INTEGER NOT NULL, `bgColor` TEXT, `btnBgColor` TEXT, `btnContent` TEXT, `bgImageRes` INTEGER NOT NULL, `bgImageResName` TEXT, `bgImageFilePath` TEXT, `largeTitle` TEXT, `largeContent` TEXT, `leftBtnText` TEXT, `rightBtnText` TEXT, `styleTemplate` INTEGER NOT NULL, `smallContentColor` TEXT, `largeTitleColor` TEXT, `largeContentColor` TEXT, `largeBtnTextColor` TEXT, PRIMARY KEY(`contentId`))");
                db.execSQL("CREATE TABLE IF NOT EXISTS room_master_table (id INTEGER PRIMARY KEY,identity_hash TEXT)");
                // Row 42 is the fixed row Room reads the identity hash from; INSERT OR REPLACE
                // keeps it a single row.
                db.execSQL("INSERT OR REPLACE INTO room_master_table (id,identity_hash) VALUES(42, '" + IDENTITY_HASH + "')");
            }

            @Override
            public void dropAllTables(SupportSQLiteDatabase db) {
                // room_master_table is left in place; Room calls createAllTables after this on
                // destructive migration.
                db.execSQL("DROP TABLE IF EXISTS `push`");
                db.execSQL("DROP TABLE IF EXISTS `push_content`");
            }

            @Override
            public void onCreate(SupportSQLiteDatabase db) {
            }

            @Override
            public void onOpen(SupportSQLiteDatabase db) {
                // The database must be stored before the invalidation tracker is set up on it.
                mDatabase = db;
                internalInitInvalidationTracker(db);
            }

            @Override
            public void onPreMigrate(SupportSQLiteDatabase db) {
                DBUtil.dropFtsSyncTriggers(db);
            }

            @Override
            public void onPostMigrate(SupportSQLiteDatabase db) {
            }

            @Override
            public RoomOpenHelper.ValidationResult onValidateSchema(SupportSQLiteDatabase db) {
                TableInfo push = TableInfo.read(db, "push");
                TableInfo content = TableInfo.read(db, "push_content");
                // Only column counts are checked: push has 11 columns and push_content 27, so
                // adding or removing a column in either CREATE statement needs its number changed
                // here too.
                if (push.columns.size() != 11 || content.columns.size() != 27) {
                    return new RoomOpenHelper.ValidationResult(false, "push tables do not match: " + push + " " + content);
                }
                return new RoomOpenHelper.ValidationResult(true, null);
            }
        }, IDENTITY_HASH, IDENTITY_HASH)).build();
        // The factory comes from the configuration built by Room's databaseBuilder.
        return config.sqliteOpenHelperFactory.create(sqliteConfig);
    }

    @Override
    protected InvalidationTracker createInvalidationTracker() {
        HashMap<String, String> shadowTablesMap = new HashMap<>(0);
        HashMap<String, Set<String>> viewTables = new HashMap<>(0);
        // No shadow or view tables exist, so both maps are empty.
        return new InvalidationTracker(this, shadowTablesMap, viewTables, "push", "push_content");
    }

    @Override
    public void clearAllTables() {
        // Throws on the main thread unless the builder allowed main-thread queries.
        super.assertNotMainThread();
        SupportSQLiteDatabase db = super.getOpenHelper().getWritableDatabase();
        try {
            // Both DELETEs share one transaction; if either throws, endTransaction runs without
            // setTransactionSuccessful and neither table is emptied.
            super.beginTransaction();
            db.execSQL("DELETE FROM `push`");
            db.execSQL("DELETE FROM `push_content`");
            super.setTransactionSuccessful();
        } finally {
            super.endTransaction();
        }
    }
}
