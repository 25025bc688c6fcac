/*
 * Implements PushDao on a Room database for two tables: push rows, read and written as PushEntity,
 * and push_content rows, read and written as NotificationContentEntity. Each read acquires a
 * pooled RoomSQLiteQuery and runs it without a transaction. It maps each cursor row by column name
 * into a new entity, then closes the cursor and releases the query in finally. Each write or
 * delete runs in its own transaction through the adapters and shared statement built once in the
 * constructor, so a batch either commits whole or rolls back on an exception.
 */
package push.db;

import android.database.Cursor;

import androidx.room.RoomDatabase;
import androidx.room.RoomSQLiteQuery;
import androidx.room.util.CursorUtil;
import androidx.room.util.DBUtil;
import androidx.sqlite.db.SupportSQLiteStatement;

import com.minovex.push.local.data.db.NotificationContentEntity;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

public final class PushDaoImpl implements PushDao {
    /**
     * Shared by every adapter and statement below; all transactions in this class begin and end on
     * it.
     */
    public final RoomDatabase database;
    /**
     * Builds the INSERT OR REPLACE for push rows used by both save overloads.
     */
    public final PushInsertionAdapter pushInsertionAdapter;
    /**
     * Used only by saveContents.
     */
    public final ContentInsertionAdapter contentInsertionAdapter;
    /**
     * Deletes push rows by id for delete and deleteAllAlarm.
     */
    public final PushDeletionAdapter pushDeletionAdapter;
    /**
     * Deletes push_content rows by contentId for deleteAllContents.
     */
    public final ContentDeletionAdapter contentDeletionAdapter;
    /**
     * Reusable one-parameter DELETE used by deleteContent, which acquires and releases it on each
     * call.
     */
    public final ContentDeleteStatement deleteContentStatement;

    public PushDaoImpl(RoomDatabase roomDatabase) {
        // Every helper is bound to this same database, so its statements run inside the
        // transactions this class opens on it.
        this.database = roomDatabase;
        this.pushInsertionAdapter = new PushInsertionAdapter(roomDatabase);
        this.contentInsertionAdapter = new ContentInsertionAdapter(roomDatabase);
        this.pushDeletionAdapter = new PushDeletionAdapter(roomDatabase);
        this.contentDeletionAdapter = new ContentDeletionAdapter(roomDatabase);
        this.deleteContentStatement = new ContentDeleteStatement(roomDatabase);
    }

    @Override
    public List<PushEntity> queryAllPush() {
        // Selects push rows whose repeatCount is anything but 0 and whose status is not 1. For
        // example, repeatCount -1 with status 0 is returned, while a row with repeatCount 0 or
        // with status 1 is skipped. The 0 argument means the query takes no bind arguments.
        RoomSQLiteQuery roomSQLiteQueryAcquire = RoomSQLiteQuery.acquire("SELECT * FROM push WHERE (repeatCount != 0) and status != 1", 0);
        // Room's check, made before any cursor is opened, that throws if this blocking call is
        // made from a suspending transaction's context.
        this.database.assertNotSuspendingTransaction();
        // Passing false skips copying the cursor into memory, and null means no cancellation
        // signal. This method therefore owns the live cursor and must close it.
        Cursor cursorQuery = DBUtil.query(this.database, roomSQLiteQueryAcquire, false, null);
        try {
            // Column positions are looked up by name once, before the loop, so the mapping does
            // not depend on the order of SELECT *. A missing column throws here.
            int columnIndexOrThrow = CursorUtil.getColumnIndexOrThrow(cursorQuery, "id");
            int columnIndexOrThrow2 = CursorUtil.getColumnIndexOrThrow(cursorQuery, "createTime");
            int columnIndexOrThrow3 = CursorUtil.getColumnIndexOrThrow(cursorQuery, "pushTime");
            int columnIndexOrThrow4 = CursorUtil.getColumnIndexOrThrow(cursorQuery, "randomDelayInterval");
            int columnIndexOrThrow5 = CursorUtil.getColumnIndexOrThrow(cursorQuery, "eventId");
            int columnIndexOrThrow6 = CursorUtil.getColumnIndexOrThrow(cursorQuery, "repeatCount");
            int columnIndexOrThrow7 = CursorUtil.getColumnIndexOrThrow(cursorQuery, "repeatTime");
            int columnIndexOrThrow8 = CursorUtil.getColumnIndexOrThrow(cursorQuery, "status");
            int columnIndexOrThrow9 = CursorUtil.getColumnIndexOrThrow(cursorQuery, "contents");
            int columnIndexOrThrow10 = CursorUtil.getColumnIndexOrThrow(cursorQuery, "extension");
            int columnIndexOrThrow11 = CursorUtil.getColumnIndexOrThrow(cursorQuery, "disturbType");
            // The list is presized to the row count; an empty result gives an empty list, not
            // null.
            ArrayList<PushEntity> arrayList = new ArrayList<>(cursorQuery.getCount());
            while (cursorQuery.moveToNext()) {
                PushEntity pushEntity = new PushEntity();
                // id and the time fields have no null branch; they are read directly as int and
                // long.
                pushEntity.setId(cursorQuery.getInt(columnIndexOrThrow));
                pushEntity.setCreateTime(cursorQuery.getLong(columnIndexOrThrow2));
                pushEntity.setPushTime(cursorQuery.getLong(columnIndexOrThrow3));
                pushEntity.setRandomDelayInterval(cursorQuery.getLong(columnIndexOrThrow4));
                // eventId may be NULL in the table and is passed on to the entity as null.
                pushEntity.setEventId(cursorQuery.isNull(columnIndexOrThrow5) ? null : cursorQuery.getString(columnIndexOrThrow5));
                pushEntity.setRepeatCount(cursorQuery.getInt(columnIndexOrThrow6));
                pushEntity.setRepeatTime(cursorQuery.getLong(columnIndexOrThrow7));
                pushEntity.setStatus(cursorQuery.getInt(columnIndexOrThrow8));
                // contents and extension are stored as text and rebuilt into objects by the static
                // converters. A NULL column is handed to them as null. They pair with
                // converterList and converterMap, which PushInsertionAdapter uses when the row is
                // written.
                pushEntity.setContents(ContentsConverter.revertData(cursorQuery.isNull(columnIndexOrThrow9) ? null : cursorQuery.getString(columnIndexOrThrow9)));
                pushEntity.setExtension(ExtensionConverter.revertData(cursorQuery.isNull(columnIndexOrThrow10) ? null : cursorQuery.getString(columnIndexOrThrow10)));
                // disturbType is read as a plain int, like repeatCount and status.
                pushEntity.setDisturbType(cursorQuery.getInt(columnIndexOrThrow11));
                // Each row gets a new entity; no entity object is shared between rows.
                arrayList.add(pushEntity);
            }
            return arrayList;
        } finally {
            // The cursor is closed and the pooled query released even when mapping throws. After
            // release, Room may reuse the query object, so it must not be touched again.
            cursorQuery.close();
            roomSQLiteQueryAcquire.release();
        }
    }

