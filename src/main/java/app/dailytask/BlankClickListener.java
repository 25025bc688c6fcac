/*
 * Click listener that does nothing on click and plays no sound, so the view it is set on takes
 * taps without any effect and stops them from reaching views behind it.
 */
package app.dailytask;

import android.view.View;

import app.ui2.ThrottledClickListener;

public final class BlankClickListener extends ThrottledClickListener {
    // 这个view只是用来屏蔽后面的按钮点击事件
    @Override
    public void onMultiClick(View v) {
        // 什么也不做
    }

    @Override
    public void playSound() {
        // 什么也不做
    }
}
