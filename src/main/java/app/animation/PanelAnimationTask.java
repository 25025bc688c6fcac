/*
 * Runs one of three steps on a CompletePresenter when run, chosen by kind.
 */
package app.animation;

import android.view.View;

public final class PanelAnimationTask implements Runnable {
    public final int kind;
    public final CompletePresenter panel;

    @Override
    public final void run() {
        // Kind 0 may show the complete dialog, kind 1 hides the cover view, and any other kind
        // plays the sequence animation with the presenter's own activity.
        switch (this.kind) {
            default: {
                final CompletePresenter panel = this.panel;
                panel.playSequenceAnimation(panel.getActivity());
                return;
            }
            case 1: {
                final CompletePresenter panel2 = this.panel;
                panel2.getBinding().flCompleteCover.setVisibility(View.GONE);
                return;
            }
            case 0: {
                final CompletePresenter panel3 = this.panel;
                // Shows the dialog only while the activity is resumed and only if the gem complete
                // dialog has not already been shown. Otherwise the task does nothing.
                if (panel3.getActivityResumed() && !panel3.getHasShowGemCompleteDialog()) {
                    panel3.showCompleteDialog();
                }
                return;
            }
        }
    }

    public PanelAnimationTask(final CompletePresenter panel, final int kind) {
        this.kind = kind;
        this.panel = panel;
    }
}