    @Override
    public List<PushEntity> queryRepeatAlarm() {
        // Selects only push rows whose repeatCount is exactly -1, whatever their status. For
        // example, a row with repeatCount -1 and status 1 is returned here but not by
        // queryAllPush.
        RoomSQLiteQuery roomSQLiteQueryAcquire = RoomSQLiteQuery.acquire("SELECT * FROM push WHERE repeatCount == -1", 0);
        this.database.assertNotSuspendingTransaction();
        // Runs outside any transaction, like every read in this class.
        Cursor cursorQuery = DBUtil.query(this.database, roomSQLiteQueryAcquire, false, null);
        try {
            int columnIndexOrThrow = CursorUtil.getColumnIndexOrThrow(cursorQuery, "id");
            int columnIndexOrThrow2 = CursorUtil.getColumnIndexOrThrow(cursorQuery, "createTime");
            int columnIndexOrThrow3 = CursorUtil.getColumnIndexOrThrow(cursorQuery, "pushTime");
            int columnIndexOrThrow4 = CursorUtil.getColumnIndexOrThrow(cursorQuery, "randomDelayInterval");
            int columnIndexOrThrow5 = CursorUtil.getColumnIndexOrThrow(cursorQuery, "eventId");
            int columnIndexOrThrow6 = CursorUtil.getColumnIndexOrThrow(cursorQuery, "repeatCount");
            int columnIndexOrThrow7 = CursorUtil.getColumnIndexOrThrow(cursorQuery, "repeatTime");
            int columnIndexOrThrow8 = CursorUtil.getColumnIndexOrThrow(cursorQuery, "status");
            int columnIndexOrThrow9 = CursorUtil.getColumnIndexOrThrow(cursorQuery, "contents");
            int columnIndexOrThrow10 = CursorUtil.getColumnIndexOrThrow(cursorQuery, "extension");
            int columnIndexOrThrow11 = CursorUtil.getColumnIndexOrThrow(cursorQuery, "disturbType");
            // The mapping below is the same as in queryAllPush. A change to the push columns must
            // be made in all four push readers: queryAllPush, queryRepeatAlarm and both query
            // overloads.
            ArrayList<PushEntity> arrayList = new ArrayList<>(cursorQuery.getCount());
            while (cursorQuery.moveToNext()) {
                PushEntity pushEntity = new PushEntity();
                pushEntity.setId(cursorQuery.getInt(columnIndexOrThrow));
                pushEntity.setCreateTime(cursorQuery.getLong(columnIndexOrThrow2));
                pushEntity.setPushTime(cursorQuery.getLong(columnIndexOrThrow3));
                pushEntity.setRandomDelayInterval(cursorQuery.getLong(columnIndexOrThrow4));
                pushEntity.setEventId(cursorQuery.isNull(columnIndexOrThrow5) ? null : cursorQuery.getString(columnIndexOrThrow5));
                pushEntity.setRepeatCount(cursorQuery.getInt(columnIndexOrThrow6));
                pushEntity.setRepeatTime(cursorQuery.getLong(columnIndexOrThrow7));
                pushEntity.setStatus(cursorQuery.getInt(columnIndexOrThrow8));
                pushEntity.setContents(ContentsConverter.revertData(cursorQuery.isNull(columnIndexOrThrow9) ? null : cursorQuery.getString(columnIndexOrThrow9)));
                pushEntity.setExtension(ExtensionConverter.revertData(cursorQuery.isNull(columnIndexOrThrow10) ? null : cursorQuery.getString(columnIndexOrThrow10)));
                pushEntity.setDisturbType(cursorQuery.getInt(columnIndexOrThrow11));
                arrayList.add(pushEntity);
            }
            return arrayList;
        } finally {
            cursorQuery.close();
            roomSQLiteQueryAcquire.release();
        }
    }

