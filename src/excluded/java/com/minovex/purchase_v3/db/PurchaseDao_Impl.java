/*
 * Room data access for the event table, whose rows are EventEntity objects with an id, JSON
 * content, an upload state and a time. save and delete each run a statement adapter built once in
 * the constructor, inside a transaction on the shared RoomDatabase. queryUnUploadData reads every
 * row whose uploadState is 0 into new EventEntity objects. All three methods first assert that no
 * suspending transaction is open, because they run as blocking calls.
 */
package com.minovex.purchase_v3.db;

import android.database.Cursor;

import androidx.room.EntityDeletionOrUpdateAdapter;
import androidx.room.EntityInsertionAdapter;
import androidx.room.RoomDatabase;
import androidx.room.RoomSQLiteQuery;
import androidx.room.util.CursorUtil;
import androidx.room.util.DBUtil;
import androidx.sqlite.db.SupportSQLiteStatement;

import java.util.ArrayList;
import java.util.List;

public final class PurchaseDao_Impl implements PurchaseDao {
    /**
     * This database owns the connection and transactions that every method uses.
     */
    private final RoomDatabase __db;
    private final EntityDeletionOrUpdateAdapter<EventEntity> __deletionAdapterOfEventEntity;
    private final EntityInsertionAdapter<EventEntity> __insertionAdapterOfEventEntity;

    public PurchaseDao_Impl(RoomDatabase roomDatabase) {
        this.__db = roomDatabase;
        // Binds eventId, contentJson, uploadState and eventTime to placeholders 1 to 4 in that
        // order. Because the statement is INSERT OR REPLACE, saving an entity whose eventId
        // already exists overwrites that row instead of failing.
        this.__insertionAdapterOfEventEntity = new EntityInsertionAdapter<EventEntity>(roomDatabase) {
            @Override
            public void bind(SupportSQLiteStatement supportSQLiteStatement, EventEntity eventEntity) {
                // A null string is bound as SQL NULL through bindNull, not through bindString.
                if (eventEntity.getEventId() == null) {
                    supportSQLiteStatement.bindNull(1);
                } else {
                    supportSQLiteStatement.bindString(1, eventEntity.getEventId());
                }
                if (eventEntity.getContentJson() == null) {
                    supportSQLiteStatement.bindNull(2);
                } else {
                    supportSQLiteStatement.bindString(2, eventEntity.getContentJson());
                }
                supportSQLiteStatement.bindLong(3, eventEntity.getUploadState());
                supportSQLiteStatement.bindLong(4, eventEntity.getEventTime());
            }

            @Override
            public String createQuery() {
                return "INSERT OR REPLACE INTO `event` (`eventId`,`contentJson`,`uploadState`,`eventTime`) VALUES (?,?,?,?)";
            }
        };
        // Binds only eventId, the primary key, so the other fields of the entity passed in play no
        // part in which row is deleted.
        this.__deletionAdapterOfEventEntity = new EntityDeletionOrUpdateAdapter<EventEntity>(roomDatabase) {
            @Override
            public void bind(SupportSQLiteStatement supportSQLiteStatement, EventEntity eventEntity) {
                if (eventEntity.getEventId() == null) {
                    supportSQLiteStatement.bindNull(1);
                } else {
                    supportSQLiteStatement.bindString(1, eventEntity.getEventId());
                }
            }

            @Override
            public String createQuery() {
                return "DELETE FROM `event` WHERE `eventId` = ?";
            }
        };
    }

    @Override // com.minovex.purchase_v3.db.PurchaseDao
    public void delete(EventEntity eventEntity) {
        this.__db.assertNotSuspendingTransaction();
        // endTransaction in finally rolls back unless setTransactionSuccessful was reached. An
        // exception from handle therefore leaves the table unchanged.
        this.__db.beginTransaction();
        try {
            // If the eventId matches no row, nothing changes and no error is raised.
            this.__deletionAdapterOfEventEntity.handle(eventEntity);
            this.__db.setTransactionSuccessful();
        } finally {
            this.__db.endTransaction();
        }
    }

    @Override // com.minovex.purchase_v3.db.PurchaseDao
    public void save(EventEntity eventEntity) {
        this.__db.assertNotSuspendingTransaction();
        // Uses the same commit-or-rollback pattern as delete, so a failed insert writes nothing.
        this.__db.beginTransaction();
        try {
            this.__insertionAdapterOfEventEntity.insert(eventEntity);
            this.__db.setTransactionSuccessful();
        } finally {
            this.__db.endTransaction();
        }
    }

    @Override // com.minovex.purchase_v3.db.PurchaseDao
    public List<EventEntity> queryUnUploadData() {
        // The query has no bind arguments, hence the count of 0. The acquired query object is
        // released in finally.
        RoomSQLiteQuery acquire = RoomSQLiteQuery.acquire("select * from event where uploadState = 0", 0);
        this.__db.assertNotSuspendingTransaction();
        Cursor query = DBUtil.query(this.__db, acquire, false, null);
        try {
            // Resolving indexes by column name makes the read independent of the column order that
            // select * returns.
            int columnIndexOrThrow = CursorUtil.getColumnIndexOrThrow(query, "eventId");
            int columnIndexOrThrow2 = CursorUtil.getColumnIndexOrThrow(query, "contentJson");
            int columnIndexOrThrow3 = CursorUtil.getColumnIndexOrThrow(query, "uploadState");
            int columnIndexOrThrow4 = CursorUtil.getColumnIndexOrThrow(query, "eventTime");
            // The list is presized to the cursor's row count. An empty result gives an empty list,
            // never null.
            ArrayList<EventEntity> arrayList = new ArrayList<>(query.getCount());
            while (query.moveToNext()) {
                EventEntity eventEntity = new EventEntity();
                eventEntity.setEventId(query.getString(columnIndexOrThrow));
                // getString returns null for a NULL contentJson, so the entity can come back with
                // null content.
                eventEntity.setContentJson(query.getString(columnIndexOrThrow2));
                eventEntity.setUploadState(query.getInt(columnIndexOrThrow3));
                eventEntity.setEventTime(query.getLong(columnIndexOrThrow4));
                arrayList.add(eventEntity);
            }
            return arrayList;
        } finally {
            // The cursor is closed before the pooled query is released, on success and on
            // exceptions alike.
            query.close();
            acquire.release();
        }
    }
}
