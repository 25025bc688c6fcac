/*
 * Full-frame overlay container that keeps taps from reaching whatever lies beneath it while it is
 * shown; every constructor runs the same init.
 */
package com.minovex.game.mobile.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.FrameLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

public class FullLoadingView extends FrameLayout {

    public FullLoadingView(@NonNull Context context) {
        super(context);
        init();
    }

    public FullLoadingView(@NonNull Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
        init();
    }

    public FullLoadingView(@NonNull Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        init();
    }

    /**
     * The four-argument FrameLayout constructor exists only from API level 21.
     */
    public FullLoadingView(@NonNull Context context, @Nullable AttributeSet attrs, int defStyleAttr,
            int defStyleRes) {
        super(context, attrs, defStyleAttr, defStyleRes);
        init();
    }

    public void init() {
        // Swallow clicks so touches don't reach the views beneath the overlay
        setOnClickListener(view -> {
        });
    }

    /**
     * Static no-op that takes a view and returns without acting on it.
     */
    public static void onViewClicked(android.view.View view) {}
}
