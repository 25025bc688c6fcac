/*
 * A Runnable that hands its RankEditView2 to RankEditView2.animateShow when type is 0, and to
 * RankEditView2.hideView otherwise.
 */
package com.minovex.game.mobile.widget.rank;

public final class RankEditView2Runnable implements Runnable {
    // selects which action run() performs
    public final int type;
    public final RankEditView2 rankEditView2;

    public RankEditView2Runnable(RankEditView2 rankEditView2, int type) {
        this.type = type;
        this.rankEditView2 = rankEditView2;
    }

    @Override
    public final void run() {
        // Type codes are not shared with RankEditRunnable, where 0 selects hideView instead.
        switch (this.type) {
            case 0:
                RankEditView2.animateShow(this.rankEditView2);
                return;
            default:
                RankEditView2.hideView(this.rankEditView2);
                return;
        }
    }
}
