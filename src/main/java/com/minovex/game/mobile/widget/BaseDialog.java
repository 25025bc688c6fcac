/*
 * Keeps a shared count of non-fragment dialogs on screen in DialogTaskPool.dialogShowingCount and
 * a static list of weak references to every dialog shown. show() stops early if the host Activity
 * is finishing or destroyed. Otherwise it hides the navigation bar around super.show() and then
 * counts the dialog once. dismiss() lowers the count only when the dialog is showing.
 */
package com.minovex.game.mobile.widget;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.view.ContextThemeWrapper;
import android.view.Window;

import androidx.annotation.NonNull;

import java.lang.ref.WeakReference;
import java.util.Iterator;
import java.util.LinkedList;
import java.util.List;

/**
 * dialog封装 用于管理dialog
 */
public class BaseDialog extends Dialog {
    private final boolean isHideNavigationBar = true;
    /**
     * True for dialogs owned by a DialogFragment; both show and dismiss leave these out of the
     * count.
     */
    private final boolean isDialogFragment;
    // Set while this dialog is in the count, so a repeated show(), also after hide(), adds nothing.
    private boolean counted;

    public BaseDialog(@NonNull Context context, int themeResId) {
        this(context, themeResId, false);
    }

    public BaseDialog(@NonNull Context context, int themeResId, boolean isDialogFragment) {
        super(context, themeResId);
        this.isDialogFragment = isDialogFragment;
    }

    /**
     * Shared by all instances; weak references let dismissed dialogs be collected while they are
     * still listed.
     */
    private static final List<WeakReference<Dialog>> allDlg = new LinkedList<>();

    public static void addToRef(Dialog dialog) {
        // Cleared references are pruned on each add; a dialog shown again is added again, since no
        // duplicate check is made.
        Iterator<WeakReference<Dialog>> it = allDlg.iterator();
        while (it.hasNext()) {
            Dialog dlg = it.next().get();
            if (dlg == null) {
                it.remove();
            }
        }
        allDlg.add(new WeakReference<>(dialog));
    }

    @Override
    public void dismiss() {
        // This guard stops a repeated dismiss from lowering the count twice.
        if (!isShowing()) {
            return;
        }
        //DialogFragment不计入显示数量
        if (!isDialogFragment) {
            counted = false;
            DialogTaskPool.dialogShowingCount--;
        }
        // The count is lowered before super.dismiss, so it stays lowered even if that call throws;
        // the exception is only printed.
        try {
            super.dismiss();
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    public void focusAble(boolean y, Window window) {
        if (window != null) {
            WindowUtils.windowFocusAble(y, window);
        }
    }

    public void hideNavigationBar() {
        WindowUtils.hideNavigationBar(getWindow());
    }

    @Override
    public void show() {
        Context context = getContext();
        // Dialog wraps its context in a themed ContextThemeWrapper, so one unwrap reaches the
        // Activity.
        if (context instanceof ContextThemeWrapper) {
            context = ((ContextThemeWrapper) context).getBaseContext();
        }
        if (context instanceof Activity) {
            Activity activity = (Activity) context;
            // On a finishing or destroyed Activity, the dialog is neither shown, counted nor
            // listed.
            if (activity.isFinishing()
                    || activity.isDestroyed())
                return;
        }
        // The navigation bar is hidden while the window is not focusable, and focus is given back
        // only afterwards.
        focusAble(false,getWindow());
        super.show();
        hideNavigationBar();
        focusAble(true,getWindow());
        //DialogFragment不计入显示数量
        if (!isDialogFragment && !counted) {
            // The count rises only after super.show() has returned, and only once until dismiss.
            counted = true;
            DialogTaskPool.dialogShowingCount++;
        }
        // This runs on every show, including repeats.
        addToRef(this);
    }

}
