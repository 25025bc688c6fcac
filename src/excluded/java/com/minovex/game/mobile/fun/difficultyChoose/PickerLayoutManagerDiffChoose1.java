/*
 * Lays out a horizontal picker whose text items are tinted by their distance from the horizontal
 * center, and records which child is closest to that center. Each scroll step lets
 * LinearLayoutManager move the children first, then restyles every child and updates
 * centeredPosition. Layout nudges by one pixel so styling applies at once, applies a pending jump
 * a single time, and smooth scrolls use CenterSmoothScroller.
 */
package com.minovex.game.mobile.fun.difficultyChoose;

import android.animation.ArgbEvaluator;
import android.os.Parcelable;
import android.view.View;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.google.firebase.crashlytics.FirebaseCrashlytics;
import com.minovex.game.mobile.MyApplication;

import jigsaw.puzzle.game.banana.R;

import logging.DebugLogger;

public class PickerLayoutManagerDiffChoose1 extends LinearLayoutManager {
    /**
     * Index among the current children (as passed to getChildAt), not an adapter position; becomes
     * 0 when no child lies within a third of the width.
     */
    public int centeredPosition;
    /**
     * Adapter position to jump to on the next layout that has items; NO_POSITION means none.
     */
    public int pendingPosition;
    public int pendingOffset;

    protected PickerLayoutManagerDiffChoose1() {
        super(null);
    }

    @Override
    public final boolean canScrollHorizontally() {
        return false;
    }

    @Override
    public final void smoothScrollToPosition(RecyclerView recyclerView, RecyclerView.State state, final int position) {
        RecyclerView.SmoothScroller smoothScroller = new CenterSmoothScroller(recyclerView.getContext());
        smoothScroller.setTargetPosition(position);
        startSmoothScroll(smoothScroller);
    }

    @Override
    public final void onRestoreInstanceState(Parcelable state) {
        // Cleared before the saved LinearLayoutManager state is applied, so a stale jump cannot
        // override the restored position.
        pendingPosition = RecyclerView.NO_POSITION;
        pendingOffset = -1;
        super.onRestoreInstanceState(state);
    }

    // Scales and tints the text of the children near the center and tracks the most centered child
    @Override
    public final int scrollHorizontallyBy(int dx, @NonNull RecyclerView.Recycler recycler, @NonNull RecyclerView.State state) {
        try {
            if (getOrientation() == HORIZONTAL) {
                // The parent scrolls and recycles first, so the child positions read below are
                // already the scrolled ones.
                int superValue = super.scrollHorizontallyBy(dx, recycler, state);
                float mid = (float) getWidth() / 2.0f;
                ArgbEvaluator argbEvaluator = new ArgbEvaluator();
                int newCenter = 0;
                float tempScale = -1;
                float tempOffset;
                float scaleZ = 0;

                for (int i = 0; i < getChildCount(); i++) {
                    View child = getChildAt(i);

                    TextView textView = child.findViewById(R.id.pieces_text);
                    float childMid = (getDecoratedLeft(child) + getDecoratedRight(child)) / 2.0F;
                    tempOffset = mid - childMid;

                    // Example: width 900 gives a 300 px band; a child centered at 600 is 150 px
                    // off, so scale is 0.5 and its color lies halfway from primary01 to text_06.
                    if (Math.abs(tempOffset) <= (float) getWidth() / 3) {
                        DebugLogger.log("width", 5, getWidth());
                        float scale = (Math.abs(tempOffset)) / ((float) getWidth() / 3);
                        // With the zero factor, scale stays 1 and translation 0, so only the color
                        // varies.
                        scaleZ = 1 - 0.0F * scale;
                        textView.setScaleX(scaleZ);
                        textView.setScaleY(scaleZ);
                        textView.setTranslationY(0.0F * scale);
                        int color = (int) argbEvaluator.evaluate(scale, MyApplication.getContext().getResources().getColor(R.color.primary01),
                                MyApplication.getContext().getResources().getColor(R.color.text_06));
                        textView.setTextColor(color);
                    } else {
                        textView.setScaleX(1f);
                        textView.setScaleY(1f);
                        textView.setTranslationY(0f);
                        textView.setTextColor(MyApplication.getContext().getResources().getColor(R.color.text_06));
                    }
                    // tempScale is the best closeness so far (1 at center, 0 at the band edge);
                    // the strict comparison keeps the earlier child on a tie.
                    if (Math.abs(tempOffset) <= (float) getWidth() / 3
                            && tempScale < 1 - Math.abs(tempOffset) / ((float) getWidth() / 3)) {
                        newCenter = i;
                        tempScale = 1 - Math.abs(tempOffset) / ((float) getWidth() / 3);
                    }
                }

                if (newCenter != centeredPosition) {
                    centeredPosition = newCenter;
                }
                return superValue;
            } else {
                return 0;
            }
        } catch (Exception e) {
            FirebaseCrashlytics.getInstance().recordException(e);
            return 0;
        }
    }

    @Override
    public final void onLayoutChildren(RecyclerView.Recycler recycler, @NonNull RecyclerView.State state) {
        scrollHorizontallyBy(1, recycler, state);//初始滑一点点

        // The jump needs at least one item, and the reset makes it happen once.
        if (pendingPosition != RecyclerView.NO_POSITION && state.getItemCount() > 0) {
            scrollToPositionWithOffset(pendingPosition, pendingOffset);
            pendingPosition = RecyclerView.NO_POSITION;
            pendingOffset = -1;
        }
        super.onLayoutChildren(recycler, state);
    }

    @Override
    public final void onScrollStateChanged(int state) {
        super.onScrollStateChanged(state);
    }

    /**
     * Lays out 8000 px beyond each edge, so far off-screen items exist as children and get styled
     * too.
     */
    @Override
    public final void calculateExtraLayoutSpace(@NonNull RecyclerView.State state, @NonNull int[] extraLayoutSpace) {
        //Extra layout space on both sides
        extraLayoutSpace[0] = 8000;
        extraLayoutSpace[1] = 8000;
    }

}
