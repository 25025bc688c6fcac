/*
 * Receives the date chosen in a DatePickerDialog and stores it as an install timestamp, with mode
 * choosing both the debug screen and the store. Mode 0 casts the activity to UserTagDebugActivity
 * and writes to UserTagManager; any other mode casts it to GrtDebugActivity and writes to
 * ConfigSettings. In both branches the activity's h() is called after the store is updated.
 */
package debug.listener;

import android.app.DatePickerDialog;
import android.widget.DatePicker;

import androidx.appcompat.app.AppCompatActivity;

import com.drarania.grt.debug.GrtDebugActivity;
import com.drarania.usertag.debug.UserTagDebugActivity;

import debugmenu.ConfigSettings;

import java.util.Calendar;

public final class InstallDateListener implements DatePickerDialog.OnDateSetListener {
    /**
     * Must match mode, or the cast in onDateSet throws ClassCastException.
     */
    public final AppCompatActivity activity;
    // 0 for the user tag debug screen, anything else for the GRT debug screen
    public final int mode;

    public InstallDateListener(AppCompatActivity appCompatActivity, int i) {
        this.mode = i;
        this.activity = appCompatActivity;
    }

    @Override // android.app.DatePickerDialog.OnDateSetListener
    public final void onDateSet(DatePicker datePicker, int i, int i2, int i3) {
        switch (this.mode) {
            case 0:
                UserTagDebugActivity userTagDebugActivity = (UserTagDebugActivity) this.activity;
                int i4 = UserTagDebugActivity.k;
                userTagDebugActivity.getClass();
                // Starting from now and replacing only year, zero-based month and day keeps the
                // current time of day in the stored milliseconds.
                Calendar instance = Calendar.getInstance();
                instance.set(i, i2, i3);
                UserTagManager.get().setInstallTime(instance.getTimeInMillis());
                userTagDebugActivity.h();
                return;
            default:
                GrtDebugActivity grtDebugActivity = (GrtDebugActivity) this.activity;
                int i5 = GrtDebugActivity.i;
                grtDebugActivity.getClass();
                // Same conversion as mode 0, with the result going to ConfigSettings instead.
                Calendar instance2 = Calendar.getInstance();
                instance2.set(i, i2, i3);
                ConfigSettings.get().setInstallTime(instance2.getTimeInMillis());
                grtDebugActivity.h();
                return;
        }
    }
}
