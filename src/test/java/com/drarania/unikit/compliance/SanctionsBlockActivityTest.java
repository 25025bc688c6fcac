package com.drarania.unikit.compliance;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.content.DialogInterface;
import android.widget.TextView;

import androidx.appcompat.app.AlertDialog;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowLooper;

/** The sanctions block screen: a dialog that can't be dismissed except by its button, which closes the app. */
@RunWith(RobolectricTestRunner.class)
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
}
