/*
 * Static wrappers around PushDao that never let an exception escape. Each method calls
 * ensureInitialized, gets the DAO from PushDatabase.getInstance(), and forwards the call. Any
 * Throwable is caught and passed to PushLog.logTraceError. A failure then looks like a normal
 * result: list queries return a new empty ArrayList, single-row queries return null,
 * save(PushEntity) returns -1, and writes just return. If initRetry still leaves no instance, the
 * getInstance().getDao() chain throws a NullPointerException, which is caught the same way.
 */
package push.db;

import com.minovex.push.local.data.db.NotificationContentEntity;
import com.minovex.push.local.data.db.PushDatabase;

import java.util.ArrayList;
import java.util.List;

import app.util4.PushLog;

public class PushStore {

    /**
     * Runs before every operation, so any method can be the first database call. initRetry is
     * reached only when getInstance returns null.
     */
    public static void ensureInitialized() {
        if (PushDatabase.getInstance() == null) {
            PushDatabase.initRetry();
        }
    }

    public static void save(List<PushEntity> remoteConfig) {
        try {
            ensureInitialized();
            PushDatabase.getInstance().getDao().save(remoteConfig);
        } catch (Throwable e) {
            // Catching Throwable also covers Errors, so a failed batch save is only logged, and
            // the caller cannot tell it failed.
            PushLog.logTraceError(e);

        }
    }

    public static List<PushEntity> queryAllPush() {
        try {
            ensureInitialized();
            return PushDatabase.getInstance().getDao().queryAllPush();
        } catch (Throwable e) {
            PushLog.logTraceError(e);
            // An empty list from a failure is indistinguishable from a query that matched no rows.
            return new ArrayList<>();
        }
    }

    public static long save(PushEntity entity) {
        try {
            ensureInitialized();
            return PushDatabase.getInstance().getDao().save(entity);
        } catch (Throwable e) {
            PushLog.logTraceError(e);
            // -1 marks a failure. On success the DAO's rowId is returned unchanged.
            return -1;
        }
    }

    public static PushEntity query(String eventId) {
        try {
            ensureInitialized();
            return PushDatabase.getInstance().getDao().query(eventId);
        } catch (Throwable e) {
            PushLog.logTraceError(e);
            // A null result here means either that no row has this eventId or that the call
            // failed.
            return null;
        }
    }

    public static PushEntity query(int entityId) {
        try {
            ensureInitialized();
            return PushDatabase.getInstance().getDao().query(entityId);
        } catch (Throwable e) {
            PushLog.logTraceError(e);
            // Same ambiguity as the String overload: null covers both a missing id and an error.
            return null;
        }
    }

    public static void delete(PushEntity entity) {
        try {
            ensureInitialized();
            PushDatabase.getInstance().getDao().delete(entity);
        } catch (Throwable e) {
            PushLog.logTraceError(e);
        }
    }

    public static void deleteAllAlarm(List<PushEntity> entities) {
        try {
            ensureInitialized();
            PushDatabase.getInstance().getDao().deleteAllAlarm(entities);
        } catch (Throwable e) {
            PushLog.logTraceError(e);

        }
    }

    public static List<PushEntity> queryRepeatAlarm() {
        try {
            ensureInitialized();
            return PushDatabase.getInstance().getDao().queryRepeatAlarm();
        } catch (Throwable e) {
            PushLog.logTraceError(e);
            // The failure fallback matches the case where no row has repeatCount -1.
            return new ArrayList<>();
        }
    }

    public static void saveContents(List<NotificationContentEntity> entity) {
        try {
            ensureInitialized();
            PushDatabase.getInstance().getDao().saveContents(entity);
        } catch (Throwable e) {
            PushLog.logTraceError(e);

        }
    }

    public static List<NotificationContentEntity> queryAllContents() {
        try {
            ensureInitialized();
            return PushDatabase.getInstance().getDao().queryAllContents();
        } catch (Throwable e) {
            PushLog.logTraceError(e);
            return new ArrayList<>();
        }
    }

    public static void deleteAllContents(List<NotificationContentEntity> entities) {
        try {
            ensureInitialized();
            PushDatabase.getInstance().getDao().deleteAllContents(entities);
        } catch (Throwable e) {
            PushLog.logTraceError(e);

        }
    }

    public static NotificationContentEntity queryContent(String contentId) {
        try {
            ensureInitialized();
            return PushDatabase.getInstance().getDao().queryContent(contentId);
        } catch (Throwable e) {
            PushLog.logTraceError(e);
            // Null covers both an unknown contentId and a failed query.
            return null;
        }
    }

    public static void deleteContent(String contentId) {
        try {
            ensureInitialized();
            PushDatabase.getInstance().getDao().deleteContent(contentId);
        } catch (Throwable e) {
            PushLog.logTraceError(e);
        }
    }
}
