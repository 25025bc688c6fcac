/*
 * Maps one debug-screen button to one action, chosen by the kind fixed at construction. The
 * actions are: finish the screen, report a typed eCPM as an ad fill or impression through the
 * lifecycle tracker, or change or restore the test install time or user id through UserTagInfo and
 * then refresh that value on the screen. Revenue buttons first pass through typedRevenue, so empty
 * or non-numeric input stops the report before anything is sent.
 */
package usertag;

import android.text.TextUtils;
import android.view.View;
import android.widget.EditText;
import android.widget.Toast;

import com.drarania.usertag.debug.UserTagDebugActivity;

import app.usertag.AdRevenueInfo;
import sdk.core.ActivityLifecycleTracker;

/**
 * The buttons of the user tag debug screen, by kind: 0 back, 1 an ad fill and 2 an ad impression
 * with the typed eCPM, 3 a Facebook impression, 4/5 move the install time back a day / put it
 * back, 6/7 set the typed user id / put it back.
 */
public final class DebugClickListener implements View.OnClickListener {
    public final UserTagDebugActivity activity;
    public final int kind;

    public DebugClickListener(UserTagDebugActivity activity, int kind) {
        this.activity = activity;
        this.kind = kind;
    }

    /**
     * Parses the trimmed text as a double and wraps it in a USD revenue record for the given
     * platform, so typing 1.5 gives an eCPM of 1.5. Empty text and a NumberFormatException both
     * show the same short toast and return null, which callers take as a sign to skip the report.
     */
    public AdRevenueInfo typedRevenue(EditText edit, String platform) {
        String text = edit.getText().toString().trim();
        if (TextUtils.isEmpty(text)) {
            Toast.makeText(activity, "请输入ecpm", Toast.LENGTH_SHORT).show();
            return null;
        }
        double ecpm;
        try {
            ecpm = Double.parseDouble(text);
        } catch (NumberFormatException e) {
            Toast.makeText(activity, "请输入ecpm", Toast.LENGTH_SHORT).show();
            return null;
        }
        AdRevenueInfo info = new AdRevenueInfo();
        info.setEcpm(ecpm);
        info.setCurrency("USD");
        info.setAdPlatform(platform);
        return info;
    }

    @Override
    public void onClick(View view) {
        AdRevenueInfo info;
        // A kind outside 0 to 7 matches no case, so the click does nothing.
        switch (kind) {
            case 0:
                activity.finish();
                break;
            case 1:
                if ((info = typedRevenue(activity.editFillAdvalue, "debug")) != null) {
                    ActivityLifecycleTracker.get().onAdFill(info);
                }
                break;
            case 2:
                if ((info = typedRevenue(activity.editImpressionAdvalue, "debug")) != null) {
                    ActivityLifecycleTracker.get().onAdImpression(info);
                }
                break;
            case 3:
                // Reads the same field as kind 2, so the two buttons differ only in the platform
                // name sent with the impression.
                if ((info = typedRevenue(activity.editImpressionAdvalue, "facebook")) != null) {
                    ActivityLifecycleTracker.get().onAdImpression(info);
                }
                break;
            case 4:
                UserTagInfo.get().moveInstallTimeBack();
                // The screen is refreshed after each change so that it shows UserTagInfo's current
                // value rather than the old one.
                activity.updateInstallTime();
                break;
            case 5:
                UserTagInfo.get().recoverInstallTime();
                activity.updateInstallTime();
                break;
            case 6:
                // The text is trimmed but not checked for empty, so an empty field sets an empty
                // user id.
                UserTagInfo.get().setTestUserId(activity.editUserId.getText().toString().trim());
                activity.updateUserId();
                break;
            case 7:
                UserTagInfo.get().recoverUserId();
                activity.updateUserId();
                break;
        }
    }
}
