/*
 * Agrees the privacy policy and lets the app's own start-up set an alarm, then checks that alarm's
 * time of day. It then fires the alarm into AlarmReceiver and waits until a notification is
 * posted. Both waits are bounded polls: each round idles the main looper for 100 ms, then sleeps
 * 20 ms of real time so work on other threads can progress.
 */
package com.minovex.push.local.alarm;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlarmManager;
import android.app.Application;
import android.app.NotificationManager;
import android.content.Context;
import android.content.Intent;

import com.minovex.game.mobile.launch.HostRunner;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowAlarmManager;
import org.robolectric.shadows.ShadowLooper;

import java.util.Calendar;
import java.util.concurrent.TimeUnit;

import privacy.PrivacyFacade;

/**
 * Local push from the start: once the kit's A/B test init runs, MyApplication sets the daily
 * backup push at 20:30; when its alarm fires, the kit's local display (MyApplication's) shows it.
 */
@RunWith(HostRunner.class)
public class LocalPushFromStartTest {
    @Test
    public void backupPushIsSetAt2030AndShown() throws Exception {
        Application app = RuntimeEnvironment.getApplication();
        // Granted before start-up, so the notification posted at the end is allowed.
        shadowOf(app).grantPermissions("android.permission.POST_NOTIFICATIONS");
        PrivacyFacade.agreePrivacyPolicy(app);
        ShadowAlarmManager alarms = shadowOf((AlarmManager) app.getSystemService(Context.ALARM_SERVICE));
        ShadowAlarmManager.ScheduledAlarm alarm = null;
        // Allows up to 100 rounds. peekNextScheduledAlarm leaves the alarm on the shadow's list,
        // unlike getNextScheduledAlarm.
        for (int i = 0; i < 100 && alarm == null; i++) {
            ShadowLooper.idleMainLooper(100, TimeUnit.MILLISECONDS);
            Thread.sleep(20);
            alarm = alarms.peekNextScheduledAlarm();
        }
        assertNotNull("the backup push is set", alarm);
        // Calendar.getInstance uses the default time zone, so 20:30 is checked in local time.
        Calendar at = Calendar.getInstance();
        at.setTimeInMillis(alarm.getTriggerAtMs());
        assertEquals(20, at.get(Calendar.HOUR_OF_DAY));
        assertEquals(30, at.get(Calendar.MINUTE));

        Intent fired = shadowOf(alarm.operation).getSavedIntent();
        new AlarmReceiver().onReceive(app, fired);
        NotificationManager manager = (NotificationManager) app.getSystemService(Context.NOTIFICATION_SERVICE);
        // Polls until at least one notification is posted or 100 rounds pass; the assertion below
        // then decides.
        for (int i = 0; i < 100 && shadowOf(manager).size() == 0; i++) {
            ShadowLooper.idleMainLooper(100, TimeUnit.MILLISECONDS);
            Thread.sleep(20);
        }
        assertTrue("the push is shown", shadowOf(manager).size() > 0);
    }
}
