/*
 * Touch listener that consumes every touch on its view and does nothing else.
 */
package com.minovex.game.mobile.widget;

import android.view.MotionEvent;
import android.view.View;

public final class ConsumeTouchListener implements View.OnTouchListener{
    @Override
    public boolean onTouch(View v, MotionEvent event) {
        return true;
    }
}
