/*
 * Tutorial overlay that covers the puzzle board with a pointing finger and copies of two puzzle
 * pieces, then animates them to show the player a move or a rotation. initView inflates the
 * layout, makes its areas swallow touches and hides the finger and copies; updateView and
 * adaptWidth then size the picture layers and margins from a PuzzleScreenAdapter. setPieceImage2
 * or setPuzzlePiece copies two real pieces' bitmaps, sizes and window positions onto firstPiece
 * and secondPiece, and the move guides place the finger from those copies' margins, so a setter
 * has to run first. guideRotatePiece restarts itself from its end listener in a loop, which stops
 * only once cancelAnimation sets cancelled2.
 */
package com.minovex.game.mobile.fun.game.newUserGuide;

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
import android.view.View;
import android.view.animation.AccelerateDecelerateInterpolator;
import android.widget.FrameLayout;
import android.widget.ImageView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.minovex.game.mobile.fun.game.PuzzlePiece;
import com.minovex.game.mobile.fun.game.bean.PuzzleScreenAdapter;
import com.minovex.game.mobile.fun.game.gameFunc.JigsawPuzzleActivityInterface;

import guide.FlashUpdateListener;
import guide.PieceMove;

import jigsaw.puzzle.game.banana.R;

import binding.GameNewUserGuideBinding;

public class GameNewUserGuideGuideView extends GameRotateGuide {
    public static final int DEFAULT_STATE = 0x00;
    /**
     * Assigned only in initView and dereferenced by every other method, so initView must have run
     * before any of them is called.
     */
    public GameNewUserGuideBinding binding2;
    /**
     * The current round of the rotate-guide loop, kept so cancelAnimation can stop it;
     * guideRotatePiece replaces it on each round.
     */
    public AnimatorSet guideAnimator;
    /**
     * Only cancelAnimation writes this in this class, so once set the rotate loop stays stopped
     * for the life of this view.
     */
    public boolean cancelled2 =false;
    public final float ratio = 0.5f;
    public JigsawPuzzleActivityInterface activity;

    public GameNewUserGuideGuideView(@NonNull Context context) {
        super(context);
        // The cast needs the hosting Context to implement JigsawPuzzleActivityInterface, otherwise
        // a ClassCastException is thrown; only this constructor sets activity and sizes the view
        // from the game's screen adapter.
        activity = (JigsawPuzzleActivityInterface) context;
        updateView(activity.getGameController_2().screenAdapter);
    }

    public GameNewUserGuideGuideView(@NonNull Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
    }

