/*
 * Runs one delivered push end to end in the host runner. The test first agrees the privacy policy
 * and waits for the push module, then hands a messaging intent to the service and reads back the
 * posted notification and the reported event. It then follows the notification's content intent
 * screen by screen and sends its delete intent. The order matters: both intents are taken from the
 * notification, so it must be posted first. Each screen starts the next only after its looper work
 * runs, so the test starts each activity itself from the intent the previous one produced.
 */
package com.minovex.push.fcm.service;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;
import static com.minovex.game.mobile.launch.HostRunner.showWindow;

import android.app.Application;
import android.app.Dialog;
import android.app.Notification;
import android.app.NotificationManager;
import android.content.Context;
import android.content.Intent;

import com.minovex.game.mobile.func.MainActivity;
import com.minovex.game.mobile.func.SplashActivity;
import com.minovex.game.mobile.func.rank.RankDetailActivity;
import com.minovex.game.mobile.launch.HostRunner;
import com.minovex.push.receive.MinovexPushDeleteReceive;

import org.json.JSONObject;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowLog;
import org.robolectric.shadows.ShadowLooper;

import java.util.concurrent.TimeUnit;

import app.analytics.AccountTracker;
import services.AnalyticsUploadTest;
import app.modules.PushModule;
import app.res.ViewIds;
import app.util4.PushLog;
import privacy.PrivacyFacade;

/**
 * A remote push as FCM delivers it: the service reports it and shows its notification with the
 * message's title (a notification key) and body (a data key), a tap opens the app at the place the
 * message names (the leaderboard), and dismissing it reaches the delete receiver.
 */
@RunWith(HostRunner.class)
public class MinovexPushServiceTest {
    @Test
    public void messageShowsNotificationWhoseTapOpensTheRank() throws Exception {
        Application app = RuntimeEnvironment.getApplication();
        PrivacyFacade.agreePrivacyPolicy(app);
        // Polls at most 30 rounds of 100 ms, about three seconds, and stops early once
        // PushModule.initialized is set. The test carries on even if the flag never turns true.
        for (int i = 0; i < 30 && !PushModule.initialized; i++) {
            ShadowLooper.idleMainLooper(100, TimeUnit.MILLISECONDS);
        }
        // The notification permission is granted before delivery, so the service is allowed to
        // post.
        shadowOf(app).grantPermissions("android.permission.POST_NOTIFICATIONS");

        // The title goes in under a key prefixed "gcm.n.", while the body and the extension JSON
        // go in as plain extras. The test therefore shows that the service reads each value from
        // its own place.
        Intent delivered = new Intent("com.google.firebase.MESSAGING_EVENT")
                .putExtra("from", "fcm-sender")
                .putExtra("gcm.n.title", "New weekly race")
                .putExtra("body", "Collect stars to climb the leaderboard")
                .putExtra("extension_msg", "{\"url\":\"jigsaw://rank\"}");
        // create() followed by startCommand(0, 1) delivers the intent through the service's normal
        // start path, with no flags and start id 1.
        Robolectric.buildService(MinovexPushService.class, delivered).create().startCommand(0, 1);

        NotificationManager manager = (NotificationManager) app.getSystemService(Context.NOTIFICATION_SERVICE);
        // Exactly one notification is expected, so a second post for the same message would fail
        // here.
        assertEquals(1, shadowOf(manager).size());
        Notification shown = shadowOf(manager).getAllNotifications().get(0);
        assertEquals("New weekly race", shown.extras.getCharSequence(Notification.EXTRA_TITLE).toString());
        assertEquals("Collect stars to climb the leaderboard", shown.extras.getCharSequence(Notification.EXTRA_TEXT).toString());
        // Blocks until an empty task on the tracker's executor has run. This gives work queued
        // there before it its turn before the recorded events are read.
        AccountTracker.executor.submit(() -> { }).get();
        boolean received = false;
        for (JSONObject event : AnalyticsUploadTest.learningsEvents().values()) {
            // The |= accumulates over every recorded event, so one event named push_receive is
            // enough, whatever its position and whether it repeats.
            received |= "push_receive".equals(event.getString("name"));
        }
        assertTrue("push_receive is reported", received);

        // getSavedIntent returns the intent wrapped in the pending intent. The test replays the
        // tap by starting that intent's activity itself.
        Intent tap = shadowOf(shown.contentIntent).getSavedIntent();
        assertEquals(SplashActivity.class.getName(), tap.getComponent().getClassName());
        SplashActivity splash = Robolectric.buildActivity(SplashActivity.class, tap).setup().get();
        showWindow(splash);
        Dialog privacy = ShadowDialog.getLatestDialog();
        // A splash dialog may or may not be up. Only when one is showing is its view with id
        // ViewIds.shimmer clicked, so the splash can go on.
        if (privacy != null && privacy.isShowing()) {
            privacy.findViewById(ViewIds.shimmer).performClick();
        }
        Intent main = null;
        // Allows up to 200 idle rounds for the splash to start its next activity.
        // getNextStartedActivity takes each started intent off the list, so the first non-null one
        // is the one checked.
        for (int step = 0; step < 200 && main == null; step++) {
            HostRunner.idle();
            main = shadowOf(splash).getNextStartedActivity();
        }
        assertNotNull(main);
        assertEquals(MainActivity.class.getName(), main.getComponent().getClassName());
        // The intent the splash produced is used unchanged, so whatever it carries from the tap
        // reaches MainActivity.
        MainActivity activity = Robolectric.buildActivity(MainActivity.class, main).setup().get();
        showWindow(activity);
        Intent next = null;
        // Allows up to 30 rounds of 100 ms for MainActivity to start the screen named by the
        // message's url.
        for (int step = 0; step < 30 && next == null; step++) {
            ShadowLooper.idleMainLooper(100, TimeUnit.MILLISECONDS);
            next = shadowOf(activity).getNextStartedActivity();
        }
        assertNotNull("the tap opens where the message says", next);
        assertEquals(RankDetailActivity.class.getName(), next.getComponent().getClassName());

        Intent delete = shadowOf(shown.deleteIntent).getSavedIntent();
        assertEquals(MinovexPushDeleteReceive.class.getName(), delete.getComponent().getClassName());
        // Turns the push log on so the receiver's line can reach ShadowLog, where the loop below
        // looks for it.
        PushLog.setShowLog(true);
        app.sendBroadcast(delete);
        // The broadcast is handled on the main looper, so the looper is idled before the logs are
        // scanned.
        ShadowLooper.idleMainLooper();
        boolean logged = false;
        for (ShadowLog.LogItem item : ShadowLog.getLogs()) {
            // Only the start of each message is compared, so whatever the receiver appends after
            // that text does not matter.
            logged |= item.msg != null && item.msg.startsWith("notification delete hmsId");
        }
        assertTrue("the delete receiver ran", logged);
    }
}
