/*
 * Handles clicks for the user tag debug screen, with one listener per button and actionType
 * choosing the branch. Most branches read text from the activity's input fields or open a date
 * picker, pass the parsed value to the UserTagManager singleton, and some then call back into the
 * activity's h() or i(). Invalid input is answered with a short toast instead of an exception.
 */
package debug.listener;

import android.app.DatePickerDialog;
import android.text.TextUtils;
import android.view.View;
import android.widget.Toast;

import com.drarania.usertag.debug.UserTagDebugActivity;

import java.util.Calendar;

public final class DebugActionListener implements View.OnClickListener {
    // Selects which debug button of the activity this listener handles
    public final int actionType;
    /**
     * Supplies the input fields read below, the context for toasts and the date dialog, and the
     * h() and i() callbacks.
     */
    public final UserTagDebugActivity activity;

    public DebugActionListener(UserTagDebugActivity userTagDebugActivity, int i) {
        this.actionType = i;
        this.activity = userTagDebugActivity;
    }

    @Override // android.view.View.OnClickListener
    public final void onClick(View view) {
        switch (this.actionType) {
            // Closes the debug screen without reading any input.
            case 0:
                UserTagDebugActivity userTagDebugActivity = this.activity;
                int i = UserTagDebugActivity.k;
                userTagDebugActivity.finish();
                return;
            // Empty text, or text that is not a number, gets the short toast (duration 0 is
            // LENGTH_SHORT).
            case 1:
                String obj = this.activity.h.getText().toString();
                if (TextUtils.isEmpty(obj)) {
                    Toast.makeText(this.activity, "请输入ECPM", 0).show();
                    return;
                } else {
                    try {
                        // Reached only with non-empty text: "12.5" is passed as 12.5, while "abc"
                        // throws NumberFormatException, which is caught so the click shows the
                        // same ECPM prompt instead of propagating.
                        UserTagManager.get().onAdFill(Double.parseDouble(obj));
                    } catch (NumberFormatException e) {
                        Toast.makeText(this.activity, "请输入ECPM", 0).show();
                    }
                    return;
                }
            // Cases 2 and 3 read the same field i and differ only in the boolean given to
            // onAdImpression, false here and true in case 3.
            case 2:
                String obj2 = this.activity.i.getText().toString();
                if (TextUtils.isEmpty(obj2)) {
                    Toast.makeText(this.activity, "请输入ECPM", 0).show();
                    return;
                } else {
                    try {
                        UserTagManager.get().onAdImpression(Double.parseDouble(obj2), false);
                    } catch (NumberFormatException e) {
                        Toast.makeText(this.activity, "请输入ECPM", 0).show();
                    }
                    return;
                }
            case 3:
                String obj3 = this.activity.i.getText().toString();
                if (TextUtils.isEmpty(obj3)) {
                    Toast.makeText(this.activity, "请输入ECPM", 0).show();
                    return;
                } else {
                    try {
                        UserTagManager.get().onAdImpression(Double.parseDouble(obj3), true);
                    } catch (NumberFormatException e) {
                        Toast.makeText(this.activity, "请输入ECPM", 0).show();
                    }
                    return;
                }
            case 4:
                UserTagDebugActivity userTagDebugActivity2 = this.activity;
                int i2 = UserTagDebugActivity.k;
                userTagDebugActivity2.getClass();
                // Calendar fields 1, 2 and 5 are YEAR, MONTH (zero-based) and DAY_OF_MONTH, so the
                // picker opens on today's date.
                Calendar instance = Calendar.getInstance();
                int i3 = instance.get(1);
                int i4 = instance.get(2);
                int i5 = instance.get(5);
                UserTagDebugActivity userTagDebugActivity3 = this.activity;
                // The picked date goes to InstallDateListener in mode 0, which stores it through
                // UserTagManager and then calls the activity's h().
                new DatePickerDialog(userTagDebugActivity3, new InstallDateListener(userTagDebugActivity3, 0), i3, i4, i5).show();
                return;
            case 5:
                UserTagDebugActivity userTagDebugActivity4 = this.activity;
                int i6 = UserTagDebugActivity.k;
                userTagDebugActivity4.getClass();
                // Stores an install time of 0 ms, then calls h() just as the date listener does
                // after storing a picked date.
                UserTagManager.get().setInstallTime(0L);
                this.activity.h();
                return;
            case 6:
                String obj4 = this.activity.j.getText().toString();
                if (TextUtils.isEmpty(obj4)) {
                    Toast.makeText(this.activity, "请输入userId", 0).show();
                } else {
                    UserTagManager.get().setUserId(obj4);
                }
                // Runs whether or not the id was stored, so it also follows the empty-input toast.
                this.activity.i();
                return;
            // Any actionType other than 0 to 6 lands here and stores an empty user id, which case
            // 6 itself never does because it rejects empty text.
            default:
                UserTagDebugActivity userTagDebugActivity5 = this.activity;
                int i7 = UserTagDebugActivity.k;
                userTagDebugActivity5.getClass();
                UserTagManager.get().setUserId("");
                this.activity.i();
                return;
        }
    }
}
