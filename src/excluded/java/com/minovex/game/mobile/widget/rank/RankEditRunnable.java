/*
 * A Runnable that passes its RankEditView to RankEditView.hideView for type 0, or to
 * RankEditView.playShowAnimation for any other type.
 */
package com.minovex.game.mobile.widget.rank;

public final class RankEditRunnable implements Runnable {
    // selects which action run() performs
    public final int type;
    public final RankEditView rankEditView;

    public RankEditRunnable(RankEditView rankEditView, int type) {
        this.type = type;
        this.rankEditView = rankEditView;
    }

    @Override
    public final void run() {
        // The type is fixed at construction, so one instance performs the same call on every run.
        switch (this.type) {
            case 0:
                RankEditView.hideView(this.rankEditView);
                return;
            default:
                RankEditView.playShowAnimation(this.rankEditView);
                return;
        }
    }
}
