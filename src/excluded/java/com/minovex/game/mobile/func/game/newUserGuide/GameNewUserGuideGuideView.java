/*
 * Runs looping guide animations in an overlay: a guideHand image moves, presses and fades together
 * with copies of two real puzzle pieces. initView inflates the layout and hides the hand and both
 * copies. updateView and adaptWidth size the layout to the measured board. setPuzzlePiece or
 * setPieceImage2 copy the window position, size and bitmap of two real pieces onto movingPiece and
 * targetPiece. guideMovePiece and guideMovePiece2 then start each other from their end listeners,
 * while guideRotatePiece replays itself. guideAnimator holds the set that carries the live loop
 * listener, and cancelAnimation raises cancelled2 so those listeners stop starting the next round.
 */
package com.minovex.game.mobile.func.game.newUserGuide;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;
import android.animation.AnimatorSet;
import android.animation.ObjectAnimator;
import android.animation.ValueAnimator;
import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.drawable.BitmapDrawable;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.ViewGroup;
import android.view.animation.AccelerateDecelerateInterpolator;
import android.widget.FrameLayout;
import android.widget.ImageView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.minovex.game.mobile.func.game.PuzzlePiece;
import com.minovex.game.mobile.func.game.bean.PuzzleScreenAdapter;
import com.minovex.game.mobile.func.game.gameFunc.JigsawPuzzleActivityInterface;

import jigsaw.puzzle.game.banana.R;

import guide.GuideMoveParams;
import guide.GuideTouchListener;

import imageutil.PieceImageRotator;

import anim.FlashUpdateListener;

import databinding.GuideLayoutBinding;

public class GameNewUserGuideGuideView extends GameRotateGuide {
    /**
     * Inflated overlay layout; every method below dereferences it, so initView must have assigned
     * it before any other call.
     */
    public GuideLayoutBinding binding2;
    public static final int INITIAL_STEP = 0;
    /**
     * The set that currently carries the loop listener. Each step removes the listeners from the
     * old set before replacing it, so at most one shown listener can start the next step.
     */
    public AnimatorSet guideAnimator;
    /**
     * Once true, every end listener in this class returns without starting another round; nothing
     * in this class sets it back to false.
     */
    public boolean cancelled2 = false;
    /**
     * Assigned only by the one-argument constructor; the other two constructors leave it null.
     */
    public JigsawPuzzleActivityInterface activity;
    public final float halfScale = 0.5f;

    /**
     * The context must implement JigsawPuzzleActivityInterface or the cast throws
     * ClassCastException. updateView touches binding2, so the layout must already be inflated when
     * this line runs.
     */
    public GameNewUserGuideGuideView(@NonNull Context context) {
        super(context);
        activity = (JigsawPuzzleActivityInterface) context;
        updateView(activity.getGameController().screenAdapter);
    }

    /**
     * Unlike the one-argument constructor, this one neither stores the activity nor calls
     * updateView, so the overlay keeps the margins set in initView until updateView is called.
     */
    public GameNewUserGuideGuideView(@NonNull Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
    }

