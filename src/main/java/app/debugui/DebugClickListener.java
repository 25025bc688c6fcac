/*
 * Handles clicks on a debug screen, and the action code given at construction chooses the effect.
 * Code 0 finishes the activity, and code 1 builds and sends an analytics event named by the text
 * in the event field. Any other code saves the time switch state as a preference and then
 * refreshes the time text.
 */
package app.debugui;

import android.view.View;

import app.analytics.event.AnalyticsEvent;

import com.drarania.analyze.inner.debug.InnerEventDebugActivity;

import preference.PreferenceUtil;

public final class DebugClickListener implements View.OnClickListener {
    public final int action;
    public final InnerEventDebugActivity activity;

    public DebugClickListener(InnerEventDebugActivity activity, int action) {
        this.action = action;
        this.activity = activity;
    }

    @Override
    public final void onClick(View v) {
        switch (action) {
            case 0: {
                final int flags = InnerEventDebugActivity.DEFAULT_VALUE;
                activity.finish();
                break;
            }
            case 1: {
                final String name = activity.eventEditText.getText().toString();
                final AnalyticsEvent.Builder builder = new AnalyticsEvent.Builder(name);
                final AnalyticsEvent event = builder.build();
                event.send();
                break;
            }
            default: {
                // The switch state is stored as the string "1" or "0", and the time text is
                // refreshed only after that write.
                final String value = activity.timeSwitch.isChecked() ? "1" : "0";
                PreferenceUtil.putString(activity, "key_analyze_debug_time", value);
                activity.refreshTimeText();
            }
        }
    }
}
