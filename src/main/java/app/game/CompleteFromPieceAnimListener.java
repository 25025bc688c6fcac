/*
 * When the animation ends, clears the held piece view's shimmering flag and then, if the piece has
 * a callback set, calls it with true, so the callback runs with shimmering already off.
 */
package app.game;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;

import com.minovex.game.mobile.func.game.CompleteImageViewFromFinalPiece;

import app.core.ClickCallback;

public final class CompleteFromPieceAnimListener extends AnimatorListenerAdapter {
    public final CompleteImageViewFromFinalPiece piece;

    public CompleteFromPieceAnimListener(CompleteImageViewFromFinalPiece piece) {
        super();
        this.piece = piece;
    }

    @Override
    public void onAnimationEnd(Animator animation) {
        super.onAnimationEnd(animation);
        this.piece.shimmering = false;

        // The callback is read into a local once, so the null check and the call use the same
        // reference.
        ClickCallback callback = piece.callback;
        if (callback != null) {
            callback.callback(true);
        }
    }
}
