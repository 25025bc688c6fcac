/*
 * One listener class serves both buttons, told apart by kind: 0 takes the confirm path and any
 * other value the cancel path. Every click first reports to PushPermissionTracker (1 for confirm,
 * 0 for cancel) and sets isGuideBtnEventSent on the activity. A confirm result comes back under
 * PermissionUtils.REQUEST_CODE_PUSH_PERMISSION, through either requestPermissions or
 * startActivityForResult.
 */
package pushpermission;

import android.Manifest;
import android.content.Intent;
import android.os.Build;
import android.provider.Settings;
import android.view.View;

import app.push.PushPermissionTracker;
import com.minovex.push.permission.PushPermissionActivity;

/**
 * The buttons of the push permission screen. kind 0 (confirm) asks the system for the permission,
 * or on Android before 13 opens the app's notification settings; kind 1 (cancel) closes the screen.
 */
public final class PermissionButtonClickListener implements View.OnClickListener {
    public final PushPermissionActivity activity;
    public final int kind;

    public PermissionButtonClickListener(PushPermissionActivity activity, int kind) {
        this.activity = activity;
        this.kind = kind;
    }

    @Override
    public void onClick(View view) {
        if (kind == 0) {
            PushPermissionTracker.permissionGuideBtnClick(1);
            activity.isGuideBtnEventSent = true;
            // POST_NOTIFICATIONS is a runtime permission only from API 33; below that the settings
            // screen is the only way to turn notifications on.
            if (Build.VERSION.SDK_INT >= 33) {
                activity.requestPermissions(new String[]{Manifest.permission.POST_NOTIFICATIONS}, PermissionUtils.REQUEST_CODE_PUSH_PERMISSION);
            } else {
                Intent intent = new Intent(Settings.ACTION_APP_NOTIFICATION_SETTINGS)
                        .putExtra(Settings.EXTRA_APP_PACKAGE, activity.getPackageName());
                // The manager is told before the settings screen starts.
                PushPermissionManager.get().notifyGotoSetting();
                activity.startActivityForResult(intent, PermissionUtils.REQUEST_CODE_PUSH_PERMISSION);
            }
        } else {
            PushPermissionTracker.permissionGuideBtnClick(0);
            activity.isGuideBtnEventSent = true;
            // Cancel closes the screen without asking for the permission.
            activity.finish();
        }
    }
}