    @Override
    public void delete(PushEntity pushEntity) {
        // Only the entity's id is used for the delete; its other fields are not compared.
        this.database.assertNotSuspendingTransaction();
        this.database.beginTransaction();
        try {
            // handle binds the id and runs the DELETE. An id with no matching row deletes nothing
            // and does not throw.
            this.pushDeletionAdapter.handle(pushEntity);
            // This must come after the work and before endTransaction. If handle throws, this line
            // is skipped and endTransaction rolls the delete back.
            this.database.setTransactionSuccessful();
        } finally {
            this.database.endTransaction();
        }
    }

    @Override
    public void deleteContent(String contentId) {
        this.database.assertNotSuspendingTransaction();
        // The shared statement is acquired before the transaction and released in finally after
        // endTransaction, so it goes back to the cache even if the delete fails.
        SupportSQLiteStatement supportSQLiteStatementAcquire = this.deleteContentStatement.acquire();
        // Binding NULL here makes the WHERE clause false for every row, so a null contentId
        // deletes nothing.
        if (contentId == null) {
            supportSQLiteStatementAcquire.bindNull(1);
        } else {
            supportSQLiteStatementAcquire.bindString(1, contentId);
        }
        this.database.beginTransaction();
        try {
            // Deletes every push_content row with this contentId; the number of removed rows is
            // not returned to the caller.
            supportSQLiteStatementAcquire.executeUpdateDelete();
            this.database.setTransactionSuccessful();
        } finally {
            this.database.endTransaction();
            this.deleteContentStatement.release(supportSQLiteStatementAcquire);
        }
    }

    @Override
    public void deleteAllAlarm(List<PushEntity> pushArray) {
        // Same guard and single-transaction pattern as delete, applied to a list.
        this.database.assertNotSuspendingTransaction();
        this.database.beginTransaction();
        try {
            // All entities are deleted by id inside one transaction, so either every delete
            // commits or, on an exception, none does. An empty list commits with no change.
            this.pushDeletionAdapter.handleMultiple(pushArray);
            this.database.setTransactionSuccessful();
        } finally {
            // endTransaction commits only if setTransactionSuccessful was reached. An exception
            // partway through rolls back the deletions already made in this call.
            this.database.endTransaction();
        }
    }

    @Override
    public void deleteAllContents(List<NotificationContentEntity> contentArray) {
        this.database.assertNotSuspendingTransaction();
        this.database.beginTransaction();
        try {
            // Same all-or-nothing batch as deleteAllAlarm, keyed on each entity's contentId.
            this.contentDeletionAdapter.handleMultiple(contentArray);
            this.database.setTransactionSuccessful();
        } finally {
            this.database.endTransaction();
        }
    }

