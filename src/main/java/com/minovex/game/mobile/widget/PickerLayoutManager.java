package com.minovex.game.mobile.widget;

import android.animation.ArgbEvaluator;
import android.content.Context;
import android.os.Parcelable;
import android.view.View;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import app.res.ColorResources;
import app.res.DimenRes;
import app.res.ViewIds;
import app.sound2.SoundManager;

import com.google.firebase.crashlytics.FirebaseCrashlytics;
import com.minovex.game.mobile.MyApplication;

/**
 * Horizontal picker. After each horizontal scroll it restyles each child's pieces_text by its
 * distance from the center, then reports the child nearest the center as selected.
 */
public class PickerLayoutManager extends LinearLayoutManager {
    private static final float MILLISECONDS_PER_INCH = 25f;
    //variable for our onScrollStopListener
    private onScrollStopListener onScrollStopListener;
    // 选中缩放比例
    private float scaleDownBy = 0.7f;
    private float scaleDownBy2 = 0.66f;
    // 缩放距离
    private float scaleDownDistance = 1f;

    private float translationYDistance;

    private boolean canScroll;

    private boolean changeAlpha = true;

    public int lastIndex = -1;
    private int mPendingTargetPos = RecyclerView.NO_POSITION;
    private int mPendingPosOffset = -1;
    private boolean playSound = true;

    public PickerLayoutManager(Context context, int orientation, boolean reverseLayout, boolean canScroll) {
        super(context, orientation, reverseLayout);
        this.canScroll = canScroll;
        translationYDistance = MyApplication.getContext().getResources().getDimension(DimenRes.dp_8);
    }

    /**
     * Lays out 8000 px beyond both edges, so items not yet on screen are already children and get
     * styled before they scroll into view.
     */
    @Override
    public void calculateExtraLayoutSpace(@NonNull RecyclerView.State state, @NonNull int[] extraLayoutSpace) {
        extraLayoutSpace[0] = 8000;
        extraLayoutSpace[1] = 8000;
    }

    @Override
    public boolean canScrollHorizontally() {
        return canScroll;
    }

    public float getScaleDownBy() {
        return scaleDownBy;
    }

    public float getScaleDownDistance() {
        return scaleDownDistance;
    }

    public boolean isChangeAlpha() {
        return changeAlpha;
    }

    /**
     * A 1 px scroll runs the styling pass on every layout, with sound muted so that layout alone
     * never plays the wheel sound. A target from setTargetStartPos is applied only once the
     * adapter has items; with 0 items it stays pending for the next layout.
     */
    @Override
    public void onLayoutChildren(RecyclerView.Recycler recycler, RecyclerView.State state) {
        playSound = false;
        scrollHorizontallyBy(1, recycler, state);
        playSound = true;
        if (mPendingTargetPos != RecyclerView.NO_POSITION) {
            if (state.getItemCount() > 0) {
                scrollToPositionWithOffset(mPendingTargetPos, mPendingPosOffset);
                mPendingTargetPos = RecyclerView.NO_POSITION;
                mPendingPosOffset = -1;
            }
        }
        super.onLayoutChildren(recycler, state);
    }

    @Override
    public void onRestoreInstanceState(Parcelable state) {
        // In case the parcelable is restored, we don't need the processes related to pending state restore.
        mPendingTargetPos = RecyclerView.NO_POSITION;
        mPendingPosOffset = -1;
        super.onRestoreInstanceState(state);
    }

    @Override
    public void onScrollStateChanged(int state) {
        super.onScrollStateChanged(state);
    }

