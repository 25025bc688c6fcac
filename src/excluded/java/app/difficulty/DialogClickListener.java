/*
 * Handles a dialog button press by the kind fixed at construction: kind 1 passes the dialog and
 * the pressed button's value to o90.b, and any other kind except 0 passes them to o90.a.
 */
package app.difficulty;

import android.content.DialogInterface;

import com.minovex.game.mobile.func.difficultyChoose.DifficultyChooseActivity;

import yads.o90;

public final class DialogClickListener implements DialogInterface.OnClickListener {
    public final int kind;

    public DialogClickListener(int kind) {
        this.kind = kind;
    }

    @Override
    public final void onClick(DialogInterface dialog, int which) {
        switch (kind) {
            case 0:
                {
                    // Only touches the companion; the button has no further action.
                    DifficultyChooseActivity.Companion companion = DifficultyChooseActivity.Companion;
                    return;
                }
            case 1:
                o90.b(dialog, which);
                return;
            // Negative kinds and any value above 1 all reach this branch.
            default:
                o90.a(dialog, which);
                return;
        }
    }
}
