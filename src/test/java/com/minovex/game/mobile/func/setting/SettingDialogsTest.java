/*
 * Tests the settings rows that open common dialogs, each time reading the newest dialog
 * Robolectric recorded and pressing btn1 or btn2 on it. Every dialog step is followed by tapPause
 * and often by a one- or two-second looper idle before its effects are checked. The rate test
 * checks FIRST_NOT_RATE and the store intent, and the invite test opens the invite sheet from the
 * share row and checks its send text for a referrer. The log-out test logs in through the shared
 * logIn helper, which drives the Facebook login path. logOut runs after every test and ends any
 * session a test leaves behind.
 */
package com.minovex.game.mobile.func.setting;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNotSame;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;
import static com.minovex.game.mobile.launch.HostRunner.showWindow;
import static com.minovex.game.mobile.launch.HostRunner.tapPause;

import android.app.Dialog;
import android.content.Intent;
import android.view.View;
import android.widget.TextView;

import com.minovex.game.mobile.launch.HostRunner;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowLooper;

import java.util.concurrent.TimeUnit;

import app.base.PrefsStore;
import auth.impl.AuthManager;
import com.minovex.game.mobile.utils.LoginDataManager;
import app.res.ViewIds;

/** The settings screen's rows and buttons that open DialogFactory's common dialogs (CommonDialog). */
@RunWith(HostRunner.class)
public class SettingDialogsTest {
    /**
     * The "Rate us" row: cancel closes the dialog and opens nothing; rate closes it, opens the app's
     * page in the Play Store and stops the first-time rate prompt.
     */
    @Test
    public void rateUsButtonsCloseAndOpenTheStore() {
        // The screen is built and shown before the flag is set, so the flag can only be checked by
        // the rate buttons.
        SettingActivity setting = Robolectric.buildActivity(SettingActivity.class).setup().get();
        showWindow(setting);
        // Set to true beforehand so that the final check, which reads with a default of true, only
        // passes if rate stores false.
        PrefsStore.setBoolean("FIRST_NOT_RATE", true);

        setting.findViewById(ViewIds.itemRateUs).performClick();
        tapPause();
        Dialog rate = ShadowDialog.getLatestDialog();
        assertNotNull("the row opens the rate-us dialog", rate);
        assertTrue(rate.isShowing());
        // btn1 carries the rate-us text, which marks btn1 as the rate button and btn2 as cancel.
        assertEquals(setting.getString(app.res.StringResources.pbn_common_btn_rate_us),
                ((TextView) rate.findViewById(ViewIds.btn1_tv)).getText().toString());
        rate.findViewById(ViewIds.btn2_layout).performClick();
        tapPause();
        ShadowLooper.idleMainLooper(1, TimeUnit.SECONDS);
        assertFalse("cancel closes it", rate.isShowing());
        // Nothing may be recorded as started, which shows that cancel opens no page.
        assertNull("cancel opens nothing", shadowOf(setting).getNextStartedActivity());
        // Read with a default of false, so this passes only while a stored true is still there
        // after cancel.
        assertTrue(PrefsStore.getBoolean("FIRST_NOT_RATE", false));

        setting.findViewById(ViewIds.itemRateUs).performClick();
        tapPause();
        Dialog again = ShadowDialog.getLatestDialog();
        // A second click makes a new dialog instance rather than showing the closed one again.
        assertNotSame(rate, again);
        assertTrue(again.isShowing());
        again.findViewById(ViewIds.btn1_layout).performClick();
        tapPause();
        // Two seconds on the looper cover both the dismissal and the store launch before they are
        // checked.
        ShadowLooper.idleMainLooper(2, TimeUnit.SECONDS);
        assertFalse("rate closes it", again.isShowing());
        Intent store = shadowOf(setting).getNextStartedActivity();
        assertNotNull("rate opens the store", store);
        assertEquals(Intent.ACTION_VIEW, store.getAction());
        // The store page is addressed by this app's own package name.
        assertEquals("market://details?id=" + setting.getPackageName(), store.getDataString());
        // Read with a default of true, so this passes only if a stored false is there.
        assertFalse("the first-time rate prompt is off", PrefsStore.getBoolean("FIRST_NOT_RATE", true));
    }

