package com.minovex.game.mobile.widget.rank;

import android.view.View;
import android.widget.ImageView;

public final class ImageViewRunnable implements Runnable {
    // selects which action run() performs on the image view
    public final int type;
    public final ImageView imageView;

    public ImageViewRunnable(ImageView imageView, int type) {
        this.type = type;
        this.imageView = imageView;
    }

    @Override
    public final void run() {
        int i = this.type;
        ImageView imageView = this.imageView;
        // Types 2, 3 and 4 all just hide the image; 0 and 1 delegate to the list views, and
        // negative values or values above 4 take the default branch.
        switch (i) {
            case 0:
                RankingListView2.hideSweepLight(imageView);
                return;
            case 1:
                RankingPromoteListView2.resetImageView(imageView);
                return;
            case 2:
                imageView.setVisibility(View.GONE);
                return;
            case 3:
                imageView.setVisibility(View.GONE);
                return;
            case 4:
                imageView.setVisibility(View.GONE);
                return;
            default:
                com.vallania.sdk.flow.callback.b_2.a(imageView);
                return;
        }
    }
}
