/*
 * A full-screen FrameLayout overlay for a new-user guide that inflates a guide layout, wires touch
 * handlers onto its touch areas and cover, and starts with the hand and hint images transparent.
 * adaptWidth should run once screen metrics are known, because it resizes the image area to a
 * square and moves the touch areas. guideRotatePiece plays one 1980 ms hand-and-hint animation and
 * restarts it from its end callback. cancelAnimation stops this loop by setting the shared
 * cancelled flag that the callback checks.
 */
package com.minovex.game.mobile.fun.game.newUserGuide;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;
import android.animation.AnimatorSet;
import android.animation.ObjectAnimator;
import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.widget.FrameLayout;
import android.widget.ImageView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.core.view.h_2;

import com.amazon.aps.ads.activity.a_2;
import com.minovex.game.mobile.fun.game.PuzzlePiece;
import com.minovex.game.mobile.fun.game.bean.PuzzleScreenAdapter;

import guide.GuideStep;

import jigsaw.puzzle.game.banana.R;

import touch.GuideTouchListener;

import viewbinding.ViewGameGuideBinding;

public class GameRotateGuide extends FrameLayout
{
    public static final int initialStage = 0;
    /**
     * Set by initView in every constructor, and read by every other method that touches a view, so
     * it is never null after construction.
     */
    public ViewGameGuideBinding binding;
    /**
     * The looping set currently playing, replaced on each guideRotatePiece pass; cancelAnimation
     * and the next pass both use it to detach the old set's end callback.
     */
    public AnimatorSet animatorSet;
    /**
     * Once true, the end callback stops restarting the loop; no shown code sets it back to false.
     */
    public boolean cancelled = false;

    public GameRotateGuide( @NonNull Context context )
    {
        super( context );
        initView( context );
    }

    public GameRotateGuide( @NonNull Context context, @Nullable AttributeSet attrs )
    {
        super( context, attrs );
        initView( context );
    }

    public GameRotateGuide( @NonNull Context context, @Nullable AttributeSet attrs, int defStyleAttr )
    {
        super( context, attrs, defStyleAttr );
        initView( context );
    }

    public void cancelAnimation()
    {
        // Set before cancel(), because cancelling an AnimatorSet fires onAnimationEnd, which would
        // otherwise start a new pass at once.
        cancelled = true;

        try
        {
            if ( animatorSet != null && animatorSet.isRunning() )
            {
                animatorSet.cancel();
            }
            if ( animatorSet != null )
            {
                animatorSet.removeAllListeners();
            }

            clearAnimation();

            binding.moveHint.clearAnimation();
            binding.rotateHint.clearAnimation();
            binding.handView.clearAnimation();

        }
        catch ( Exception ignored )
        {
        }
    }

    public void initView( Context context )
    {
        final LayoutInflater inflater = ( LayoutInflater ) context.getSystemService( Context.LAYOUT_INFLATER_SERVICE );
        // Inflated with no parent and then added by hand, so the layout root's params are built by
        // this FrameLayout's addView.
        binding = ViewGameGuideBinding.inflate( inflater, null, false );
        this.addView( binding.getRoot() );

        // Each touch area and the cover get their own listener, built with this view and an int
        // argument.
        binding.bottomTouchArea.setOnTouchListener( new GuideTouchListener( this, 3 ));
        binding.middleTouchArea.setOnTouchListener( new h_2( this, 7 ));
        binding.coverView.setOnTouchListener( new a_2( this, 4 ));
        // A zero-length alpha animation hides the three guide images right away, so nothing shows
        // until an animation fades them in.
        binding.handView.animate().alpha( 0f ).setDuration( 0 );
        binding.rotateHint.animate().alpha( 0f ).setDuration( 0 );
        binding.moveHint.animate().alpha( 0f ).setDuration( 0 );

        int rclH = getResources().getDimensionPixelSize( R.dimen.rcl_height );
        int topMargin = getResources().getDimensionPixelSize( R.dimen.dp_58 );
        FrameLayout.LayoutParams rlpTip = ( FrameLayout.LayoutParams ) binding.middleTouchArea.getLayoutParams();
        // Default margins from dimension resources; adaptWidth later replaces them with the
        // adapter's measured bar heights.
        rlpTip.setMargins( 0, topMargin, 0, rclH );
        binding.middleTouchArea.setLayoutParams( rlpTip );
    }

    public void setPuzzlePiece( PuzzlePiece piece2, PuzzlePiece puzzlePiece3 )
    {

    }

