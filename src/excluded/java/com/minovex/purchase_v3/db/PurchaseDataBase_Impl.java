/*
 * A Room database implementation for a single table, event, at schema version 1. createOpenHelper
 * builds a RoomOpenHelper delegate that creates, drops, validates and opens the schema, and passes
 * it to the configured SQLite open helper factory. getDao lazily creates one PurchaseDao_Impl that
 * every caller shares. clearAllTables empties the event table. The delegate's create, open and
 * drop hooks pass on to any callbacks registered in mCallbacks.
 */
package com.minovex.purchase_v3.db;

import androidx.room.DatabaseConfiguration;
import androidx.room.InvalidationTracker;
import androidx.room.RoomDatabase;
import androidx.room.RoomOpenHelper;
import androidx.room.util.DBUtil;
import androidx.room.util.TableInfo;
import androidx.sqlite.db.SupportSQLiteDatabase;
import androidx.sqlite.db.SupportSQLiteOpenHelper;

import app.common.base.util.CollectionUtils;

import java.util.HashMap;
import java.util.HashSet;
import java.util.Set;

public final class PurchaseDataBase_Impl extends PurchaseDataBase {
    /**
     * The field is volatile so that the unlocked first check in getDao sees a DAO that another
     * thread published.
     */
    private volatile PurchaseDao _purchaseDao;

    @Override // androidx.room.RoomDatabase
    public void clearAllTables() {
        // Room rejects this call on the main thread unless main-thread queries are allowed,
        // because the delete and the VACUUM below block.
        super.assertNotMainThread();
        SupportSQLiteDatabase writableDatabase = super.getOpenHelper().getWritableDatabase();
        try {
            super.beginTransaction();
            writableDatabase.execSQL("DELETE FROM `event`");
            super.setTransactionSuccessful();
        } finally {
            super.endTransaction();
            // Once the transaction ends, a full WAL checkpoint writes the log into the main file.
            // VACUUM runs only when no transaction is still open, because SQLite cannot VACUUM
            // inside one, for example when clearAllTables is called within an outer transaction.
            writableDatabase.query("PRAGMA wal_checkpoint(FULL)").close();
            if (!writableDatabase.inTransaction()) {
                writableDatabase.execSQL("VACUUM");
            }
        }
    }

    @Override // androidx.room.RoomDatabase
    public InvalidationTracker createInvalidationTracker() {
        // No views or shadow tables are mapped, so the tracker watches only the event table.
        return new InvalidationTracker(this, new HashMap<String, String>(0), new HashMap<String, Set<String>>(0), "event");
    }

