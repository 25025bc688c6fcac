/*
 * Lazily supplies a value for the hint-add plugin, chosen by type: 0 builds the bulb wobble
 * ObjectAnimator, 1 returns a delay in milliseconds that grows with grid width, and any other
 * value returns an integer derived from grid width. The result is a plain Object, so each caller
 * must cast it to the type its branch returns.
 */
package game.plugin;

import android.animation.ObjectAnimator;
import android.widget.ImageView;

import com.minovex.game.mobile.func.game.PuzzleNormalActivity;
import com.minovex.game.mobile.widget.BezierInterpolator;

import kotlin.jvm.functions.Function0;

public final class PuzzleAnimationProvider implements Function0<Object> {
    public final int type;
    public final HintAddPlugin hintAddPlugin;

    public PuzzleAnimationProvider(HintAddPlugin hintAddPlugin, int type) {
        this.type = type;
        this.hintAddPlugin = hintAddPlugin;
    }

    @Override
    public final Object invoke() {
        int type = this.type;
        HintAddPlugin hintAddPlugin = this.hintAddPlugin;
        switch (type) {
            case 0:
                ObjectAnimator bulbActionAnimator;
                ImageView ivAddHint = hintAddPlugin.activity.getBinding().ivAddHint;
                // The keyframes swing the hint icon 0 to +15 to -15 degrees twice and end at 0, so
                // the icon comes to rest unrotated.
                float fArr[] = new float[9];
                fArr[0] = 0.0f;
                fArr[1] = 15.0f;
                fArr[2] = 0.0f;
                fArr[3] = -15.0f;
                fArr[4] = 0.0f;
                fArr[5] = 15.0f;
                fArr[6] = 0.0f;
                fArr[7] = -15.0f;
                fArr[8] = 0.0f;
                ObjectAnimator animator = ObjectAnimator.ofFloat(ivAddHint, "rotation", fArr);
                animator.setDuration(800L);
                animator.setInterpolator(BezierInterpolator.easeInOut());
                bulbActionAnimator = animator;
                // The end listener holds both the plugin and this same animator instance.
                bulbActionAnimator.addListener(new HintAddPlugin.BulbAnimatorEndListener(hintAddPlugin, bulbActionAnimator));
                return bulbActionAnimator;
            case 1:
                // Larger grids get a longer delay
                PuzzleNormalActivity puzzleNormalActivity = hintAddPlugin.activity;
                // Width below 6 gives 15000, 6 to 9 gives 30000, 10 to 14 gives 45000, and 15 or
                // more gives 60000; width 8 yields 30000, boxed as a Long.
                return Long.valueOf(puzzleNormalActivity.getGameController().getGridWidth() < 6 ? 15000L
                        : puzzleNormalActivity.getGameController().getGridWidth() < 10 ? 30000L
                        : puzzleNormalActivity.getGameController().getGridWidth() < 15 ? 45000L : 60000L);
            default:
                // Grid width 5 gives (5 - 1) * 4 = 16, and width 1 gives 0; the result is boxed as
                // an Integer.
                return Integer.valueOf((hintAddPlugin.activity.getGameController().getGridWidth() - 1) * 4);
        }
    }
}