    public void adaptWidth( PuzzleScreenAdapter adapter )
    {
        // Any exception leaves the remaining resizes unapplied and is dropped, for example a null
        // adapter or non-FrameLayout params.
        try
        {
            int imageRealWidth = adapter.imageRealWidth;
            FrameLayout.LayoutParams rlp = ( FrameLayout.LayoutParams ) binding.imageMask.getLayoutParams();
            // The mask and image area become squares whose side is the adapter's image width.
            rlp.width = imageRealWidth;
            rlp.height = imageRealWidth;
            binding.imageMask.setLayoutParams( rlp );

            rlp = ( FrameLayout.LayoutParams ) binding.imageArea.getLayoutParams();
            rlp.width = imageRealWidth;
            rlp.height = imageRealWidth;
            binding.imageArea.setLayoutParams( rlp );

            rlp = ( FrameLayout.LayoutParams ) binding.middleTouchArea.getLayoutParams();
            rlp.setMargins( 0, adapter.topBarHeight, 0, adapter.flRclHeight );
            binding.middleTouchArea.setLayoutParams( rlp );

            rlp = ( FrameLayout.LayoutParams ) binding.bottomTouchArea.getLayoutParams();
            // Example: with flRclHeight 300 and oneBoxHeight 120, the bottom touch area becomes
            // 180 px tall.
            rlp.height = adapter.flRclHeight - adapter.oneBoxHeight;
            binding.bottomTouchArea.setLayoutParams( rlp );
        }
        catch ( Exception ignored )
        {
        }
    }

    public void guideMovePiece( GuideStep step )
    {
        binding.handView.animate().alpha( 0f ).setDuration( 0 );
        binding.rotateHint.animate().alpha( 0f ).setDuration( 0 );
        binding.handView.setRotation( 10 );
        getResources().getDimensionPixelSize( R.dimen.dp_23 );
        ImageView hand = binding.handView;
        getResources().getDimension( R.dimen.dp_21 );
        throw new NullPointerException();
    }

    public void guideMovePiece2( GuideStep step )
    {
        binding.handView.animate().alpha( 0f ).setDuration( 0 );
        binding.moveHint.animate().alpha( 0f ).setDuration( 0 );
        binding.handView.setRotation( 10 );
        getResources().getDimensionPixelSize( R.dimen.dp_23 );
        ImageView hand = binding.handView;
        getResources().getDimension( R.dimen.dp_21 );
        throw new NullPointerException();
    }

