/*
 * Lays out a 600x400 layout inside a parent, sends a down, move and up sequence through the
 * parent, and checks that the listener was called with true.
 */
package com.minovex.game.mobile.utils;

import static org.junit.Assert.assertTrue;

import android.content.Context;
import android.view.MotionEvent;
import android.view.View;
import android.widget.FrameLayout;

import com.minovex.game.mobile.launch.HostRunner;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RuntimeEnvironment;

/**
 * A finger flings right across a SwipeRightFrameLayout that has no click listener, inside a plain
 * parent that delivers the gesture as a window would.
 */
@RunWith(HostRunner.class)
public class SwipeRightFrameLayoutTest {
    @Test
    public void rightFlingOnAPlainLayoutCallsBack() {
        Context context = RuntimeEnvironment.getApplication();
        FrameLayout parent = new FrameLayout(context);
        SwipeRightFrameLayout layout = new SwipeRightFrameLayout(context);
        // A one-element array lets the lambda record the value the callback receives.
        boolean[] swiped = {false};
        layout.setListener(isOk -> swiped[0] = isOk);
        parent.addView(layout, new FrameLayout.LayoutParams(600, 400));
        // Measuring and laying out the parent gives the child its bounds, so the parent routes
        // touches at these coordinates to it.
        int exactly = View.MeasureSpec.makeMeasureSpec(600, View.MeasureSpec.EXACTLY);
        parent.measure(exactly, View.MeasureSpec.makeMeasureSpec(400, View.MeasureSpec.EXACTLY));
        parent.layout(0, 0, 600, 400);

        long down = 1000;
        // The finger goes from x 50 to x 450 at a fixed y of 200 within 40 ms: 400 px to the
        // right, 10 px per ms.
        parent.dispatchTouchEvent(MotionEvent.obtain(down, down, MotionEvent.ACTION_DOWN, 50, 200, 0));
        parent.dispatchTouchEvent(MotionEvent.obtain(down, down + 20, MotionEvent.ACTION_MOVE, 250, 200, 0));
        parent.dispatchTouchEvent(MotionEvent.obtain(down, down + 40, MotionEvent.ACTION_UP, 450, 200, 0));

        assertTrue("a rightward fling reaches the listener", swiped[0]);
    }
}