    @Override
    public PushEntity query(String eventId) {
        PushEntity pushEntity;
        // eventId is not the key the adapters use, so several rows may match. Only the first row
        // the cursor yields is mapped, and without ORDER BY which row comes first is not fixed.
        RoomSQLiteQuery roomSQLiteQueryAcquire = RoomSQLiteQuery.acquire("SELECT * FROM push WHERE eventId = ?", 1);
        // A null eventId binds NULL, and eventId = NULL is never true in SQL, so the method then
        // returns null.
        if (eventId == null) {
            roomSQLiteQueryAcquire.bindNull(1);
        } else {
            roomSQLiteQueryAcquire.bindString(1, eventId);
        }
        this.database.assertNotSuspendingTransaction();
        // The query with its bound eventId goes to Room, which runs it and returns the open cursor
        // that this method must close.
        Cursor cursorQuery = DBUtil.query(this.database, roomSQLiteQueryAcquire, false, null);
        try {
            int columnIndexOrThrow = CursorUtil.getColumnIndexOrThrow(cursorQuery, "id");
            int columnIndexOrThrow2 = CursorUtil.getColumnIndexOrThrow(cursorQuery, "createTime");
            int columnIndexOrThrow3 = CursorUtil.getColumnIndexOrThrow(cursorQuery, "pushTime");
            int columnIndexOrThrow4 = CursorUtil.getColumnIndexOrThrow(cursorQuery, "randomDelayInterval");
            int columnIndexOrThrow5 = CursorUtil.getColumnIndexOrThrow(cursorQuery, "eventId");
            int columnIndexOrThrow6 = CursorUtil.getColumnIndexOrThrow(cursorQuery, "repeatCount");
            int columnIndexOrThrow7 = CursorUtil.getColumnIndexOrThrow(cursorQuery, "repeatTime");
            int columnIndexOrThrow8 = CursorUtil.getColumnIndexOrThrow(cursorQuery, "status");
            int columnIndexOrThrow9 = CursorUtil.getColumnIndexOrThrow(cursorQuery, "contents");
            int columnIndexOrThrow10 = CursorUtil.getColumnIndexOrThrow(cursorQuery, "extension");
            int columnIndexOrThrow11 = CursorUtil.getColumnIndexOrThrow(cursorQuery, "disturbType");
            // moveToFirst is false on an empty cursor, which leaves pushEntity null.
            if (cursorQuery.moveToFirst()) {
                PushEntity pushEntity2 = new PushEntity();
                pushEntity2.setId(cursorQuery.getInt(columnIndexOrThrow));
                pushEntity2.setCreateTime(cursorQuery.getLong(columnIndexOrThrow2));
                pushEntity2.setPushTime(cursorQuery.getLong(columnIndexOrThrow3));
                pushEntity2.setRandomDelayInterval(cursorQuery.getLong(columnIndexOrThrow4));
                pushEntity2.setEventId(cursorQuery.isNull(columnIndexOrThrow5) ? null : cursorQuery.getString(columnIndexOrThrow5));
                pushEntity2.setRepeatCount(cursorQuery.getInt(columnIndexOrThrow6));
                pushEntity2.setRepeatTime(cursorQuery.getLong(columnIndexOrThrow7));
                pushEntity2.setStatus(cursorQuery.getInt(columnIndexOrThrow8));
                pushEntity2.setContents(ContentsConverter.revertData(cursorQuery.isNull(columnIndexOrThrow9) ? null : cursorQuery.getString(columnIndexOrThrow9)));
                pushEntity2.setExtension(ExtensionConverter.revertData(cursorQuery.isNull(columnIndexOrThrow10) ? null : cursorQuery.getString(columnIndexOrThrow10)));
                pushEntity2.setDisturbType(cursorQuery.getInt(columnIndexOrThrow11));
                pushEntity = pushEntity2;
            } else {
                pushEntity = null;
            }
            return pushEntity;
        } finally {
            cursorQuery.close();
            roomSQLiteQueryAcquire.release();
        }
    }

    @Override
    public PushEntity query(int id) {
        // The int id is widened to long for binding. For example, id 7 selects the row with id 7,
        // and an id with no row returns null.
        RoomSQLiteQuery roomSQLiteQueryAcquire = RoomSQLiteQuery.acquire("SELECT * FROM push WHERE id = ?", 1);
        roomSQLiteQueryAcquire.bindLong(1, id);
        this.database.assertNotSuspendingTransaction();
        Cursor cursorQuery = DBUtil.query(this.database, roomSQLiteQueryAcquire, false, null);
        try {
            int columnIndexOrThrow = CursorUtil.getColumnIndexOrThrow(cursorQuery, "id");
            int columnIndexOrThrow2 = CursorUtil.getColumnIndexOrThrow(cursorQuery, "createTime");
            int columnIndexOrThrow3 = CursorUtil.getColumnIndexOrThrow(cursorQuery, "pushTime");
            int columnIndexOrThrow4 = CursorUtil.getColumnIndexOrThrow(cursorQuery, "randomDelayInterval");
            int columnIndexOrThrow5 = CursorUtil.getColumnIndexOrThrow(cursorQuery, "eventId");
            int columnIndexOrThrow6 = CursorUtil.getColumnIndexOrThrow(cursorQuery, "repeatCount");
            int columnIndexOrThrow7 = CursorUtil.getColumnIndexOrThrow(cursorQuery, "repeatTime");
            int columnIndexOrThrow8 = CursorUtil.getColumnIndexOrThrow(cursorQuery, "status");
            int columnIndexOrThrow9 = CursorUtil.getColumnIndexOrThrow(cursorQuery, "contents");
            int columnIndexOrThrow10 = CursorUtil.getColumnIndexOrThrow(cursorQuery, "extension");
            int columnIndexOrThrow11 = CursorUtil.getColumnIndexOrThrow(cursorQuery, "disturbType");
            if (cursorQuery.moveToFirst()) {
                PushEntity pushEntity = new PushEntity();
                pushEntity.setId(cursorQuery.getInt(columnIndexOrThrow));
                pushEntity.setCreateTime(cursorQuery.getLong(columnIndexOrThrow2));
                pushEntity.setPushTime(cursorQuery.getLong(columnIndexOrThrow3));
                pushEntity.setRandomDelayInterval(cursorQuery.getLong(columnIndexOrThrow4));
                pushEntity.setEventId(cursorQuery.isNull(columnIndexOrThrow5) ? null : cursorQuery.getString(columnIndexOrThrow5));
                pushEntity.setRepeatCount(cursorQuery.getInt(columnIndexOrThrow6));
                pushEntity.setRepeatTime(cursorQuery.getLong(columnIndexOrThrow7));
                pushEntity.setStatus(cursorQuery.getInt(columnIndexOrThrow8));
                pushEntity.setContents(ContentsConverter.revertData(cursorQuery.isNull(columnIndexOrThrow9) ? null : cursorQuery.getString(columnIndexOrThrow9)));
                pushEntity.setExtension(ExtensionConverter.revertData(cursorQuery.isNull(columnIndexOrThrow10) ? null : cursorQuery.getString(columnIndexOrThrow10)));
                pushEntity.setDisturbType(cursorQuery.getInt(columnIndexOrThrow11));
                // Returning inside try still runs the finally block, so the cursor is closed and
                // the query released before the entity reaches the caller.
                return pushEntity;
            }
            return null;
        } finally {
            cursorQuery.close();
            roomSQLiteQueryAcquire.release();
        }
    }

