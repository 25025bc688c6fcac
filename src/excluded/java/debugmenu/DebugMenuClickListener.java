/*
 * Runs one debug menu action on the given GrtDebugActivity when a view is clicked, choosing the
 * action by the integer fixed at construction.
 */
package debugmenu;

import android.app.DatePickerDialog;
import android.view.View;

import com.drarania.grt.debug.GrtDebugActivity;

import debug.listener.InstallDateListener;

import java.util.Calendar;

public final class DebugMenuClickListener implements View.OnClickListener {
    public final int action;
    public final GrtDebugActivity activity;

    public DebugMenuClickListener(final GrtDebugActivity activity, final int action) {
        this.action = action;
        this.activity = activity;
    }

    @Override
    public final void onClick(final View v) {
        // 0 finishes the activity, 1 and 2 pass "reward" and "banner" to g, 3 opens a date picker,
        // and any other value resets the install time.
        switch (action) {
            case 0:
                int finishIndex = GrtDebugActivity.i;
                activity.finish();
                break;
            case 1:
                int rewardIndex = GrtDebugActivity.i;
                activity.g("reward");
                break;
            case 2:
                int bannerIndex = GrtDebugActivity.i;
                activity.g("banner");
                break;
            case 3:
                int dateIndex = GrtDebugActivity.i;
                // The picker starts on today's date; Calendar.MONTH is zero-based, as
                // DatePickerDialog expects, and the picked date goes to an InstallDateListener
                // built with 1.
                final Calendar calendar = Calendar.getInstance();
                int year = calendar.get(Calendar.YEAR);
                int month = calendar.get(Calendar.MONTH);
                int day = calendar.get(Calendar.DAY_OF_MONTH);
                InstallDateListener listener = new InstallDateListener(activity, 1);
                new DatePickerDialog(activity, listener, year, month, day).show();
                break;
            default:
                int resetIndex = GrtDebugActivity.i;
                // The install time is cleared to 0 before h is called.
                ConfigSettings.get().setInstallTime(0L);
                activity.h();
                break;
        }
    }
}
