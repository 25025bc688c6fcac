/*
 * Makes an alert dialog the activity's whole content: a message and one positive button, both
 * built from resource ids, with clicks handed to a listener that receives this activity.
 */
package com.drarania.unikit.compliance;

import android.os.Bundle;

import androidx.appcompat.app.AlertDialog;
import androidx.appcompat.app.AppCompatActivity;

import privacy.SanctionsResourceIds;

import x8.SanctionsBlockClickListener;

public class SanctionsBlockActivity extends AppCompatActivity {
    public static final int defaultCode = 0;

    @Override // androidx.fragment.app.FragmentActivity, androidx.activity.ComponentActivity, androidx.core.app.ComponentActivity, android.app.Activity
    public final void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        AlertDialog.Builder builder = new AlertDialog.Builder(this);
        // The dialog is non-cancelable, so back presses and outside touches do not dismiss it; the
        // button is the only way out.
        builder.setMessage(SanctionsResourceIds.sanctions_block_message).setPositiveButton(SanctionsResourceIds.sanctions_block_button, new SanctionsBlockClickListener(this)).setCancelable(false).show();
    }
}
