package com.minovex.push.local.alarm;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

import com.minovex.push.local.data.db.NotificationContentEntity;
import com.minovex.push.local.data.db.PushDatabase;

import java.util.HashMap;
import java.util.Map;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

import alarm.AlarmStore;
import app.push.PushPermissionTracker;
import app.util4.LocalFailReporter;
import app.util4.PushLog;
import push.db.PushEntity;
import push.db.PushStore;
import pushdata.AlarmEntity;
import pushhandler.PushHandler;
import pushhandler.PushHandlerRegistry;

/**
 * Receives the alarm of a local push: finds the push by its id, hands it to the "local" push
 * handler to show, and moves it on (next time for a repeating push, done for the last time).
 */
public class AlarmReceiver extends BroadcastReceiver {
    public static final String EXTRA_PUSH_ID = "local_push_id";

    private static final ExecutorService EXECUTOR = Executors.newSingleThreadExecutor();

    @Override
    public void onReceive(Context context, Intent intent) {
        final int id = intent.getIntExtra(EXTRA_PUSH_ID, -1);
        final Context appContext = context.getApplicationContext();
        final PendingResult pendingResult = goAsync();
        EXECUTOR.execute(() -> {
            try {
                // As the first commit's CallbackRunnable (kind 11) does it: a missing record is
                // logged and reported with code 1005, and no push is shown.
                if (PushDatabase.getInstance() == null) {
                    PushDatabase.init(appContext);
                }
                PushEntity entity = PushStore.query(id);
                if (entity == null) {
                    PushLog.log("alarm receive: query is null");
                    PushPermissionTracker.receive("void", "local", "void");
                    LocalFailReporter.localShowFail(null, 1005);
                } else {
                    showLocalPush(appContext, entity);
                    updatePushRecord(entity);
                }
            } catch (Throwable e) {
                PushLog.logTraceError(e);
            } finally {
                if (pendingResult != null) {
                    pendingResult.finish();
                }
            }
        });
    }

    public static boolean showLocalPush(Context context, PushEntity entity) {
        Map<String, NotificationContentEntity> contents = new HashMap<>();
        if (entity.getContents() != null) {
            for (String contentId : entity.getContents()) {
                NotificationContentEntity content = PushStore.queryContent(contentId);
                if (content != null) {
                    contents.put(contentId, content);
                }
            }
        }
        PushHandler handler = PushHandlerRegistry.getInstance().get("local");
        if (handler == null) {
            PushLog.log("no local push handler for " + entity.getEventId());
            return false;
        }
        return handler.show(context, new AlarmEntity(entity, contents));
    }

    /** A for-ever push gets its next time and alarm; a counted one counts down and ends at 0. */
    public static void updatePushRecord(PushEntity entity) {
        if (entity.getRepeatCount() == -1 && entity.getRepeatTime() > 0) {
            entity.setPushTime(AlarmStore.nextTime(entity.getPushTime(), entity.getRepeatTime(), System.currentTimeMillis()));
            PushStore.save(entity);
            AlarmStore.getInstance().setAlarm(entity);
            return;
        }
        int left = entity.getRepeatCount() - 1;
        entity.setRepeatCount(Math.max(left, 0));
        if (left <= 0) {
            entity.setStatus(1);
            PushStore.save(entity);
        } else {
            entity.setPushTime(entity.getPushTime() + entity.getRepeatTime());
            PushStore.save(entity);
            AlarmStore.getInstance().setAlarm(entity);
        }
    }
}
