package com.minovex.game.mobile.func.setting;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNotSame;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;
import static com.minovex.game.mobile.launch.HostRunner.showWindow;

import android.app.Dialog;
import android.content.Intent;
import android.widget.TextView;

import com.minovex.game.mobile.launch.HostRunner;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowLooper;

import java.util.concurrent.TimeUnit;

import app.base.PrefsStore;
import app.res.ViewIds;

/**
 * The settings screen's "Rate us" row opens DialogFactory's rate-us dialog (a CommonDialog):
 * its cancel button closes it and opens nothing; its rate button closes it, opens the app's
 * page in the Play Store and stops the first-time rate prompt.
 */
@RunWith(HostRunner.class)
public class RateUsDialogTest {
    @Test
    public void rateUsButtonsCloseAndOpenTheStore() {
        SettingActivity setting = Robolectric.buildActivity(SettingActivity.class).setup().get();
        showWindow(setting);
        PrefsStore.setBoolean("FIRST_NOT_RATE", true);

        setting.findViewById(ViewIds.itemRateUs).performClick();
        tapPause();
        Dialog rate = ShadowDialog.getLatestDialog();
        assertNotNull("the row opens the rate-us dialog", rate);
        assertTrue(rate.isShowing());
        assertEquals(setting.getString(app.res.StringResources.pbn_common_btn_rate_us),
                ((TextView) rate.findViewById(ViewIds.btn1_tv)).getText().toString());
        rate.findViewById(ViewIds.btn2_layout).performClick();
        tapPause();
        ShadowLooper.idleMainLooper(1, TimeUnit.SECONDS);
        assertFalse("cancel closes it", rate.isShowing());
        assertNull("cancel opens nothing", shadowOf(setting).getNextStartedActivity());
        assertTrue(PrefsStore.getBoolean("FIRST_NOT_RATE", false));

        setting.findViewById(ViewIds.itemRateUs).performClick();
        tapPause();
        Dialog again = ShadowDialog.getLatestDialog();
        assertNotSame(rate, again);
        assertTrue(again.isShowing());
        again.findViewById(ViewIds.btn1_layout).performClick();
        tapPause();
        ShadowLooper.idleMainLooper(2, TimeUnit.SECONDS);
        assertFalse("rate closes it", again.isShowing());
        Intent store = shadowOf(setting).getNextStartedActivity();
        assertNotNull("rate opens the store", store);
        assertEquals(Intent.ACTION_VIEW, store.getAction());
        assertEquals("market://details?id=" + setting.getPackageName(), store.getDataString());
        assertFalse("the first-time rate prompt is off", PrefsStore.getBoolean("FIRST_NOT_RATE", true));
    }

    /** One tap in 300 ms of wall time (GlobalThrottledClickListener). */
    private static void tapPause() {
        ShadowLooper.idleMainLooper();
        try {
            Thread.sleep(350);
        } catch (InterruptedException e) {
            throw new AssertionError(e);
        }
    }
}
