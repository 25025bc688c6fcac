package com.drarania.unikit.compliance;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.telephony.TelephonyManager;
import android.widget.TextView;

import androidx.appcompat.app.AlertDialog;

import com.minovex.game.mobile.MyApplication;
import com.minovex.game.mobile.func.SplashActivity;
import com.minovex.game.mobile.launch.HostRunner;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowLooper;

import app.adconfig.AppContext;
import app.compliance.SanctionsChecker;

/**
 * The sanctions block screen: a dialog that can't be dismissed except by its button, which closes
 * the app; the kit's start on a device whose SIM is from a blocked country puts it over each screen.
 */
@RunWith(HostRunner.class)
public class SanctionsBlockActivityTest {
    @Test
    public void blockDialogClosesTheApp() {
        ActivityController<SanctionsBlockActivity> controller = Robolectric.buildActivity(SanctionsBlockActivity.class).setup();
        SanctionsBlockActivity activity = controller.get();
        AlertDialog dialog = (AlertDialog) ShadowDialog.getLatestDialog();
        assertTrue(dialog.isShowing());
        TextView message = dialog.findViewById(android.R.id.message);
        assertEquals(activity.getString(privacy.SanctionsResourceIds.sanctions_block_message), message.getText().toString());

        dialog.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        ShadowLooper.idleMainLooper();
        assertTrue(activity.isFinishing());
    }

    @Test
    public void aBlockedCountrysSimGetsTheBlockScreenAtTheStart() {
        Application app = RuntimeEnvironment.getApplication();
        shadowOf((TelephonyManager) app.getSystemService(Context.TELEPHONY_SERVICE)).setSimCountryIso("ir");
        // The check runs once a process, when the kit starts: the kit's start on this device.
        SanctionsChecker.cachedBlocked = null;
        try {
            MyApplication.initLearningKit(app);
            SplashActivity splash = Robolectric.buildActivity(SplashActivity.class).create().get();
            Intent next = shadowOf(splash).getNextStartedActivity();
            assertEquals(SanctionsBlockActivity.class.getName(), next.getComponent().getClassName());
        } finally {
            // Later tests of this process start unblocked.
            SanctionsChecker.cachedBlocked = null;
            AppContext.get().listeners.removeIf(listener -> listener.getClass().getEnclosingClass() == SanctionsChecker.class);
        }
    }
}
