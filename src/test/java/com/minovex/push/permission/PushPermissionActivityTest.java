/*
 * Holds two tests that both configure the singleton PushPermissionManager. The first sets a custom
 * UI and a result callback, builds the permission activity, clicks cancel and reads the result
 * after the activity is destroyed. It then clears the custom UI so the second test runs with none.
 * The second turns notifications off, opens MainActivity, polls for a runtime permission request
 * and feeds back a grant. It then reads the reported result from the analytics events.
 */
package com.minovex.push.permission;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import static org.robolectric.Shadows.shadowOf;
import static com.minovex.game.mobile.launch.HostRunner.idle;
import static com.minovex.game.mobile.launch.HostRunner.showWindow;

import android.Manifest;
import android.app.Application;
import android.app.NotificationManager;
import android.content.Context;
import android.content.pm.PackageManager;
import android.view.ViewGroup;

import com.minovex.game.mobile.func.MainActivity;
import com.minovex.game.mobile.launch.HostRunner;

import org.json.JSONObject;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowActivity;

import java.util.concurrent.atomic.AtomicInteger;

import app.analytics.AccountTracker;
import app.push.PushPermissionCallback;
import app.push.ViewIds;
import pushpermission.PushPermissionCustomUi;
import privacy.PrivacyFacade;
import services.AnalyticsUploadTest;
import pushpermission.PushPermissionManager;

/**
 * The push permission screen shows the app's own look; closing it tells the request's callback the
 * result. The app sets no own look: on its first open the library asks Android for the permission.
 */
@RunWith(HostRunner.class)
public class PushPermissionActivityTest {
    @Test
    public void cancelClosesAndReportsResult() {
        // The custom UI borrows the platform's two-line list item: text1 serves as the confirm
        // view and text2 as the cancel view, so no layout of the test's own is needed.
        PushPermissionManager.get().setPushPermissionCustomUI(new PushPermissionCustomUi() {
            @Override
            public int getLayoutId() {
                return android.R.layout.simple_list_item_2;
            }

            @Override
            public int getConfirmViewId() {
                return android.R.id.text1;
            }

            @Override
            public int getCancelViewId() {
                return android.R.id.text2;
            }
        });
        // -1 means no result yet and -2 means an error, so the final check for 1 tells all three
        // apart.
        AtomicInteger result = new AtomicInteger(-1);
        PushPermissionManager.get().setPermissionCallback(new PushPermissionCallback() {
            @Override
            public void onResult(int r) {
                result.set(r);
            }

            @Override
            public void onError(Throwable tr) {
                result.set(-2);
            }

            @Override
            public void onGotoSetting() {
            }
        });
        ActivityController<PushPermissionActivity> controller = Robolectric.buildActivity(PushPermissionActivity.class).setup();
        PushPermissionActivity activity = controller.get();
        ViewGroup root = activity.findViewById(ViewIds.frame_root);
        // One child under the frame root shows the custom layout was inflated into it.
        assertEquals(1, root.getChildCount());

        activity.findViewById(android.R.id.text2).performClick();
        assertTrue(activity.isFinishing());
        // The result is read only after pause, stop and destroy, so a result reported at any of
        // these steps is counted.
        controller.pause().stop().destroy();
        assertEquals(1, result.get());
        // Clears the singleton's custom UI so later tests see the app's setting of none.
        PushPermissionManager.get().setPushPermissionCustomUI(null); // the app's own setting (none)
    }

    @Test
    public void firstOpenAsksAndroidAndReportsTheGrant() throws Exception {
        Application app = RuntimeEnvironment.getApplication();
        // With notifications disabled, the permission counts as missing.
        shadowOf((NotificationManager) app.getSystemService(Context.NOTIFICATION_SERVICE)).setNotificationsEnabled(false);
        PrivacyFacade.agreePrivacyPolicy(app);
        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        showWindow(main);
        ShadowActivity.PermissionsRequest request = null;
        // Allows up to 300 idle rounds for MainActivity to ask for the permission.
        for (int step = 0; step < 300 && request == null; step++) {
            idle();
            request = shadowOf(main).getLastRequestedPermission();
        }
        assertEquals(Manifest.permission.POST_NOTIFICATIONS, request.requestedPermissions[0]);

        // The user allows.
        shadowOf(app).grantPermissions(Manifest.permission.POST_NOTIFICATIONS);
        shadowOf((NotificationManager) app.getSystemService(Context.NOTIFICATION_SERVICE)).setNotificationsEnabled(true);
        // Passes the grant straight to the activity with the request's own code and permissions,
        // as the system would after its dialog.
        main.onRequestPermissionsResult(request.requestCode, request.requestedPermissions,
                new int[] {PackageManager.PERMISSION_GRANTED});
        // Waits for an empty task on the tracker's executor so the reported event has its turn
        // before the events are read.
        AccountTracker.executor.submit(() -> { }).get();
        int reported = -1;
        for (JSONObject event : AnalyticsUploadTest.learningsEvents().values()) {
            if ("push_permission_btn_click".equals(event.getString("name"))) {
                // The last matching event read wins, so if the click is reported more than once,
                // the final one read is checked.
                reported = event.getJSONObject("params").getInt("result");
            }
        }
        assertEquals("the grant is reported", 1, reported);
    }
}
