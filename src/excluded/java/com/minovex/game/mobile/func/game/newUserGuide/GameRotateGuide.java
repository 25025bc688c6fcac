/*
 * Runs a looping tutorial overlay on the puzzle screen: a hand image and one or two piece images
 * act out either a rotate gesture or a drag of two pieces into place. initView inflates the layout
 * and gives each of three touch strips a GuideTouchListener2, and adaptWidth later sizes the
 * strips and image area from a PuzzleScreenAdapter. Each guide method resets the views, builds one
 * parallel AnimatorSet in the shared animatorSet field and starts it. When that set ends,
 * guideRotatePiece calls itself again, while guideMovePiece and guideMovePiece2 call each other,
 * so the first piece and the second piece take turns. cancelAnimation sets cancelled, which stops
 * the chain at the next end.
 */
package com.minovex.game.mobile.func.game.newUserGuide;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;
import android.animation.AnimatorSet;
import android.animation.ObjectAnimator;
import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.widget.FrameLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.minovex.game.mobile.func.game.PuzzlePiece;
import com.minovex.game.mobile.func.game.bean.PuzzleScreenAdapter;

import jigsaw.puzzle.game.banana.R;

import kc.GuideMoveParams;
import kc.GuideTouchListener2;

import ta.GameRotateGuideBinding;

/**
 * Every constructor calls initView, so binding is set before any other method can run.
 */
public class GameRotateGuide extends FrameLayout {

    public static final int PIECE_WITH_OFFSET = 0;

    /**
     * Holds the inflated views. Every method reads it without a null check and relies on the
     * constructor having filled it.
     */
    public GameRotateGuideBinding binding;
    // Set once the guide is cancelled; stops the looping animations from restarting.
    public boolean cancelled = false;
    /**
     * Holds only the most recently started top-level set. Each guide method detaches the old set's
     * listeners before replacing it.
     */
    public AnimatorSet animatorSet = null;
    public GuideListener guideListener;


    public GameRotateGuide(@NonNull Context context) {
        super(context);
        initView(context);
    }

    public GameRotateGuide(@NonNull Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
        initView(context);
    }

    public GameRotateGuide(@NonNull Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        initView(context);
    }


    /**
     * Sizes the overlay to match the game screen. The image area and its frame become squares with
     * sides of imageRealWidth. The top strips take topBarHeight, and the content area is inset by
     * the top bar above and by flRclHeight below.
     */
    public void adaptWidth(PuzzleScreenAdapter adapter) {
        // If any step throws, the views after it keep their earlier sizes and the exception is
        // dropped.
        try {
            int adaptWidth = adapter.imageRealWidth;
            LayoutParams layoutParams;
            // The casts assume each child sits in a FrameLayout, because the inherited
            // LayoutParams type here is FrameLayout.LayoutParams.
            layoutParams = (LayoutParams) binding.imageArea.getLayoutParams();
            layoutParams.width = adaptWidth;
            layoutParams.height = adaptWidth;
            binding.imageArea.setLayoutParams(layoutParams);
            layoutParams = (LayoutParams) binding.imageFrame.getLayoutParams();
            layoutParams.width = adaptWidth;
            layoutParams.height = adaptWidth;
            binding.imageFrame.setLayoutParams(layoutParams);


            layoutParams = (LayoutParams) binding.topTouchArea.getLayoutParams();
            layoutParams.height = adapter.topBarHeight;
            binding.topTouchArea.setLayoutParams(layoutParams);

            layoutParams = (LayoutParams) binding.topBarArea.getLayoutParams();
            layoutParams.height = adapter.topBarHeight;
            binding.topBarArea.setLayoutParams(layoutParams);

            layoutParams = (LayoutParams) binding.contentArea.getLayoutParams();
            // These margins replace the dimen-based defaults from initView. For example,
            // topBarHeight 150 and flRclHeight 300 leave the content area between y = 150 and 300
            // px above the bottom.
            layoutParams.setMargins(0, adapter.topBarHeight, 0, adapter.flRclHeight);
            binding.contentArea.setLayoutParams(layoutParams);

            layoutParams = (LayoutParams) binding.bottomTouchArea.getLayoutParams();
            // With flRclHeight 300 and oneBoxHeight 120, the bottom strip is 180 px tall. Callers
            // keep flRclHeight at least oneBoxHeight, because a result of -1 or -2 would be read
            // as MATCH_PARENT or WRAP_CONTENT.
            layoutParams.height = adapter.flRclHeight - adapter.oneBoxHeight;
            binding.bottomTouchArea.setLayoutParams(layoutParams);
        } catch (Exception ignore) {
        }
    }

