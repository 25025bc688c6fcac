/*
 * A Runnable that, when run, may take its captured ImageView out of the layout by setting it GONE,
 * depending on a type fixed at construction.
 */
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
        // Types 2, 3 and 4 all just hide the image.
        switch (i) {
            case 2:
                imageView.setVisibility(View.GONE);
                return;
            case 3:
                imageView.setVisibility(View.GONE);
                return;
            case 4:
                imageView.setVisibility(View.GONE);
                return;
        }
    }
}
