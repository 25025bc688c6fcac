/*
 * Keeps local push rows in the push database and their AlarmManager alarms in step, through a
 * single shared instance. init must run first: it stores the application context that setAlarm and
 * cancel need, and without it they return silently while database changes still happen. Each alarm
 * is a broadcast PendingIntent keyed by the push's id. Cancelling therefore rebuilds that same
 * intent from the stored id. updateRepeatAlarm only moves times in the database, so setAllAlarm
 * has to follow it before the new times get alarms.
 */
package alarm;

import android.app.AlarmManager;
import android.app.PendingIntent;
import android.content.Context;
import android.content.Intent;

import com.minovex.push.local.alarm.AlarmReceiver;
import com.minovex.push.local.data.db.NotificationContentEntity;
import com.minovex.push.local.data.db.PushDatabase;

import java.util.ArrayList;
import java.util.List;
import java.util.Random;

import push.db.PushDao;
import push.db.PushEntity;
import pushdata.AlarmEntity;

/**
 * Keeps the local pushes in the push database and sets an alarm for each, which AlarmReceiver
 * receives. Call off the main thread (the database refuses the main thread).
 */
public final class AlarmStore {
    private static final AlarmStore INSTANCE = new AlarmStore();

    private final Random random = new Random();
    private volatile Context context;

    public static AlarmStore getInstance() {
        return INSTANCE;
    }

    public void init(Context context) {
        // Uses the application context when there is one, so the shared instance does not hold on
        // to a short-lived activity.
        this.context = context.getApplicationContext() != null ? context.getApplicationContext() : context;
        PushDatabase.init(this.context);
    }

    /**
     * Calls initRetry when no database instance exists yet, then reads the DAO from the instance.
     */
    private PushDao dao() {
        if (PushDatabase.getInstance() == null) {
            PushDatabase.initRetry();
        }
        return PushDatabase.getInstance().getDao();
    }

    /** Stores the push and its contents, replacing a push of the same id, and sets its alarm. */
    public void saveAlarm(AlarmEntity alarmEntity) {
        PushEntity push = alarmEntity.getPushEntity();
        PushDao dao = dao();
        // Saves the contents before the push row that refers to them.
        dao.saveContents(new ArrayList<>(alarmEntity.getContentDataMap().values()));
        // An older push with the same event id has its alarm cancelled while its old id is still
        // known, then its row is deleted, so only the new push can fire.
        if (push.getEventId() != null) {
            PushEntity old = dao.query(push.getEventId());
            if (old != null) {
                cancel(old);
                dao.delete(old);
            }
        }
        // The id that save returns is written back before setAlarm, because both the
        // PendingIntent's request code and its extra come from that id.
        push.setId((int) dao.save(push));
        setAlarm(push);
    }

    /** Cancels and forgets the push of this id, with its contents. */
    public void removeAlarm(String eventId) {
        PushDao dao = dao();
        PushEntity push = dao.query(eventId);
        if (push == null) {
            return;
        }
        // Cancels the alarm before deleting the row, while the push still carries the id that the
        // PendingIntent was built with.
        cancel(push);
        dao.delete(push);
        // Deletes each content by the ids listed on the push; a push with no content list skips
        // this step.
        if (push.getContents() != null) {
            for (String contentId : push.getContents()) {
                dao.deleteContent(contentId);
            }
        }
    }

    /** Sets the alarms of every push still to come. */
    public void setAllAlarm() {
        for (PushEntity push : dao().queryAllPush()) {
            setAlarm(push);
        }
    }

    /** Moves each for-ever push whose time has passed to its next time. */
    public void updateRepeatAlarm() {
        long now = System.currentTimeMillis();
        PushDao dao = dao();
        for (PushEntity push : dao.queryRepeatAlarm()) {
            // Only pushes that are already past due and have a positive repeat interval are moved;
            // with an interval of 0, nextTime would never leave its loop.
            if (push.getPushTime() < now && push.getRepeatTime() > 0) {
                push.setPushTime(nextTime(push.getPushTime(), push.getRepeatTime(), now));
                dao.save(push);
            }
        }
    }

    public void removeAllAlarm() {
        PushDao dao = dao();
        List<PushEntity> all = dao.queryAllPush();
        for (PushEntity push : all) {
            cancel(push);
        }
        dao.deleteAllAlarm(all);
        List<NotificationContentEntity> contents = dao.queryAllContents();
        dao.deleteAllContents(contents);
    }

    /**
     * Adds repeatTime until the time is strictly after now. Example: pushTime 1000, repeatTime
     * 300, now 1600 goes 1000 → 1300 → 1600 → 1900 and returns 1900, since a time equal to now
     * still advances. It needs repeatTime > 0.
     */
    public static long nextTime(long pushTime, long repeatTime, long now) {
        long time = pushTime;
        while (time <= now) {
            time += repeatTime;
        }
        return time;
    }

    public void setAlarm(PushEntity push) {
        Context context = this.context;
        // A push with status 1 gets no alarm; neither does any push before init has stored a
        // context.
        if (context == null || push.getStatus() == 1) {
            return;
        }
        long time = push.getPushTime();
        if (push.getRandomDelayInterval() > 0) {
            // Adds a random delay in [0, interval). Example: interval 60000 and nextDouble 0.5 add
            // 30000 ms.
            time += (long) (random.nextDouble() * push.getRandomDelayInterval());
        }
        AlarmManager alarmManager = (AlarmManager) context.getSystemService(Context.ALARM_SERVICE);
        // RTC_WAKEUP fires at the wall-clock time and wakes the device. On newer Android, set() is
        // inexact, so the system may deliver the alarm late.
        alarmManager.set(AlarmManager.RTC_WAKEUP, time, pendingIntent(context, push));
    }

    private void cancel(PushEntity push) {
        Context context = this.context;
        if (context == null) {
            return;
        }
        AlarmManager alarmManager = (AlarmManager) context.getSystemService(Context.ALARM_SERVICE);
        alarmManager.cancel(pendingIntent(context, push));
    }

    private static PendingIntent pendingIntent(Context context, PushEntity push) {
        Intent intent = new Intent(context, AlarmReceiver.class).putExtra(AlarmReceiver.EXTRA_PUSH_ID, push.getId());
        // Because the request code is the push id, the same id yields a matching PendingIntent.
        // FLAG_UPDATE_CURRENT makes a new set replace the earlier alarm, and cancel finds it.
        // FLAG_IMMUTABLE is required on Android 12 and later.
        return PendingIntent.getBroadcast(context, push.getId(), intent, PendingIntent.FLAG_UPDATE_CURRENT | PendingIntent.FLAG_IMMUTABLE);
    }
}
