/*
 * Drops clicks that arrive within 300 ms of the last accepted one; the timestamp is static, so
 * every instance shares one window. Accepted clicks run onMultiClick, then the click sound.
 */
package app.ui2;

import android.view.View;

import app.sound2.SoundManager;

/**
 * 全局暴力点击事件过滤器来，同时只能有1个点击事件被触发
 */
public abstract class GlobalThrottledClickListener implements View.OnClickListener {
    public static long lastClickTime;

    @Override
    public void onClick(View v) {
        long currentTime = System.currentTimeMillis();
        if ((currentTime - lastClickTime) >= 300) {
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