    @Override
    public NotificationContentEntity queryContent(String contentId) {
        NotificationContentEntity notificationContentEntity;
        // Looks up one content by contentId. A null id matches nothing and returns null, and if
        // several rows share the id only the first is mapped.
        RoomSQLiteQuery roomSQLiteQueryAcquire = RoomSQLiteQuery.acquire("SELECT * FROM push_content WHERE contentId = ?", 1);
        if (contentId == null) {
            roomSQLiteQueryAcquire.bindNull(1);
        } else {
            roomSQLiteQueryAcquire.bindString(1, contentId);
        }
        this.database.assertNotSuspendingTransaction();
        Cursor cursorQuery = DBUtil.query(this.database, roomSQLiteQueryAcquire, false, null);
        try {
            // push_content columns are resolved by name and match the 27 columns
            // ContentInsertionAdapter writes. Numeric columns are read with getInt and text
            // columns with a null check.
            int columnIndexOrThrow = CursorUtil.getColumnIndexOrThrow(cursorQuery, "contentId");
            int columnIndexOrThrow2 = CursorUtil.getColumnIndexOrThrow(cursorQuery, "title");
            int columnIndexOrThrow3 = CursorUtil.getColumnIndexOrThrow(cursorQuery, "content");
            int columnIndexOrThrow4 = CursorUtil.getColumnIndexOrThrow(cursorQuery, "largeIconRes");
            int columnIndexOrThrow5 = CursorUtil.getColumnIndexOrThrow(cursorQuery, "largeIconResName");
            int columnIndexOrThrow6 = CursorUtil.getColumnIndexOrThrow(cursorQuery, "largeIconFilePath");
            int columnIndexOrThrow7 = CursorUtil.getColumnIndexOrThrow(cursorQuery, "contentImageRes");
            int columnIndexOrThrow8 = CursorUtil.getColumnIndexOrThrow(cursorQuery, "contentImageResName");
            int columnIndexOrThrow9 = CursorUtil.getColumnIndexOrThrow(cursorQuery, "contentImageFilePath");
            int columnIndexOrThrow10 = CursorUtil.getColumnIndexOrThrow(cursorQuery, "sound");
            int columnIndexOrThrow11 = CursorUtil.getColumnIndexOrThrow(cursorQuery, "vibration");
            int columnIndexOrThrow12 = CursorUtil.getColumnIndexOrThrow(cursorQuery, "normalFloat");
            int columnIndexOrThrow13 = CursorUtil.getColumnIndexOrThrow(cursorQuery, "bgColor");
            int columnIndexOrThrow14 = CursorUtil.getColumnIndexOrThrow(cursorQuery, "btnBgColor");
            int columnIndexOrThrow15 = CursorUtil.getColumnIndexOrThrow(cursorQuery, "btnContent");
            int columnIndexOrThrow16 = CursorUtil.getColumnIndexOrThrow(cursorQuery, "bgImageRes");
            int columnIndexOrThrow17 = CursorUtil.getColumnIndexOrThrow(cursorQuery, "bgImageResName");
            int columnIndexOrThrow18 = CursorUtil.getColumnIndexOrThrow(cursorQuery, "bgImageFilePath");
            int columnIndexOrThrow19 = CursorUtil.getColumnIndexOrThrow(cursorQuery, "largeTitle");
            int columnIndexOrThrow20 = CursorUtil.getColumnIndexOrThrow(cursorQuery, "largeContent");
            int columnIndexOrThrow21 = CursorUtil.getColumnIndexOrThrow(cursorQuery, "leftBtnText");
            int columnIndexOrThrow22 = CursorUtil.getColumnIndexOrThrow(cursorQuery, "rightBtnText");
            int columnIndexOrThrow23 = CursorUtil.getColumnIndexOrThrow(cursorQuery, "styleTemplate");
            int columnIndexOrThrow24 = CursorUtil.getColumnIndexOrThrow(cursorQuery, "smallContentColor");
            int columnIndexOrThrow25 = CursorUtil.getColumnIndexOrThrow(cursorQuery, "largeTitleColor");
            int columnIndexOrThrow26 = CursorUtil.getColumnIndexOrThrow(cursorQuery, "largeContentColor");
            int columnIndexOrThrow27 = CursorUtil.getColumnIndexOrThrow(cursorQuery, "largeBtnTextColor");
            // Only the first row is read; an empty cursor leaves the result null.
            if (cursorQuery.moveToFirst()) {
                NotificationContentEntity notificationContentEntity2 = new NotificationContentEntity();
                notificationContentEntity2.setContentId(cursorQuery.isNull(columnIndexOrThrow) ? null : cursorQuery.getString(columnIndexOrThrow));
                notificationContentEntity2.setTitle(cursorQuery.isNull(columnIndexOrThrow2) ? null : cursorQuery.getString(columnIndexOrThrow2));
                notificationContentEntity2.setContent(cursorQuery.isNull(columnIndexOrThrow3) ? null : cursorQuery.getString(columnIndexOrThrow3));
                // The numeric columns are read with getInt and no null check, matching their plain
                // bindLong on insert.
                notificationContentEntity2.setLargeIconRes(cursorQuery.getInt(columnIndexOrThrow4));
                notificationContentEntity2.setLargeIconResName(cursorQuery.isNull(columnIndexOrThrow5) ? null : cursorQuery.getString(columnIndexOrThrow5));
                notificationContentEntity2.setLargeIconFilePath(cursorQuery.isNull(columnIndexOrThrow6) ? null : cursorQuery.getString(columnIndexOrThrow6));
                notificationContentEntity2.setContentImageRes(cursorQuery.getInt(columnIndexOrThrow7));
                notificationContentEntity2.setContentImageResName(cursorQuery.isNull(columnIndexOrThrow8) ? null : cursorQuery.getString(columnIndexOrThrow8));
                notificationContentEntity2.setContentImageFilePath(cursorQuery.isNull(columnIndexOrThrow9) ? null : cursorQuery.getString(columnIndexOrThrow9));
                notificationContentEntity2.setSound(cursorQuery.isNull(columnIndexOrThrow10) ? null : cursorQuery.getString(columnIndexOrThrow10));
                notificationContentEntity2.setVibration(cursorQuery.getInt(columnIndexOrThrow11));
                notificationContentEntity2.setNormalFloat(cursorQuery.getInt(columnIndexOrThrow12));
                notificationContentEntity2.setBgColor(cursorQuery.isNull(columnIndexOrThrow13) ? null : cursorQuery.getString(columnIndexOrThrow13));
                notificationContentEntity2.setBtnBgColor(cursorQuery.isNull(columnIndexOrThrow14) ? null : cursorQuery.getString(columnIndexOrThrow14));
                notificationContentEntity2.setBtnContent(cursorQuery.isNull(columnIndexOrThrow15) ? null : cursorQuery.getString(columnIndexOrThrow15));
                notificationContentEntity2.setBgImageRes(cursorQuery.getInt(columnIndexOrThrow16));
                notificationContentEntity2.setBgImageResName(cursorQuery.isNull(columnIndexOrThrow17) ? null : cursorQuery.getString(columnIndexOrThrow17));
                notificationContentEntity2.setBgImageFilePath(cursorQuery.isNull(columnIndexOrThrow18) ? null : cursorQuery.getString(columnIndexOrThrow18));
                notificationContentEntity2.setLargeTitle(cursorQuery.isNull(columnIndexOrThrow19) ? null : cursorQuery.getString(columnIndexOrThrow19));
                notificationContentEntity2.setLargeContent(cursorQuery.isNull(columnIndexOrThrow20) ? null : cursorQuery.getString(columnIndexOrThrow20));
                notificationContentEntity2.setLeftBtnText(cursorQuery.isNull(columnIndexOrThrow21) ? null : cursorQuery.getString(columnIndexOrThrow21));
                notificationContentEntity2.setRightBtnText(cursorQuery.isNull(columnIndexOrThrow22) ? null : cursorQuery.getString(columnIndexOrThrow22));
                notificationContentEntity2.setStyleTemplate(cursorQuery.getInt(columnIndexOrThrow23));
                notificationContentEntity2.setSmallContentColor(cursorQuery.isNull(columnIndexOrThrow24) ? null : cursorQuery.getString(columnIndexOrThrow24));
                notificationContentEntity2.setLargeTitleColor(cursorQuery.isNull(columnIndexOrThrow25) ? null : cursorQuery.getString(columnIndexOrThrow25));
                notificationContentEntity2.setLargeContentColor(cursorQuery.isNull(columnIndexOrThrow26) ? null : cursorQuery.getString(columnIndexOrThrow26));
                notificationContentEntity2.setLargeBtnTextColor(cursorQuery.isNull(columnIndexOrThrow27) ? null : cursorQuery.getString(columnIndexOrThrow27));
                notificationContentEntity = notificationContentEntity2;
            } else {
                notificationContentEntity = null;
            }
            return notificationContentEntity;
        } finally {
            // Cleanup matches the push readers: the cursor is closed and the pooled query released
            // even if a column lookup throws.
            cursorQuery.close();
            roomSQLiteQueryAcquire.release();
        }
    }

