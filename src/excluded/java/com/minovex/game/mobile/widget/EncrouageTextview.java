/*
 * A text view that draws its text in two passes on every draw, giving the glyphs a border in a
 * color separate from the fill.
 */
package com.minovex.game.mobile.widget;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.util.AttributeSet;

import androidx.appcompat.widget.AppCompatTextView;

import jigsaw.puzzle.game.banana.R;

public class EncrouageTextview extends AppCompatTextView {
    public EncrouageTextview(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    // Draws a white stroked outline first, then the colored fill on top of it.
    @Override
    public void onDraw(Canvas canvas) {
        // -1 is the packed ARGB int 0xFFFFFFFF, opaque white.
        this.setTextColor(-1);
        this.getPaint().setStyle(Paint.Style.FILL_AND_STROKE);
        // getDimension returns the resource already converted to pixels for the current display.
        this.getPaint().setStrokeWidth(this.getContext().getResources().getDimension(R.dimen.dp_4));
        super.onDraw(canvas);
        this.setTextColor(this.getContext().getColor(R.color.encourage_tv_color));
        // With the stroke off, this pass fills only the glyph interiors, so the wider white stroke
        // from the first pass stays visible as a border.
        this.getPaint().setStyle(Paint.Style.FILL);
        super.onDraw(canvas);
    }
}
