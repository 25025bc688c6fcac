/*
 * Throttles clicks per instance: each listener keeps its own last accepted time and drops clicks
 * inside its delay, 600 ms unless the constructor is given another value. Accepted clicks run
 * onMultiClick, then the click sound.
 */
package app.ui2;

import android.view.View;

import app.sound2.SoundManager;

/**
 * 当前页面的暴力点击事件过滤器，只会拦截当前组件的点击事件
 */
public abstract class ThrottledClickListener implements View.OnClickListener {
    private long lastClickTime;
    private final int MIN_CLICK_DELAY_TIME;

    public ThrottledClickListener() {
        MIN_CLICK_DELAY_TIME = 600;
    }

    public ThrottledClickListener(int minClickDelayTime) {
        MIN_CLICK_DELAY_TIME = minClickDelayTime;
    }

    @Override
    public void onClick(View v) {
        long currentTime = System.currentTimeMillis();
        if ((currentTime - lastClickTime) >= MIN_CLICK_DELAY_TIME) {
            lastClickTime = currentTime;
            onMultiClick(v);
            playSound();
        } else if (currentTime < lastClickTime - 5000L) {
            lastClickTime = currentTime;
            onMultiClick(v);
            playSound();
        }
    }

    public abstract void onMultiClick(View v);

    public void playSound() {
        SoundManager.Companion.getInstance().playClick();
    }
}
