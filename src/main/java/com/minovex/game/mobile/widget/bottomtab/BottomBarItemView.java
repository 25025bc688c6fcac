/*
 * Builds one bottom-tab item from an inflated layout holding a title, a static icon, a
 * notification dot and a Lottie animation. Each constructor calls init, so the child views exist
 * before setResource, setLottieResource or setChecked are used. Selecting the item hides the
 * static icon and plays the animation. The animation's end listener then swaps back, leaving the
 * selected-state image from setResource on screen.
 */
package com.minovex.game.mobile.widget.bottomtab;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;
import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;

import com.airbnb.lottie.LottieAnimationView;
import com.minovex.game.mobile.widget.BezierInterpolator;

import app.res.ColorResources;
import app.res.LayoutIds;
import app.res.ViewIds;

public class BottomBarItemView extends ConstraintLayout {

    protected TextView tv_title;
    public ImageView image_icon;
    protected TextView iconDot;
    protected LottieAnimationView lottieView;
    /**
     * Starts unchecked, so a first setChecked(false, ...) does nothing and the icon set by
     * setResource stays.
     */
    protected boolean isChecked = false;
    /**
     * Drawable ids stored by setResource; both are zero until it is called.
     */
    private int selectResId, normalResId;

    public void init() {
        // Inflates with this view as parent, so the layout's children attach directly under this
        // ConstraintLayout.
        View view = LayoutInflater.from(getContext()).inflate(LayoutIds.view_bottom_bar_item_big, this);
        tv_title = view.findViewById(ViewIds.tv_title);
        image_icon = view.findViewById(ViewIds.image_normal_icon);
        iconDot = view.findViewById(ViewIds.icon_dot);
        lottieView = view.findViewById(ViewIds.lottieView);
        // Once the selection animation finishes, hides it and shows the static icon, which
        // setChecked has already switched to the selected image.
        lottieView.addAnimatorListener(new AnimatorListenerAdapter() {
            @Override
            public void onAnimationEnd(Animator animation) {
                lottieView.setVisibility(View.GONE);
                image_icon.setVisibility(View.VISIBLE);
            }
        });
    }
    
    public void setChecked(boolean isChecked, boolean needAnim) {
        // A repeat call with the same state returns early, so the animation is not restarted on an
        // already selected tab.
        if (isChecked == this.isChecked) return;
        this.isChecked = isChecked;
        if (isChecked) {
            // INVISIBLE rather than GONE keeps the icon's space, so the layout does not shift
            // while the animation plays in its place.
            image_icon.setVisibility(View.INVISIBLE);
            lottieView.setVisibility(View.VISIBLE);
            lottieView.playAnimation();
            // Starts the animation at 110% size and eases it down to 100% over 1000 ms.
            lottieView.setScaleX(1.1f);
            lottieView.setScaleY(1.1f);
            lottieView.animate().scaleX(1.0f).scaleY(1.0f).setInterpolator(BezierInterpolator.easeOut()).setDuration(1000).start();
            tv_title.setTextColor(getResources().getColor(ColorResources.fontMainTabSelect));
            image_icon.setImageResource(selectResId);
        } else {
            image_icon.setVisibility(View.VISIBLE);
            tv_title.setTextColor(getResources().getColor(ColorResources.fontMainTabNormal));
            image_icon.setImageResource(normalResId);
            // Stops both the Lottie playback and the scale animation and resets the scale, so a
            // later selection starts from the same state.
            lottieView.cancelAnimation();
            lottieView.animate().cancel();
            lottieView.setScaleX(1.0f);
            lottieView.setScaleY(1.0f);
            lottieView.setVisibility(View.GONE);
        }
    }

    public void setLottieResource(String jsonRes, String imagesFolder){
        lottieView.setAnimation(jsonRes);
        // The images folder is set only for a non-empty name, so animations without bitmap assets
        // pass an empty string.
        if(! imagesFolder.isEmpty()) lottieView.setImageAssetsFolder(imagesFolder);
    }

    public void setResource(int selectResId, int normalResId, int textResId) {
        tv_title.setText(textResId);
        this.selectResId = selectResId;
        this.normalResId = normalResId;
        // Shows the unselected image straight away; the selected one is only applied by
        // setChecked(true, ...).
        image_icon.setImageResource(normalResId);
    }

    public void showDot(boolean show) {
        iconDot.setVisibility(show ? VISIBLE : GONE);
    }

    public BottomBarItemView(Context context) {
        super(context);
        init();
    }

    public BottomBarItemView(Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
        init();
    }

    public BottomBarItemView(Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        init();
    }
}
