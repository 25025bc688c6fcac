/*
 * Hosts a debug screen for starting a recording from a link, either at once from launch extras or
 * later from a button. When the intent carries "debugRecordUrl", a shared controller held by
 * RecordHolder is started with a full URL and the activity closes without waiting for input.
 * Otherwise the Start button hands the typed link to StartRecordClickListener, and Clear empties
 * the field through ClearClickListener.
 */
package com.minovex.activityrecordscreen.activity;

import android.app.Activity;
import android.os.Bundle;
import android.widget.Button;
import android.widget.EditText;

import com.minovex.activityrecordscreen.R;

import kotlin.Metadata;
import kotlin.jvm.internal.Intrinsics;

import lib.core.recorder.listener.ClearClickListener;
import lib.core.recorder.listener.StartRecordClickListener;
import lib.core.recorder.manager.RecordController;
import lib.core.recorder.manager.RecordHolder;
import lib.core.recorder.manager.RecordManager;

@Metadata
public final class DebugUserRecordActivity extends Activity {

    public static final int defaultFlag = 0;

    @Override
    public void onCreate(final Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        {
            setContentView(/*resource=*/R.layout.activity_debug_user_record);
        }

        final Button startButton = findViewById(/*id=*/R.id.startRecord);
        final EditText linkText = findViewById(/*id=*/R.id.userRecordLink);
        Button reset = findViewById(R.id.clear);

        String debugRecordUrl = getIntent().getStringExtra("debugRecordUrl");
        String debugClassName = getIntent().getStringExtra("debugClassName");
        // A missing "isStartRecordNow" extra counts as true. The flag is passed both to a newly
        // created controller and to the button listener.
        final boolean isStartRecordNow = getIntent().getBooleanExtra("isStartRecordNow", true);

        if (debugRecordUrl != null) {
            linkText.setText(debugRecordUrl);
            RecordManager manager = RecordHolder.INSTANCE;
            // The full URL is the fixed CDN prefix followed by the raw extra, so "abc" becomes
            // ".../record/abc".
            String recordUrl = Intrinsics.stringPlus("https://cdn.sample-host.example/record/", debugRecordUrl);
            // the controller is created lazily on first use
            if (manager.controller == null) {
                manager.controller = new RecordController(false, isStartRecordNow);
            }
            // If a controller already existed, it is reused as is. The isStartRecordNow value from
            // this launch is then not applied to it.
            RecordController controller = manager.controller;
            if (controller != null) {
                controller.start(recordUrl, DebugUserRecordActivity.this, debugClassName);
            }
            // The activity closes right after the start call and skips listener setup, so the
            // buttons are never wired on this path.
            finish();
            return;
        }


        startButton.setOnClickListener(new StartRecordClickListener(linkText, isStartRecordNow, this,debugClassName));

        reset.setOnClickListener(new ClearClickListener(linkText));
    }
}