    @Override
    public List<NotificationContentEntity> queryAllContents() {
        // Returns every push_content row, with no filter or ordering; an empty table gives an
        // empty list.
        RoomSQLiteQuery roomSQLiteQueryAcquire = RoomSQLiteQuery.acquire("SELECT * FROM push_content", 0);
        this.database.assertNotSuspendingTransaction();
        Cursor cursorQuery = DBUtil.query(this.database, roomSQLiteQueryAcquire, false, null);
        try {
            int columnIndexOrThrow = CursorUtil.getColumnIndexOrThrow(cursorQuery, "contentId");
            int columnIndexOrThrow2 = CursorUtil.getColumnIndexOrThrow(cursorQuery, "title");
            int columnIndexOrThrow3 = CursorUtil.getColumnIndexOrThrow(cursorQuery, "content");
            int columnIndexOrThrow4 = CursorUtil.getColumnIndexOrThrow(cursorQuery, "largeIconRes");
            int columnIndexOrThrow5 = CursorUtil.getColumnIndexOrThrow(cursorQuery, "largeIconResName");
            int columnIndexOrThrow6 = CursorUtil.getColumnIndexOrThrow(cursorQuery, "largeIconFilePath");
            int columnIndexOrThrow7 = CursorUtil.getColumnIndexOrThrow(cursorQuery, "contentImageRes");
            int columnIndexOrThrow8 = CursorUtil.getColumnIndexOrThrow(cursorQuery, "contentImageResName");
            int columnIndexOrThrow9 = CursorUtil.getColumnIndexOrThrow(cursorQuery, "contentImageFilePath");
            int columnIndexOrThrow10 = CursorUtil.getColumnIndexOrThrow(cursorQuery, "sound");
            int columnIndexOrThrow11 = CursorUtil.getColumnIndexOrThrow(cursorQuery, "vibration");
            int columnIndexOrThrow12 = CursorUtil.getColumnIndexOrThrow(cursorQuery, "normalFloat");
            int columnIndexOrThrow13 = CursorUtil.getColumnIndexOrThrow(cursorQuery, "bgColor");
            int columnIndexOrThrow14 = CursorUtil.getColumnIndexOrThrow(cursorQuery, "btnBgColor");
            int columnIndexOrThrow15 = CursorUtil.getColumnIndexOrThrow(cursorQuery, "btnContent");
            int columnIndexOrThrow16 = CursorUtil.getColumnIndexOrThrow(cursorQuery, "bgImageRes");
            int columnIndexOrThrow17 = CursorUtil.getColumnIndexOrThrow(cursorQuery, "bgImageResName");
            int columnIndexOrThrow18 = CursorUtil.getColumnIndexOrThrow(cursorQuery, "bgImageFilePath");
            int columnIndexOrThrow19 = CursorUtil.getColumnIndexOrThrow(cursorQuery, "largeTitle");
            int columnIndexOrThrow20 = CursorUtil.getColumnIndexOrThrow(cursorQuery, "largeContent");
            int columnIndexOrThrow21 = CursorUtil.getColumnIndexOrThrow(cursorQuery, "leftBtnText");
            int columnIndexOrThrow22 = CursorUtil.getColumnIndexOrThrow(cursorQuery, "rightBtnText");
            int columnIndexOrThrow23 = CursorUtil.getColumnIndexOrThrow(cursorQuery, "styleTemplate");
            int columnIndexOrThrow24 = CursorUtil.getColumnIndexOrThrow(cursorQuery, "smallContentColor");
            int columnIndexOrThrow25 = CursorUtil.getColumnIndexOrThrow(cursorQuery, "largeTitleColor");
            int columnIndexOrThrow26 = CursorUtil.getColumnIndexOrThrow(cursorQuery, "largeContentColor");
            int columnIndexOrThrow27 = CursorUtil.getColumnIndexOrThrow(cursorQuery, "largeBtnTextColor");
            // The per-row mapping below matches queryContent. Both must change together with the
            // column list in ContentInsertionAdapter.
            ArrayList<NotificationContentEntity> arrayList = new ArrayList<>(cursorQuery.getCount());
            while (cursorQuery.moveToNext()) {
                NotificationContentEntity notificationContentEntity = new NotificationContentEntity();
                notificationContentEntity.setContentId(cursorQuery.isNull(columnIndexOrThrow) ? null : cursorQuery.getString(columnIndexOrThrow));
                notificationContentEntity.setTitle(cursorQuery.isNull(columnIndexOrThrow2) ? null : cursorQuery.getString(columnIndexOrThrow2));
                notificationContentEntity.setContent(cursorQuery.isNull(columnIndexOrThrow3) ? null : cursorQuery.getString(columnIndexOrThrow3));
                notificationContentEntity.setLargeIconRes(cursorQuery.getInt(columnIndexOrThrow4));
                notificationContentEntity.setLargeIconResName(cursorQuery.isNull(columnIndexOrThrow5) ? null : cursorQuery.getString(columnIndexOrThrow5));
                notificationContentEntity.setLargeIconFilePath(cursorQuery.isNull(columnIndexOrThrow6) ? null : cursorQuery.getString(columnIndexOrThrow6));
                notificationContentEntity.setContentImageRes(cursorQuery.getInt(columnIndexOrThrow7));
                notificationContentEntity.setContentImageResName(cursorQuery.isNull(columnIndexOrThrow8) ? null : cursorQuery.getString(columnIndexOrThrow8));
                notificationContentEntity.setContentImageFilePath(cursorQuery.isNull(columnIndexOrThrow9) ? null : cursorQuery.getString(columnIndexOrThrow9));
                notificationContentEntity.setSound(cursorQuery.isNull(columnIndexOrThrow10) ? null : cursorQuery.getString(columnIndexOrThrow10));
                notificationContentEntity.setVibration(cursorQuery.getInt(columnIndexOrThrow11));
                notificationContentEntity.setNormalFloat(cursorQuery.getInt(columnIndexOrThrow12));
                notificationContentEntity.setBgColor(cursorQuery.isNull(columnIndexOrThrow13) ? null : cursorQuery.getString(columnIndexOrThrow13));
                notificationContentEntity.setBtnBgColor(cursorQuery.isNull(columnIndexOrThrow14) ? null : cursorQuery.getString(columnIndexOrThrow14));
                notificationContentEntity.setBtnContent(cursorQuery.isNull(columnIndexOrThrow15) ? null : cursorQuery.getString(columnIndexOrThrow15));
                notificationContentEntity.setBgImageRes(cursorQuery.getInt(columnIndexOrThrow16));
                notificationContentEntity.setBgImageResName(cursorQuery.isNull(columnIndexOrThrow17) ? null : cursorQuery.getString(columnIndexOrThrow17));
                notificationContentEntity.setBgImageFilePath(cursorQuery.isNull(columnIndexOrThrow18) ? null : cursorQuery.getString(columnIndexOrThrow18));
                notificationContentEntity.setLargeTitle(cursorQuery.isNull(columnIndexOrThrow19) ? null : cursorQuery.getString(columnIndexOrThrow19));
                notificationContentEntity.setLargeContent(cursorQuery.isNull(columnIndexOrThrow20) ? null : cursorQuery.getString(columnIndexOrThrow20));
                notificationContentEntity.setLeftBtnText(cursorQuery.isNull(columnIndexOrThrow21) ? null : cursorQuery.getString(columnIndexOrThrow21));
                notificationContentEntity.setRightBtnText(cursorQuery.isNull(columnIndexOrThrow22) ? null : cursorQuery.getString(columnIndexOrThrow22));
                notificationContentEntity.setStyleTemplate(cursorQuery.getInt(columnIndexOrThrow23));
                notificationContentEntity.setSmallContentColor(cursorQuery.isNull(columnIndexOrThrow24) ? null : cursorQuery.getString(columnIndexOrThrow24));
                notificationContentEntity.setLargeTitleColor(cursorQuery.isNull(columnIndexOrThrow25) ? null : cursorQuery.getString(columnIndexOrThrow25));
                notificationContentEntity.setLargeContentColor(cursorQuery.isNull(columnIndexOrThrow26) ? null : cursorQuery.getString(columnIndexOrThrow26));
                notificationContentEntity.setLargeBtnTextColor(cursorQuery.isNull(columnIndexOrThrow27) ? null : cursorQuery.getString(columnIndexOrThrow27));
                arrayList.add(notificationContentEntity);
            }
            return arrayList;
        } finally {
            cursorQuery.close();
            roomSQLiteQueryAcquire.release();
        }
    }

