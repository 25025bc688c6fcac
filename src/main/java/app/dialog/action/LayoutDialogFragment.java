/*
 * Dialog fragment base that inflates its content from a layout resource id given by the subclass.
 * Its window is created unfocusable with the Activity's system UI visibility copied over, and
 * DialogShowListener type 0 clears that flag after showing. Its show transaction commits allowing
 * state loss, and the shared BaseDialog.isShow flag follows show and dismiss. resumeIfNeeded
 * re-applies the immersive state to an existing dialog.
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

import com.google.firebase.crashlytics.FirebaseCrashlytics;

import listener.DialogKeyListener;

import log.Logger2;

public abstract class LayoutDialogFragment extends DialogFragment {

    /**
     * The layout that onCreateView inflates; it must be a valid layout resource.
     */
    public abstract int getContentViewResId();

    /**
     * Set in onCreateView and returned by getRootView; null until the view has been created.
     */
    public View rootView;

    @Override
    public void dismiss() {
        super.dismiss();
        BaseDialog.isShow = false;
    }

    @Override
    public void dismissAllowingStateLoss() {
        super.dismissAllowingStateLoss();
        BaseDialog.isShow = false;
    }

    public View getRootView() {
        return rootView;
    }

    public void hideSystemUI() {
        // Applies the same fixed visibility value as BaseDialog, and requires the dialog to exist
        // already.
        getDialog().getWindow().getDecorView().setSystemUiVisibility(5894);
    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        Logger2.d(this.getClass().getSimpleName() + " onCreateView() called");
        // The window starts unfocusable and stays that way until the show listener clears the
        // flag.
        getDialog().getWindow().setFlags(WindowManager.LayoutParams.FLAG_NOT_FOCUSABLE, WindowManager.LayoutParams.FLAG_NOT_FOCUSABLE);
        getDialog().getWindow().getDecorView().setSystemUiVisibility(getActivity().getWindow().getDecorView().getSystemUiVisibility());
        getDialog().setOnShowListener(new DialogShowListener(this, 0));
        getDialog().setOnKeyListener(new DialogKeyListener(this, 1));

        // attachToRoot is false because the fragment framework attaches the returned view itself.
        rootView = inflater.inflate(getContentViewResId(), container, false);
        return rootView;
    }

    @Override
    public void show(FragmentManager manager, String tag) {
        Logger2.d(this.getClass().getSimpleName() + " show() called with: tag = [" + tag + "]");
        // Committing with state loss lets this run after onSaveInstanceState; an
        // IllegalStateException from the transaction is recorded.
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
        Logger2.d(this.getClass().getSimpleName() + " onDestroyView() called");
    }

    public void resumeIfNeeded() {
        try {
            if (getDialog() == null) {
                return;
            }
            // Setting the window unfocusable before changing visibility and clearing it after the
            // layout update follows the same order as the first show.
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
