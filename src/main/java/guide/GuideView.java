/*
 * Plays looping gesture tutorials over a puzzle: guideImageH (the hand in the existing comments)
 * drags piece images guideImageI and guideImageJ, or taps guideImageI so it turns 90 degrees.
 * initViews inflates the layout, wires the touch frames and hides the three images; adaptWidth
 * later resizes the frames from a PuzzleScreenAdapter. Each guide method builds one AnimatorSet,
 * stores it in currentAnimator and starts the next run when it ends. guideMovePiece and
 * guideMovePiece2 alternate on one shared GuideStep, while guideRotatePiece repeats itself. The
 * chain stops once cancelled is true, which cancelAnimation sets before cancelling the current
 * set.
 */
package guide;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;
import android.animation.AnimatorSet;
import android.animation.ObjectAnimator;
import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.minovex.game.mobile.func.game.bean.PuzzleScreenAdapter;

import app.res.DimenRes;

import app.game.JigsawPieceView;

import app.binding.ViewGameGuideBinding;

public class GuideView extends FrameLayout {

    public static final int DEFAULT_MODE = 0;

    /**
     * Set by initViews, which every constructor calls; all layout and animation methods reach
     * their views through it.
     */
    public ViewGameGuideBinding binding;
    /**
     * Top-level set of the guide now playing. Each guide method strips its listeners before
     * replacing it, and cancelAnimation cancels it.
     */
    public AnimatorSet currentAnimator;
    public GuideEndListener ad;
    /**
     * Checked by every end callback before the next run is started. Within this class only
     * cancelAnimation writes it, and only to true, so a guide started after a cancel plays once
     * and does not repeat.
     */
    public boolean cancelled = false;

    /**
     * All three constructors end in initViews, so the binding exists whichever inflation path
     * creates the view.
     */
    public GuideView(@NonNull Context context) {
        super(context);
        initViews(context);
    }

    public GuideView(@NonNull Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
        initViews(context);
    }

    public GuideView(@NonNull Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        initViews(context);
    }

