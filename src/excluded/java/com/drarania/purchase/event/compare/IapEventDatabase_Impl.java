/*
 * Room's generated implementation of the database: it builds the SQLite open helper whose delegate
 * creates, validates and drops the single iap_event table, sets up invalidation tracking for that
 * table and lazily creates one DAO per database instance. On open, RoomOpenHelper checks the
 * stored identity hash and then the schema, so createAllTables must write the same hash that is
 * passed to the helper. clearAllTables empties the table, compacts the file and must run off the
 * main thread.
 */
package com.drarania.purchase.event.compare;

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

import p8.IapEventDao;
import p8.IapEventDao_Impl;

public final class IapEventDatabase_Impl extends IapEventDatabase {
    /**
     * Cached DAO; it is volatile so the unsynchronized null check in iapEventDao sees a fully
     * published instance from another thread.
     */
    public volatile IapEventDao_Impl iapEventDaoImpl;

    @Override // androidx.room.RoomDatabase
    public final Map<Class<?>, List<Class<?>>> getRequiredTypeConverters() {
        Map<Class<?>, List<Class<?>>> map = new HashMap<>();
        // An empty list tells Room that the DAO needs no type converters.
        map.put(IapEventDao.class, Collections.emptyList());
        return map;
    }

    @Override // com.drarania.purchase.event.compare.IapEventDatabase
    public final IapEventDao iapEventDao() {
        IapEventDao_Impl iapEventDao_Impl;
        // Fast path: after the first call, the cached DAO is returned without taking the lock.
        if (this.iapEventDaoImpl != null) {
            return this.iapEventDaoImpl;
        }
        synchronized (this) {
            // Checked again under the lock, so two threads that both saw null still create only
            // one DAO.
            if (this.iapEventDaoImpl == null) {
                this.iapEventDaoImpl = new IapEventDao_Impl(this);
            }
            iapEventDao_Impl = this.iapEventDaoImpl;
        }
        return iapEventDao_Impl;
    }

