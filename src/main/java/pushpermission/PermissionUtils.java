package pushpermission;

import android.content.Context;

import androidx.core.app.NotificationManagerCompat;

/**
 * The request code of the push permission request, and whether notifications are on.
 */
public final class PermissionUtils {
    public static final int REQUEST_CODE_PUSH_PERMISSION = 0x5051;

    public static boolean isPermissionResult(int requestCode) {
        return requestCode == REQUEST_CODE_PUSH_PERMISSION;
    }

    public static boolean areNotificationsEnabled(Context context) {
        return NotificationManagerCompat.from(context).areNotificationsEnabled();
    }
}
