/*
 * Adds no behaviour to FrameLayout: each of its four constructors passes its arguments to the
 * matching FrameLayout constructor, so it can be inflated from XML or built in code like a plain
 * FrameLayout.
 */
package com.minovex.game.mobile.func.game;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.FrameLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

public class SolidFrameLayout extends FrameLayout {
    public SolidFrameLayout(@NonNull Context context) {
        super(context);
    }

    public SolidFrameLayout(@NonNull Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
    }

    public SolidFrameLayout(@NonNull Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    public SolidFrameLayout(@NonNull Context context, @Nullable AttributeSet attrs, int defStyleAttr, int defStyleRes) {
        super(context, attrs, defStyleAttr, defStyleRes);
    }
}
