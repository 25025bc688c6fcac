/*
 * A Runnable that captures an item view, the promote list view and an ImageView. On run it hands
 * all three to one static RankingPromoteListView2 method selected by type. One constructor fixes
 * the type, and the other takes it explicitly with the list view first.
 */
package com.minovex.game.mobile.widget.rank;

import android.widget.ImageView;

public final class RankingPromoteRunnable implements Runnable {
    // selects which action run() performs
    public final int type;
    public final RankingItemView itemView;
    public final RankingPromoteListView2 promoteListView;
    public final ImageView imageView;

    public RankingPromoteRunnable(RankingItemView rankingItemView, RankingPromoteListView2 rankingPromoteListView2, ImageView imageView) {
        // This constructor always sets type 2, which falls to the default branch, so run calls
        // updateItemImage.
        this.type = 2;
        this.itemView = rankingItemView;
        this.promoteListView = rankingPromoteListView2;
        this.imageView = imageView;
    }

    /**
     * The parameter order here puts the list view before the item view, unlike the other
     * constructor. Any type other than 0 or 1 behaves like the fixed-type constructor.
     */
    public RankingPromoteRunnable(RankingPromoteListView2 rankingPromoteListView2, RankingItemView rankingItemView, ImageView imageView, int type) {
        this.type = type;
        this.promoteListView = rankingPromoteListView2;
        this.itemView = rankingItemView;
        this.imageView = imageView;
    }

    @Override
    public final void run() {
        // Type 0 calls animateItemImage, 1 calls resetItemImage, and anything else calls
        // updateItemImage. Each call receives the item, the list and the image in that order.
        switch (this.type) {
            case 0: {
                RankingItemView item = this.itemView;
                ImageView image = this.imageView;
                RankingPromoteListView2.animateItemImage(item, this.promoteListView, image);
                return;
            }
            case 1: {
                RankingItemView item = this.itemView;
                ImageView image = this.imageView;
                RankingPromoteListView2.resetItemImage(item, this.promoteListView, image);
                return;
            }
            default: {
                RankingPromoteListView2 listView = this.promoteListView;
                ImageView image = this.imageView;
                RankingPromoteListView2.updateItemImage(this.itemView, listView, image);
                return;
            }
        }
    }
}
