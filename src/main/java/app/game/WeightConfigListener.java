/*
 * Applies the values typed into a debug settings dialog when its button is clicked. The
 * constructor only stores the checkbox, the eleven text fields and the context. onClick sets the
 * debug flag, then parses each field as a double into AbilityPieceGenerator's debug ability config
 * in a fixed order. It shows one toast on success and another if anything throws.
 */
package app.game;

import android.content.Context;
import android.content.DialogInterface;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.Toast;

public final class WeightConfigListener implements DialogInterface.OnClickListener {
    public final CheckBox enableCheck;
    public final EditText weightDirect;
    public final EditText weightIndirect;
    public final EditText weightFar;
    public final EditText directionLeftToRight;
    public final EditText directionRightToLeft;
    public final EditText directionTopToBottom;
    public final EditText directionBottomToTop;
    public final EditText firstTop;
    public final EditText firstBottom;
    public final EditText firstLeft;
    public final EditText firstRight;
    public final Context context;

    public WeightConfigListener(
            CheckBox enableCheck,
            EditText weightDirect,
            EditText weightIndirect,
            EditText weightFar,
            EditText directionLeftToRight,
            EditText directionRightToLeft,
            EditText directionTopToBottom,
            EditText directionBottomToTop,
            EditText firstTop,
            EditText firstBottom,
            EditText firstLeft,
            EditText firstRight,
            Context context) {
        this.enableCheck = enableCheck;
        this.weightDirect = weightDirect;
        this.weightIndirect = weightIndirect;
        this.weightFar = weightFar;
        this.directionLeftToRight = directionLeftToRight;
        this.directionRightToLeft = directionRightToLeft;
        this.directionTopToBottom = directionTopToBottom;
        this.directionBottomToTop = directionBottomToTop;
        this.firstTop = firstTop;
        this.firstBottom = firstBottom;
        this.firstLeft = firstLeft;
        this.firstRight = firstRight;
        this.context = context;
    }

    @Override
    public final void onClick(DialogInterface dialogInterface, int which) {
        boolean previousDebugOn = AbilityPieceGenerator.DebugState.isDebugOn();
        try {
            // The flag is set before any parsing, so it changes even when a later field is
            // invalid.
            AbilityPieceGenerator.DebugState.setDebugOn(enableCheck.isChecked());

            // The setters below change the object returned here in place. If a parse fails midway,
            // fields before it keep their new values and the rest keep their old ones.
            AbilityPieceGenerator.AbilityConfig config = AbilityPieceGenerator.DebugState.getDebugAbilityConfig();
            // Double.parseDouble trims surrounding whitespace, throws on empty or non-numeric
            // text, and accepts forms such as NaN or 1e3.
            config.setWeightDirect(Double.parseDouble(weightDirect.getText().toString()));
            config.setWeightIndirect(Double.parseDouble(weightIndirect.getText().toString()));
            config.setWeightFar(Double.parseDouble(weightFar.getText().toString()));

            config.setDirectionLeftToRight(Double.parseDouble(directionLeftToRight.getText().toString()));
            config.setDirectionRightToLeft(Double.parseDouble(directionRightToLeft.getText().toString()));
            config.setDirectionTopToBottom(Double.parseDouble(directionTopToBottom.getText().toString()));
            config.setDirectionBottomToTop(Double.parseDouble(directionBottomToTop.getText().toString()));

            config.setFirstTop(Double.parseDouble(firstTop.getText().toString()));
            config.setFirstBottom(Double.parseDouble(firstBottom.getText().toString()));
            config.setFirstLeft(Double.parseDouble(firstLeft.getText().toString()));
            config.setFirstRight(Double.parseDouble(firstRight.getText().toString()));
            // Reached only after all eleven values were parsed and set.
            Toast.makeText(context, "\u914d\u7f6e\u66f4\u65b0\u6210\u529f!", Toast.LENGTH_SHORT).show();
        } catch (Exception exception) {
            // Catches any exception, including a NumberFormatException from an empty field.
            Toast.makeText(context, "\u8f93\u5165\u6709\u8bef\uff0c\u8bf7\u68c0\u67e5\u6570\u503c", Toast.LENGTH_SHORT).show();
        }
    }
}
