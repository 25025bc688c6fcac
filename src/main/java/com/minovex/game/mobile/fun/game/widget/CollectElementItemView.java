/*
 * An AppCompatImageView that adds only a public isAnimating flag, starting false; its three
 * constructors pass straight to the superclass, so it is built from code or XML like any image
 * view.
 */
package com.minovex.game.mobile.fun.game.widget;

import android.content.Context;
import android.util.AttributeSet;

import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatImageView;

public class CollectElementItemView extends AppCompatImageView {

    public boolean isAnimating = false;

    public CollectElementItemView(Context context) {
        super(context);
    }

    public CollectElementItemView(Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
    }

    public CollectElementItemView(Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

}
