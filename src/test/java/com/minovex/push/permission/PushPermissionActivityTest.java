package com.minovex.push.permission;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.view.ViewGroup;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;

import java.util.concurrent.atomic.AtomicInteger;

import app.push.PushPermissionCallback;
import app.push.ViewIds;
import pushpermission.PushPermissionCustomUi;
import pushpermission.PushPermissionManager;

/** The push permission screen shows the app's own look; closing it tells the request's callback the result. */
@RunWith(RobolectricTestRunner.class)
public class PushPermissionActivityTest {
    @Test
    public void cancelClosesAndReportsResult() {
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
        assertEquals(1, root.getChildCount());

        activity.findViewById(android.R.id.text2).performClick();
        assertTrue(activity.isFinishing());
        controller.pause().stop().destroy();
        assertEquals(1, result.get());
    }
}
