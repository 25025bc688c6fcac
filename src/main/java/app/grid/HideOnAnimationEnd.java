/*
 * Animator listener that clears isAnimating on every piece view in the given list when the
 * animation ends.
 */
package app.grid;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;

import java.util.ArrayList;
import java.util.Iterator;

import app.game.JigsawPieceView;

public final class HideOnAnimationEnd extends AnimatorListenerAdapter {
    /**
     * Raw list held by reference: every element must be a JigsawPieceView or the cast throws, and
     * items the caller adds later are included at end.
     */
    public final ArrayList animators;

    public HideOnAnimationEnd(ArrayList animators) {
        super();
        this.animators = animators;
    }

    @Override
    public void onAnimationEnd(Animator animator) {
        super.onAnimationEnd(animator);
        Iterator iterator = this.animators.iterator();

        while (iterator.hasNext()) {
            ((JigsawPieceView) iterator.next()).isAnimating = false;
        }

    }
}
