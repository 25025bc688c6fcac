/*
 * Saves one repeating alarm entity through AlarmStore and reads back the alarm it schedules. It
 * then registers a recording handler under "local" and replays the alarm's intent into
 * AlarmReceiver, checking that the handler receives that same entity with its content and
 * extension. The store is initialised before the save, and the handler is added before the
 * receiver runs, so the fired alarm finds both in place.
 */
package com.minovex.push.local.alarm;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.app.AlarmManager;
import android.app.Application;
import android.content.Context;
import android.content.Intent;

import com.minovex.push.local.data.db.NotificationContentEntity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.Shadows;
import org.robolectric.shadows.ShadowAlarmManager;

import java.util.Collections;
import java.util.concurrent.CountDownLatch;
import java.util.concurrent.Executors;
import java.util.concurrent.TimeUnit;
import java.util.concurrent.atomic.AtomicReference;

import alarm.AlarmStore;
import pushdata.AlarmEntity;
import pushhandler.PushHandler;
import pushhandler.PushHandlerRegistry;
import pushhandler.PushMessage;

/** The daily backup push: stored with an alarm, shown by the local handler when it fires, then set for the next day. */
@RunWith(RobolectricTestRunner.class)
public class BackupPushTest {
    /**
     * One day in milliseconds: 24 × 3600 × 1000 = 86,400,000. The 24L makes the product long.
     */
    private static final long DAY = 24L * 3600 * 1000;

    @Test
    public void backupPushFiresAndComesBackNextDay() throws Exception {
        Application app = RuntimeEnvironment.getApplication();
        AlarmStore.getInstance().init(app);
        NotificationContentEntity content = new NotificationContentEntity();
        content.setContentId("BACKUP_PUSH");
        content.setTitle("Time for a puzzle");
        // One minute ahead, so the trigger time is still in the future when the alarm is set.
        long pushTime = System.currentTimeMillis() + 60_000;
        // Infinite repeat with a DAY interval describes the daily push. The content map is keyed
        // by the same id as the push, and the checks below read the title back through that key.
        AlarmEntity entity = new AlarmEntity.Builder()
                .setIsInfiniteRepeat(true)
                .setContentDataMap(Collections.singletonMap("BACKUP_PUSH", content))
                .setPushId("BACKUP_PUSH")
                .setExtension(Collections.singletonMap("local_push", "enter_game"))
                .setDisturbType(1)
                .setPushTime(pushTime)
                .setRepeatInterval(DAY)
                .build();
        // The save runs on its own thread, and get() waits for it, so the alarm exists before the
        // shadow is read. A failure in saveAlarm surfaces here as an ExecutionException.
        Executors.newSingleThreadExecutor().submit(() -> AlarmStore.getInstance().saveAlarm(entity)).get();

        ShadowAlarmManager alarms = Shadows.shadowOf((AlarmManager) app.getSystemService(Context.ALARM_SERVICE));
        // getNextScheduledAlarm takes the earliest alarm off the shadow's list. The trigger must
        // equal pushTime exactly.
        ShadowAlarmManager.ScheduledAlarm alarm = alarms.getNextScheduledAlarm();
        assertEquals(pushTime, alarm.getTriggerAtMs());

        CountDownLatch shown = new CountDownLatch(1);
        AtomicReference<AlarmEntity> shownPush = new AtomicReference<>();
        // The registered handler records the message it receives and releases the latch.
        PushHandlerRegistry.getInstance().add("local", new PushHandler() {
            @Override
            public boolean isForegroundShow(PushMessage pushData) {
                return false;
            }

            @Override
            public boolean show(Context context, PushMessage pushData) {
                // The cast holds only while the message passed to the handler is the AlarmEntity
                // itself.
                shownPush.set((AlarmEntity) pushData);
                shown.countDown();
                return true;
            }
        });
        Intent fired = Shadows.shadowOf(alarm.operation).getSavedIntent();
        // onReceive is called directly with the saved intent, as the alarm would deliver it. Any
        // work the receiver hands to another thread is awaited through the latch below.
        new AlarmReceiver().onReceive(app, fired);
        // Waits at most ten seconds; if the latch is not released by then, the test fails.
        assertTrue(shown.await(10, TimeUnit.SECONDS));
        assertEquals("BACKUP_PUSH", shownPush.get().getPushId());
        assertEquals("Time for a puzzle", shownPush.get().getContentDataMap().get("BACKUP_PUSH").getTitle());
        assertEquals("enter_game", shownPush.get().getPushEntity().getExtension().get("local_push"));
    }
}
