/*
 * Shrinks a single-line TextView's text size so the text fits the view's current width, but only
 * within a limited range.
 */
package com.minovex.game.mobile.utils;

import android.graphics.Paint;
import android.util.TypedValue;
import android.widget.TextView;

import log.Logger2;

public class TextSizeAdapter {
    //自适应单行文案字体大小;

    public static void adaptOneLine(TextView textView, String  string){

        Paint textPaint = textView.getPaint();
        float defaultSize = textView.getTextSize();
        textPaint.setTextSize(textView.getTextSize());

        float  textWidth = textPaint.measureText(string);
        Logger2.e("svaewaew", "textWidth = " + textWidth + " textView" + textView.getWidth());
        // Width 200 px and text 250 px give scale 0.784, so the size drops to 78.4%; text 300 px
        // gives 0.653, below 0.7, and the size stays. A view not yet laid out has width 0, so
        // scale is 0 and nothing changes.
        if(textWidth > textView.getWidth() + 1)
        {
            float scale = (float) textView.getWidth() * 0.98f /  textWidth;
            if(scale > 0.7f)
                textView.setTextSize(TypedValue.COMPLEX_UNIT_PX, defaultSize * scale);
        }
    }


    public static void adaptOneLine(TextView textView){

        String  string = textView.getText().toString();
        Paint textPaint = textView.getPaint();
        float defaultSize = textView.getTextSize();

        textPaint.setTextSize(textView.getTextSize());

        float  textWidth = textPaint.measureText(string);
        if(textWidth > textView.getWidth() + 1)
            {
            // Same rule as the other overload, applied to the view's own text, with a 0.75 floor.
            float scale = (float) textView.getWidth() * 0.98f /  textWidth;
                if(scale > 0.75f)
                    textView.setTextSize(TypedValue.COMPLEX_UNIT_PX, defaultSize * scale);
            }
    }


}
