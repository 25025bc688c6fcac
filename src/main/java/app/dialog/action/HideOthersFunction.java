/*
 * Wraps an optional puzzle activity and an action so they can be passed as a Kotlin no-argument
 * function; calling it clears the activity's showing-others flag and then runs the action.
 */
package app.dialog.action;

import com.minovex.game.mobile.func.game.PuzzleNormalActivity;

import kotlin.Unit;
import kotlin.jvm.functions.Function0;

public final class HideOthersFunction implements Function0<Unit> {
    public final PuzzleNormalActivity activity;
    public final Function0 action;
    public final int kind;

    public HideOthersFunction(PuzzleNormalActivity puzzleNormalActivity, Function0 action, int kind) {
        this.kind = kind;
        this.activity = puzzleNormalActivity;
        this.action = action;
    }

    public final Unit invoke() {
        // Both branches do the same work, so kind does not change the outcome; the flag is always
        // cleared before the action runs, and a null activity only skips that step.
        switch (this.kind) {
            case 0:
                PuzzleNormalActivity puzzleNormalActivity = this.activity;
                if (puzzleNormalActivity != null) {
                    puzzleNormalActivity.setShowingOthers(false);
                }
                // A null action throws NullPointerException here, after the flag has already been
                // cleared.
                this.action.invoke();
                return Unit.INSTANCE;
            default:
                PuzzleNormalActivity puzzleNormalActivity2 = this.activity;
                if (puzzleNormalActivity2 != null) {
                    puzzleNormalActivity2.setShowingOthers(false);
                }
                this.action.invoke();
                return Unit.INSTANCE;
        }
    }
}
