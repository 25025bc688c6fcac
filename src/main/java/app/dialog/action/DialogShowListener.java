/*
 * Show listener shared by the two dialog fragment bases. Once the dialog is on screen, it clears
 * FLAG_NOT_FOCUSABLE, which the fragments set in onCreateView, and pushes the changed window
 * attributes to the WindowManager so the change takes effect. The type code selects the fragment
 * class: 0 for LayoutDialogFragment, any other value for BindingDialogFragment.
 */
package app.dialog.action;

import android.content.Context;
import android.content.DialogInterface;
import android.view.WindowManager;

import androidx.fragment.app.DialogFragment;

import com.google.firebase.crashlytics.FirebaseCrashlytics;

public final class DialogShowListener implements DialogInterface.OnShowListener {
    public final int type;
    public final DialogFragment fragment;

    public DialogShowListener(DialogFragment dialogFragment, int i) {
        this.type = i;
        this.fragment = dialogFragment;
    }

    @Override 
    public final void onShow(DialogInterface dialogInterface) {
        // Each cast happens before its try block, so a type that does not match the fragment's
        // real class throws ClassCastException out of onShow.
        switch (this.type) {
            case 0:
                LayoutDialogFragment layoutDialogFragment = (LayoutDialogFragment) this.fragment;
                layoutDialogFragment.getClass();
                try {
                    // A fragment whose dialog is already gone is skipped silently.
                    if (layoutDialogFragment.getDialog() != null) {
                        layoutDialogFragment.getDialog().getWindow().clearFlags(WindowManager.LayoutParams.FLAG_NOT_FOCUSABLE);
                        WindowManager windowManager = (WindowManager) layoutDialogFragment.getActivity().getSystemService(Context.WINDOW_SERVICE);
                        // updateViewLayout applies the cleared flag to the live window. Failures,
                        // such as a fragment with no Activity, are recorded and swallowed.
                        windowManager.updateViewLayout(layoutDialogFragment.getDialog().getWindow().getDecorView(), layoutDialogFragment.getDialog().getWindow().getAttributes());
                    }
                    return;
                } catch (Exception e) {
                    FirebaseCrashlytics.getInstance().recordException(e);
                    return;
                }
            default:
                BindingDialogFragment bindingDialogFragment = (BindingDialogFragment) this.fragment;
                bindingDialogFragment.getClass();
                try {
                    // Same steps as the type 0 branch, for binding-based fragments.
                    if (bindingDialogFragment.getDialog() != null) {
                        bindingDialogFragment.getDialog().getWindow().clearFlags(WindowManager.LayoutParams.FLAG_NOT_FOCUSABLE);
                        WindowManager windowManager = (WindowManager) bindingDialogFragment.getActivity().getSystemService(Context.WINDOW_SERVICE);
                        windowManager.updateViewLayout(bindingDialogFragment.getDialog().getWindow().getDecorView(), bindingDialogFragment.getDialog().getWindow().getAttributes());
                    }
                    return;
                } catch (Exception e) {
                    FirebaseCrashlytics.getInstance().recordException(e);
                    return;
                }
        }
    }
}
