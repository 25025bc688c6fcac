/*
 * A link movement method for TextViews. It maps each touch to a character offset and looks for a
 * ClickableSpan there. If a span is found, DOWN paints the link gray and selects it, MOVE clears
 * that highlight, and UP clears it and calls the link's onClick. All TextViews share one lazily
 * created instance.
 */
package com.minovex.game.mobile.widget;

import android.graphics.Color;
import android.text.Layout;
import android.text.Selection;
import android.text.Spannable;
import android.text.method.LinkMovementMethod;
import android.text.method.MovementMethod;
import android.text.style.BackgroundColorSpan;
import android.text.style.ClickableSpan;
import android.view.MotionEvent;
import android.widget.TextView;

import log.Logger2;

public class DefineLinkMovementMethod extends LinkMovementMethod {
    //重写onTouchEvent事件
    // this is our MovementMethod
    private static LinkMovementMethod sInstance;

    /**
     * Creates the instance on the first call and returns the same one afterwards.
     */
    public static MovementMethod getInstance() {
        if (sInstance == null) {
            sInstance = new DefineLinkMovementMethod();
        }

        return sInstance;
    }

    @Override
    public boolean onTouchEvent(TextView widget, Spannable buffer, MotionEvent event) {
        // Raw getAction is used without masking, so pointer-up and pointer-down actions skip the
        // block and return false.
        int action = event.getAction();

        if (action == MotionEvent.ACTION_UP
                || action == MotionEvent.ACTION_DOWN || action == MotionEvent.ACTION_MOVE) {
            int x = (int) event.getX();
            int y = (int) event.getY();

            // Moves from view coordinates to layout coordinates by removing padding and adding
            // scroll: a touch at x=120 with 20px left padding and no scroll maps to 100.
            x -= widget.getTotalPaddingLeft();
            y -= widget.getTotalPaddingTop();

            x += widget.getScrollX();
            y += widget.getScrollY();

            Layout layout = widget.getLayout();
            // Finds the line under y, then the character offset nearest x on that line.
            int line = layout.getLineForVertical(y);
            int off = layout.getOffsetForHorizontal(line, x);

            // Only the first span found at that offset is acted on.
            ClickableSpan[] link = buffer.getSpans(off, off, ClickableSpan.class);
            Logger2.e("action", "" + action);
            // With a link under the finger, the event is consumed for any of the three actions.
            if (link.length != 0) {
                if (action == MotionEvent.ACTION_UP) {
                    link[0].onClick(widget);
                    buffer.setSpan(new BackgroundColorSpan(Color.TRANSPARENT),
                            buffer.getSpanStart(link[0]), buffer.getSpanEnd(link[0]),
                            Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
                    Selection.removeSelection(buffer);
                } else if (action == MotionEvent.ACTION_DOWN) {
                    // Gray background and selection cover the link's whole range while it is held
                    // down.
                    buffer.setSpan(new BackgroundColorSpan(Color.GRAY),
                            buffer.getSpanStart(link[0]), buffer.getSpanEnd(link[0]),
                            Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
                    Selection.setSelection(buffer, buffer.getSpanStart(link[0]),
                            buffer.getSpanEnd(link[0]));
                } else if (action == MotionEvent.ACTION_MOVE) {
                    // A drag clears the highlight, but a later UP still clicks if it lands on a
                    // link.
                    buffer.setSpan(new BackgroundColorSpan(Color.TRANSPARENT),
                            buffer.getSpanStart(link[0]), buffer.getSpanEnd(link[0]),
                            Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
                    Selection.removeSelection(buffer);
                }
                return true;
            } else {
                // No link under the touch: the selection is cleared and false lets the TextView
                // handle the event.
                Selection.removeSelection(buffer);
            }
        }
        return false;
    }

}