    public GameNewUserGuideGuideView(@NonNull Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    @Override
    public void initView(Context context) {
        final LayoutInflater layoutInflater = (LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        // The binding is built without a parent and its root is then attached as a child of this
        // view.
        binding2 = GameNewUserGuideBinding.inflate(layoutInflater);
        addView(binding2.getRoot());
        // Each of these listeners returns true, consuming every touch on its area so the board
        // underneath gets none while the guide is shown.
        binding2.bottomArea.setOnTouchListener((v,event)-> {
            return true;
        });

        binding2.centerArea.setOnTouchListener((v,t)->{
            return true;
        });
        binding2.coverArea.setOnTouchListener((v,event)->{
            return true;
        });

        // Fixed margins from dimension resources hold centerArea between the top bar and the
        // bottom strip until updateView replaces them with measured values.
        int marginBottom = getResources().getDimensionPixelSize(R.dimen.rcl_height);

        int marginTop = getResources().getDimensionPixelSize(R.dimen.dp_58);
        FrameLayout.LayoutParams layoutParams = (FrameLayout.LayoutParams) binding2.centerArea.getLayoutParams();
        layoutParams.setMargins(0, marginTop, 0, marginBottom);
        binding2.centerArea.setLayoutParams(layoutParams);

        // Zero-duration alpha animations hide the finger and both piece copies at once; the guide
        // methods fade them back in.
        binding2.fingerView.animate().alpha(0).setDuration(0);
        binding2.firstPiece.animate().alpha(0).setDuration(0);
        binding2.secondPiece.animate().alpha(0).setDuration(0);
        // Hide flash
        binding2.flashView.setVisibility(View.GONE);
    }

    public void updateView(PuzzleScreenAdapter adapter) {
        // A width of zero or less means the board has not been measured yet, so the default
        // margins set in initView stay in place.
        if (adapter.imageRealWidth > 0) {
            adaptWidth(adapter);
            FrameLayout.LayoutParams layoutParams = (FrameLayout.LayoutParams) binding2.centerArea.getLayoutParams();
            layoutParams.setMargins(0, adapter.topBarHeight, 0, adapter.flRclHeight);
            binding2.centerArea.setLayoutParams(layoutParams);
        }

    }

    @Override
    public void adaptWidth(PuzzleScreenAdapter adapter) {
        try {
            // The three picture layers are made square with the board's width as each side; for
            // example an imageRealWidth of 900 gives 900 by 900 for background, view and frame.
            int adaptWidth = adapter.imageRealWidth;
            FrameLayout.LayoutParams layoutParams = (FrameLayout.LayoutParams) binding2.pictureBackground.getLayoutParams();
            layoutParams.width = adaptWidth;
            layoutParams.height = adaptWidth;
            binding2.pictureBackground.setLayoutParams(layoutParams);

            layoutParams = (FrameLayout.LayoutParams) binding2.pictureView.getLayoutParams();
            layoutParams.width = adaptWidth;
            layoutParams.height = adaptWidth;
            binding2.pictureView.setLayoutParams(layoutParams);

            layoutParams = (FrameLayout.LayoutParams) binding2.pictureFrame.getLayoutParams();
            layoutParams.width = adaptWidth;
            layoutParams.height = adaptWidth;
            binding2.pictureFrame.setLayoutParams(layoutParams);

            FrameLayout.LayoutParams layoutParams2 = (FrameLayout.LayoutParams) binding2.bottomArea.getLayoutParams();
            // bottomArea covers the bottom strip minus one box row; for example flRclHeight 400
            // and oneBoxHeight 150 give a height of 250 px.
            layoutParams2.height = adapter.flRclHeight - adapter.oneBoxHeight;
            binding2.bottomArea.setLayoutParams(layoutParams2);
        } catch (Exception e) {

        }
    }

    /**
     * Window coordinates are used directly as margins, so each copy lands on its piece only when
     * this overlay's origin is the window origin; both drawables must be BitmapDrawable or the
     * cast throws ClassCastException.
     */
    public void setPieceImage2(ImageView sourcePuzzlePiece, ImageView targetPuzzlePiece) {
        int[] selectedPuzzleCoord = new int[2];
        sourcePuzzlePiece.getLocationInWindow(selectedPuzzleCoord);

        int[] sortPuzzleCoord = new int[2];
        targetPuzzlePiece.getLocationInWindow(sortPuzzleCoord);

        // T1 setup
        FrameLayout.LayoutParams layoutParams = (FrameLayout.LayoutParams) binding2.firstPiece.getLayoutParams();
        layoutParams.height = sourcePuzzlePiece.getHeight();
        layoutParams.width = sourcePuzzlePiece.getWidth();
        layoutParams.leftMargin = selectedPuzzleCoord[0];
        layoutParams.topMargin = selectedPuzzleCoord[1];
        binding2.firstPiece.setLayoutParams(layoutParams);

        Bitmap t1bitmap = ((BitmapDrawable) sourcePuzzlePiece.getDrawable()).getBitmap();
        binding2.firstPiece.setImageBitmap(t1bitmap);

        // T2 setup
        FrameLayout.LayoutParams layoutParams2 = (FrameLayout.LayoutParams) binding2.secondPiece.getLayoutParams();
        layoutParams2.height = targetPuzzlePiece.getHeight();
        layoutParams2.width = targetPuzzlePiece.getWidth();
        layoutParams2.leftMargin = sortPuzzleCoord[0];
        layoutParams2.topMargin = sortPuzzleCoord[1];
        binding2.secondPiece.setLayoutParams(layoutParams2);

        Bitmap t2bitmap = ((BitmapDrawable) targetPuzzlePiece.getDrawable()).getBitmap();
        binding2.secondPiece.setImageBitmap(t2bitmap);

    }

    @Override
    public void setPuzzlePiece(PuzzlePiece sourcePuzzlePiece, PuzzlePiece targetPuzzlePiece) {
        int[] selectedPuzzleCoord = new int[2];
        sourcePuzzlePiece.getLocationInWindow(selectedPuzzleCoord);

        int[] sortPuzzleCoord = new int[2];
        targetPuzzlePiece.getLocationInWindow(sortPuzzleCoord);

        // T1 setup
        FrameLayout.LayoutParams layoutParams = (FrameLayout.LayoutParams) binding2.firstPiece.getLayoutParams();
        // The copy takes the piece's on-screen size, its view size times its scale; for example
        // viewHeight 200 at a scale of 0.5 gives 100 px, and the int cast drops any fraction.
        layoutParams.height = (int) ((float) sourcePuzzlePiece.viewHeight * sourcePuzzlePiece.getScaleX());
        layoutParams.width = (int) ((float) sourcePuzzlePiece.viewWidth * sourcePuzzlePiece.getScaleY());
        layoutParams.leftMargin = selectedPuzzleCoord[0];
        layoutParams.topMargin = selectedPuzzleCoord[1];
        binding2.firstPiece.setLayoutParams(layoutParams);

        // The image is read from the piece's imgPiece child, not from the piece view, and must be
        // a BitmapDrawable.
        Bitmap t1bitmap = ((BitmapDrawable) sourcePuzzlePiece.imgPiece.getDrawable()).getBitmap();
        binding2.firstPiece.setImageBitmap(t1bitmap);

        // T2 setup
        FrameLayout.LayoutParams layoutParams2 = (FrameLayout.LayoutParams) binding2.secondPiece.getLayoutParams();
        layoutParams2.height = (int) ((float) targetPuzzlePiece.viewHeight * targetPuzzlePiece.getScaleX());
        layoutParams2.width = (int) ((float) targetPuzzlePiece.viewWidth * targetPuzzlePiece.getScaleY());
        layoutParams2.leftMargin = sortPuzzleCoord[0];
        layoutParams2.topMargin = sortPuzzleCoord[1];
        binding2.secondPiece.setLayoutParams(layoutParams2);

        Bitmap t2bitmap = ((BitmapDrawable) targetPuzzlePiece.imgPiece.getDrawable()).getBitmap();
        binding2.secondPiece.setImageBitmap(t2bitmap);
    }

    @Override
    public void guideMovePiece(PieceMove pieceMove) {
        // Hides and untranslates the finger and both copies so that every call starts from the
        // same pose.
        binding2.fingerView.animate().alpha(0).translationY(0).translationX(0).setDuration(0);
        binding2.firstPiece.animate().translationX(0).translationY(0).alpha(0).setDuration(0);
        binding2.secondPiece.animate().alpha(0).translationY(0).translationX(0).setDuration(0);
        // Starting tilt of 10 degrees, which the rotation animator below eases back to 0.
        binding2.fingerView.setRotation(10);

        FrameLayout.LayoutParams t1 = (FrameLayout.LayoutParams) binding2.firstPiece.getLayoutParams();
        FrameLayout.LayoutParams ti = (FrameLayout.LayoutParams) binding2.fingerView.getLayoutParams();

        // Place the finger over the centre of the first piece
        ti.leftMargin = t1.leftMargin + t1.width/2 - getResources().getDimensionPixelSize(R.dimen.dp_15);
        ti.topMargin = t1.topMargin + t1.height/2 - getResources().getDimensionPixelSize(R.dimen.dp_20);

        binding2.fingerView.setLayoutParams(ti);

        // Shift to start
        ObjectAnimator moveXAndY1X = ObjectAnimator.ofFloat(binding2.fingerView, "translationX", getResources().getDimension(R.dimen.dp_46), 0f).setDuration(660);
        ObjectAnimator moveXAndY1Y = ObjectAnimator.ofFloat(binding2.fingerView, "translationY", getResources().getDimension(R.dimen.dp_33), 0f).setDuration(660);
        AnimatorSet moveXAndY1 = new AnimatorSet();
        moveXAndY1.playTogether(moveXAndY1X, moveXAndY1Y);

        // Scale X
        ObjectAnimator moveXAndY2X = ObjectAnimator.ofFloat(binding2.fingerView, "scaleX",  1.0f).setDuration(660);
        ObjectAnimator moveXAndY2X2 = ObjectAnimator.ofFloat(binding2.fingerView, "scaleX",  0.9f).setDuration(165);
        ObjectAnimator moveXAndY2X3 = ObjectAnimator.ofFloat(binding2.fingerView, "scaleX",  0.9f).setDuration(165);
        AnimatorSet moveXAndY2 = new AnimatorSet();
        moveXAndY2.playSequentially(moveXAndY2X,moveXAndY2X2,moveXAndY2X3);

        // Scale Y
        ObjectAnimator rotatePiece1Y = ObjectAnimator.ofFloat(binding2.fingerView, "scaleY",  1.0f).setDuration(660);
        ObjectAnimator rotatePiece1Y2 = ObjectAnimator.ofFloat(binding2.fingerView, "scaleY",  0.9f).setDuration(165);
        ObjectAnimator rotatePiece1Y3 = ObjectAnimator.ofFloat(binding2.fingerView, "scaleY",  0.9f).setDuration(165);
        AnimatorSet rotatePiece1 = new AnimatorSet();
        rotatePiece1.playSequentially(rotatePiece1Y,rotatePiece1Y2,rotatePiece1Y3);

        ObjectAnimator rotatePieceT = ObjectAnimator.ofFloat(binding2.fingerView, "rotation",  0f).setDuration(660);

        ObjectAnimator fadeIn1 = ObjectAnimator.ofFloat(binding2.fingerView, "alpha", 1.0f).setDuration(660);

        AnimatorSet set = new AnimatorSet();
        set.playTogether(moveXAndY1, moveXAndY2, rotatePiece1, rotatePieceT, fadeIn1);

        int[] sortPuzzleCoord = new int[2];
        binding2.pictureView.getLocationInWindow(sortPuzzleCoord);
        // Always ends with a NullPointerException
        throw null;
    }

    @Override
    public void guideRotatePiece(int i) {
        // The argument i shifts both the finger and the first copy down by i pixels for the whole
        // round.
        int offset = getResources().getDimensionPixelSize(R.dimen.dp_23);
        binding2.fingerView.animate().alpha(0).setDuration(0);
        binding2.firstPiece.animate().alpha(0).setDuration(0);
        binding2.fingerView.setRotation(10);

        // Start pose: the finger begins dp_21 minus dp_23 to the right and dp_33 plus i down, and
        // the animators below slide it to minus dp_23 and i, so it moves left by dp_21 and up by
        // dp_33.
        binding2.fingerView.setTranslationX(getResources().getDimension(R.dimen.dp_21) - offset);
        binding2.fingerView.setTranslationY(getResources().getDimension(R.dimen.dp_33) + i);
        // The finger starts enlarged at 1.2, and the scale sequences below bring it to 1.0 before
        // the press.
        binding2.fingerView.setScaleX(1.2f);
        binding2.fingerView.setScaleY(1.2f);
        binding2.firstPiece.setTranslationY(i);

        // Create the piece intro and movement animation, run it

        // Shift to start

        ObjectAnimator moveXAndY1X = ObjectAnimator.ofFloat(binding2.fingerView, "translationX",  -offset).setDuration(660);
        ObjectAnimator moveXAndY1Y = ObjectAnimator.ofFloat(binding2.fingerView, "translationY",  i).setDuration(660);
        AnimatorSet moveXAndY1 = new AnimatorSet();
        moveXAndY1.playTogether(moveXAndY1X, moveXAndY1Y);

        // Scale X
        ObjectAnimator moveXAndY2X = ObjectAnimator.ofFloat(binding2.fingerView, "scaleX",  1.0f).setDuration(660);
        ObjectAnimator moveXAndY2X2 = ObjectAnimator.ofFloat(binding2.fingerView, "scaleX",  0.9f).setDuration(165);
        ObjectAnimator moveXAndY2X3 = ObjectAnimator.ofFloat(binding2.fingerView, "scaleX",  1.0f).setDuration(165);
        AnimatorSet moveXAndY2 = new AnimatorSet();
        moveXAndY2.playSequentially(moveXAndY2X,moveXAndY2X2,moveXAndY2X3);

        // Scale Y
        ObjectAnimator rotatePiece1Y = ObjectAnimator.ofFloat(binding2.fingerView, "scaleY",  1.0f).setDuration(660);
        ObjectAnimator rotatePiece1Y2 = ObjectAnimator.ofFloat(binding2.fingerView, "scaleY",  0.9f).setDuration(165);
        ObjectAnimator rotatePiece1Y3 = ObjectAnimator.ofFloat(binding2.fingerView, "scaleY",  1.0f).setDuration(165);
        AnimatorSet rotatePiece1 = new AnimatorSet();
        rotatePiece1.playSequentially(rotatePiece1Y,rotatePiece1Y2,rotatePiece1Y3);

        // Fade in, then fade out
        ObjectAnimator fadeIn1 = ObjectAnimator.ofFloat(binding2.fingerView, "alpha", 1.0f).setDuration(660);

        ObjectAnimator fadeInT2 = ObjectAnimator.ofFloat(binding2.firstPiece, "alpha", 1.0f).setDuration(660);
        ObjectAnimator fadeIn2 = ObjectAnimator.ofFloat(binding2.fingerView, "alpha", 1.0f).setDuration(330);
        ObjectAnimator fadeIn3 = ObjectAnimator.ofFloat(binding2.fingerView, "alpha", 1.0f, 0f).setDuration(330);
        ObjectAnimator fadeIn4 = ObjectAnimator.ofFloat(binding2.firstPiece, "alpha", 1.0f, 0f).setDuration(330);

        AnimatorSet fad3 = new AnimatorSet();
        fad3.playTogether(fadeIn3, fadeIn4);
        AnimatorSet fad = new AnimatorSet();
        fad.playSequentially(fadeIn1, fadeInT2, fadeIn2, fad3);

        // The copy pulses to 1.2 and back from 660 to 990 ms, while it is still fading in under
        // the sequence above.
        ObjectAnimator fadeInT3X = ObjectAnimator.ofFloat(binding2.firstPiece, "scaleX", 1.0f).setDuration(660);
        ObjectAnimator fadeInT3X2 = ObjectAnimator.ofFloat(binding2.firstPiece, "scaleX", 1.2f).setDuration(165);
        ObjectAnimator fadeInT3X3 = ObjectAnimator.ofFloat(binding2.firstPiece, "scaleX", 1.0f).setDuration(165);
        AnimatorSet fadeInT = new AnimatorSet();
        fadeInT.playSequentially(fadeInT3X,fadeInT3X2,fadeInT3X3);

        ObjectAnimator fadeInT3Y = ObjectAnimator.ofFloat(binding2.firstPiece, "scaleY", 1.0f).setDuration(660);
        ObjectAnimator fadeInT3Y2 = ObjectAnimator.ofFloat(binding2.firstPiece, "scaleY",  1.2f).setDuration(165);
        ObjectAnimator fadeInT3Y3 = ObjectAnimator.ofFloat(binding2.firstPiece, "scaleY",  1.0f).setDuration(165);
        AnimatorSet fadeInT2Y = new AnimatorSet();
        fadeInT2Y.playSequentially(fadeInT3Y,fadeInT3Y2,fadeInT3Y3);


        // The copy goes to 0 degrees over 660 ms and then turns to 90 degrees by 1320 ms, while
        // the finger untilts from 10 to 0.
        ObjectAnimator rotatePiece1TR = ObjectAnimator.ofFloat(binding2.fingerView, "rotation",  0f).setDuration(660);
        ObjectAnimator rotatePiece1T1R = ObjectAnimator.ofFloat(binding2.firstPiece, "rotation",  0f).setDuration(660);
        ObjectAnimator rotatePiece1T2R = ObjectAnimator.ofFloat(binding2.firstPiece, "rotation",  90f).setDuration(660);
        AnimatorSet rotatePiece1T = new AnimatorSet();
        rotatePiece1T.playSequentially(rotatePiece1T1R, rotatePiece1T2R);

        // Play animations
        if (guideAnimator != null) {
            guideAnimator.removeAllListeners();
        }
        guideAnimator = new AnimatorSet();
        // All eight parts start together, so a round ends with its longest part, the 1980 ms fade
        // sequence.
        guideAnimator.playTogether(moveXAndY1, fad, rotatePiece1TR, fadeInT, fadeInT2Y, moveXAndY2, rotatePiece1,  rotatePiece1T);
        guideAnimator.start();
        // onAnimationEnd also fires when the set is cancelled, which is why the flag is checked
        // before the method restarts itself.
        guideAnimator.addListener(new AnimatorListenerAdapter() {
            @Override
            public void onAnimationEnd(Animator animation) {
                super.onAnimationEnd(animation);
                if (cancelled2) {
                    return;
                }
                // Restarts with the same i, so the guide repeats; each round resets the finger's
                // start pose and the copy's alpha at the top of the method.
                guideRotatePiece(i);
            }
        });

    }
    @Override
    public void guideMovePiece2(PieceMove pieceMove) {
        // Same steps as guideMovePiece, anchored on secondPiece, so setPieceImage2 or
        // setPuzzlePiece must have placed that copy first.
        binding2.fingerView.animate().alpha(0).translationY(0).translationX(0).setDuration(0);
        binding2.secondPiece.animate().alpha(0).translationY(0).translationX(0).setDuration(0);
        binding2.fingerView.setRotation(10);

        FrameLayout.LayoutParams ti = (FrameLayout.LayoutParams) binding2.fingerView.getLayoutParams();
        FrameLayout.LayoutParams tk = (FrameLayout.LayoutParams) binding2.secondPiece.getLayoutParams();

        // Place the finger over the centre of the second piece
        ti.leftMargin = tk.leftMargin + tk.width/2 - getResources().getDimensionPixelSize(R.dimen.dp_15);
        ti.topMargin = tk.topMargin + tk.height/2 - getResources().getDimensionPixelSize(R.dimen.dp_20);

        binding2.fingerView.setLayoutParams(ti);

        // Shift to start
        ObjectAnimator moveXAndY1X = ObjectAnimator.ofFloat(binding2.fingerView, "translationX", getResources().getDimension(R.dimen.dp_25), 0f).setDuration(660);
        ObjectAnimator moveXAndY1Y = ObjectAnimator.ofFloat(binding2.fingerView, "translationY", getResources().getDimension(R.dimen.dp_33), 0f).setDuration(660);
        AnimatorSet moveXAndY1 = new AnimatorSet();
        moveXAndY1.playTogether(moveXAndY1X, moveXAndY1Y);

        // Scale X
        ObjectAnimator moveXAndY2X = ObjectAnimator.ofFloat(binding2.fingerView, "scaleX",  1.0f).setDuration(660);
        ObjectAnimator moveXAndY2X2 = ObjectAnimator.ofFloat(binding2.fingerView, "scaleX",  0.9f).setDuration(165);
        ObjectAnimator moveXAndY2X3 = ObjectAnimator.ofFloat(binding2.fingerView, "scaleX",  0.9f).setDuration(165);
        AnimatorSet moveXAndY2 = new AnimatorSet();
        moveXAndY2.playSequentially(moveXAndY2X,moveXAndY2X2,moveXAndY2X3);

        // Scale Y
        ObjectAnimator rotatePiece1Y = ObjectAnimator.ofFloat(binding2.fingerView, "scaleY",  1.0f).setDuration(660);
        ObjectAnimator rotatePiece1Y2 = ObjectAnimator.ofFloat(binding2.fingerView, "scaleY",  0.9f).setDuration(165);
        ObjectAnimator rotatePiece1Y3 = ObjectAnimator.ofFloat(binding2.fingerView, "scaleY",  0.9f).setDuration(165);
        AnimatorSet rotatePiece1 = new AnimatorSet();
        rotatePiece1.playSequentially(rotatePiece1Y,rotatePiece1Y2,rotatePiece1Y3);

        ObjectAnimator rotatePieceT = ObjectAnimator.ofFloat(binding2.fingerView, "rotation",  0f).setDuration(660);

        ObjectAnimator fadeIn1 = ObjectAnimator.ofFloat(binding2.fingerView, "alpha", 1.0f).setDuration(660);

        AnimatorSet set = new AnimatorSet();
        set.playTogether(moveXAndY1, moveXAndY2, rotatePiece1, rotatePieceT, fadeIn1);

        int[] sortPuzzleCoord = new int[2];
        binding2.pictureView.getLocationInWindow(sortPuzzleCoord);
        // Always ends with a NullPointerException
        throw null;
    }

    @Override
    public void cancelAnimation() {

        // Set before cancel() below, because cancelling raises the end callback, which would
        // otherwise restart the rotate loop.
        cancelled2 = true;
        // Cancel animations
        try {
            if (guideAnimator != null && guideAnimator.isRunning()) {
                guideAnimator.cancel();
            }
            if (guideAnimator != null) {
                guideAnimator.removeAllListeners();
            }
            // clearAnimation stops only view Animation objects on this view and its children; the
            // property animators are stopped by the cancel above.
            clearAnimation();
            binding2.secondPiece.clearAnimation();
            binding2.firstPiece.clearAnimation();
            binding2.fingerView.clearAnimation();
        } catch (Exception ignore) {
        }
    }

    /**
     * Counts from 0 to hole (400) over 500 ms after startDelay ms, easing in and out, and passes
     * each value to FlashUpdateListener along with this view, centerX and imgPiece.
     */
    public void animateFlash(int startDelay, int centerX, int centerY, ImageView imgPiece) {
        int hole = 400;

        ValueAnimator flashAnim = ValueAnimator.ofInt(0, hole);
        flashAnim.setDuration(500);
        flashAnim.setStartDelay(startDelay);
        flashAnim.setInterpolator(new AccelerateDecelerateInterpolator());
        flashAnim.addUpdateListener(new FlashUpdateListener(this, centerX, imgPiece));
        flashAnim.start();
    }
}
