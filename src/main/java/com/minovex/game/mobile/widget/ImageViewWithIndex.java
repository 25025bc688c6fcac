/*
 * Image view carrying a public int slot that callers can read and write to tag it with a position.
 */
package com.minovex.game.mobile.widget;

import android.content.Context;
import android.util.AttributeSet;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatImageView;

public class ImageViewWithIndex extends AppCompatImageView {
    /**
     * Stays -1 until a caller assigns a value.
     */
    public int index = -1;

    public ImageViewWithIndex(@NonNull Context context) {
        super(context);
    }

    public ImageViewWithIndex(@NonNull Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
    }

    public ImageViewWithIndex(@NonNull Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }
}
