/*
 * Horizontal scroll view that forwards each scroll offset change to an optional
 * OnEndScrollListener. The listener runs from onScrollChanged, so it fires repeatedly while the
 * content moves rather than once when motion stops.
 */
package com.minovex.game.mobile.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.HorizontalScrollView;

public class ResponsiveScrollView extends HorizontalScrollView {

    /**
     * The shorter constructors chain into the three-argument one with null attributes and default
     * style 0.
     */
    public ResponsiveScrollView(Context context) {
        this(context, null);
    }

    public ResponsiveScrollView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public ResponsiveScrollView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    private boolean mIsFling;


    @Override
    public void fling(int velocityX) {
        super.fling(velocityX);
        mIsFling = true;
    }

    @Override
    public void onScrollChanged(int l, int t, int oldl, int oldt) {
        super.onScrollChanged(l, t, oldl, oldt);
        // With no listener set, scroll changes are handled only by the base class.
        if (mOnEndScrollListener != null) {
            mOnEndScrollListener.onEndScroll();
        }
    }

    public void setOnEndScrollListener(OnEndScrollListener mOnEndScrollListener) {
        this.mOnEndScrollListener = mOnEndScrollListener;
    }

    public OnEndScrollListener getOnEndScrollListener() {
        return mOnEndScrollListener;
    }

    private OnEndScrollListener mOnEndScrollListener;

    /**
     * 滚动结束监听
     */
    public interface OnEndScrollListener {
        void onEndScroll();
    }
}