    public void guideRotatePiece( int tmpTranslY )
    {
        // pw shifts the hand left; for example, with pw 46 and dp_21 at 42, the hand starts at x
        // −4 and slides to −46.
        int pw = getResources().getDimensionPixelSize( R.dimen.dp_23 );

        binding.handView.animate().alpha( 0f ).setDuration( 0 );
        binding.rotateHint.setAlpha( 0f );
        binding.rotateHint.setRotation( 0 );
        binding.handView.setRotation( 10 );
        // The start pose: hand offset right and down and enlarged 1.2×, with a 10° tilt; the first
        // 660 ms moves it back to (−pw, tmpTranslY) at scale 1.0 and rotation 0.
        binding.handView.setTranslationX( getResources().getDimension( R.dimen.dp_21 ) - pw );
        binding.handView.setTranslationY( tmpTranslY + getResources().getDimension( R.dimen.dp_33 ) );
        binding.handView.setScaleX( 1.2f );
        binding.handView.setScaleY( 1.2f );
        binding.rotateHint.setTranslationY( tmpTranslY );

        ObjectAnimator oa00 = ObjectAnimator.ofFloat( binding.handView, "translationX", 0 - pw ).setDuration( 660 );
        ObjectAnimator oa01 = ObjectAnimator.ofFloat( binding.handView, "translationY", tmpTranslY ).setDuration( 660 );
        AnimatorSet as01 = new AnimatorSet();
        as01.playTogether( oa00, oa01 );

        ObjectAnimator oa11 = ObjectAnimator.ofFloat( binding.handView, "scaleX", 1.0f ).setDuration( 660 );
        // After reaching 1.0, the hand pulses to 0.9 and back in 165 ms steps, ending at 990 ms.
        ObjectAnimator oa12 = ObjectAnimator.ofFloat( binding.handView, "scaleX", 0.9f ).setDuration( 165 );
        ObjectAnimator oa13 = ObjectAnimator.ofFloat( binding.handView, "scaleX", 1.0f ).setDuration( 165 );
        AnimatorSet as11 = new AnimatorSet();
        as11.playSequentially( oa11, oa12, oa13 );

        ObjectAnimator oa21 = ObjectAnimator.ofFloat( binding.handView, "scaleY", 1.0f ).setDuration( 660 );
        ObjectAnimator oa22 = ObjectAnimator.ofFloat( binding.handView, "scaleY", 0.9f ).setDuration( 165 );
        ObjectAnimator oa23 = ObjectAnimator.ofFloat( binding.handView, "scaleY", 1.0f ).setDuration( 165 );
        AnimatorSet as21 = new AnimatorSet();
        as21.playSequentially( oa21, oa22, oa23 );

        ObjectAnimator oa31 = ObjectAnimator.ofFloat( binding.handView, "alpha", 1.0f ).setDuration( 660 );
        ObjectAnimator oa32 = ObjectAnimator.ofFloat( binding.rotateHint, "alpha", 1.0f ).setDuration( 660 );
        ObjectAnimator oa33 = ObjectAnimator.ofFloat( binding.handView, "alpha", 1.00f ).setDuration( 330 );
        ObjectAnimator oa34 = ObjectAnimator.ofFloat( binding.handView, "alpha", 1.00f, 0f ).setDuration( 330 );
        ObjectAnimator oa35 = ObjectAnimator.ofFloat( binding.rotateHint, "alpha", 1.00f, 0f ).setDuration( 330 );
        AnimatorSet as33 = new AnimatorSet();
        as33.playTogether( oa34, oa35 );
        AnimatorSet as31 = new AnimatorSet();
        // The hand fades in over 660 ms, the hint step follows, and the hand holds for 330 ms.
        // Hand and hint then fade out together from 1650 to 1980 ms, the longest chain, so it sets
        // the pass length.
        as31.playSequentially( oa31, oa32, oa33, as33 );

        ObjectAnimator oa41 = ObjectAnimator.ofFloat( binding.rotateHint, "scaleX", 1.0f ).setDuration( 660 );
        // The hint enlarges to 1.2× and back, mirroring the hand's press, from 660 to 990 ms.
        ObjectAnimator oa42 = ObjectAnimator.ofFloat( binding.rotateHint, "scaleX", 1.2f ).setDuration( 165 );
        ObjectAnimator oa43 = ObjectAnimator.ofFloat( binding.rotateHint, "scaleX", 1.0f ).setDuration( 165 );
        AnimatorSet as41 = new AnimatorSet();
        as41.playSequentially( oa41, oa42, oa43 );

        ObjectAnimator oa51 = ObjectAnimator.ofFloat( binding.rotateHint, "scaleY", 1.0f ).setDuration( 660 );
        ObjectAnimator oa52 = ObjectAnimator.ofFloat( binding.rotateHint, "scaleY", 1.2f ).setDuration( 165 );
        ObjectAnimator oa53 = ObjectAnimator.ofFloat( binding.rotateHint, "scaleY", 1.0f ).setDuration( 165 );
        AnimatorSet as51 = new AnimatorSet();
        as51.playSequentially( oa51, oa52, oa53 );

        ObjectAnimator oa61 = ObjectAnimator.ofFloat( binding.handView, "rotation", 0f ).setDuration( 660 );

        ObjectAnimator oa71 = ObjectAnimator.ofFloat( binding.rotateHint, "rotation", 0f ).setDuration( 660 );
        // The hint holds at 0° for 660 ms, then turns to 90° by 1320 ms; guideRotatePiece resets
        // it to 0° before the next pass.
        ObjectAnimator oa72 = ObjectAnimator.ofFloat( binding.rotateHint, "rotation", 90f ).setDuration( 660 );
        AnimatorSet as71 = new AnimatorSet();
        as71.playSequentially( oa71, oa72 );
        // Playing alongside everything else, this brings the hint to full opacity during the first
        // 660 ms, before as31 reaches its own hint step.
        ObjectAnimator check1 = ObjectAnimator.ofFloat( binding.rotateHint, "alpha", 1.0f ).setDuration( 660 );

        if ( animatorSet != null )
        {
            // Only the old set's callback is removed, not the set itself, so a set still running
            // cannot start a second, parallel loop when it ends.
            animatorSet.removeAllListeners();
        }
        animatorSet = new AnimatorSet();
        animatorSet.playTogether( as01, as31, oa61, as41, as51, as11, as21, as71, check1 );
        // The listener is added after start(), which still works because the end callback fires
        // later, not during start().
        animatorSet.start();
        animatorSet.addListener( new AnimatorListenerAdapter()
        {
            @Override
            public void onAnimationEnd( Animator animation )
            {
                super.onAnimationEnd( animation );
                if ( cancelled )
                {
                    return;
                }
                // Loop the guide until it is cancelled
                guideRotatePiece( tmpTranslY );
            }
        } );
    }

}