    // If LinearLayoutManager is set to horizontal layout.
    // This method helps us to scale down the items that are away from the center view
    @Override
    public int scrollHorizontallyBy(int dx, RecyclerView.Recycler recycler, RecyclerView.State state) {
        // Any exception is recorded to Crashlytics and reported as 0 px scrolled.
        try {
            // If the recycler view is set to scroll vertically, we return 0
            if (getOrientation() == RecyclerView.HORIZONTAL) {
                int orientation = super.scrollHorizontallyBy(dx, recycler, state);
                // useful to calculate the distance between the child view
                // from the center of the screen
                float mid = getWidth() / 2.0f;
                ArgbEvaluator evaluator = new ArgbEvaluator();

                int index = 0;
                float maxScale = 0.f;
                for (int i = 0; i < getChildCount(); i++) {
                    // get child view
                    View child = getChildAt(i);
                    TextView tv = child.findViewById(ViewIds.pieces_text);
                    // get middle point of the view. and subtract from the center of the screen
                    float childMid = (getDecoratedLeft(child) + getDecoratedRight(child)) / 2.0f;
                    // distance from the center of the screen
                    float d = mid - childMid;
                    // if the value is greater than the max threshold just scale it down as we want to keep that as the unit
                    if (Math.abs(d) <= getWidth() / 3.0f) {
                        // Get the factor by which the view should be scaled down
                        float factor = Math.abs(d) / (getWidth() / 3.f);

                        // Scale falls linearly from 1 at the center to 1 - scaleDownBy at a third
                        // of the width. For example, with width 900 a child 150 px off center has
                        // factor 0.5, so scale is 1 - 0.7 * 0.5 = 0.65 and it is shifted down by
                        // half of dp_8.
                        float scale = 1.0f - scaleDownBy * factor;
                        tv.setScaleX(scale);
                        tv.setScaleY(scale);
                        tv.setTranslationY(translationYDistance * factor);
                        tv.setTextColor((int) evaluator.evaluate(factor, MyApplication.getContext().getResources().getColor(ColorResources.primary01), MyApplication.getContext().getResources().getColor(ColorResources.text_06)));

                        // The largest scale belongs to the child closest to the center. index is
                        // its position among attached children, not its adapter position.
                        if (maxScale < scale) {
                            maxScale = scale;
                            index = i;
                        }
                    } else {
                        tv.setScaleX(1.0f - scaleDownBy);
                        tv.setScaleY(1.0f - scaleDownBy);
                        tv.setTranslationY(translationYDistance);
                        tv.setTextColor(MyApplication.getContext().getResources().getColor(ColorResources.text_06));
                    }
                }
                // The listener fires only when the chosen child index changes.
                // onScrollStopListener must be set before any scroll or layout; otherwise this
                // throws inside the try and the scroll reports 0.
                if (index != lastIndex) {
                    lastIndex = index;
                    onScrollStopListener.selectedView(index);
                    if (playSound) {
                        SoundManager.Companion.getInstance().playWheel();
                    }
                }
                return orientation;
            }
            return 0;
        } catch (Exception e) {
            FirebaseCrashlytics.getInstance().recordException(e);
            return 0;
        }
    }


    public void setChangeAlpha(boolean changeAlpha) {
        this.changeAlpha = changeAlpha;
    }

    //Setter method for our Interface
    public void setOnScrollStopListener(PickerLayoutManager.onScrollStopListener onScrollStopListener) {
        this.onScrollStopListener = onScrollStopListener;
    }

    //setter method for our scale factor so that it can be set from the activity
    public void setScaleDownBy(float scaleDownBy) {
        this.scaleDownBy = scaleDownBy;
    }

    public void setScaleDownDistance(float scaleDownDistance) {
        this.scaleDownDistance = scaleDownDistance;
    }

    /**
     * Applied and cleared on the next layout that has items. Restoring a saved state discards it.
     */
    public void setTargetStartPos(int position, int offset) {
        mPendingTargetPos = position;
        mPendingPosOffset = offset;
    }

    @Override
    public void smoothScrollToPosition(RecyclerView recyclerView, RecyclerView.State state, int position) {
        RecyclerView.SmoothScroller smoothScroller = new PickerSmoothScroller(recyclerView.getContext());
        smoothScroller.setTargetPosition(position);
        startSmoothScroll(smoothScroller);
    }

    //Interface
    public interface onScrollStopListener {
        void selectedView(int index);
    }
}
