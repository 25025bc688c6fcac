/*
 * Animation listener for the deferred show slide, doing the same work as the inline listener in
 * MultiChooseView.show. On start it reveals the chosen part and the grid, which show hid while
 * waiting, and fades the cover in over 200 ms. On end it releases the panel's slide lock so show
 * and dismiss work again.
 */
package com.minovex.game.mobile.widget;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;
import android.view.View;

public final class ShowAnimListener extends AnimatorListenerAdapter {
    public final ShowAnimRunnable runnable;

    public ShowAnimListener(ShowAnimRunnable showAnimRunnable) {
        runnable = showAnimRunnable;
    }

    @Override
    public void onAnimationStart(Animator animation) {
        super.onAnimationStart(animation);
        runnable.view.chosenPart.setVisibility(View.VISIBLE);
        runnable.view.recyclerView.setVisibility(View.VISIBLE);
        runnable.view.coverFl.setAlpha(0f);
        runnable.view.coverFl.setVisibility(View.VISIBLE);
        runnable.view.coverFl.animate().alpha(1f).setDuration(200).start();
        runnable.view.chosenPart.setVisibility(View.VISIBLE);
    }

    @Override
    public void onAnimationEnd(Animator animation) {
        super.onAnimationEnd(animation);
        MultiChooseView.finishAnimating(runnable.view);
    }
}