    /** The "Share app" row opens the invite-friends dialog; its invite button shares the app's invite link. */
    @Test
    public void inviteFriendsSharesTheInvite() {
        // The start's main screen gives the player a rank name, which the invite carries.
        Robolectric.buildActivity(com.minovex.game.mobile.func.MainActivity.class).create();
        // The settings screen is built after the main screen's create has run.
        SettingActivity setting = Robolectric.buildActivity(SettingActivity.class).setup().get();
        showWindow(setting);
        setting.findViewById(ViewIds.itemShareApp).performClick();
        tapPause();
        Dialog invite = ShadowDialog.getLatestDialog();
        assertTrue("the row opens the invite dialog", invite.isShowing());
        assertEquals(setting.getString(app.res.StringResources.invite),
                ((TextView) invite.findViewById(ViewIds.btn1_tv)).getText().toString());
        // btn1 is the invite button, as the text check above shows.
        invite.findViewById(ViewIds.btn1_layout).performClick();
        tapPause();
        ShadowLooper.idleMainLooper(1, TimeUnit.SECONDS);
        Intent chooser = shadowOf(setting).getNextStartedActivity();
        assertNotNull("invite opens the share sheet", chooser);
        assertEquals(Intent.ACTION_CHOOSER, chooser.getAction());
        // The chooser wraps the SEND intent as EXTRA_INTENT, and that inner intent holds the
        // shared text.
        Intent send = chooser.getParcelableExtra(Intent.EXTRA_INTENT);
        assertEquals(Intent.ACTION_SEND, send.getAction());
        // The shared text must carry a referrer parameter.
        assertTrue(send.getStringExtra(Intent.EXTRA_TEXT).contains("referrer="));
        assertFalse("invite closes the dialog", invite.isShowing());
    }

    /**
     * Logged in, the log-out button asks first: cancel closes the dialog and keeps the account shown;
     * log out makes the player a guest: the guest part shows, reopened settings show the login row,
     * and a new login works.
     */
    @Test
    public void logOutAsksFirst() {
        // Logs in first, because the log-out button only matters for a logged-in player.
        SettingActivity setting = Robolectric.buildActivity(SettingActivity.class).setup().get();
        showWindow(setting);
        logIn(setting);
        setting.findViewById(ViewIds.btn_logout).performClick();
        tapPause();
        Dialog confirm = ShadowDialog.getLatestDialog();
        assertTrue("log out asks first", confirm.isShowing());
        // btn2 is cancel. The log-out button must still be visible afterwards.
        confirm.findViewById(ViewIds.btn2_layout).performClick();
        tapPause();
        ShadowLooper.idleMainLooper(1, TimeUnit.SECONDS);
        assertFalse("cancel closes it", confirm.isShowing());
        assertEquals(View.VISIBLE, setting.findViewById(ViewIds.btn_logout).getVisibility());

        // A second try, this time confirmed with btn1.
        setting.findViewById(ViewIds.btn_logout).performClick();
        tapPause();
        Dialog again = ShadowDialog.getLatestDialog();
        // An extra pause between getting the dialog and clicking its button.
        tapPause();
        again.findViewById(ViewIds.btn1_layout).performClick();
        tapPause();
        ShadowLooper.idleMainLooper(1, TimeUnit.SECONDS);
        // After confirming, the log-out button is gone and the guest part shows, on the same
        // screen without reopening it.
        assertEquals(View.GONE, setting.findViewById(ViewIds.btn_logout).getVisibility());
        assertEquals(View.VISIBLE, setting.findViewById(ViewIds.unlogin_guest_part).getVisibility());
        assertFalse("the player is a guest", LoginDataManager.INSTANCE.isLogin());

        // A newly built settings screen must show the guest state as well.
        SettingActivity reopened = Robolectric.buildActivity(SettingActivity.class).setup().get();
        showWindow(reopened);
        assertEquals(View.VISIBLE, reopened.findViewById(ViewIds.unlogin_guest_part).getVisibility());
        logIn(reopened); // the login row opens the login dialog again
        assertTrue("a new login works", LoginDataManager.INSTANCE.isLogin());
    }

    /** The login row's dialog, Facebook (as in LoginDialogTest), until the log-out button shows. */
    private static void logIn(SettingActivity setting) {
        // The login row opens the login dialog, and a 400 ms looper idle follows before the dialog
        // is used.
        setting.findViewById(ViewIds.itemLogin).performClick();
        ShadowLooper.idleMainLooper(400, TimeUnit.MILLISECONDS);
        tapPause();
        // Takes the newest recorded dialog, assumed to be the login dialog opened just above.
        ShadowDialog.getLatestDialog().findViewById(ViewIds.ll_login_facebook).performClick();
        // Repeats tapPause up to 300 times until the log-out button is VISIBLE. If it never shows,
        // the caller's later checks fail.
        for (int step = 0; step < 300 && setting.findViewById(ViewIds.btn_logout).getVisibility() != View.VISIBLE; step++) {
            tapPause();
        }
        ShadowLooper.idleMainLooper(400, TimeUnit.MILLISECONDS);
        tapPause();
    }

    /**
     * Runs after every test, passing or failing.
     */
    @After
    public void logOut() {
        // Only calls logout while AuthManager still has a current user. The success and error
        // callbacks both do nothing.
        if (AuthManager.currentUser != null) {
            AuthManager.logout(() -> { }, error -> { });
        }
    }
}
