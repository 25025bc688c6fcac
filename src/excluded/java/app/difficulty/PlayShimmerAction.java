/*
 * Runs one of three actions on a PlayShimmerView, picked by the kind fixed at construction: kind 0
 * builds a 0-to-1 animator that feeds PieceAnimationUpdater, kind 1 fades the shimmer layer out
 * over 200 ms, and any other kind calls playBtnLottie.
 */
package app.difficulty;

import android.animation.ValueAnimator;

import com.minovex.game.mobile.func.difficultyChoose.PlayShimmerView;
import com.minovex.game.mobile.widget.BezierInterpolator;

import app.res.DimenRes;

import app.game.PieceAnimationUpdater;

import kotlin.Unit;
import kotlin.jvm.functions.Function0;

public final class PlayShimmerAction implements Function0<Object> {
	public final int kind;
	public final PlayShimmerView view;

	public PlayShimmerAction(PlayShimmerView view, int kind) {
		this.kind = kind;
		this.view = view;
	}

	@Override
	public final Object invoke() {
		switch (kind) {
			case 0:
				{
					var animation = ValueAnimator.ofFloat(0f, 1f);
					var shimmerWidth = view.getResources().getDimensionPixelSize(DimenRes.dp_340);
					animation.addUpdateListener(new PieceAnimationUpdater(view, shimmerWidth));
					animation.setInterpolator(BezierInterpolator.linear());
					animation.setDuration(1300);
					// Kind 0 hands back the animator itself, not yet started, while the other
					// kinds return Unit, which is why the result type is Object.
					return animation;
				}
			case 1:
				view.binding.shimmerLayer.animate().alpha(0f).setDuration(200L).start();
				return Unit.INSTANCE;
			default:
				view.playBtnLottie();
				return Unit.INSTANCE;
		}
	}
}
