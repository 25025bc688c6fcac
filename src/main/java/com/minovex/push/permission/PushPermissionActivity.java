/*
 * Activity that shows a custom notification-permission prompt and reports the outcome. onCreate
 * inflates the layout supplied by PushPermissionManager into the root frame and wires its confirm
 * and cancel views to PermissionButtonClickListener. When the permission flow returns through
 * onActivityResult or onRequestPermissionsResult, the button outcome is tracked and the activity
 * finishes. onDestroy then reports either the setup error or whether notifications ended up
 * enabled.
 */
package com.minovex.push.permission;

import android.content.Intent;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.FrameLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.app.AppCompatActivity;

import app.push.LayoutIds;
import app.push.ViewIds;

import pushpermission.PermissionButtonClickListener;
import pushpermission.PermissionUtils;
import pushpermission.PushPermissionCustomUi;
import pushpermission.PushPermissionManager;

import app.push.PushPermissionTracker;

public class PushPermissionActivity extends AppCompatActivity {

    public PushPermissionCustomUi pushPermissionUi;

    /**
     * Set only when onCreate fails; onDestroy forwards it in place of a permission result.
     */
    public IllegalArgumentException initError;

    public static final int DEFAULT_CODE = 0;

    /**
     * Once true, onDestroy skips the permissionGuideBtnClick(0) event; the flag is saved and
     * restored with the instance state.
     */
    public boolean isGuideBtnEventSent;

    @Override
    public final void onActivityResult(int requestCode, int resultCode, @Nullable Intent intent) {
        super.onActivityResult(requestCode, resultCode, intent);
        // Ignores results from unrelated requests; the tracked value is 1 if notifications are now
        // enabled, else 0.
        if (!PermissionUtils.isPermissionResult(requestCode)) {
            return;
        }
        PushPermissionTracker.permissionBtnClick(
                PermissionUtils.areNotificationsEnabled(this) ? 1 : 0);
        finish();
    }

    @Override
    public final void onCreate(Bundle bundle) {
        super.onCreate(bundle);
        setContentView(LayoutIds.activity_push_permission);
        pushPermissionUi =
                PushPermissionManager.get().getPushPermissionCustomUI();
        try {
            if (pushPermissionUi == null) {
                finish();
            } else {
                // -1 and -2 are MATCH_PARENT and WRAP_CONTENT, so the window spans the full width
                // with its height fitted to the content; gravity 17 is CENTER.
                getWindow().setLayout(-1, -2);
                getWindow().setGravity(17);

                FrameLayout rootContainer =
                        (FrameLayout) findViewById(ViewIds.frame_root);
                View inflate =
                        LayoutInflater.from(this).inflate(pushPermissionUi.getLayoutId(), null);
                rootContainer.addView(inflate);

                pushPermissionUi.init(this, inflate);

                // The confirm and cancel ids are looked up in the whole activity view; if either
                // is missing, findViewById returns null and the resulting exception is handled by
                // the catch block below.
                findViewById(
                        pushPermissionUi
                                .getConfirmViewId())
                        .setOnClickListener(new PermissionButtonClickListener(this, 0));
                findViewById(
                        pushPermissionUi
                                .getCancelViewId())
                        .setOnClickListener(new PermissionButtonClickListener(this, 1));
            }
        } catch (Throwable throwable) {
            // Any failure, including a missing root container, becomes an IllegalArgumentException
            // that carries only the original message, and the activity closes at once.
            initError =
                    new IllegalArgumentException(throwable.getMessage());
            finish();
        }
    }

    @Override
    public final void onDestroy() {
        super.onDestroy();
        // An activity closed by a setup failure reports only the error, with no guide event and no
        // permission result.
        if (initError != null) {
            PushPermissionManager.get().notifyPermissionThrowable(initError);
        } else {
            if (!isGuideBtnEventSent) {
                PushPermissionTracker.permissionGuideBtnClick(0);
                isGuideBtnEventSent = true;
            }
            // 2 means notifications are still disabled and 1 that they are enabled; this is
            // reported on every destroy without an error, including when no custom UI was
            // available.
            PushPermissionManager.get().notifyPermissionResult(
                    !PermissionUtils.areNotificationsEnabled(this) ?
                            2 :
                            1);
        }
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, @NonNull String[] permissions,
                                           @NonNull int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        if (!PermissionUtils.isPermissionResult(requestCode)) {
            return;
        }
        PushPermissionTracker.permissionBtnClick(
                PermissionUtils.areNotificationsEnabled(this) ? 1 : 0);
        finish();
    }

    @Override
    public final void onRestoreInstanceState(@NonNull Bundle bundle) {
        super.onRestoreInstanceState(bundle);
        // Uses the same key as onSaveInstanceState; a missing key defaults to false.
        isGuideBtnEventSent = bundle.getBoolean("bundle_key_is_send_guide_btn_event", false);
    }

    @Override
    public final void onSaveInstanceState(@NonNull Bundle bundle) {
        super.onSaveInstanceState(bundle);
        bundle.putBoolean("bundle_key_is_send_guide_btn_event", isGuideBtnEventSent);
    }
}
