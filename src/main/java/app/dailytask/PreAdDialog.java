/*
 * Full-screen dialog with no window animation, whose root view takes every tap so nothing behind
 * it can be touched while it is shown.
 */
package app.dailytask;

import android.content.Context;
import android.os.Bundle;
import android.view.ViewGroup;
import android.view.Window;

import androidx.annotation.NonNull;

import app.dialog.action.BaseDialog;
import app.res.LayoutIds;
import app.res.StyleRes2;
import app.res.ViewIds;

public class PreAdDialog extends BaseDialog {

    public PreAdDialog(@NonNull final Context context) {
        super(context, StyleRes2.AppDialog);
    }

    @Override
    public void onBackPressed() {
        super.onBackPressed();
    }

    @Override
    public final void onCreate(final Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(LayoutIds.dialog_pre_ad);
        Window window = getWindow();
        window.getAttributes().windowAnimations = StyleRes2.NoAnimDialogStyle;

        window.setLayout(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);
        findViewById(ViewIds.root_layout).setOnClickListener(new BlankClickListener());
        // With cancelable set to false, neither the back key nor an outside touch closes the
        // dialog, so code must dismiss it.
        setCancelable(false);
    }
}
