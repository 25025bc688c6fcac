/*
 * Kotlin no-argument callback bound to a puzzle activity, where the action code picks the effect:
 * 0 clears the activity's showing-others flag, and any other value finishes the activity.
 */
package app.dialog.action;

import com.minovex.game.mobile.func.game.PuzzleNormalActivity;

import kotlin.Unit;
import kotlin.jvm.functions.Function0;

public final class ActivityCallback implements Function0<Unit> {
    public final int action;
    public final PuzzleNormalActivity activity;

    public ActivityCallback(PuzzleNormalActivity puzzleNormalActivity, int i) {
        this.action = i;
        this.activity = puzzleNormalActivity;
    }

    @Override 
    public final Unit invoke() {
        int i = this.action;
        PuzzleNormalActivity puzzleNormalActivity = this.activity;
        // Both branches return Unit.INSTANCE, because Function0<Unit> needs a non-null Unit
        // result.
        switch (i) {
            case 0:
                puzzleNormalActivity.setShowingOthers(false);
                return Unit.INSTANCE;
            default:
                int defaultValue = PuzzleNormalActivity.DEFAULT_VALUE;
                puzzleNormalActivity.finish();
                return Unit.INSTANCE;
        }
    }
}
