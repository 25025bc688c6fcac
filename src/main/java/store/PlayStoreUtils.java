package store;

import android.app.Activity;
import android.content.ActivityNotFoundException;
import android.content.Intent;
import android.net.Uri;

/**
 * Opens this app's page in the Play Store (the web page when no store app answers).
 */
public class PlayStoreUtils {

    /** True when an activity took the intent. */
    public static boolean jumpToPlayStore(Activity activity) {
        String pkg = activity.getPackageName();
        try {
            activity.startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse("market://details?id=" + pkg)));
            return true;
        } catch (ActivityNotFoundException e) {
            try {
                activity.startActivity(new Intent(Intent.ACTION_VIEW,
                        Uri.parse("https://play.google.com/store/apps/details?id=" + pkg)));
                return true;
            } catch (ActivityNotFoundException e2) {
                return false;
            }
        }
    }
}
