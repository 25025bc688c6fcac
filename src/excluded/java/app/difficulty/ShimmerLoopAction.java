/*
 * Defers a call to the view's startShimmerLoop with the delay captured at construction; each
 * invoke makes that call once and returns Unit.
 */
package app.difficulty;

import com.minovex.game.mobile.func.difficultyChoose.PlayShimmerView;

import kotlin.Unit;
import kotlin.jvm.functions.Function0;

public final class ShimmerLoopAction implements Function0<Unit> {
	public final PlayShimmerView view;
	public final long delay;

	public ShimmerLoopAction(PlayShimmerView view, long delay) {
		this.view = view;
		this.delay = delay;
	}

	@Override
	public final Unit invoke() {
		view.startShimmerLoop(delay);
		return Unit.INSTANCE;
	}
}