    public void setPuzzlePiece(PuzzlePiece p1, PuzzlePiece p2) {
    }

    /**
     * Stops the current loop and detaches its listeners. The views keep whatever alpha, position
     * and scale they had when the set stopped.
     */
    public void cancelAnimation() {
        // The flag is set before cancel() because AnimatorSet.cancel() also delivers
        // onAnimationEnd. Without the flag, that callback would start the next loop at once.
        cancelled = true;
        try {
            if (animatorSet != null && animatorSet.isRunning()) {
                animatorSet.cancel();
            }
            if (animatorSet != null) {
                // This runs even when the set is not running, so a finished set cannot call its
                // restart callback later.
                animatorSet.removeAllListeners();
            }
            clearAnimation();
            binding.secondPiece.clearAnimation();
            binding.firstPiece.clearAnimation();
            binding.handView.clearAnimation();
        } catch (Exception ignore) {
        }
    }

    /**
     * Inflates the guide without a parent and adds it as the single child. The hand and both
     * pieces start invisible, and the content area gets default insets.
     */
    public void initView(Context context) {
        LayoutInflater layoutInflater = (LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        binding = GameRotateGuideBinding.inflate(layoutInflater);
        // addView without params gives the root FrameLayout default params, which are MATCH_PARENT
        // in both directions, so the root fills this view.
        addView(binding.getRoot());
        // The bottom, content and top strips each get their own listener, with index 0, 1 and 2.
        // The listener receives this view so it can act on the guide.
        binding.bottomTouchArea.setOnTouchListener(new GuideTouchListener2(this, 0));
        binding.contentArea.setOnTouchListener(new GuideTouchListener2(this, 1));
        binding.topTouchArea.setOnTouchListener(new GuideTouchListener2(this, 2));
        // A zero-duration property animation hides the three images instantly, and they stay
        // hidden until a guide method fades them in.
        binding.handView.animate().alpha(0).setDuration(0);
        binding.firstPiece.animate().alpha(0).setDuration(0);
        binding.secondPiece.animate().alpha(0).setDuration(0);

        // These default insets apply until adaptWidth replaces them with measured screen values.
        int height = getResources().getDimensionPixelSize(R.dimen.rcl_height);
        int topMargin = getResources().getDimensionPixelSize(R.dimen.dp_58);

        LayoutParams layoutParams;
        layoutParams = (LayoutParams) binding.contentArea.getLayoutParams();
        layoutParams.setMargins(0, topMargin, 0, height);
        binding.contentArea.setLayoutParams(layoutParams);
    }

    /**
     * Plays one 1980 ms rotate demonstration and then calls itself again. The hand glides onto the
     * piece and presses it, the piece turns from 0 to 90 degrees, and then both fade out. The
     * offset argument moves the hand and the piece down by the same amount.
     */
    public void guideRotatePiece(int offset) {
        int pieceWidth = getResources().getDimensionPixelSize(R.dimen.dp_23);
        binding.handView.animate().alpha(0).setDuration(0);

        // The reset is needed because the last pass left the piece at rotation 90 and alpha 0. The
        // rotation animators start from the current value, so without it the turn would begin at
        // 90.
        binding.firstPiece.setAlpha(0);
        binding.firstPiece.setRotation(0);

        // The hand starts tilted 10 degrees, enlarged to 1.2, and shifted dp_21 right and dp_33
        // down from its end point, so it appears to drift in diagonally.
        binding.handView.setRotation(10);
        binding.handView.setTranslationX(getResources().getDimension(R.dimen.dp_21) - pieceWidth);
        binding.handView.setTranslationY(getResources().getDimension(R.dimen.dp_33) + offset);
        binding.handView.setScaleX(1.2f);
        binding.handView.setScaleY(1.2f);

        // The piece's Y offset matches the hand's final Y, both equal to offset, so the hand lands
        // on the piece.
        binding.firstPiece.setTranslationY(offset);
        // From 0 to 660 ms the hand moves to (-pieceWidth, offset), which leaves it one piece
        // width left of the piece.
        ObjectAnimator objectAnimator21 = ObjectAnimator.ofFloat(binding.handView, "translationX", -pieceWidth + 0).setDuration(660);
        ObjectAnimator objectAnimator22 = ObjectAnimator.ofFloat(binding.handView, "translationY", offset + 0).setDuration(660);
        AnimatorSet animatorSet2 = new AnimatorSet();
        animatorSet2.playTogether(objectAnimator21, objectAnimator22);

        // The hand shrinks from 1.2 to 1 during the first 660 ms. It then dips to 0.9 and recovers
        // in 165 ms steps, which ends the press at 990 ms.
        ObjectAnimator objectAnimator51 = ObjectAnimator.ofFloat(binding.handView, "scaleX", 1).setDuration(660);
        ObjectAnimator objectAnimator52 = ObjectAnimator.ofFloat(binding.handView, "scaleX", 0.9f).setDuration(165);
        ObjectAnimator objectAnimator53 = ObjectAnimator.ofFloat(binding.handView, "scaleX", 1).setDuration(165);
        AnimatorSet animatorSet5 = new AnimatorSet();
        animatorSet5.playSequentially(objectAnimator51, objectAnimator52, objectAnimator53);

        ObjectAnimator objectAnimator61 = ObjectAnimator.ofFloat(binding.handView, "scaleY", 1).setDuration(660);
        ObjectAnimator objectAnimator62 = ObjectAnimator.ofFloat(binding.handView, "scaleY", 0.9f).setDuration(165);
        ObjectAnimator objectAnimator63 = ObjectAnimator.ofFloat(binding.handView, "scaleY", 1).setDuration(165);
        AnimatorSet animatorSet6 = new AnimatorSet();
        animatorSet6.playSequentially(objectAnimator61, objectAnimator62, objectAnimator63);

        // This chain sets the total length. The hand fades in from 0 to 660 ms, and the piece's
        // fade-in is held until 1320 ms. The hand then holds for 330 ms until 1650 ms, and the
        // hand and piece fade out together until 1980 ms.
        ObjectAnimator objectAnimator81 = ObjectAnimator.ofFloat(binding.handView, "alpha", 1).setDuration(660);
        ObjectAnimator objectAnimator82 = ObjectAnimator.ofFloat(binding.firstPiece, "alpha", 1).setDuration(660);
        ObjectAnimator objectAnimator83 = ObjectAnimator.ofFloat(binding.handView, "alpha", 1).setDuration(330);
        ObjectAnimator objectAnimator84 = ObjectAnimator.ofFloat(binding.handView, "alpha", 1, 0).setDuration(330);
        ObjectAnimator objectAnimator85 = ObjectAnimator.ofFloat(binding.firstPiece, "alpha", 1, 0).setDuration(330);
        AnimatorSet animatorSet8 = new AnimatorSet();
        animatorSet8.playTogether(objectAnimator84, objectAnimator85);
        AnimatorSet animatorSet9 = new AnimatorSet();
        animatorSet9.playSequentially(objectAnimator81, objectAnimator82, objectAnimator83, animatorSet8);

        // The piece holds its scale until 660 ms, then pulses to 1.2 and back by 990 ms, in time
        // with the hand's press.
        ObjectAnimator objectAnimator91 = ObjectAnimator.ofFloat(binding.firstPiece, "scaleX", 1).setDuration(660);
        ObjectAnimator objectAnimator92 = ObjectAnimator.ofFloat(binding.firstPiece, "scaleX", 1.2f).setDuration(165);
        ObjectAnimator objectAnimator93 = ObjectAnimator.ofFloat(binding.firstPiece, "scaleX", 1).setDuration(165);
        AnimatorSet animatorSet10 = new AnimatorSet();
        animatorSet10.playSequentially(objectAnimator91, objectAnimator92, objectAnimator93);

        ObjectAnimator objectAnimator101 = ObjectAnimator.ofFloat(binding.firstPiece, "scaleY", 1).setDuration(660);
        ObjectAnimator objectAnimator102 = ObjectAnimator.ofFloat(binding.firstPiece, "scaleY", 1.2f).setDuration(165);
        ObjectAnimator objectAnimator103 = ObjectAnimator.ofFloat(binding.firstPiece, "scaleY", 1).setDuration(165);
        AnimatorSet animatorSet11 = new AnimatorSet();
        animatorSet11.playSequentially(objectAnimator101, objectAnimator102, objectAnimator103);

        // The hand straightens from 10 degrees to 0 during the glide. The piece holds at 0 until
        // 660 ms and then turns to 90 degrees by 1320 ms.
        ObjectAnimator objectAnimator41 = ObjectAnimator.ofFloat(binding.handView, "rotation", 0).setDuration(660);
        ObjectAnimator objectAnimator42 = ObjectAnimator.ofFloat(binding.firstPiece, "rotation", 0).setDuration(660);
        ObjectAnimator objectAnimator43 = ObjectAnimator.ofFloat(binding.firstPiece, "rotation", 90).setDuration(660);
        AnimatorSet animatorSet4 = new AnimatorSet();
        animatorSet4.playSequentially(objectAnimator42, objectAnimator43);

        // This fades the piece in during the first 660 ms, in parallel with the hand, so it is
        // already visible when the turn starts.
        ObjectAnimator objectAnimator = ObjectAnimator.ofFloat(binding.firstPiece, "alpha", 1).setDuration(660);


        // The old set's listener is removed so that its end, even if it is still running, cannot
        // start a second, overlapping loop.
        if (animatorSet != null) {
            animatorSet.removeAllListeners();
        }
        animatorSet = new AnimatorSet();
        animatorSet.playTogether(animatorSet2, animatorSet9, objectAnimator41, animatorSet10, animatorSet11, animatorSet5, animatorSet6, animatorSet4, objectAnimator);

        // The listener is added after start(). It still receives the end, because every child has
        // a non-zero duration, so onAnimationEnd arrives on a later frame.
        animatorSet.start();

        animatorSet.addListener(new AnimatorListenerAdapter() {
            @Override
            public void onAnimationEnd(Animator animation) {
                super.onAnimationEnd(animation);
                // Once cancelAnimation has run, the end of the current pass stops the loop instead
                // of starting the next one.
                if (cancelled) {
                    return;
                }
                guideRotatePiece(offset);
            }
        });

    }

    /**
     * 引导piece开始移动。
     */
    public void guideMovePiece(GuideMoveParams params) {
        // Plays one 3300 ms pass for the first piece and then hands off to guideMovePiece2. The
        // hand glides to the piece's start position, presses, and both fade in. Then both travel
        // together to the target position and scale, and the hand fades out while the piece stays
        // visible.
        binding.handView.animate().alpha(0).setDuration(0);

        binding.firstPiece.animate().alpha(0).setDuration(0);

        binding.handView.setRotation(10);
        int pieceWidth = getResources().getDimensionPixelSize(R.dimen.dp_23);
        // The hand starts dp_21 to the right of the piece's start X and dp_33 below row 0. Tilted
        // and enlarged, it drifts in the same way as in the rotate guide.
        binding.handView.setTranslationX(getResources().getDimension(R.dimen.dp_21) + params.firstStartX);
        binding.handView.setTranslationY(getResources().getDimension(R.dimen.dp_33));
        binding.handView.setScaleX(1.2f);
        binding.handView.setScaleY(1.2f);

        // Y is reset to 0 because the last pass left the piece at its target Y.
        binding.firstPiece.setTranslationY(0);
        binding.firstPiece.setTranslationX(params.firstStartX);
        // From 0 to 660 ms the hand settles at firstStartX minus pieceWidth, one piece width left
        // of the piece.
        ObjectAnimator objectAnimator21 = ObjectAnimator.ofFloat(binding.handView, "translationX", params.firstStartX - pieceWidth).setDuration(660);
        ObjectAnimator objectAnimator22 = ObjectAnimator.ofFloat(binding.handView, "translationY", 0).setDuration(660);
        AnimatorSet animatorSet2 = new AnimatorSet();
        animatorSet2.playTogether(objectAnimator21, objectAnimator22);

        ObjectAnimator objectAnimator51 = ObjectAnimator.ofFloat(binding.handView, "scaleX", 1).setDuration(660);
        ObjectAnimator objectAnimator52 = ObjectAnimator.ofFloat(binding.handView, "scaleX", 0.9f).setDuration(165);
        ObjectAnimator objectAnimator53 = ObjectAnimator.ofFloat(binding.handView, "scaleX", 1).setDuration(165);
        AnimatorSet animatorSet5 = new AnimatorSet();
        animatorSet5.playSequentially(objectAnimator51, objectAnimator52, objectAnimator53);

        ObjectAnimator objectAnimator61 = ObjectAnimator.ofFloat(binding.handView, "scaleY", 1).setDuration(660);
        ObjectAnimator objectAnimator62 = ObjectAnimator.ofFloat(binding.handView, "scaleY", 0.9f).setDuration(165);
        ObjectAnimator objectAnimator63 = ObjectAnimator.ofFloat(binding.handView, "scaleY", 1).setDuration(165);
        AnimatorSet animatorSet6 = new AnimatorSet();
        animatorSet6.playSequentially(objectAnimator61, objectAnimator62, objectAnimator63);


        // From 1320 to 2640 ms the hand and piece move to the same Y. For example, with
        // firstTargetY 500 and dp_14 at 28 px, both end at a translationY of 472.
        ObjectAnimator objectAnimator71 = ObjectAnimator.ofFloat(binding.handView, "translationY", params.firstTargetY - getResources().getDimension(R.dimen.dp_14)).setDuration(660 * 2);
        ObjectAnimator objectAnimator72 = ObjectAnimator.ofFloat(binding.firstPiece, "translationY", params.firstTargetY - getResources().getDimension(R.dimen.dp_14) - 0).setDuration(660 * 2);
        // The hand ends at -firstOffsetX - pieceWidth and the piece at -firstOffsetX, so the
        // one-piece-width gap from the glide is kept. For example, firstOffsetX 80 and pieceWidth
        // 46 give -126 and -80.
        ObjectAnimator objectAnimator73 = ObjectAnimator.ofFloat(binding.handView, "translationX", -params.firstOffsetX - pieceWidth).setDuration(660 * 2);
        ObjectAnimator objectAnimator74 = ObjectAnimator.ofFloat(binding.firstPiece, "translationX", -params.firstOffsetX).setDuration(660 * 2);
        ObjectAnimator objectAnimator75 = ObjectAnimator.ofFloat(binding.firstPiece, "scaleX", params.firstTargetScale).setDuration(660 * 2);
        ObjectAnimator objectAnimator76 = ObjectAnimator.ofFloat(binding.firstPiece, "scaleY", params.firstTargetScale).setDuration(660 * 2);

        AnimatorSet animatorSet7 = new AnimatorSet();
        animatorSet7.playTogether(objectAnimator71, objectAnimator72, objectAnimator73, objectAnimator74, objectAnimator75, objectAnimator76);


        // The hand fades in from 0 to 660 ms, and the piece's fade-in is held until 1320 ms. The
        // move then runs until 2640 ms, and the hand fades out by 3300 ms. The piece is not faded
        // here, so it stays at its target while the second piece is shown.
        ObjectAnimator objectAnimator81 = ObjectAnimator.ofFloat(binding.handView, "alpha", 1).setDuration(660);
        ObjectAnimator objectAnimator82 = ObjectAnimator.ofFloat(binding.firstPiece, "alpha", 1).setDuration(660);
        ObjectAnimator objectAnimator84 = ObjectAnimator.ofFloat(binding.handView, "alpha", 1, 0).setDuration(660);
        AnimatorSet animatorSet8 = new AnimatorSet();
        animatorSet8.playTogether(objectAnimator84);
        AnimatorSet animatorSet9 = new AnimatorSet();
        animatorSet9.playSequentially(objectAnimator81, objectAnimator82, animatorSet7, animatorSet8);

        // The piece still carries firstTargetScale from the last pass, so scaleX starts there. The
        // first 660 ms bring it back to 1 before the press pulse.
        ObjectAnimator objectAnimator91 = ObjectAnimator.ofFloat(binding.firstPiece, "scaleX", 1).setDuration(660);
        ObjectAnimator objectAnimator92 = ObjectAnimator.ofFloat(binding.firstPiece, "scaleX", 1.2f).setDuration(165);
        ObjectAnimator objectAnimator93 = ObjectAnimator.ofFloat(binding.firstPiece, "scaleX", 1).setDuration(165);
        AnimatorSet animatorSet10 = new AnimatorSet();
        animatorSet10.playSequentially(objectAnimator91, objectAnimator92, objectAnimator93);

        ObjectAnimator objectAnimator101 = ObjectAnimator.ofFloat(binding.firstPiece, "scaleY", 1).setDuration(660);
        ObjectAnimator objectAnimator102 = ObjectAnimator.ofFloat(binding.firstPiece, "scaleY", 1.2f).setDuration(165);
        ObjectAnimator objectAnimator103 = ObjectAnimator.ofFloat(binding.firstPiece, "scaleY", 1).setDuration(165);
        AnimatorSet animatorSet11 = new AnimatorSet();
        animatorSet11.playSequentially(objectAnimator101, objectAnimator102, objectAnimator103);

        ObjectAnimator objectAnimator = ObjectAnimator.ofFloat(binding.handView, "rotation", 0).setDuration(660);


        // This keeps a single chain alive even if guideMovePiece is called again while an earlier
        // pass is running.
        if (animatorSet != null) {
            animatorSet.removeAllListeners();
        }
        animatorSet = new AnimatorSet();
        animatorSet.playTogether(animatorSet2, animatorSet9, objectAnimator, animatorSet10, animatorSet11, animatorSet5, animatorSet6);

        animatorSet.start();

        animatorSet.addListener(new AnimatorListenerAdapter() {
            @Override
            public void onAnimationEnd(Animator animation) {
                super.onAnimationEnd(animation);
                if (cancelled) {
                    return;
                }
                // The end of a first-piece pass starts the second-piece pass with the same params.
                guideMovePiece2(params);
            }
        });

    }

    /**
     * Repeats the move demonstration for the second piece with the second set of coordinates. At
     * the end, the hand, the second piece and the first piece, still showing from the previous
     * pass, fade out together. The pass then returns to guideMovePiece.
     */
    public void guideMovePiece2(GuideMoveParams params) {
        binding.handView.animate().alpha(0).setDuration(0);

        // firstPiece is not hidden, so the piece placed in the previous pass stays visible beside
        // the new drag.
        binding.secondPiece.animate().alpha(0).setDuration(0);

        binding.handView.setRotation(10);
        int pieceWidth = getResources().getDimensionPixelSize(R.dimen.dp_23);
        // pieceWidth is subtracted on the next line. With dp_21 at 42 px, secondStartX 200 and
        // pieceWidth 46, the hand starts at 42 + 200 - 46 = 196 and then
        // glides to 154.
        binding.handView.setTranslationX(getResources().getDimension(R.dimen.dp_21) + params.secondStartX);
        binding.handView.setTranslationX(binding.handView.getTranslationX() - pieceWidth);
        binding.handView.setTranslationY(getResources().getDimension(R.dimen.dp_33));
        binding.handView.setScaleX(1.2f);
        binding.handView.setScaleY(1.2f);

        // The second piece is placed at its start position, hidden, and with Y reset from the
        // previous pass's target.
        binding.secondPiece.setTranslationY(0);
        binding.secondPiece.setTranslationX(params.secondStartX);
        ObjectAnimator objectAnimator21 = ObjectAnimator.ofFloat(binding.handView, "translationX", params.secondStartX - pieceWidth).setDuration(660);
        ObjectAnimator objectAnimator22 = ObjectAnimator.ofFloat(binding.handView, "translationY", 0).setDuration(660);
        AnimatorSet animatorSet2 = new AnimatorSet();
        animatorSet2.playTogether(objectAnimator21, objectAnimator22);

        ObjectAnimator objectAnimator51 = ObjectAnimator.ofFloat(binding.handView, "scaleX", 1).setDuration(660);
        ObjectAnimator objectAnimator52 = ObjectAnimator.ofFloat(binding.handView, "scaleX", 0.9f).setDuration(165);
        ObjectAnimator objectAnimator53 = ObjectAnimator.ofFloat(binding.handView, "scaleX", 1).setDuration(165);
        AnimatorSet animatorSet5 = new AnimatorSet();
        animatorSet5.playSequentially(objectAnimator51, objectAnimator52, objectAnimator53);

        ObjectAnimator objectAnimator61 = ObjectAnimator.ofFloat(binding.handView, "scaleY", 1).setDuration(660);
        ObjectAnimator objectAnimator62 = ObjectAnimator.ofFloat(binding.handView, "scaleY", 0.9f).setDuration(165);
        ObjectAnimator objectAnimator63 = ObjectAnimator.ofFloat(binding.handView, "scaleY", 1).setDuration(165);
        AnimatorSet animatorSet6 = new AnimatorSet();
        animatorSet6.playSequentially(objectAnimator61, objectAnimator62, objectAnimator63);


        // This is the same shared-Y move as in the first pass, but uses secondTargetY,
        // secondOffsetX and secondTargetScale from 1320 to 2640 ms.
        ObjectAnimator objectAnimator71 = ObjectAnimator.ofFloat(binding.handView, "translationY", params.secondTargetY - getResources().getDimension(R.dimen.dp_14)).setDuration(660 * 2);
        ObjectAnimator objectAnimator72 = ObjectAnimator.ofFloat(binding.secondPiece, "translationY", params.secondTargetY - getResources().getDimension(R.dimen.dp_14) - 0).setDuration(660 * 2);
        ObjectAnimator objectAnimator73 = ObjectAnimator.ofFloat(binding.handView, "translationX", -params.secondOffsetX - pieceWidth).setDuration(660 * 2);
        ObjectAnimator objectAnimator74 = ObjectAnimator.ofFloat(binding.secondPiece, "translationX", -params.secondOffsetX).setDuration(660 * 2);
        ObjectAnimator objectAnimator75 = ObjectAnimator.ofFloat(binding.secondPiece, "scaleX", params.secondTargetScale).setDuration(660 * 2);
        ObjectAnimator objectAnimator76 = ObjectAnimator.ofFloat(binding.secondPiece, "scaleY", params.secondTargetScale).setDuration(660 * 2);

        AnimatorSet animatorSet7 = new AnimatorSet();
        animatorSet7.playTogether(objectAnimator71, objectAnimator72, objectAnimator73, objectAnimator74, objectAnimator75, objectAnimator76);


        ObjectAnimator objectAnimator81 = ObjectAnimator.ofFloat(binding.handView, "alpha", 1).setDuration(660);
        ObjectAnimator objectAnimator82 = ObjectAnimator.ofFloat(binding.secondPiece, "alpha", 1).setDuration(660);
        ObjectAnimator objectAnimator84 = ObjectAnimator.ofFloat(binding.handView, "alpha", 1, 0).setDuration(660);
        ObjectAnimator objectAnimator85 = ObjectAnimator.ofFloat(binding.secondPiece, "alpha", 1, 0).setDuration(660);
        // The first piece fades out here, from 2640 to 3300 ms, at the same time as the hand and
        // second piece. This clears the screen before guideMovePiece shows it again.
        ObjectAnimator objectAnimator83 = ObjectAnimator.ofFloat(binding.firstPiece, "alpha", 1, 0).setDuration(660);
        AnimatorSet animatorSet8 = new AnimatorSet();
        animatorSet8.playTogether(objectAnimator84, objectAnimator85, objectAnimator83);
        AnimatorSet animatorSet9 = new AnimatorSet();
        animatorSet9.playSequentially(objectAnimator81, objectAnimator82, animatorSet7, animatorSet8);

        // The second piece's scale starts from the secondTargetScale left by the last pass and
        // returns to 1 within the first 660 ms.
        ObjectAnimator objectAnimator91 = ObjectAnimator.ofFloat(binding.secondPiece, "scaleX", 1).setDuration(660);
        ObjectAnimator objectAnimator92 = ObjectAnimator.ofFloat(binding.secondPiece, "scaleX", 1.2f).setDuration(165);
        ObjectAnimator objectAnimator93 = ObjectAnimator.ofFloat(binding.secondPiece, "scaleX", 1).setDuration(165);
        AnimatorSet animatorSet10 = new AnimatorSet();
        animatorSet10.playSequentially(objectAnimator91, objectAnimator92, objectAnimator93);

        ObjectAnimator objectAnimator101 = ObjectAnimator.ofFloat(binding.secondPiece, "scaleY", 1).setDuration(660);
        ObjectAnimator objectAnimator102 = ObjectAnimator.ofFloat(binding.secondPiece, "scaleY", 1.2f).setDuration(165);
        ObjectAnimator objectAnimator103 = ObjectAnimator.ofFloat(binding.secondPiece, "scaleY", 1).setDuration(165);
        AnimatorSet animatorSet11 = new AnimatorSet();
        animatorSet11.playSequentially(objectAnimator101, objectAnimator102, objectAnimator103);

        ObjectAnimator objectAnimator = ObjectAnimator.ofFloat(binding.handView, "rotation", 0).setDuration(660);


        // The first-piece set's listener is detached before it is replaced, so only this pass can
        // trigger the next one.
        if (animatorSet != null) {
            animatorSet.removeAllListeners();
        }
        animatorSet = new AnimatorSet();
        animatorSet.playTogether(animatorSet2, animatorSet9, objectAnimator, animatorSet10, animatorSet11, animatorSet5, animatorSet6);

        animatorSet.start();

        animatorSet.addListener(new AnimatorListenerAdapter() {
            @Override
            public void onAnimationEnd(Animator animation) {
                super.onAnimationEnd(animation);
                if (cancelled) {
                    return;
                }
                // This closes the loop. guideMovePiece hides the first piece again and replays the
                // first drag.
                guideMovePiece(params);
            }
        });

    }

    public interface GuideListener {
        void guideEnd();
    }
}
