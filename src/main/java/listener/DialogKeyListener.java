package listener;

import android.content.DialogInterface;
import android.view.KeyEvent;

import androidx.fragment.app.DialogFragment;

/**
 * Key listener of the game's dialog fragments. kind names the fragment class (1 LayoutDialogFragment,
 * 2 BindingDialogFragment, 3 CompleteGalviViaDialog, 4 GalviViaDialog). The back key is swallowed
 * while the fragment is not cancelable, so such dialogs close only through their own buttons; every
 * other key, and back on a cancelable fragment, is left to the dialog.
 */
public final class DialogKeyListener implements DialogInterface.OnKeyListener {
    public final DialogFragment fragment;
    public final int kind;

    public DialogKeyListener(DialogFragment fragment, int kind) {
        this.fragment = fragment;
        this.kind = kind;
    }

    @Override
    public boolean onKey(DialogInterface dialog, int keyCode, KeyEvent event) {
        return keyCode == KeyEvent.KEYCODE_BACK && !fragment.isCancelable();
    }
}
