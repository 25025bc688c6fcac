/*
 * Serves as a bottom tab item that plays a Lottie animation while it is being pressed. A down
 * event restarts the animation from the beginning. Up, cancel or outside events hide it, with a
 * 100 ms delay if it is still playing.
 */
package com.minovex.game.mobile.base.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.Nullable;

import com.airbnb.lottie.LottieAnimationView;
import com.minovex.game.mobile.MyApplication;

import jigsaw.puzzle.game.banana.R;

import lib.core.game.app.base.widget.HideAnimationRunnable;

public class BottomTabItemView extends RelativeLayout {
    public LottieAnimationView animationView;

    public BottomTabItemView(Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
        inflate(getContext(), R.layout.view_bottom_tab_item, this);
        ImageView itemImg=findViewById(R.id.itemImg);
        TextView itemTxt=findViewById(R.id.itemTxt);
        animationView = findViewById(R.id.animationView);
        // The images folder must be set so the JSON animation can resolve its image assets from
        // the same asset tree.
        animationView.setImageAssetsFolder("animi/tabanim/images/");
        animationView.setAnimation("animi/tabanim/data.json");
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {

        if (event.getAction() == MotionEvent.ACTION_DOWN) {

            // A running animation is cancelled first, so a quick second press starts playback over
            // instead of continuing the old run.
            if (animationView.isAnimating()) {
                animationView.cancelAnimation();
            }
            animationView.setVisibility(VISIBLE);
            animationView.playAnimation();
        } else if (event.getAction() == MotionEvent.ACTION_UP || event.getAction() == MotionEvent.ACTION_CANCEL|| event.getAction() == MotionEvent.ACTION_OUTSIDE) {
            //隐藏动画
            if (animationView.isAnimating()) {
                // While the animation is still running, hiding is handed to HideAnimationRunnable
                // after 100 ms on the application handler rather than done at once.
                MyApplication.handler.postDelayed(new HideAnimationRunnable(this), 100);
            } else {
                if (animationView != null)
                    animationView.setVisibility(GONE);
            }
        }
        // The event is still passed to RelativeLayout, so normal click handling is kept.
        return super.onTouchEvent(event);

    }


}
