/*
 * A Runnable that captures a RankingItemView and a RankingPromoteListView2, then passes both to
 * one static RankingPromoteListView2 method picked by type.
 */
package com.minovex.game.mobile.widget.rank;

public final class RankingItemRunnable implements Runnable {
    // selects which action run() performs
    public final int type;
    public final RankingItemView itemView;
    public final RankingPromoteListView2 promoteListView;

    public RankingItemRunnable(RankingItemView rankingItemView, RankingPromoteListView2 rankingPromoteListView2, int type) {
        this.type = type;
        this.itemView = rankingItemView;
        this.promoteListView = rankingPromoteListView2;
    }

    @Override
    public final void run() {
        // Type 0 calls updateRankingItem and any other value calls resetRankingItem, each with the
        // item first and the list second.
        switch (this.type) {
            case 0:
                RankingPromoteListView2.updateRankingItem(this.itemView, this.promoteListView);
                return;
            default:
                RankingPromoteListView2.resetRankingItem(this.itemView, this.promoteListView);
                return;
        }
    }
}
