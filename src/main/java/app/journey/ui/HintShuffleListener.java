/*
 * Click listener whose behaviour is fixed by the mode given at construction: mode 0 triggers hints
 * on the activity's hint button, and any other mode shuffles the board adapter.
 */
package app.journey.ui;

import android.view.View;

import com.minovex.game.mobile.func.game.normal.PuzzleNormalJourneyActivity;

public final class HintShuffleListener implements View.OnClickListener {
    public final int mode;
    public final PuzzleNormalJourneyActivity activity;

    public HintShuffleListener(PuzzleNormalJourneyActivity activity, int mode) {
        this.mode = mode;
        this.activity = activity;
    }

    @Override
    public final void onClick(View view) {
        switch (this.mode) {
            case 0:
                // Fifteen separate reallyHint(1) calls run within one click, and the cast throws
                // if the hint ability is not a HintButton.
                for (int i = 0; i < 15; i++) {
                    ((HintButton) this.activity.getSolroRaPlugin().getHintBtnAbility()).reallyHint(1);
                }
                return;
            default:
                this.activity.getOwnBinding().getBoxAdapter().debugShuffle();
                return;
        }
    }
}
