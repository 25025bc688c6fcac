/*
 * Dialog fragment base whose content comes from a ViewBinding that subclasses supply. Its window
 * is created unfocusable with the Activity's system UI flags copied over, and a DialogShowListener
 * of type 1 restores focus once the dialog is shown. Showing and dismissing also toggle the shared
 * BaseDialog.isShow flag.
 */
package app.dialog.action;

import android.content.Context;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;

import androidx.annotation.Nullable;
import androidx.fragment.app.DialogFragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentTransaction;
import androidx.viewbinding.ViewBinding;

import com.google.firebase.crashlytics.FirebaseCrashlytics;

import listener.DialogKeyListener;

public abstract class BindingDialogFragment extends DialogFragment {

    public View rootView;

    /**
     * Returns null here. Subclasses must override it, because onCreateView calls getRoot on the
     * result.
     */
    public ViewBinding getRootView() {
        return null;
    }

    @Override
    public void dismiss() {
        super.dismiss();
        // Cleared after super.dismiss; this flag is shared with BaseDialog and the layout-based
        // fragment.
        BaseDialog.isShow = false;
    }

    @Override
    public void dismissAllowingStateLoss() {
        super.dismissAllowingStateLoss();
        BaseDialog.isShow = false;
    }

    public void hideSystemUI() {
        getDialog().getWindow().getDecorView().setSystemUiVisibility(5894);
    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        getDialog().getWindow().setFlags(WindowManager.LayoutParams.FLAG_NOT_FOCUSABLE, WindowManager.LayoutParams.FLAG_NOT_FOCUSABLE);
        // Copies the hosting Activity's current system UI visibility, so the dialog matches the
        // screen behind it.
        getDialog().getWindow().getDecorView().setSystemUiVisibility(getActivity().getWindow().getDecorView().getSystemUiVisibility());
        // Any type other than 0 sends DialogShowListener down its BindingDialogFragment branch.
        getDialog().setOnShowListener(new DialogShowListener(this, 1));
        getDialog().setOnKeyListener(new DialogKeyListener(this, 2));

        rootView = getRootView().getRoot();
        return rootView;
    }

    @Override
    public void show(FragmentManager manager, String tag) {
        // Committing with state loss allows showing after onSaveInstanceState; an
        // IllegalStateException is recorded.
        try {
            FragmentTransaction ft = manager.beginTransaction();
            ft.add(this, tag);
            ft.commitAllowingStateLoss();
            // Set only when the commit succeeded.
            BaseDialog.isShow = true;
        } catch (IllegalStateException e) {
            FirebaseCrashlytics.getInstance().recordException(e);
        }
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
    }

    /**
     * Re-applies the immersive state to an existing dialog. It sets the window unfocusable,
     * re-applies system UI, pushes the new attributes to the WindowManager, then restores focus.
     * It does nothing when there is no dialog yet, and any exception is recorded.
     */
    public void resumeIfNeeded() {
        try {
            if (getDialog() == null) {
                return;
            }
            getDialog().getWindow().setFlags(WindowManager.LayoutParams.FLAG_NOT_FOCUSABLE, WindowManager.LayoutParams.FLAG_NOT_FOCUSABLE);
            hideSystemUI();

            WindowManager windowManager = (WindowManager) getActivity().getSystemService(Context.WINDOW_SERVICE);
            windowManager.updateViewLayout(getDialog().getWindow().getDecorView(), getDialog().getWindow().getAttributes());
            getDialog().getWindow().clearFlags(WindowManager.LayoutParams.FLAG_NOT_FOCUSABLE);
        } catch (Exception e) {
            FirebaseCrashlytics.getInstance().recordException(e);
        }
    }

}