    @Override // androidx.room.RoomDatabase
    public SupportSQLiteOpenHelper createOpenHelper(DatabaseConfiguration databaseConfiguration) {
        // Delegate version 1 is the schema version. The two trailing hashes are the identity hash
        // this schema writes and a legacy hash that RoomOpenHelper also accepts.
        RoomOpenHelper roomOpenHelper = new RoomOpenHelper(databaseConfiguration, new RoomOpenHelper.Delegate(1) {
            @Override
            public void createAllTables(SupportSQLiteDatabase supportSQLiteDatabase) {
                supportSQLiteDatabase.execSQL("CREATE TABLE IF NOT EXISTS `event` (`eventId` TEXT NOT NULL, `contentJson` TEXT, `uploadState` INTEGER NOT NULL, `eventTime` INTEGER NOT NULL, PRIMARY KEY(`eventId`))");
                supportSQLiteDatabase.execSQL("CREATE TABLE IF NOT EXISTS room_master_table (id INTEGER PRIMARY KEY,identity_hash TEXT)");
                // Row 42 holds the identity hash that RoomOpenHelper compares on later opens to
                // detect a changed schema.
                supportSQLiteDatabase.execSQL("INSERT OR REPLACE INTO room_master_table (id,identity_hash) VALUES(42, 'dc0565ad8653e683d0d8bc7afc726370')");
            }

            @Override
            public void dropAllTables(SupportSQLiteDatabase supportSQLiteDatabase) {
                // Dropping the table counts as a destructive migration, and each registered
                // callback is told about it.
                supportSQLiteDatabase.execSQL("DROP TABLE IF EXISTS `event`");
                if (PurchaseDataBase_Impl.this.mCallbacks != null) {
                    int size = PurchaseDataBase_Impl.this.mCallbacks.size();
                    for (int i = 0; i < size; i++) {
                        ((RoomDatabase.Callback) PurchaseDataBase_Impl.this.mCallbacks.get(i)).onDestructiveMigration(supportSQLiteDatabase);
                    }
                }
            }

            @Override // androidx.room.RoomOpenHelper.Delegate
            public void onCreate(SupportSQLiteDatabase supportSQLiteDatabase) {
                if (PurchaseDataBase_Impl.this.mCallbacks != null) {
                    int size = PurchaseDataBase_Impl.this.mCallbacks.size();
                    for (int i = 0; i < size; i++) {
                        ((RoomDatabase.Callback) PurchaseDataBase_Impl.this.mCallbacks.get(i)).onCreate(supportSQLiteDatabase);
                    }
                }
            }

            @Override
            public void onOpen(SupportSQLiteDatabase supportSQLiteDatabase) {
                // The database is stored and the invalidation tracker is set up before user
                // callbacks run, so those callbacks see a fully initialized database.
                PurchaseDataBase_Impl.this.mDatabase = supportSQLiteDatabase;
                PurchaseDataBase_Impl.this.internalInitInvalidationTracker(supportSQLiteDatabase);
                if (PurchaseDataBase_Impl.this.mCallbacks != null) {
                    int size = PurchaseDataBase_Impl.this.mCallbacks.size();
                    for (int i = 0; i < size; i++) {
                        ((RoomDatabase.Callback) PurchaseDataBase_Impl.this.mCallbacks.get(i)).onOpen(supportSQLiteDatabase);
                    }
                }
            }

            @Override
            public void onPostMigrate(SupportSQLiteDatabase supportSQLiteDatabase) {
            }

            @Override // androidx.room.RoomOpenHelper.Delegate
            public void onPreMigrate(SupportSQLiteDatabase supportSQLiteDatabase) {
                DBUtil.dropFtsSyncTriggers(supportSQLiteDatabase);
            }

            @Override
            public RoomOpenHelper.ValidationResult onValidateSchema(SupportSQLiteDatabase supportSQLiteDatabase) {
                // In the expected schema, eventId is NOT NULL with primary key position 1. The
                // other columns have position 0, and contentJson is the only nullable one.
                HashMap<String, TableInfo.Column> columns = new HashMap<>(4);
                columns.put("eventId", new TableInfo.Column("eventId", "TEXT", true, 1, null, 1));
                columns.put("contentJson", new TableInfo.Column("contentJson", "TEXT", false, 0, null, 1));
                columns.put("uploadState", new TableInfo.Column("uploadState", "INTEGER", true, 0, null, 1));
                // Adds the last column and returns an empty foreign key set.
                HashSet foreignKeys = CollectionUtils.putAndNewHashSet(columns, "eventTime", new TableInfo.Column("eventTime", "INTEGER", true, 0, null, 1), 0);
                HashSet<TableInfo.Index> indices = new HashSet<>(0);
                TableInfo expected = new TableInfo("event", columns, foreignKeys, indices);
                // The table is read as it exists on disk. Any difference in columns, keys or
                // indices fails validation, with both descriptions in the message.
                TableInfo found = TableInfo.read(supportSQLiteDatabase, "event");
                if (!expected.equals(found)) {
                    return new RoomOpenHelper.ValidationResult(false,
                            CollectionUtils.concat("event(com.minovex.purchase_v3.db.EventEntity).\n Expected:\n", expected, "\n Found:\n",
                            found));
                }
                return new RoomOpenHelper.ValidationResult(true, null);
            }
        }, "dc0565ad8653e683d0d8bc7afc726370", "9933b6eeae29bb5fc72451edfc0a2c71");
        // The configured factory builds the helper with the configured name, and with the
        // RoomOpenHelper as its callback so the schema hooks above run on open.
        SupportSQLiteOpenHelper.Configuration.Builder builder = SupportSQLiteOpenHelper.Configuration.builder(databaseConfiguration.context);
        builder.name(databaseConfiguration.name);
        builder.callback(roomOpenHelper);
        return databaseConfiguration.sqliteOpenHelperFactory.create(builder.build());
    }

    @Override // com.minovex.purchase_v3.db.PurchaseDataBase
    public PurchaseDao getDao() {
        PurchaseDao purchaseDao;
        // Double-checked locking: the fast path skips the lock once the DAO exists, and the second
        // check under the lock ensures that concurrent first calls build only one instance.
        if (this._purchaseDao != null) {
            return this._purchaseDao;
        }
        synchronized (this) {
            if (this._purchaseDao == null) {
                this._purchaseDao = new PurchaseDao_Impl(this);
            }
            purchaseDao = this._purchaseDao;
        }
        return purchaseDao;
    }
}