    @Override
    public void saveContents(List<NotificationContentEntity> contents) {
        this.database.assertNotSuspendingTransaction();
        this.database.beginTransaction();
        try {
            // Each entity is written with INSERT OR REPLACE, so a row clashing on a unique column
            // is replaced. The whole list commits in one transaction or none of it does.
            this.contentInsertionAdapter.insert(contents);
            this.database.setTransactionSuccessful();
        } finally {
            // If insert throws, setTransactionSuccessful is skipped and endTransaction rolls back
            // any rows of the list already written.
            this.database.endTransaction();
        }
    }

    @Override
    public void save(List<PushEntity> pushEntities) {
        this.database.assertNotSuspendingTransaction();
        this.database.beginTransaction();
        try {
            // Same batch insert for push rows, where an id of 0 is sent as NULL through nullif in
            // PushInsertionAdapter. Any ids the database assigns are not returned or written back
            // into the entities.
            this.pushInsertionAdapter.insert(pushEntities);
            this.database.setTransactionSuccessful();
        } finally {
            this.database.endTransaction();
        }
    }

    @Override
    public long save(PushEntity entity) {
        this.database.assertNotSuspendingTransaction();
        this.database.beginTransaction();
        try {
            // insertAndReturnId returns the rowid of the inserted row; the id field of the passed
            // entity is not updated here.
            long jInsertAndReturnId = this.pushInsertionAdapter.insertAndReturnId(entity);
            this.database.setTransactionSuccessful();
            // Returning inside try is fine: finally runs endTransaction after
            // setTransactionSuccessful, so the insert commits before the id reaches the caller.
            return jInsertAndReturnId;
        } finally {
            this.database.endTransaction();
        }
    }

    /**
     * No type-converter classes are listed; the mapping code and PushInsertionAdapter call the
     * static methods of ContentsConverter and ExtensionConverter directly.
     */
    public static List<Class<?>> getRequiredConverters() {
        return Collections.emptyList();
    }
}