    @Override // androidx.room.RoomDatabase
    public final SupportSQLiteOpenHelper createOpenHelper(DatabaseConfiguration config) {
        // Delegate(1) carries schema version 1, which must match the version in the @Database
        // annotation.
        SupportSQLiteOpenHelper.Configuration _sqliteConfig = SupportSQLiteOpenHelper.Configuration.builder(config.context).name(config.name).callback(new RoomOpenHelper(config, new RoomOpenHelper.Delegate(1) {
            @Override // androidx.room.RoomOpenHelper.Delegate
            public void createAllTables(SupportSQLiteDatabase db) {
                // AUTOINCREMENT keeps ids increasing and never reuses the id of a deleted row;
                // eventJson may be null.
                db.execSQL("CREATE TABLE IF NOT EXISTS `iap_event` (`id` INTEGER PRIMARY KEY AUTOINCREMENT NOT NULL, `eventJson` TEXT)");
                db.execSQL("CREATE TABLE IF NOT EXISTS room_master_table (id INTEGER PRIMARY KEY,identity_hash TEXT)");
                // Row 42 holds the identity hash. It must equal the first hash string given to
                // RoomOpenHelper below, or Room rejects the database when it opens.
                db.execSQL("INSERT OR REPLACE INTO room_master_table (id,identity_hash) VALUES(42, '703e104267cef58b6cb0254b58c49d3b')");
            }

            @Override // androidx.room.RoomOpenHelper.Delegate
            public void dropAllTables(SupportSQLiteDatabase db) {
                db.execSQL("DROP TABLE IF EXISTS `iap_event`");
                // Runs during a destructive migration after the table is dropped, so each
                // registered callback can react.
                if (IapEventDatabase_Impl.this.mCallbacks != null) {
                    int _size = IapEventDatabase_Impl.this.mCallbacks.size();
                    for (int _i = 0; _i < _size; _i++) {
                        ((RoomDatabase.Callback) IapEventDatabase_Impl.this.mCallbacks.get(_i)).onDestructiveMigration(db);
                    }
                }
            }

            @Override // androidx.room.RoomOpenHelper.Delegate
            public void onCreate(SupportSQLiteDatabase db) {
                if (IapEventDatabase_Impl.this.mCallbacks != null) {
                    int _size = IapEventDatabase_Impl.this.mCallbacks.size();
                    for (int _i = 0; _i < _size; _i++) {
                        ((RoomDatabase.Callback) IapEventDatabase_Impl.this.mCallbacks.get(_i)).onCreate(db);
                    }
                }
            }

            @Override // androidx.room.RoomOpenHelper.Delegate
            public void onOpen(SupportSQLiteDatabase db) {
                // mDatabase is set before the invalidation tracker starts, and the callbacks run
                // last so they see a ready database.
                IapEventDatabase_Impl.this.mDatabase = db;
                IapEventDatabase_Impl.this.internalInitInvalidationTracker(db);
                if (IapEventDatabase_Impl.this.mCallbacks != null) {
                    int _size = IapEventDatabase_Impl.this.mCallbacks.size();
                    for (int _i = 0; _i < _size; _i++) {
                        ((RoomDatabase.Callback) IapEventDatabase_Impl.this.mCallbacks.get(_i)).onOpen(db);
                    }
                }
            }

            @Override // androidx.room.RoomOpenHelper.Delegate
            public void onPreMigrate(SupportSQLiteDatabase db) {
                // Room's standard step before migrations; this schema creates no FTS tables.
                DBUtil.dropFtsSyncTriggers(db);
            }

            @Override // androidx.room.RoomOpenHelper.Delegate
            public void onPostMigrate(SupportSQLiteDatabase db) {
            }

            @Override // androidx.room.RoomOpenHelper.Delegate
            public RoomOpenHelper.ValidationResult onValidateSchema(SupportSQLiteDatabase db) {
                HashMap<String, TableInfo.Column> _columnsIapEvent = new HashMap<>(2);
                // The arguments are name, type, not-null flag and primary-key position. id is the
                // NOT NULL primary key at position 1, and eventJson is nullable and not part of
                // the key.
                _columnsIapEvent.put("id", new TableInfo.Column("id", "INTEGER", true, 1, null, 1));
                _columnsIapEvent.put("eventJson", new TableInfo.Column("eventJson", "TEXT", false, 0, null, 1));
                HashSet<TableInfo.ForeignKey> _foreignKeysIapEvent = new HashSet<>(0);
                HashSet<TableInfo.Index> _indicesIapEvent = new HashSet<>(0);
                TableInfo _infoIapEvent = new TableInfo("iap_event", _columnsIapEvent, _foreignKeysIapEvent, _indicesIapEvent);
                TableInfo _existingIapEvent = TableInfo.read(db, "iap_event");
                // Any difference from the live table in columns, keys or indices fails validation,
                // and both table descriptions go into the message.
                if (!_infoIapEvent.equals(_existingIapEvent)) {
                    return new RoomOpenHelper.ValidationResult(false, "iap_event(com.drarania.purchase.event.compare.IapEventEntity).\n Expected:\n" + _infoIapEvent + "\n Found:\n" + _existingIapEvent);
                }
                return new RoomOpenHelper.ValidationResult(true, null);
            }
        }, "703e104267cef58b6cb0254b58c49d3b", "5230c82cc2e6ff0fcc591698999351ff")).build();
        SupportSQLiteOpenHelper _helper = config.sqliteOpenHelperFactory.create(_sqliteConfig);
        return _helper;
    }

    @Override // androidx.room.RoomDatabase
    public final InvalidationTracker createInvalidationTracker() {
        HashMap<String, String> _shadowTablesMap = new HashMap<>(0);
        HashMap<String, Set<String>> _viewTables = new HashMap<>(0);
        // There are no shadow tables or views, so only writes to iap_event notify observers.
        return new InvalidationTracker(this, _shadowTablesMap, _viewTables, "iap_event");
    }

    @Override // androidx.room.RoomDatabase
    public final void clearAllTables() {
        // Throws when called on the main thread.
        super.assertNotMainThread();
        SupportSQLiteDatabase _db = super.getOpenHelper().getWritableDatabase();
        try {
            super.beginTransaction();
            // DELETE leaves the AUTOINCREMENT counter intact: if ids 1 to 5 existed, the next
            // insert still gets id 6.
            _db.execSQL("DELETE FROM `iap_event`");
            super.setTransactionSuccessful();
        } finally {
            super.endTransaction();
            // The checkpoint runs after endTransaction, so WAL content is written into the main
            // file before VACUUM.
            _db.query("PRAGMA wal_checkpoint(FULL)").close();
            // SQLite cannot VACUUM inside a transaction, so this step is skipped while an outer
            // transaction is still open.
            if (!_db.inTransaction()) {
                _db.execSQL("VACUUM");
            }
        }
    }
}