    public GameNewUserGuideGuideView(@NonNull Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    /**
     * Makes boardOverlay, boardView and boardFrame squares with the side imageRealWidth, and gives
     * containerView the row height minus one box. For example, imageRealWidth 1000 gives three
     * 1000x1000 views. Every view must have FrameLayout.LayoutParams; any exception, including a
     * failed cast or a null binding, is caught and ignored, so the remaining views then keep their
     * old size.
     */
    @Override
    public void adaptWidth(PuzzleScreenAdapter adapter) {
        try {
            int boardWidth = adapter.imageRealWidth;
            ViewGroup.LayoutParams overlayLayoutParams = binding2.boardOverlay.getLayoutParams();
            ((FrameLayout.LayoutParams) overlayLayoutParams).width = boardWidth;
            ((FrameLayout.LayoutParams) overlayLayoutParams).height = boardWidth;
            binding2.boardOverlay.setLayoutParams(overlayLayoutParams);

            ViewGroup.LayoutParams boardLayoutParams = binding2.boardView.getLayoutParams();
            ((FrameLayout.LayoutParams) boardLayoutParams).width = boardWidth;
            ((FrameLayout.LayoutParams) boardLayoutParams).height = boardWidth;
            binding2.boardView.setLayoutParams(boardLayoutParams);

            ViewGroup.LayoutParams frameLayoutParams = binding2.boardFrame.getLayoutParams();
            ((FrameLayout.LayoutParams) frameLayoutParams).width = boardWidth;
            ((FrameLayout.LayoutParams) frameLayoutParams).height = boardWidth;
            binding2.boardFrame.setLayoutParams(frameLayoutParams);

            // Only the height changes here. For example, flRclHeight 600 and oneBoxHeight 150 give
            // a container 450 pixels high.
            ViewGroup.LayoutParams rclLayoutParams = binding2.containerView.getLayoutParams();
            ((FrameLayout.LayoutParams) rclLayoutParams).height = adapter.flRclHeight - adapter.oneBoxHeight;
            binding2.containerView.setLayoutParams(rclLayoutParams);
        }catch (Exception i){
        }
    }

    /**
     * Counts from 0 to 400 over 500 ms with ease-in-out, beginning after delay milliseconds. Each
     * frame goes to a FlashUpdateListener built with this view, duration, the constant 1 and the
     * target image; the listener decides how the value affects the image. The animator is not
     * stored, so cancelAnimation cannot stop it.
     */
    public void animateFlash(int delay,int duration,int i,ImageView imgView) {
        ValueAnimator animator=ValueAnimator.ofInt(0, 400);
        animator.setDuration(500);
        animator.setStartDelay(delay);
        animator.setInterpolator(new AccelerateDecelerateInterpolator( ));
        FlashUpdateListener flashUpdateListener=new FlashUpdateListener(this,duration,1,imgView);
        animator.addUpdateListener(flashUpdateListener);
        animator.start();
    }

    /**
     * Stops the current loop; any exception from the cleanup is caught and ignored.
     */
    @Override
    public void cancelAnimation() {
        // The flag is raised before cancelling because AnimatorSet.cancel also calls
        // onAnimationEnd. Without it, that callback would start the next guide step at once.
        cancelled2 = true;
        try{
            if (guideAnimator != null && guideAnimator.isRunning()) {
                guideAnimator.cancel();
            }
            // Detaches the loop listener even when the set was not running, so a later end event
            // cannot start another step.
            if (guideAnimator != null) {
                guideAnimator.removeAllListeners();
            }
            this.clearAnimation();
            binding2.targetPiece.clearAnimation();
            binding2.movingPiece.clearAnimation();
            binding2.guideHand.clearAnimation();
        }catch (Exception e){
        }

    }

    /**
     * First step of the move guide, ending with a call to guideMovePiece2. From 0 ms the hand
     * slides in, fades in, straightens and presses. From 660 ms the movingPiece copy fades in and
     * flashes. From 990 ms the hand and copy travel together; the hand springs back and fades from
     * 1980 ms. The step ends after about 2640 ms.
     */
    @Override
    public void guideMovePiece(GuideMoveParams params) {
        // Duration-0 property animations snap the hand and both piece copies back to transparent
        // and untranslated, so each round starts from the same state whatever the last round left.
        binding2.guideHand.animate().alpha(0f)
                .translationY(0f).translationX(0f)
                .setDuration(0);
        binding2.movingPiece.animate().translationX(0F)
                .translationY(0F).alpha(0f)
                .setDuration(0);
        binding2.targetPiece.animate().alpha(0f)
                .translationY(0f).translationX(0f)
                .setDuration(0);
        ImageView mPieceGuide = binding2.guideHand;

        mPieceGuide.setRotation(10f);
        FrameLayout.LayoutParams pieceParmas = (FrameLayout.LayoutParams) binding2.movingPiece.getLayoutParams();
        FrameLayout.LayoutParams guideParams = (FrameLayout.LayoutParams) mPieceGuide.getLayoutParams();
        // Puts the hand's layout position at the centre of the moving copy, shifted left by dp_15
        // and up by dp_20. All later translations are relative to this spot.
        guideParams.leftMargin = pieceParmas.leftMargin + pieceParmas.width / 2 - getResources().getDimensionPixelSize(R.dimen.dp_15);
        guideParams.topMargin = pieceParmas.topMargin + pieceParmas.height / 2 - getResources().getDimensionPixelSize(R.dimen.dp_20);
        mPieceGuide.setLayoutParams(guideParams);

        // The hand starts dp_46 right and dp_33 below its resting spot and reaches it after 660
        // ms.
        ObjectAnimator translateX_5 = ObjectAnimator.ofFloat(mPieceGuide, "translationX", getResources().getDimension(R.dimen.dp_46), 0f).setDuration(660);
        ObjectAnimator translateY_5 = ObjectAnimator.ofFloat(mPieceGuide, "translationY", getResources().getDimension(R.dimen.dp_33), 0f).setDuration(660);
        AnimatorSet animatorSet_1 = new AnimatorSet();
        animatorSet_1.playTogether(translateX_5, translateY_5);
        // 放大1当手移到棋子时
        ObjectAnimator scaleX_5 = ObjectAnimator.ofFloat(mPieceGuide, "scaleX", 1f).setDuration(660);
        // 之后有个缩小动作。缩小动作
        ObjectAnimator scaleX_6 = ObjectAnimator.ofFloat(mPieceGuide, "scaleX", 0.9f).setDuration(165);
        ObjectAnimator scaleX_7 = ObjectAnimator.ofFloat(mPieceGuide, "scaleX", 0.9f).setDuration(165);
        AnimatorSet animatorSet_2 = new AnimatorSet();
        // 660 + 165 + 165 = 990 ms, which matches the start delay of animatorSet2, so the travel
        // begins as the press ends. The last 165 ms keeps the scale at 0.9 as a hold.
        animatorSet_2.playSequentially(scaleX_5, scaleX_6, scaleX_7);
        ObjectAnimator scaleY_5 = ObjectAnimator.ofFloat(mPieceGuide, "scaleY", 1f).setDuration(660);

        ObjectAnimator scaleY_6 = ObjectAnimator.ofFloat(mPieceGuide, "scaleY", 0.9f).setDuration(165);
        ObjectAnimator scaleY_7 = ObjectAnimator.ofFloat(mPieceGuide, "scaleY", 0.9f).setDuration(165);
        AnimatorSet animatorSet_3 = new AnimatorSet();
        animatorSet_3.playSequentially(scaleY_5, scaleY_6, scaleY_7);

        ObjectAnimator rotate_5 = ObjectAnimator.ofFloat(mPieceGuide, "rotation", 0f).setDuration(660);
        ObjectAnimator alpha_5 = ObjectAnimator.ofFloat(mPieceGuide, "alpha", 1f).setDuration(660);

        AnimatorSet animatorSet_4 = new AnimatorSet();
        animatorSet_4.playTogether(animatorSet_1,
                animatorSet_2,
                animatorSet_3,
                rotate_5,
                alpha_5);
        // Board position in window coordinates, the same system the piece copies' margins were
        // filled from.
        int[] locationBoard = new int[2];
        binding2.boardView.getLocationInWindow(locationBoard);
        // pieceWidth and pieceHeight are set to the copy's own size, so the centring terms in
        // distanceX and distanceY are zero.
        params.pieceWidth = pieceParmas.width;
        params.pieceHeight = pieceParmas.height;
        // The left edge moves onto the board's left edge. For example, leftMargin 300 and board x
        // 40 give distanceX 260, and translationX -260 puts the left edge at 40.
        int distanceX = (int) (pieceParmas.leftMargin - locationBoard[0] - (params.pieceWidth - pieceParmas.width) / 2f);
        // The bottom edge moves onto the board's bottom. For example, topMargin 1500, board y 200,
        // board height 1000 and piece height 150 give 1500 - 1050 = 450, so the top lands at 1050
        // and the bottom at 1200.
        int distanceY = (int) (pieceParmas.topMargin - (locationBoard[1] + binding2.boardView.getHeight() - params.pieceHeight) - (params.pieceHeight - pieceParmas.height) / 2f);
        ObjectAnimator translateX = ObjectAnimator.ofFloat(mPieceGuide, "translationX", -distanceX).setDuration(990);
        ObjectAnimator translateY = ObjectAnimator.ofFloat(mPieceGuide, "translationY", -distanceY).setDuration(990);
        ObjectAnimator translateX1 = ObjectAnimator.ofFloat(binding2.movingPiece, "translationX", -distanceX).setDuration(990);
        ObjectAnimator translateY1 = ObjectAnimator.ofFloat(binding2.movingPiece, "translationY", -distanceY).setDuration(990);
        ObjectAnimator showAlpha = ObjectAnimator.ofFloat(binding2.movingPiece, "alpha", 1f).setDuration(660);
        // The flash on the copy starts at 660 ms, the same moment the fade-in below begins.
        animateFlash(660,60,0,binding2.movingPiece);
        // Both ratios equal 1 for any non-zero size because pieceWidth and pieceHeight were just
        // copied from this view, so the copy keeps its size while it moves.
        float targetScaleX = params.pieceWidth/pieceParmas.width;
        float targetScaleY = params.pieceHeight/pieceParmas.height;
        ObjectAnimator scaleX1 = ObjectAnimator.ofFloat(binding2.movingPiece, "scaleX", targetScaleX ).setDuration(990);
        ObjectAnimator scaleY1 = ObjectAnimator.ofFloat(binding2.movingPiece, "scaleY", targetScaleY).setDuration(990);
        // Runs on its own, outside animatorSet2, and makes the copy visible at 660 ms.
        showAlpha.setStartDelay(660);
        showAlpha.start();
        ObjectAnimator animatorSet5_1 = ObjectAnimator.ofFloat(mPieceGuide, "scaleX", 1f).setDuration(165);
        animatorSet5_1.setStartDelay(990);
        ObjectAnimator animatorSet5_2 = ObjectAnimator.ofFloat(mPieceGuide, "scaleY", 1f).setDuration(165);
        animatorSet5_2.setStartDelay(990);
        ObjectAnimator animatorSet5_3 = ObjectAnimator.ofFloat(mPieceGuide, "rotation", 5f).setDuration(165);
        animatorSet5_3.setStartDelay(990);

        // This delay counts from the start of animatorSet2, which itself waits 990 ms, so the hand
        // fades from 1980 to 2640 ms after the call.
        ObjectAnimator alpha_5_0 = ObjectAnimator.ofFloat(mPieceGuide, "alpha", 1, 0).setDuration(660);
        alpha_5_0.setStartDelay(990);

        AnimatorSet animatorSet2 = new AnimatorSet();
        animatorSet2.playTogether(translateX, translateY,//手的动作
                translateX1, translateY1, //棋子的动作
                scaleX1, scaleY1,
                alpha_5_0,
                animatorSet5_1,
                animatorSet5_2,
                animatorSet5_3);
        animatorSet_4.start();
        // Holds the travel back until the intro set has finished its 990 ms press.
        animatorSet2.setStartDelay(990);
        if (guideAnimator != null) {
            guideAnimator.removeAllListeners();
        }
        // Only the travel set is stored. animatorSet_4 and showAlpha run untracked, so
        // cancelAnimation does not cancel them.
        guideAnimator = animatorSet2;
        animatorSet2.start();
        // Added after start but before the set can end, so it still receives the end event. It
        // then hands the same params to the second step unless cancelAnimation ran first.
        guideAnimator.addListener(new AnimatorListenerAdapter() {
            @Override
            public void onAnimationEnd(Animator animation) {
                super.onAnimationEnd(animation);
                if (cancelled2) {
                    return;
                }
                // continue with the target piece step
                guideMovePiece2(params);
            }
        });
    }

    /**
     * Second step of the move guide, the same pattern applied to targetPiece, ending with a call
     * back to guideMovePiece. The movingPiece copy is not reset here, so it stays where the first
     * step left it until the shared fade removes it. The step ends about 2805 ms after the call.
     */
    @Override
    public void guideMovePiece2(GuideMoveParams params) {
        binding2.guideHand.animate().alpha(0f)
                .translationY(0f).translationX(0f)
                .setDuration(0);
        binding2.targetPiece.animate().alpha(0f)
                .translationY(0f).translationX(0f)
                .setDuration(0);
        ImageView mPieceGuide = binding2.guideHand;
        mPieceGuide.setRotation(10f);
        FrameLayout.LayoutParams pieceParmas = (FrameLayout.LayoutParams) binding2.targetPiece.getLayoutParams();
        FrameLayout.LayoutParams guideParams = (FrameLayout.LayoutParams) mPieceGuide.getLayoutParams();
        guideParams.leftMargin = pieceParmas.leftMargin + pieceParmas.width / 2 - getResources().getDimensionPixelSize(R.dimen.dp_15);
        guideParams.topMargin = pieceParmas.topMargin + pieceParmas.height / 2 - getResources().getDimensionPixelSize(R.dimen.dp_20);
        mPieceGuide.setLayoutParams(guideParams);
        // The hand enters from dp_25 right and dp_33 below, a shorter horizontal slide than in the
        // first step.
        ObjectAnimator translateX_5 = ObjectAnimator.ofFloat(mPieceGuide, "translationX", getResources().getDimension(R.dimen.dp_25), 0f).setDuration(660);
        ObjectAnimator translateY_5 = ObjectAnimator.ofFloat(mPieceGuide, "translationY", getResources().getDimension(R.dimen.dp_33), 0f).setDuration(660);
        AnimatorSet animatorSet_1 = new AnimatorSet();
        animatorSet_1.playTogether(translateX_5, translateY_5);
        // 放大1当手移到棋子时
        ObjectAnimator scaleX_5 = ObjectAnimator.ofFloat(mPieceGuide, "scaleX", 1f).setDuration(660);
        // 之后有个缩小动作。缩小动作
        ObjectAnimator scaleX_6 = ObjectAnimator.ofFloat(mPieceGuide, "scaleX", 0.9f).setDuration(165);
        ObjectAnimator scaleX_7 = ObjectAnimator.ofFloat(mPieceGuide, "scaleX", 0.9f).setDuration(165);
        AnimatorSet animatorSet_2 = new AnimatorSet();
        animatorSet_2.playSequentially(scaleX_5, scaleX_6, scaleX_7);
        ObjectAnimator scaleY_5 = ObjectAnimator.ofFloat(mPieceGuide, "scaleY", 1f).setDuration(660);

        ObjectAnimator scaleY_6 = ObjectAnimator.ofFloat(mPieceGuide, "scaleY", 0.9f).setDuration(165);
        ObjectAnimator scaleY_7 = ObjectAnimator.ofFloat(mPieceGuide, "scaleY", 0.9f).setDuration(165);
        AnimatorSet animatorSet_3 = new AnimatorSet();
        animatorSet_3.playSequentially(scaleY_5, scaleY_6, scaleY_7);

        ObjectAnimator rotate_5 = ObjectAnimator.ofFloat(mPieceGuide, "rotation", 0f).setDuration(660);
        ObjectAnimator alpha_5 = ObjectAnimator.ofFloat(mPieceGuide, "alpha", 1f).setDuration(660);

        AnimatorSet animatorSet_4 = new AnimatorSet();
        animatorSet_4.playTogether(animatorSet_1,
                animatorSet_2,
                animatorSet_3,
                rotate_5,
                alpha_5);
        int[] locationBoard = new int[2];
        binding2.boardView.getLocationInWindow(locationBoard);
        // Rescales params.scale by the ratio of the new width to the stored baseWidth, then stores
        // the new width. For example, scale 2, width 150 and baseWidth 100 give 300 / 100 = 3. A
        // later round with the same width leaves it unchanged.
        params.scale = params.scale * pieceParmas.width / params.baseWidth;
        params.baseWidth = pieceParmas.width;
        params.baseHeight = pieceParmas.height;
        // baseWidth and baseHeight now equal the copy's size, so the target copy is moved exactly
        // as in the first step: left edge to the board's left edge, bottom edge to the board's
        // bottom.
        int distanceX = (int) (pieceParmas.leftMargin - locationBoard[0] - (params.baseWidth - pieceParmas.width) / 2f);
        int distanceY = (int) (pieceParmas.topMargin - (locationBoard[1] + binding2.boardView.getHeight() - params.baseHeight) - (params.baseHeight - pieceParmas.height) / 2f);

        ObjectAnimator translateX = ObjectAnimator.ofFloat(mPieceGuide, "translationX", -distanceX).setDuration(990);
        ObjectAnimator translateY = ObjectAnimator.ofFloat(mPieceGuide, "translationY", -distanceY).setDuration(990);
        ObjectAnimator translateX1 = ObjectAnimator.ofFloat(binding2.targetPiece, "translationX", -distanceX).setDuration(990);
        ObjectAnimator translateY1 = ObjectAnimator.ofFloat(binding2.targetPiece, "translationY", -distanceY).setDuration(990);
        ObjectAnimator showAlpha = ObjectAnimator.ofFloat(binding2.targetPiece, "alpha", 1f).setDuration(660);

        animateFlash(660,60,0,binding2.targetPiece);
        // Both ratios are 1 because baseWidth and baseHeight were just copied from the layout. The
        // Y animator lasts 660 ms while the X animator lasts 990 ms.
        ObjectAnimator scaleX1 = ObjectAnimator.ofFloat(binding2.targetPiece, "scaleX", params.baseWidth / pieceParmas.width).setDuration(990);
        ObjectAnimator scaleY1 = ObjectAnimator.ofFloat(binding2.targetPiece, "scaleY", params.baseHeight / pieceParmas.height).setDuration(660);
        showAlpha.setStartDelay(660);
        showAlpha.start();
        ObjectAnimator alpha_5_0 = ObjectAnimator.ofFloat(mPieceGuide, "alpha", 1, 0).setDuration(660);
        ObjectAnimator alpha_6_0 = ObjectAnimator.ofFloat(binding2.targetPiece, "alpha", 1, 0).setDuration(660);
        ObjectAnimator alpha_7_0 = ObjectAnimator.ofFloat(binding2.movingPiece, "alpha", 1, 0).setDuration(660);

        ObjectAnimator animatorSet5_1 = ObjectAnimator.ofFloat(mPieceGuide, "scaleX", 1f).setDuration(165);
        animatorSet5_1.setStartDelay(990);
        ObjectAnimator animatorSet5_2 = ObjectAnimator.ofFloat(mPieceGuide, "scaleY", 1f).setDuration(165);
        animatorSet5_2.setStartDelay(990);
        ObjectAnimator animatorSet5_3 = ObjectAnimator.ofFloat(mPieceGuide, "rotation", 5f).setDuration(165);
        animatorSet5_3.setStartDelay(990);

        // The hand and both copies fade together from 1155 ms into animatorSet2, 165 ms after the
        // hand's press-back starts, which is 2145 ms after the call.
        AnimatorSet animatorSet5 = new AnimatorSet();
        animatorSet5.playTogether(alpha_5_0, alpha_6_0,alpha_7_0);
        animatorSet5.setStartDelay(1155);

        AnimatorSet animatorSet2 = new AnimatorSet();
        animatorSet2.playTogether(translateX, translateY,//手的动作
                translateX1, translateY1, //棋子的动作
                scaleX1, scaleY1,
                animatorSet5,
                animatorSet5_1,
                animatorSet5_2,
                animatorSet5_3);
        animatorSet_4.start();
        animatorSet2.setStartDelay(990);
        if (guideAnimator != null) {
            guideAnimator.removeAllListeners();
        }
        // As in the first step, only the travel set is stored and can be cancelled.
        guideAnimator = animatorSet2;
        animatorSet2.start();
        // Closes the loop by starting guideMovePiece with the same params, whose scale and base
        // sizes were just updated.
        guideAnimator.addListener(new AnimatorListenerAdapter() {
            @Override
            public void onAnimationEnd(Animator animation) {
                super.onAnimationEnd(animation);
                if (cancelled2) {
                    return;
                }
                // loop back to the first step
                guideMovePiece(params);
            }
        });
    }

    /**
     * Rotation guide that repeats until cancelled. The hand slides and presses while the moving
     * copy pulses to 1.2 and turns to 90 degrees. The hand then shows, holds and fades with the
     * copy. The loop period is the 1980 ms blink sequence, the longest child.
     */
    @Override
    public void guideRotatePiece(int distanceY) {
        ImageView mPieceGuide = binding2.guideHand;
        int distanceX = getResources().getDimensionPixelSize(R.dimen.dp_23);
        binding2.guideHand.animate()
                .alpha(0f).setDuration(0);
        binding2.movingPiece.animate().alpha(0f).setDuration(0);
        mPieceGuide.setRotation(10f);
        // Start offsets: the hand begins dp_21 right of and dp_33 below its end point, at scale
        // 1.2 and rotation 10.
        mPieceGuide.setTranslationX(getResources().getDimension(R.dimen.dp_21)-distanceX);
        mPieceGuide.setTranslationY(getResources().getDimension(R.dimen.dp_33)+distanceY);
        mPieceGuide.setScaleX(1.2f);
        mPieceGuide.setScaleY(1.2f);

        // The copy is shifted by distanceY once here and no animator changes its translationY, so
        // it stays shifted on every repeat.
        binding2.movingPiece.setTranslationY(distanceY);

        // End point (-dp_23, distanceY) is level with the shifted copy, so the hand travels dp_21
        // left and dp_33 up in 660 ms.
        ObjectAnimator translateX = ObjectAnimator.ofFloat(mPieceGuide, "translationX", 0-distanceX).setDuration(660);
        ObjectAnimator translateY = ObjectAnimator.ofFloat(mPieceGuide, "translationY", distanceY).setDuration(660);
        AnimatorSet animatorSet_1 = new AnimatorSet();
        animatorSet_1.playTogether(translateX, translateY);
        // 放大1当手移到棋子时
        ObjectAnimator scaleX_5 = ObjectAnimator.ofFloat(mPieceGuide, "scaleX", 1f).setDuration(660);
        // 之后有个缩小动作。缩小动作
        ObjectAnimator scaleX_6 = ObjectAnimator.ofFloat(mPieceGuide, "scaleX", 0.9f).setDuration(165);
        // 之后放大回去
        ObjectAnimator scaleX_7 = ObjectAnimator.ofFloat(mPieceGuide, "scaleX", 1f).setDuration(165);
        AnimatorSet animatorSet_2 = new AnimatorSet();
        animatorSet_2.playSequentially(scaleX_5, scaleX_6, scaleX_7);
        ObjectAnimator scaleY_5 = ObjectAnimator.ofFloat(mPieceGuide, "scaleY", 1f).setDuration(660);

        ObjectAnimator scaleY_6 = ObjectAnimator.ofFloat(mPieceGuide, "scaleY", 0.9f).setDuration(165);
        ObjectAnimator scaleY_7 = ObjectAnimator.ofFloat(mPieceGuide, "scaleY", 1f).setDuration(165);
        AnimatorSet animatorSet_3 = new AnimatorSet();
        animatorSet_3.playSequentially(scaleY_5, scaleY_6, scaleY_7);

        ObjectAnimator showAlpha = ObjectAnimator.ofFloat(mPieceGuide, "alpha", 1f).setDuration(660);
        ObjectAnimator showAlphaMovingPiece = ObjectAnimator.ofFloat(binding2.movingPiece, "alpha", 1f).setDuration(660);

        int blinkDelay = 330;
        ObjectAnimator alpha_5_blink1 = ObjectAnimator.ofFloat(mPieceGuide, "alpha", 1f).setDuration(blinkDelay);

        ObjectAnimator alpha_5_0 = ObjectAnimator.ofFloat(mPieceGuide, "alpha", 1, 0).setDuration(blinkDelay);
        ObjectAnimator alpha_7_0 = ObjectAnimator.ofFloat(binding2.movingPiece, "alpha", 1, 0).setDuration(blinkDelay);
        AnimatorSet hideSet = new AnimatorSet();
        hideSet.playTogether(alpha_5_0, alpha_7_0);

        // Sequential timeline: hand fades in (660 ms), copy fades in (660 ms), hand holds at full
        // alpha (330 ms), then both fade out together (330 ms), 1980 ms in all.
        AnimatorSet startBlinkSet = new AnimatorSet();
        startBlinkSet.playSequentially(showAlpha, showAlphaMovingPiece, alpha_5_blink1,
                hideSet);
        // The copy grows from 1 to 1.2 and back over 660 + 165 + 165 = 990 ms, the same time as
        // the hand's press.
        ObjectAnimator scaleX1_1 = ObjectAnimator.ofFloat(binding2.movingPiece, "scaleX", 1f).setDuration(660);
        ObjectAnimator scaleX1_2 = ObjectAnimator.ofFloat(binding2.movingPiece, "scaleX", 1.2f).setDuration(165);
        ObjectAnimator scaleX1_3 = ObjectAnimator.ofFloat(binding2.movingPiece, "scaleX", 1f).setDuration(165);
        AnimatorSet movingPieceScaleXSet = new AnimatorSet();
        movingPieceScaleXSet.playSequentially(scaleX1_1,scaleX1_2,scaleX1_3);
        ObjectAnimator scaleY1_1 = ObjectAnimator.ofFloat(binding2.movingPiece, "scaleY", 1f).setDuration(660);
        ObjectAnimator scaleY1_2 = ObjectAnimator.ofFloat(binding2.movingPiece, "scaleY", 1.2f).setDuration(165);
        ObjectAnimator scaleY1_3 = ObjectAnimator.ofFloat(binding2.movingPiece, "scaleY", 1f).setDuration(165);
        AnimatorSet movingPieceScaleYSet = new AnimatorSet();
        movingPieceScaleYSet.playSequentially(scaleY1_1,scaleY1_2,scaleY1_3);
        ObjectAnimator animatorSet5_3 = ObjectAnimator.ofFloat(mPieceGuide, "rotation", 0f).setDuration(660);
        ObjectAnimator animatorSet5_3_1 = ObjectAnimator.ofFloat(binding2.movingPiece, "rotation", 0f).setDuration(660);
        ObjectAnimator animatorSet5_4 = ObjectAnimator.ofFloat(binding2.movingPiece, "rotation", 90f).setDuration(660);
        // The copy first settles at 0 degrees, then turns to 90 over the next 660 ms. Repeats
        // start again from the 90 degrees left by the last round.
        AnimatorSet movingPieceRotateSet = new AnimatorSet();
        movingPieceRotateSet.playSequentially(animatorSet5_3_1,animatorSet5_4);

        // Detaches the previous loop listener so that a move-step listener cannot start alongside
        // this loop.
        if (guideAnimator != null) {
            guideAnimator.removeAllListeners();
        }
        // Here the whole set is stored, so cancelAnimation cancels every part of the rotation
        // guide.
        guideAnimator = new AnimatorSet();
        guideAnimator.playTogether(animatorSet_1
                , startBlinkSet
                , animatorSet5_3
                , movingPieceScaleXSet,movingPieceScaleYSet
                , animatorSet_3, animatorSet_2,movingPieceRotateSet);
        guideAnimator.start();
        // Replays with the same distanceY once the set ends, unless cancelled2 is set.
        guideAnimator.addListener(new AnimatorListenerAdapter() {
            @Override
            public void onAnimationEnd(Animator animation) {
                super.onAnimationEnd(animation);
                if (cancelled2) {
                    return;
                }
                // replay the rotation guide
                guideRotatePiece(distanceY);
            }
        });
    }
    
    /**
     * Builds the overlay. It inflates the layout, wires three touch areas, sets default margins
     * for rclView, and hides the hand, both piece copies and the hint.
     */
    @Override
    public void initView(Context context) {
        // Inflated without a parent and then added as a child, so the root joins this view with
        // the layout params addView supplies.
        binding2 = GuideLayoutBinding.inflate((LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE));
        this.addView(binding2.getRoot());
        // Each area gets its own GuideTouchListener, told apart by the indexes 0, 1 and 2.
        binding2.containerView.setOnTouchListener(new GuideTouchListener(this,0));
        binding2.rclView.setOnTouchListener(new GuideTouchListener(this,1));
        binding2.endView.setOnTouchListener(new GuideTouchListener(this,2));
        // Default rclView margins: dp_58 from the top and rcl_height from the bottom. updateView
        // replaces them once the board has a measured width.
        int boardViewBottom = getResources().getDimensionPixelSize(R.dimen.rcl_height);
        int topMargin = getResources().getDimensionPixelSize(R.dimen.dp_58);
        FrameLayout.LayoutParams rclParams = (FrameLayout.LayoutParams) binding2.rclView.getLayoutParams();
        rclParams.setMargins(0,topMargin,0,boardViewBottom);
        binding2.rclView.setLayoutParams(rclParams);
        // Starting transparent keeps the copies and hand hidden until a guide step fades them in.
        binding2.guideHand.animate().alpha(0f).setDuration(0);
        binding2.movingPiece.animate().alpha(0f).setDuration(0);
        binding2.targetPiece.animate().alpha(0f).setDuration(0);
        binding2.hintView.setVisibility(GONE);
    }

    /**
     * Copies two plain image views onto the overlay images: piece1 onto movingPiece and piece2
     * onto targetPiece.
     */
    public void setPieceImage2(ImageView piece1,ImageView piece2) {
        int[] location1 = new int[2];
        piece1.getLocationInWindow(location1);

        int[] location2 = new int[2];
        piece2.getLocationInWindow(location2);

        // Window coordinates go straight into the margins, so a copy covers its source only when
        // the parent of the copies sits at the window origin.
        FrameLayout.LayoutParams rectParams1_view = (FrameLayout.LayoutParams) binding2.movingPiece.getLayoutParams();
        rectParams1_view.height = piece1.getHeight();
        rectParams1_view.width = piece1.getWidth();
        rectParams1_view.leftMargin = location1[0];
        rectParams1_view.topMargin = location1[1];
        binding2.movingPiece.setLayoutParams(rectParams1_view);
        // The source drawable must be a BitmapDrawable, otherwise the cast throws
        // ClassCastException. The bitmap is passed through rotateImage with an angle of 0.
        Bitmap bmp1 = PieceImageRotator.rotateImage(((BitmapDrawable) piece1.getDrawable()).getBitmap(), 0);
        binding2.movingPiece.setImageBitmap(bmp1);

        FrameLayout.LayoutParams rectParams2_view = (FrameLayout.LayoutParams) binding2.targetPiece.getLayoutParams();
        rectParams2_view.height = piece2.getHeight();
        rectParams2_view.width = piece2.getWidth();
        rectParams2_view.leftMargin = location2[0];
        rectParams2_view.topMargin = location2[1];
        binding2.targetPiece.setLayoutParams(rectParams2_view);
        Bitmap bmp2 = PieceImageRotator.rotateImage(((BitmapDrawable) piece2.getDrawable()).getBitmap(), 0);
        binding2.targetPiece.setImageBitmap(bmp2);
    }

    /**
     * Same as setPieceImage2 but for PuzzlePiece views. The copy's size comes from the piece's
     * view size times its scale, and the image comes from the piece's imgPiece.
     */
    @Override
    public void setPuzzlePiece(PuzzlePiece selectedPiece,PuzzlePiece targetPiece) {
        int[] location1 = new int[2];
        selectedPiece.getLocationInWindow(location1);

        int[] location2 = new int[2];
        targetPiece.getLocationInWindow(location2);

        FrameLayout.LayoutParams rectParams1_view = (FrameLayout.LayoutParams) binding2.movingPiece.getLayoutParams();
        // The product is truncated to int; for example, viewHeight 100 with a scale of 1.5 gives a
        // height of 150.
        rectParams1_view.height = (int) (selectedPiece.viewHeight * selectedPiece.getScaleX());
        rectParams1_view.width = (int) (selectedPiece.viewWidth * selectedPiece.getScaleY());
        rectParams1_view.leftMargin = location1[0];
        rectParams1_view.topMargin = location1[1];
        binding2.movingPiece.setLayoutParams(rectParams1_view);
        // imgPiece must hold a BitmapDrawable or the cast throws ClassCastException.
        Bitmap bmp1 = PieceImageRotator.rotateImage(((BitmapDrawable) (selectedPiece.imgPiece).getDrawable()).getBitmap(), 0);
        binding2.movingPiece.setImageBitmap(bmp1);

        FrameLayout.LayoutParams rectParams2_view = (FrameLayout.LayoutParams) binding2.targetPiece.getLayoutParams();
        rectParams2_view.height = (int) (targetPiece.viewHeight * targetPiece.getScaleX());
        rectParams2_view.width = (int) (targetPiece.viewWidth * targetPiece.getScaleY());
        rectParams2_view.leftMargin = location2[0];
        rectParams2_view.topMargin = location2[1];
        binding2.targetPiece.setLayoutParams(rectParams2_view);
        Bitmap bmp2 = PieceImageRotator.rotateImage(((BitmapDrawable) (targetPiece.imgPiece).getDrawable()).getBitmap(), 0);
        binding2.targetPiece.setImageBitmap(bmp2);
    }
    
    /**
     * Sizes the overlay to the measured screen layout. When imageRealWidth is 0 or less, nothing
     * changes and the initView defaults stay.
     */
    public void updateView(PuzzleScreenAdapter adapter) {
        // A non-positive width means the board has not been measured yet; resizing then would give
        // zero-sized board views.
        if(adapter.imageRealWidth>0){
            adaptWidth(adapter);
            int bottom = adapter.flRclHeight;
            FrameLayout.LayoutParams rclParams = (FrameLayout.LayoutParams) binding2.rclView.getLayoutParams();
            // rclView sits below the top bar and above the bottom area. For example, topBarHeight
            // 120 and flRclHeight 600 give margins of 120 at the top and 600 at the bottom.
            rclParams.setMargins(0,adapter.topBarHeight,0,bottom);
            binding2.rclView.setLayoutParams(rclParams);
        }
    }
}