    /**
     * Runs once per instance. Its steps are: inflate and attach the layout, give three frames
     * touch listeners, hide the animated images, and set default margins on guideFrameC.
     */
    public final void initViews(Context context) {
        // The binding is inflated with no parent, so layout attributes on the XML root are not
        // applied. addView then gives the root default FrameLayout params.
        LayoutInflater inflater = (LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        binding = ViewGameGuideBinding.inflate(inflater);

        View view = binding.getRoot();
        addView(view);

        // Each frame gets its own GuideTouchListener bound to this view, with index 0 for
        // guideRootFrame, 1 for guideFrameC and 2 for guideFrameE.
        binding.guideRootFrame.setOnTouchListener(new GuideTouchListener(this, 0));
        binding.guideFrameC.setOnTouchListener(new GuideTouchListener(this, 1));
        binding.guideFrameE.setOnTouchListener(new GuideTouchListener(this, 2));

        binding.guideImageH.animate().alpha(0).setDuration(0);

        binding.guideImageI.animate().alpha(0).setDuration(0);

        binding.guideImageJ.animate().alpha(0).setDuration(0);

        // Default margins for guideFrameC: top from dp_58 and bottom from rcl_height. adaptWidth
        // overwrites both with the adapter's topBarHeight and flRclHeight.
        int margin = getResources().getDimensionPixelSize(DimenRes.rcl_height),
                margin2 = getResources().getDimensionPixelSize(DimenRes.dp_58);

        ViewGroup.MarginLayoutParams marginLayoutParams = (FrameLayout.LayoutParams) binding.guideFrameC.getLayoutParams();

        marginLayoutParams.setMargins(0, margin2, 0, margin);

        binding.guideFrameC.setLayoutParams(marginLayoutParams);
    }


    /**
     * Sizes the overlay to the measured puzzle, step by step inside one try. If any step throws,
     * for example on a null adapter or layout params of another class, the method returns
     * silently. Earlier changes stay applied and later ones are skipped.
     */
    public void adaptWidth(PuzzleScreenAdapter puzzleScreenAdapter) {
        try {
            int puzzleW = puzzleScreenAdapter.imageRealWidth;
            FrameLayout.LayoutParams layoutParams = (FrameLayout.LayoutParams) binding.guideView.getLayoutParams();

            // Width and height both take imageRealWidth, so guideView is square; guideImageG gets
            // the same square below.
            layoutParams.width = puzzleW;
            layoutParams.height = puzzleW;

            binding.guideView.setLayoutParams(layoutParams);


            FrameLayout.LayoutParams params2 = (FrameLayout.LayoutParams) binding.guideImageG.getLayoutParams();

            params2.width = puzzleW;
            params2.height = puzzleW;

            binding.guideImageG.setLayoutParams(params2);

            FrameLayout.LayoutParams params3 = (FrameLayout.LayoutParams) binding.guideFrameE.getLayoutParams();

            // guideFrameE and guideFrameF both take topBarHeight as their height; of the two, only
            // guideFrameE has a touch listener from initViews.
            params3.height = puzzleScreenAdapter.topBarHeight;

            binding.guideFrameE.setLayoutParams(params3);


            FrameLayout.LayoutParams params4 = (FrameLayout.LayoutParams) binding.guideFrameF.getLayoutParams();

            params4.height = puzzleScreenAdapter.topBarHeight;

            binding.guideFrameF.setLayoutParams(params4);


            ViewGroup.MarginLayoutParams marginLayoutParams = (FrameLayout.LayoutParams) binding.guideFrameC.getLayoutParams();

            // Same margins initViews set, now taken from the adapter instead of fixed dimension
            // resources.
            marginLayoutParams.setMargins(0, puzzleScreenAdapter.topBarHeight, 0, puzzleScreenAdapter.flRclHeight);

            binding.guideFrameC.setLayoutParams(marginLayoutParams);


            FrameLayout.LayoutParams params = (FrameLayout.LayoutParams) binding.guideRootFrame.getLayoutParams();

            // With flRclHeight 600 and oneBoxHeight 200 the root frame is 400 px tall. A
            // difference of -1 or -2 would be read as MATCH_PARENT or WRAP_CONTENT.
            params.height = puzzleScreenAdapter.flRclHeight - puzzleScreenAdapter.oneBoxHeight;

            binding.guideRootFrame.setLayoutParams(params);
        } catch (Exception e) {

        }
    }

    public void setPuzzlePiece(JigsawPieceView pieceViewCC, JigsawPieceView pieceView) {

    }

    /**
     * Stops the running guide. The flag is set first because cancelling an AnimatorSet still
     * delivers onAnimationEnd, and the end callbacks test the flag so no next run starts.
     * Exceptions are swallowed.
     */
    public void cancelAnimation() {
        cancelled = true;
        try {
            if (currentAnimator != null && currentAnimator.isRunning()) {
                currentAnimator.cancel();
            }
            // Removing listeners is a second guard, so even a later end of this set cannot reach a
            // restart callback.
            if (currentAnimator != null) {
                currentAnimator.removeAllListeners();
            }
            // clearAnimation affects only view Animation objects, not ObjectAnimators; those are
            // stopped by the cancel above.
            clearAnimation();


            binding.guideImageJ.clearAnimation();

            binding.guideImageI.clearAnimation();

            binding.guideImageH.clearAnimation();
        } catch (Exception e) {

        }
    }

    /**
     * 手势引导：把左侧拼图块拖到目标位置，结束后接着播放 guideMovePiece2
     */
    public void guideMovePiece(GuideStep guideStep) {
        binding.guideImageH.animate().alpha(0).setDuration(0);

        binding.guideImageI.animate().alpha(0).setDuration(0);
        binding.guideImageH.setRotation(10f);

        int dimen3 = getResources().getDimensionPixelSize(DimenRes.dp_23);
        // The hand starts dp_21 to the right of and dp_33 below its first stop, then eases into
        // place during the first 660 ms.
        binding.guideImageH.setTranslationX(getResources().getDimension(DimenRes.dp_21) + guideStep.leftX);
        binding.guideImageH.setTranslationY(getResources().getDimension(DimenRes.dp_33));
        binding.guideImageH.setScaleX(1.2f);
        binding.guideImageH.setScaleY(1.2f);
        binding.guideImageI.setTranslationY(0);
        binding.guideImageI.setTranslationX(guideStep.leftX);

        // 展示开始：出现手和拼图
        ObjectAnimator animation1 = ObjectAnimator.ofFloat(binding.guideImageH, "translationX", guideStep.leftX - dimen3).setDuration(660);
        ObjectAnimator animation2 = ObjectAnimator.ofFloat(binding.guideImageH, "translationY", 0).setDuration(660);
        AnimatorSet xyAnimatorSet = new AnimatorSet();
        xyAnimatorSet.playTogether(animation1, animation2);


        // Hand scale goes from 1.2 to 1 over 660 ms, then dips to 0.9 and back over the next 330
        // ms. This press ends at 990 ms.
        ObjectAnimator animation3 = ObjectAnimator.ofFloat(binding.guideImageH, "scaleX", 1f).setDuration(660);
        ObjectAnimator animation4 = ObjectAnimator.ofFloat(binding.guideImageH, "scaleX", 0.9f).setDuration(165);
        ObjectAnimator animation5 = ObjectAnimator.ofFloat(binding.guideImageH, "scaleX", 1f).setDuration(165);

        AnimatorSet scaleXAnimatorSet = new AnimatorSet();
        scaleXAnimatorSet.playSequentially(animation3, animation4, animation5);

        ObjectAnimator animation3_2 = ObjectAnimator.ofFloat(binding.guideImageH, "scaleY", 1f).setDuration(660);
        ObjectAnimator animation4_2 = ObjectAnimator.ofFloat(binding.guideImageH, "scaleY", 0.9f).setDuration(165);
        ObjectAnimator animation5_2 = ObjectAnimator.ofFloat(binding.guideImageH, "scaleY", 1f).setDuration(165);

        AnimatorSet scaleYAnimatorSet = new AnimatorSet();
        scaleYAnimatorSet.playSequentially(animation3_2, animation4_2, animation5_2);

        ObjectAnimator animation2_2_A = ObjectAnimator.ofFloat(binding.guideImageH, "translationY",
                guideStep.topY - getResources().getDimension(DimenRes.dp_14)).setDuration(1320);
        ObjectAnimator animation2_2_B = ObjectAnimator.ofFloat(binding.guideImageI, "translationY",
                guideStep.topY - getResources().getDimension(DimenRes.dp_14) - 0).setDuration(1320);

        ObjectAnimator animation2_3_A = ObjectAnimator.ofFloat(binding.guideImageH, "translationX", -guideStep.leftDeltaX - dimen3).setDuration(1320);
        ObjectAnimator animation2_3_B = ObjectAnimator.ofFloat(binding.guideImageI, "translationX", -guideStep.leftDeltaX).setDuration(1320);

        ObjectAnimator animation2_4_B_1 = ObjectAnimator.ofFloat(binding.guideImageI, "scaleX", guideStep.leftScale).setDuration(1320);
        ObjectAnimator animation2_4_B_2 = ObjectAnimator.ofFloat(binding.guideImageI, "scaleY", guideStep.leftScale).setDuration(1320);

        AnimatorSet bottomMoveAnimatorSet = new AnimatorSet();
        bottomMoveAnimatorSet.playTogether(animation2_2_A, animation2_2_B, animation2_3_A,
                animation2_3_B, animation2_4_B_1, animation2_4_B_2);

        ObjectAnimator animation1_2_A_alpha = ObjectAnimator.ofFloat(binding.guideImageH, "alpha", 1f).setDuration(660);
        ObjectAnimator animation1_2_B_alpha = ObjectAnimator.ofFloat(binding.guideImageI, "alpha", 1f).setDuration(660);
        ObjectAnimator animation_Hand_Alpha_1 = ObjectAnimator.ofFloat(binding.guideImageH, "alpha", 1f, 0f).setDuration(660);

        AnimatorSet bottomContentAlphaSet = new AnimatorSet();
        bottomContentAlphaSet.playTogether(animation_Hand_Alpha_1);
        AnimatorSet bottomAlphaSet = new AnimatorSet();
        bottomAlphaSet.playSequentially(animation1_2_A_alpha, animation1_2_B_alpha, bottomMoveAnimatorSet, bottomContentAlphaSet);

        ObjectAnimator animation2_ICheck_1 = ObjectAnimator.ofFloat(binding.guideImageI, "scaleX", 1f).setDuration(660);
        ObjectAnimator animation2_ICheck_2 = ObjectAnimator.ofFloat(binding.guideImageI, "scaleX", 1.2f).setDuration(165);
        ObjectAnimator animation2_ICheck_3 = ObjectAnimator.ofFloat(binding.guideImageI, "scaleX", 1f).setDuration(165);

        AnimatorSet animatorSet2_I_CHECK = new AnimatorSet();
        animatorSet2_I_CHECK.playSequentially(animation2_ICheck_1, animation2_ICheck_2, animation2_ICheck_3);

        ObjectAnimator animation2_ICheck_1_2 = ObjectAnimator.ofFloat(binding.guideImageI, "scaleY", 1f).setDuration(660);
        ObjectAnimator animation2_ICheck_2_2 = ObjectAnimator.ofFloat(binding.guideImageI, "scaleY", 1.2f).setDuration(165);
        ObjectAnimator animation2_ICheck_3_2 = ObjectAnimator.ofFloat(binding.guideImageI, "scaleY", 1f).setDuration(165);

        AnimatorSet animatorSet2_CHECK_2 = new AnimatorSet();
        animatorSet2_CHECK_2.playSequentially(animation2_ICheck_1_2, animation2_ICheck_2_2, animation2_ICheck_3_2);

        // The hand straightens from its 10 degree start tilt during the entrance.
        ObjectAnimator animation_Hand_Rotation = ObjectAnimator.ofFloat(binding.guideImageH, "rotation", 0f).setDuration(660);

        // Stripping the old set's listeners keeps its end callback from launching another step
        // once this set takes over.
        if (currentAnimator != null) {
            currentAnimator.removeAllListeners();
        }
        currentAnimator = new AnimatorSet();
        // Every group starts at time zero; the staging comes from the durations and sequences
        // inside each group.
        currentAnimator.playTogether(xyAnimatorSet, bottomAlphaSet,
                animation_Hand_Rotation, animatorSet2_I_CHECK, animatorSet2_CHECK_2, scaleXAnimatorSet, scaleYAnimatorSet);

        currentAnimator.start();
        // A natural end hands over to guideMovePiece2 with the same step. A cancel also arrives
        // here, so the flag check is what stops the chain.
        currentAnimator.addListener(new AnimatorListenerAdapter() {
            @Override
            public void onAnimationEnd(Animator animator) {
                super.onAnimationEnd(animator);
                if (cancelled) {
                    return;
                }

                guideMovePiece2(guideStep);
            }
        });
    }


    /**
     * 手势引导：把右侧拼图块拖到目标位置，结束后重新播放 guideMovePiece
     */
    public void guideMovePiece2(GuideStep guideStep) {
        binding.guideImageH.animate().alpha(0).setDuration(0);

        binding.guideImageJ.animate().alpha(0).setDuration(0);
        binding.guideImageH.setRotation(10f);
        int dimen3 = getResources().getDimensionPixelSize(DimenRes.dp_23);
        // The start X is dp_21 + rightX - dp_23. It eases to rightX - dp_23, which puts the
        // hand dimen3 left of the piece, as in guideMovePiece.
        binding.guideImageH.setTranslationX(getResources().getDimension(DimenRes.dp_21) + guideStep.rightX
                - dimen3);
        binding.guideImageH.setTranslationY(getResources().getDimension(DimenRes.dp_33));
        binding.guideImageH.setScaleX(1.2f);
        binding.guideImageH.setScaleY(1.2f);
        // J starts at rightX and Y 0. As with I, its scale is not reset, so on a repeat it returns
        // from rightScale to 1 during the first 660 ms.
        binding.guideImageJ.setTranslationY(0);
        binding.guideImageJ.setTranslationX(guideStep.rightX);

        // 展示开始：出现手和拼图
        ObjectAnimator animation1 = ObjectAnimator.ofFloat(binding.guideImageH, "translationX", guideStep.rightX - dimen3).setDuration(660);
        ObjectAnimator animation2 = ObjectAnimator.ofFloat(binding.guideImageH, "translationY", 0).setDuration(660);

        AnimatorSet xyAnimatorSet = new AnimatorSet();
        xyAnimatorSet.playTogether(animation1, animation2);


        ObjectAnimator animation3 = ObjectAnimator.ofFloat(binding.guideImageH, "scaleX", 1f).setDuration(660);
        ObjectAnimator animation4 = ObjectAnimator.ofFloat(binding.guideImageH, "scaleX", 0.9f).setDuration(165);
        ObjectAnimator animation5 = ObjectAnimator.ofFloat(binding.guideImageH, "scaleX", 1f).setDuration(165);

        AnimatorSet scaleXAnimatorSet = new AnimatorSet();
        scaleXAnimatorSet.playSequentially(animation3, animation4, animation5);

        ObjectAnimator animation3_2 = ObjectAnimator.ofFloat(binding.guideImageH, "scaleY", 1f).setDuration(660);
        ObjectAnimator animation4_2 = ObjectAnimator.ofFloat(binding.guideImageH, "scaleY", 0.9f).setDuration(165);
        ObjectAnimator animation5_2 = ObjectAnimator.ofFloat(binding.guideImageH, "scaleY", 1f).setDuration(165);

        AnimatorSet scaleYAnimatorSet = new AnimatorSet();
        scaleYAnimatorSet.playSequentially(animation3_2, animation4_2, animation5_2);

        // J and the hand travel to bottomY minus dp_14 vertically. Horizontally J goes to
        // -rightDeltaX and the hand again sits dimen3 further left.
        ObjectAnimator animation2_2_A = ObjectAnimator.ofFloat(binding.guideImageH, "translationY",
                guideStep.bottomY - getResources().getDimension(DimenRes.dp_14)).setDuration(1320);
        ObjectAnimator animation2_2_B = ObjectAnimator.ofFloat(binding.guideImageJ, "translationY",
                guideStep.bottomY - getResources().getDimension(DimenRes.dp_14) - 0).setDuration(1320);

        ObjectAnimator animation2_3_A = ObjectAnimator.ofFloat(binding.guideImageH, "translationX", -guideStep.rightDeltaX - dimen3).setDuration(1320);
        ObjectAnimator animation2_3_B = ObjectAnimator.ofFloat(binding.guideImageJ, "translationX", -guideStep.rightDeltaX).setDuration(1320);

        ObjectAnimator animation2_4_B_1 = ObjectAnimator.ofFloat(binding.guideImageJ, "scaleX", guideStep.rightScale).setDuration(1320);
        ObjectAnimator animation2_4_B_2 = ObjectAnimator.ofFloat(binding.guideImageJ, "scaleY", guideStep.rightScale).setDuration(1320);

        AnimatorSet bottomMoveAnimatorSet = new AnimatorSet();
        bottomMoveAnimatorSet.playTogether(animation2_2_A, animation2_2_B, animation2_3_A,
                animation2_3_B, animation2_4_B_1, animation2_4_B_2);

        ObjectAnimator animation1_2_A_alpha = ObjectAnimator.ofFloat(binding.guideImageH, "alpha", 1f).setDuration(660);
        ObjectAnimator animation1_2_B_alpha = ObjectAnimator.ofFloat(binding.guideImageJ, "alpha", 1f).setDuration(660);
        ObjectAnimator animation_Hand_Alpha_1 = ObjectAnimator.ofFloat(binding.guideImageH, "alpha", 1f, 0f).setDuration(660);
        ObjectAnimator animation_Puzzle_Alpha_1 = ObjectAnimator.ofFloat(binding.guideImageJ, "alpha", 1f, 0f).setDuration(660);
        ObjectAnimator animation_Puzzle_Alpha_2 = ObjectAnimator.ofFloat(binding.guideImageI, "alpha", 1f, 0f).setDuration(660);

        AnimatorSet bottomContentAlphaSet = new AnimatorSet();
        bottomContentAlphaSet.playTogether(animation_Hand_Alpha_1,
                animation_Puzzle_Alpha_1, animation_Puzzle_Alpha_2);
        AnimatorSet bottomAlphaSet = new AnimatorSet();
        // Same timeline as the first step: fades in from 0 to 1320 ms, drag from 1320 to 2640,
        // joint fade-out from 2640 to 3300, where the set ends.
        bottomAlphaSet.playSequentially(animation1_2_A_alpha, animation1_2_B_alpha, bottomMoveAnimatorSet, bottomContentAlphaSet);

        // Tap pulse on J: back to scale 1 by 660 ms, 1.2 by 825, 1 by 990.
        ObjectAnimator animation2_ICheck_1 = ObjectAnimator.ofFloat(binding.guideImageJ, "scaleX", 1f).setDuration(660);
        ObjectAnimator animation2_ICheck_2 = ObjectAnimator.ofFloat(binding.guideImageJ, "scaleX", 1.2f).setDuration(165);
        ObjectAnimator animation2_ICheck_3 = ObjectAnimator.ofFloat(binding.guideImageJ, "scaleX", 1f).setDuration(165);

        AnimatorSet animatorSet2_I_CHECK = new AnimatorSet();
        animatorSet2_I_CHECK.playSequentially(animation2_ICheck_1, animation2_ICheck_2, animation2_ICheck_3);

        ObjectAnimator animation2_ICheck_1_2 = ObjectAnimator.ofFloat(binding.guideImageJ, "scaleY", 1f).setDuration(660);
        ObjectAnimator animation2_ICheck_2_2 = ObjectAnimator.ofFloat(binding.guideImageJ, "scaleY", 1.2f).setDuration(165);
        ObjectAnimator animation2_ICheck_3_2 = ObjectAnimator.ofFloat(binding.guideImageJ, "scaleY", 1f).setDuration(165);

        AnimatorSet animatorSet2_CHECK_2 = new AnimatorSet();
        animatorSet2_CHECK_2.playSequentially(animation2_ICheck_1_2, animation2_ICheck_2_2, animation2_ICheck_3_2);

        ObjectAnimator animation_Hand_Rotation = ObjectAnimator.ofFloat(binding.guideImageH, "rotation", 0f).setDuration(660);

        if (currentAnimator != null) {
            currentAnimator.removeAllListeners();
        }
        currentAnimator = new AnimatorSet();
        currentAnimator.playTogether(xyAnimatorSet, bottomAlphaSet,
                animation_Hand_Rotation, animatorSet2_I_CHECK, animatorSet2_CHECK_2, scaleXAnimatorSet, scaleYAnimatorSet);

        currentAnimator.start();
        // Ends by restarting guideMovePiece, so the two steps alternate on the same GuideStep
        // until cancelled.
        currentAnimator.addListener(new AnimatorListenerAdapter() {
            @Override
            public void onAnimationEnd(Animator animator) {
                super.onAnimationEnd(animator);
                if (cancelled) {
                    return;
                }

                guideMovePiece(guideStep);
            }
        });
    }

    /**
     * 手势引导：点击拼图块使其旋转 90 度，循环播放
     *
     * @param bottomMargin 手和拼图块的纵向偏移
     */
    public void guideRotatePiece(int bottomMargin) {
        int dimen3 = getResources().getDimensionPixelSize(DimenRes.dp_23);
        binding.guideImageH.animate().alpha(0).setDuration(0);

        binding.guideImageI.setAlpha(0);
        binding.guideImageI.setRotation(0);

        binding.guideImageH.setRotation(10f);
        // The hand starts at X = dp_21 minus dimen3, Y = bottomMargin plus dp_33, and eases to X =
        // -dimen3, Y = bottomMargin in 660 ms. With bottomMargin 120 it rests at Y 120, level with
        // piece I.
        binding.guideImageH.setTranslationX(getResources().getDimension(DimenRes.dp_21) - dimen3);
        binding.guideImageH.setTranslationY(bottomMargin + getResources().getDimension(DimenRes.dp_33));
        binding.guideImageH.setScaleX(1.2f);
        binding.guideImageH.setScaleY(1.2f);
        binding.guideImageI.setTranslationY(bottomMargin);

        // 展示开始：出现手和拼图
        ObjectAnimator animation1 = ObjectAnimator.ofFloat(binding.guideImageH, "translationX", 0 - dimen3).setDuration(660);
        ObjectAnimator animation2 = ObjectAnimator.ofFloat(binding.guideImageH, "translationY", bottomMargin).setDuration(660);

        AnimatorSet xyAnimatorSet = new AnimatorSet();
        xyAnimatorSet.playTogether(animation1, animation2);


        ObjectAnimator animation3 = ObjectAnimator.ofFloat(binding.guideImageH, "scaleX", 1f).setDuration(660);
        ObjectAnimator animation4 = ObjectAnimator.ofFloat(binding.guideImageH, "scaleX", 0.9f).setDuration(165);
        ObjectAnimator animation5 = ObjectAnimator.ofFloat(binding.guideImageH, "scaleX", 1f).setDuration(165);

        AnimatorSet scaleAnimatorSet = new AnimatorSet();
        scaleAnimatorSet.playSequentially(animation3, animation4, animation5);

        ObjectAnimator animation3_2 = ObjectAnimator.ofFloat(binding.guideImageH, "scaleY", 1f).setDuration(660);
        ObjectAnimator animation4_2 = ObjectAnimator.ofFloat(binding.guideImageH, "scaleY", 0.9f).setDuration(165);
        ObjectAnimator animation5_2 = ObjectAnimator.ofFloat(binding.guideImageH, "scaleY", 1f).setDuration(165);

        AnimatorSet scaleAnimatorSet2 = new AnimatorSet();
        scaleAnimatorSet2.playSequentially(animation3_2, animation4_2, animation5_2);

        ObjectAnimator animation1_2_A_alpha = ObjectAnimator.ofFloat(binding.guideImageH, "alpha", 1f).setDuration(660);
        ObjectAnimator animation1_2_B_alpha = ObjectAnimator.ofFloat(binding.guideImageI, "alpha", 1f).setDuration(660);
        ObjectAnimator animation1_2_A = ObjectAnimator.ofFloat(binding.guideImageH, "alpha", 1f).setDuration(330);
        ObjectAnimator animation_Hand_Alpha_1 = ObjectAnimator.ofFloat(binding.guideImageH, "alpha", 1f, 0f).setDuration(330);
        ObjectAnimator animation_Puzzle_Alpha_1 = ObjectAnimator.ofFloat(binding.guideImageI, "alpha", 1f, 0f).setDuration(330);

        AnimatorSet bottomContentAlphaSet = new AnimatorSet();
        bottomContentAlphaSet.playTogether(animation_Hand_Alpha_1, animation_Puzzle_Alpha_1);
        AnimatorSet bottomAlphaSet = new AnimatorSet();
        bottomAlphaSet.playSequentially(animation1_2_A_alpha, animation1_2_B_alpha, animation1_2_A, bottomContentAlphaSet);

        ObjectAnimator animation2_ICheck_1 = ObjectAnimator.ofFloat(binding.guideImageI, "scaleX", 1f).setDuration(660);
        ObjectAnimator animation2_ICheck_2 = ObjectAnimator.ofFloat(binding.guideImageI, "scaleX", 1.2f).setDuration(165);
        ObjectAnimator animation2_ICheck_3 = ObjectAnimator.ofFloat(binding.guideImageI, "scaleX", 1f).setDuration(165);

        AnimatorSet animatorSet2_I_CHECK = new AnimatorSet();
        animatorSet2_I_CHECK.playSequentially(animation2_ICheck_1, animation2_ICheck_2, animation2_ICheck_3);

        ObjectAnimator animation2_ICheck_1_2 = ObjectAnimator.ofFloat(binding.guideImageI, "scaleY", 1f).setDuration(660);
        ObjectAnimator animation2_ICheck_2_2 = ObjectAnimator.ofFloat(binding.guideImageI, "scaleY", 1.2f).setDuration(165);
        ObjectAnimator animation2_ICheck_3_2 = ObjectAnimator.ofFloat(binding.guideImageI, "scaleY", 1f).setDuration(165);

        AnimatorSet animatorSet2_CHECK_2 = new AnimatorSet();
        animatorSet2_CHECK_2.playSequentially(animation2_ICheck_1_2, animation2_ICheck_2_2, animation2_ICheck_3_2);

        ObjectAnimator animation_Hand_Rotation = ObjectAnimator.ofFloat(binding.guideImageH, "rotation", 0f).setDuration(660);
        ObjectAnimator animation_I_Rotation_1 = ObjectAnimator.ofFloat(binding.guideImageI, "rotation", 0f).setDuration(660);
        ObjectAnimator animation_I_Rotation_2 = ObjectAnimator.ofFloat(binding.guideImageI, "rotation", 90f).setDuration(660);
        AnimatorSet animatorSet2_I_rotation = new AnimatorSet();
        animatorSet2_I_rotation.playSequentially(animation_I_Rotation_1, animation_I_Rotation_2);
        ObjectAnimator animation_Hand_Puzzle_Alpha_2 = ObjectAnimator.ofFloat(binding.guideImageI, "alpha", 1f).setDuration(660);

        if (currentAnimator != null) {
            currentAnimator.removeAllListeners();
        }
        currentAnimator = new AnimatorSet();
        currentAnimator.playTogether(xyAnimatorSet, bottomAlphaSet, animation_Hand_Rotation,
                animatorSet2_I_CHECK, animatorSet2_CHECK_2, scaleAnimatorSet, scaleAnimatorSet2,
                animatorSet2_I_rotation, animation_Hand_Puzzle_Alpha_2);

        currentAnimator.start();
        // Restarts with the same bottomMargin. Every repeat resets I's rotation to 0, so each run
        // shows one 90 degree turn from the same pose.
        currentAnimator.addListener(new AnimatorListenerAdapter() {
            @Override
            public void onAnimationEnd(Animator animator) {
                super.onAnimationEnd(animator);
                if (cancelled) {
                    return;
                }
                guideRotatePiece(bottomMargin);
            }
        });
    }

    public interface GuideEndListener {
        void guideEnd();
    }
}
