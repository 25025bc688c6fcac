/*
 * Load-more footer for the SmartRefreshLayout library, built on its classic footer base. The
 * constructor inflates a custom layout and binds the progress and arrow views. The library then
 * drives the footer through its state and finish callbacks, and the footer responds only by
 * showing or hiding the arrow.
 */
package com.minovex.game.mobile.widget;

import android.content.Context;
import android.content.res.TypedArray;
import android.util.AttributeSet;
import android.view.View;

import androidx.annotation.ColorInt;
import androidx.annotation.NonNull;

import com.scwang.smart.refresh.classics.ClassicsAbstract;

import app.res.LayoutIds;
import app.res.StyleableRes;
import app.res.ViewIds;
import com.scwang.smart.refresh.layout.api.RefreshFooter;
import com.scwang.smart.refresh.layout.api.RefreshLayout;
import com.scwang.smart.refresh.layout.constant.RefreshState;

public class JigsawClassicsFooter extends ClassicsAbstract<JigsawClassicsFooter> implements RefreshFooter {

    public static String REFRESH_FOOTER_PULLING;
    public static String REFRESH_FOOTER_RELEASE;
    public static String REFRESH_FOOTER_LOADING;
    public static String REFRESH_FOOTER_REFRESHING;
    public static String REFRESH_FOOTER_FINISH;
    public static String REFRESH_FOOTER_FAILED;
    public static String REFRESH_FOOTER_NOTHING;
    
    protected String mTextPulling;
    protected String mTextRelease;
    protected String mTextLoading;
    protected String mTextRefreshing;
    protected String mTextFinish;
    protected String mTextFailed;
    protected String mTextNothing;
    protected boolean mNoMoreData = false;
    
    
     
    public JigsawClassicsFooter(Context context) {
        this(context, null);
    }

    public JigsawClassicsFooter(Context context, AttributeSet attrs) {
        super(context, attrs, 0);
        // The inflated layout must supply both ids below: a missing progress view fails at the
        // animate call, and a missing arrow fails in onStateChanged.
        View.inflate(context, LayoutIds.srl_classics_footer2, this);
        //noinspection ConstantConditions
        mProgressView = findViewById(ViewIds.srl_classics_progress);
        mArrowView = findViewById(ViewIds.srl_classics_arrow);

        // The attributes are obtained and recycled without reading any of them, so XML attributes
        // do not change this footer.
        TypedArray ta = context.obtainStyledAttributes(attrs, StyleableRes.ClassicsFooter);
        ta.recycle();
        mProgressView.animate().setInterpolator(null);
    }

    @SuppressWarnings("deprecation")
    @Override
    public int onFinish(@NonNull RefreshLayout layout, boolean success) {
        super.onFinish(layout, success);
        // With 0, no extra wait is added after the finish, whatever the value of success.
        return 0;//延时时长
    }

    /**
     * Ignores the argument and always returns true; mNoMoreData keeps its false value.
     */
    @Override
    public boolean setNoMoreData(boolean noMoreData) {
        // 不直接设置 更多数据文字
        return true;
    }

    @SuppressWarnings("deprecation")
    @Override
    public void onStateChanged(@NonNull RefreshLayout refreshLayout, @NonNull RefreshState oldState, @NonNull RefreshState newState) {
        // Matches enum ordinals, so the mapping depends on RefreshState's declaration order; any
        // other state leaves the arrow as it was.
        switch (newState.ordinal()) {
            case 2:
                mArrowView.setVisibility(VISIBLE);
                break;
            case 10:
                mArrowView.setVisibility(GONE);
                break;
        }
    }

    @SuppressWarnings("deprecation")
    @Override
    @Deprecated
    public void setPrimaryColors(@ColorInt int ... colors) {
    }

}
