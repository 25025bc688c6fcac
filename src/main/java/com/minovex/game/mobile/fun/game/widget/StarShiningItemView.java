/*
 * An AppCompatImageView that adds only a public isAnimating flag, starting false; all three
 * constructors simply delegate to the superclass, so it can be created from code or inflated from
 * XML.
 */
package com.minovex.game.mobile.fun.game.widget;

import android.content.Context;
import android.util.AttributeSet;

import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatImageView;

public class StarShiningItemView extends AppCompatImageView {

    public boolean isAnimating = false;

    public StarShiningItemView(Context context) {
        super(context);
    }

    public StarShiningItemView(Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
    }

    public StarShiningItemView(Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

}
