package com.minovex.game.mobile.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.widget.TextView;

import androidx.annotation.NonNull;

import com.scwang.smart.refresh.classics.ClassicsAbstract;
import com.scwang.smart.refresh.layout.api.RefreshHeader;
import com.scwang.smart.refresh.layout.api.RefreshLayout;
import com.scwang.smart.refresh.layout.constant.RefreshState;

import app.res.LayoutIds;
import app.res.ViewIds;

/**
 * Pull-to-refresh header of the library list, on its own layout. The title shows the text set for
 * the current state; the line below it shows what setUpdateTvStr gave.
 */
public class JigsawClassicsHeader extends ClassicsAbstract<JigsawClassicsHeader> implements RefreshHeader {

    protected String mTextPulling;
    protected String mTextRefreshing;
    protected String mTextRelease;
    protected String mTextFinish;
    protected TextView mUpdateText;

    public JigsawClassicsHeader(Context context) {
        this(context, null);
    }

    public JigsawClassicsHeader(Context context, AttributeSet attrs) {
        super(context, attrs, 0);
        View.inflate(context, LayoutIds.srl_classics_header2, this);
        mTitleText = findViewById(ViewIds.srl_classics_title);
        mArrowView = findViewById(ViewIds.srl_classics_arrow);
        mProgressView = findViewById(ViewIds.srl_classics_progress);
        mUpdateText = findViewById(ViewIds.srl_classics_update);
    }

    public void setmTextPulling(String text) {
        mTextPulling = text;
    }

    public void setmTextRefreshing(String text) {
        mTextRefreshing = text;
    }

    public void setmTextRelease(String text) {
        mTextRelease = text;
    }

    public void setmTextFinish(String text) {
        mTextFinish = text;
    }

    public void setUpdateTvStr(String text) {
        mUpdateText.setText(text);
    }

    @Override
    public int onFinish(@NonNull RefreshLayout layout, boolean success) {
        super.onFinish(layout, success);
        mTitleText.setText(mTextFinish);
        return 0;
    }

    @Override
    public void onStateChanged(@NonNull RefreshLayout refreshLayout, @NonNull RefreshState oldState, @NonNull RefreshState newState) {
        switch (newState) {
            case None:
            case PullDownToRefresh:
                mTitleText.setText(mTextPulling);
                mArrowView.setVisibility(VISIBLE);
                break;
            case Refreshing:
            case RefreshReleased:
                mTitleText.setText(mTextRefreshing);
                mArrowView.setVisibility(GONE);
                break;
            case ReleaseToRefresh:
                mTitleText.setText(mTextRelease);
                break;
            default:
                break;
        }
    }
}
