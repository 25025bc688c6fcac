/*
 * Runs the entry animations of a puzzle completion screen. The background shadow fades in, and the
 * preview and recommendation areas are shown or hidden depending on whether their beans are null.
 * The result container then either slides up into place or waits before calling back. Callers pass
 * an AnimationEndListener that runs when the sequence ends: the slide paths call it as the
 * property animator's end action, and the recommendation path calls it through a delayed post.
 */
package game.animation;

import android.animation.ObjectAnimator;
import android.animation.TimeInterpolator;
import android.content.res.Resources;
import android.view.View;
import android.view.animation.DecelerateInterpolator;

import com.minovex.game.mobile.base.BaseActivity;
import com.minovex.game.mobile.func.game.gameFunc.GameActivityInterface;
import com.minovex.game.mobile.retrofit.bean.PuzzlePreviewBean;
import com.minovex.game.mobile.utils.GameCompleteHelper;
import com.minovex.game.mobile.widget.rank.AppStartupTask;

import app.res.DimenRes;

public class CompletePageAnimator {

    public static void animateCompletePageUI2(View view_container,
                                              View bgShadowView,
                                              View preview_process,
                                              View recommend_process,
                                              PuzzlePreviewBean puzzlePreviewBean,
                                              PuzzlePreviewBean gamePuzzleRecommendBean,
                                              GameActivityInterface gameActivity,
                                              AnimationEndListener animationEndListener

    ) {
        // Used only to turn the 326dp dimension into pixels for the container's starting offset.
        Resources r = view_container.getResources();

        //背景预设值
        bgShadowView.setAlpha(0);
        // Alpha is zeroed first so the 180 ms fade always runs from fully transparent to opaque,
        // even if the shadow was already visible.
        bgShadowView.setVisibility(View.VISIBLE);
        bgShadowView.animate()
                .alpha(1)
                .setDuration(180)
                .start();

        //推荐view显示与否预设
        preview_process.setVisibility(puzzlePreviewBean == null ? View.GONE : View.VISIBLE);
        // Each area is visible only when its bean is non-null; otherwise it is GONE and takes no
        // layout space.
        recommend_process.setVisibility(gamePuzzleRecommendBean != null ? View.VISIBLE : View.GONE);

        /**容器设置*/
        //初始态 translationY 326dp
        view_container.setTranslationY(r.getDimension(DimenRes.dp_326));
        // The container becomes visible while already shifted down by 326dp, so the slide to
        // translation 0 moves it up into place.
        view_container.setVisibility(View.VISIBLE);

        // With a null activity nothing further runs: the container stays visible at its offset and
        // this method never calls the listener.
        if (gameActivity != null) {
            //存在推荐图 走推荐图展开动画
            if (GameCompleteHelper.INSTANCE.hasRecommendView(gameActivity)) {
                // When a recommendation view exists, the container stays at its offset and the
                // listener fires after 800 ms, the same length as the slide on the other path.
                view_container.postDelayed(animationEndListener::endAnimation, 800);
            }
            //没有推荐图 走推荐区域展开动画
            else {
                // Otherwise the container slides up to translation 0 over 800 ms, slowing as it
                // arrives, and the listener runs as the end action.
                view_container.animate()
                        .translationY(0)
                        .setDuration(800)
                        .setInterpolator(new DecelerateInterpolator())
                        .withEndAction(animationEndListener::endAnimation)
                        .start();
            }
        }
    }

    /**
     * Variant with caller-chosen start and end offsets and no activity check, so the slide and the
     * callback always run; for example, startY 500 and endY 0 moves the container 500 px up.
     */
    public static void animateCompletePageUITest2(View view_container,
                                                  int startY,
                                                  float endY,
                                                  View bgShadowView,
                                                  View preview_process,
                                                  View recommend_process,
                                                  PuzzlePreviewBean puzzlePreviewBean,
                                                  PuzzlePreviewBean gamePuzzleRecommendBean,
                                                  AnimationEndListener animationEndListener

    ) {
        //背景预设值
        bgShadowView.setAlpha(0);
        bgShadowView.setVisibility(View.VISIBLE);
        bgShadowView.animate()
                .alpha(1)
                .setDuration(180)
                .start();

        //推荐view显示与否预设
        preview_process.setVisibility(puzzlePreviewBean == null ? View.GONE : View.VISIBLE);
        recommend_process.setVisibility(gamePuzzleRecommendBean != null ? View.VISIBLE : View.GONE);

        /**容器设置*/
        view_container.setTranslationY(startY);
        view_container.setVisibility(View.VISIBLE);

        view_container.animate()
                .translationY(endY)
                .setDuration(800)
                .setInterpolator(new DecelerateInterpolator())
                .withEndAction(animationEndListener::endAnimation)
                .start();
    }

    /**
     * 完成界面，展示推荐图
     */
    public static void animateCompleteShowRecommendPic(View animate_next_level, View progress_bar_ll) {
        // Slides the next-level view back to translation 0 over 800 ms and runs an AppStartupTask
        // with code 20 when it ends. Meanwhile the progress row fades to full alpha in 180 ms.
        animate_next_level.animate()
                .translationY(0)
                .setDuration(800)
                .setInterpolator(new DecelerateInterpolator())
                .withEndAction(new AppStartupTask(20)).start();

        progress_bar_ll.animate()
                .alpha(1)
                .setDuration(180)
                .start();

    }

    public static void lottieAnimationCompletedStar(BaseActivity baseActivity) {


    }


    /**
     * Sets the interpolator and returns the same animator, so the call can sit inside a larger
     * expression.
     */
    public static ObjectAnimator setInterpolator(ObjectAnimator objectAnimator, TimeInterpolator interpolator) {
        objectAnimator.setInterpolator(interpolator);
        return objectAnimator;
    }


    /**
     * Callback invoked once the completion animation finishes or its delay elapses.
     */
    public interface AnimationEndListener {
        void endAnimation();
    }

}
