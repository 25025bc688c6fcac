package x8;

import android.app.Activity;
import android.content.DialogInterface;

/**
 * The block dialog's only button: closes the dialog and every screen of the app.
 */
public final class SanctionsBlockClickListener implements DialogInterface.OnClickListener {
    public final Activity activity;

    public SanctionsBlockClickListener(Activity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {
        dialog.dismiss();
        activity.finishAffinity();
    }
}
