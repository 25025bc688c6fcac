/*
 * Declares an animation contract: set a destination point, start from an x,y origin or with an
 * amount for hints or gems, each with a nullable listener, and cancel.
 */
package com.minovex.game.mobile.widget.fly;

import android.animation.Animator;

import androidx.annotation.Nullable;

public interface IFlyAnim {

    void setDest(int x, int y);

    void start(
            int x, int y, @Nullable Animator.AnimatorListener animatorListener);

    void startHint(int amount, @Nullable Animator.AnimatorListener animatorListener);

    void startGem(int amount, @Nullable Animator.AnimatorListener animatorListener);

    void cancel();
}
