/*
 * Debug screen for inner analytics events that shows whether a shortened timer is active, stored
 * as the string "1" under the preference key_analyze_debug_time. onCreate binds the views, sets
 * the switch from that preference, then attaches listeners. Send, back and switch clicks go to
 * DebugClickListener with tags 0 to 2, and the crash button goes to DebugMenuClickListener.
 */
package com.drarania.analyze.inner.debug;

import android.os.Bundle;
import android.text.TextUtils;
import android.widget.Button;
import android.widget.EditText;
import android.widget.Switch;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;

import app.analytics.DebugLayoutIds;
import app.analytics.DebugViewIds;
import app.debugui.DebugClickListener;
import app.ui.handlers.DebugMenuClickListener;

import preference.PreferenceUtil;

public class InnerEventDebugActivity extends AppCompatActivity {
    public static final int DEFAULT_VALUE = 0;
    public Button crashButton;
    public Button sendButton;
    public TextView timeSettingText;
    public Switch timeSwitch;
    public EditText eventEditText;

    /**
     * Only the exact stored value "1" selects the 1-minute text; a missing, empty or other value
     * shows the default 30-minute text.
     */
    public final void refreshTimeText() {
        if (TextUtils.equals(PreferenceUtil.getString(this, "key_analyze_debug_time", ""), "1")) {
            timeSettingText.setText("时间已重置为1min");
        } else {
            timeSettingText.setText("当前未设置，默认时间为30min");
        }
    }

    @Override
    public final void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(DebugLayoutIds.activity_inner_event_debug);
        this.crashButton = (Button) findViewById(DebugViewIds.crash_btn);
        this.sendButton = (Button) findViewById(DebugViewIds.send_btn);
        this.timeSettingText = (TextView) findViewById(DebugViewIds.time_setting_tv);
        this.timeSwitch = (Switch) findViewById(DebugViewIds.time_sw);
        this.eventEditText = (EditText) findViewById(DebugViewIds.event_et);
        findViewById(DebugViewIds.back_tv).setOnClickListener(new DebugClickListener(this, 0));
        String timeMode = PreferenceUtil.getString(this, "key_analyze_debug_time", "");
        // The switch is checked only when the stored value is exactly "1", which matches the rule
        // in refreshTimeText.
        this.timeSwitch.setChecked(!TextUtils.isEmpty(timeMode) && TextUtils.equals("1", timeMode));
        this.sendButton.setOnClickListener(new DebugClickListener(this, 1));
        this.crashButton.setOnClickListener(new DebugMenuClickListener(9));
        refreshTimeText();
        // The click listener is attached last, after the switch state and the text have been
        // initialised.
        this.timeSwitch.setOnClickListener(new DebugClickListener(this, 2));
    }
}
