/*
 * Base for full-screen game dialogs that track whether a dialog is showing and when one was last
 * dismissed, through static fields shared by every dialog and by the dialog fragments. show
 * displays the window unfocusable, applies the immersive system UI settings and then restores
 * focus. dismiss updates the shared state, optionally destroys the ad show id, and skips the real
 * dismiss when the owner Activity is gone.
 */
package app.dialog.action;

import android.app.Dialog;
import android.content.Context;
import android.os.Build;
import android.os.Bundle;
import android.view.WindowManager;

import androidx.annotation.NonNull;
import androidx.annotation.StyleRes;

import com.google.firebase.crashlytics.FirebaseCrashlytics;
import com.minovex.game.mobile.base.BaseActivity;
import com.minovex.game.mobile.utils.AdsUtil;

import kotlin.Unit;
import kotlin.jvm.functions.Function0;

import log.Logger2;

public abstract class BaseDialog extends Dialog {

    /**
     * Shared across all instances and also written by the dialog fragments. Set on show, and
     * cleared on dismiss or when a show fails.
     */
    public static boolean isShow;

    /**
     * Starts at class-load time, so before any dismiss it holds the moment the class was first
     * used.
     */
    public static long dismissTime = System.currentTimeMillis();

    public Function0<Unit> onDismissCallback;

    /**
     * When true, every dismiss call also destroys the current ad show id; a subclass can set it
     * false to keep the id.
     */
    public boolean shouldDestroyId = true;

    public BaseDialog(@NonNull Context context) {
        super(context);
        // The owner Activity is set only for BaseActivity contexts. For any other context
        // getOwnerActivity stays null, and dismiss returns early.
        if (context instanceof BaseActivity) {
            BaseActivity activity = (BaseActivity) context;
            this.setOwnerActivity(activity);
        }
    }

    public BaseDialog(Context context, @StyleRes int themeResId) {
        super(context, themeResId);
        if (context instanceof BaseActivity) {
            BaseActivity activity = (BaseActivity) context;
            this.setOwnerActivity(activity);
        }
    }

    private void hideSystemUI() {
        getWindow().getDecorView().setSystemUiVisibility(5894);
        // Display cutout mode exists only from API 28. On 28 and later the window lays out into
        // short-edge cutouts, and earlier versions keep only the visibility flags.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.P) {
            final WindowManager.LayoutParams attributes = getWindow().getAttributes();
            attributes.layoutInDisplayCutoutMode = WindowManager.LayoutParams.LAYOUT_IN_DISPLAY_CUTOUT_MODE_SHORT_EDGES;
            getWindow().setAttributes(attributes);
        }
    }

    @Override
    public void dismiss() {
        // This state is updated before the owner check, so isShow and dismissTime change even when
        // the window is not actually dismissed.
        dismissTime = System.currentTimeMillis();
        isShow = false;
        if (shouldDestroyId) {
            AdsUtil.destroyShowId();
        }

        // 防止dismiss时机：Activity 销毁时或者销毁过程中
        if (getOwnerActivity() == null || getOwnerActivity().isFinishing() || getOwnerActivity().isDestroyed()) {
            return;
        }

        // The callback runs before super.dismiss, while the dialog is still attached.
        if (onDismissCallback != null) {
            onDismissCallback.invoke();
        }

        super.dismiss();

        Logger2.d(this.getClass().getSimpleName() + " dismiss() called");
    }

    @Override
    public void onBackPressed() {
        super.onBackPressed();
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        Logger2.d(this.getClass().getSimpleName() + " onCreate() called with: savedInstanceState = [" + savedInstanceState + "]" );
    }

    @Override
    public void show() {
        isShow = true;

        try {
            // Show the window unfocusable so the system bars stay hidden, then make it focusable again
            getWindow().setFlags(WindowManager.LayoutParams.FLAG_NOT_FOCUSABLE, WindowManager.LayoutParams.FLAG_NOT_FOCUSABLE);

            super.show();

            hideSystemUI();

            getWindow().clearFlags(WindowManager.LayoutParams.FLAG_NOT_FOCUSABLE);
        } catch (Exception e) {
            Logger2.e("jdoe", "error " + e.toString());
            e.printStackTrace();
            FirebaseCrashlytics.getInstance().recordException(e);
            // A failed show resets the shared flag, so no other code treats a dialog as visible.
            isShow = false;
        }

        Logger2.d(this.getClass().getSimpleName() + " show() called");
    }

}
