/*
 * Hosts up to four BottomBarItemView tabs inflated from a fixed layout, checking one position and
 * unchecking the rest. init reads titles and images from MainPageTabItems and animation assets
 * from MainPageTabLottieConfig by the same index, wires clicks, then selects tab 0. A click runs
 * through every item, reporting the clicked position to the registered listener and updating each
 * item's checked state. setCheckPos does the same selection from code without calling the
 * listener. Clicks on the second tab also raise a stored counter that stops at three.
 */
package com.minovex.game.mobile.widget.bottomtab;

import android.content.Context;
import android.util.AttributeSet;
import android.util.Pair;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.widget.RelativeLayout;

import androidx.annotation.Nullable;
import androidx.viewpager.widget.ViewPager;

import app.res.LayoutIds;
import app.res.ViewIds;

import java.util.ArrayList;

import app.base.PrefsStore;

import log.Logger2;

public class CommonBottomBarView extends RelativeLayout {

    /**
     * Preference key counting clicks on the tab at position 1; onItemClick stops raising it at 3.
     */
    private static final String TIMES_ENTER_DAILY = "t_e_d";

    /**
     * Shown items in tab order; an item's index here is the position used by the listener,
     * setCheckPos and showDot.
     */
    private final ArrayList<BottomBarItemView> listView = new ArrayList<>();

    private OnTabSelectedListener tabSelectedListener;

    private ViewPager viewPager;

    /**
     * True until the first touch reaches dispatchTouchEvent, so only that touch is logged.
     */
    private boolean test_flag = true;

    private void init() {
        LayoutInflater.from(getContext()).inflate(LayoutIds.view_common_bottom_bar_big, this);
        int[] btnIds = {ViewIds.item_0, ViewIds.item_1, ViewIds.item_2, ViewIds.item_3};
        int nItems = MainPageTabItems.getItemsCount();
        // Clamps the count to the four slots in the layout; for example, six configured tabs still
        // yield four items.
        if (nItems > btnIds.length) {
            nItems = btnIds.length;
        }
        int i;
        for (i = 0; i < nItems; i++) {
            BottomBarItemView item = findViewById(btnIds[i]);
            item.setResource(MainPageTabItems.getCheckImgId(i), MainPageTabItems.getNormalImgId(i),
                    MainPageTabItems.getTextResId(i));
            // The Lottie list is indexed with the same position, so it needs at least as many
            // entries as there are shown tabs.
            Pair<String,String> lottieRes = MainPageTabLottieConfig.INSTANCE.getLottieResourceList().get(i);
            item.setLottieResource(lottieRes.first, lottieRes.second);
            listView.add(item);

        }
        // Hides slots past the configured count; with three tabs, item_3 becomes GONE and is never
        // added to listView.
        for (int j = i; j < btnIds.length; j++) {
            BottomBarItemView item = findViewById(btnIds[j]);
            item.setVisibility(View.GONE);
        }

        for (BottomBarItemView bottomBarItemView : listView) {
            bottomBarItemView.setOnClickListener(this::onItemClick);
        }

        // Selects the first tab with animation; no listener can be set yet here, and setCheckPos
        // does not call it anyway.
        setCheckPos(0, true);
    }

    private void onItemClick(View view) {
        for (int i = 0; i < listView.size(); i++) {
            // Items are matched by view id, so each slot id in the layout must be distinct.
            boolean checked = listView.get(i).getId() == view.getId();
            notifyTabSelected(i, checked);
            // For example, a stored value of 2 becomes 3, and from 3 on it is left unchanged.
            if (i == 1 && checked) {
                int times = PrefsStore.getInt(TIMES_ENTER_DAILY, 0);
                if (times < 3) {
                    PrefsStore.setInt(TIMES_ENTER_DAILY, ++times);
                }
            }
        }
    }

    private void notifyTabSelected(int position, boolean needAnim) {
        // Only the clicked position reaches the listener; the other items are just unchecked.
        if (needAnim && null != tabSelectedListener) {
            tabSelectedListener.onTabSelected(position, needAnim);
        }
        // Here needAnim carries the checked flag from onItemClick, so the clicked item becomes
        // checked and the others unchecked.
        listView.get(position).setChecked(needAnim, false);
    }


    @Override
    public boolean dispatchTouchEvent(MotionEvent ev) {
        if (test_flag) {
            Logger2.d("BottomBarView", "dispatchTouchEvent");
            test_flag = false;
        }
        return super.dispatchTouchEvent(ev);
    }

    public CommonBottomBarView(Context context) {
        super(context);
        init();
    }

    public CommonBottomBarView(Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
        init();
    }

    public CommonBottomBarView(Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        init();
    }

    /**
     * Selects without calling the listener; a position outside 0..size-1 leaves every item
     * unchecked.
     */
    public void setCheckPos(int position) {
        setCheckPos(position, false);
    }

    public void setOnTabSelectedListener(OnTabSelectedListener listener) {
        this.tabSelectedListener = listener;
    }

    public void setViewPager(ViewPager viewPager) {
        this.viewPager = viewPager;
    }

    public interface OnTabSelectedListener {
        boolean onTabSelected(int position, boolean changed);
    }


    public void showDot(int position, boolean show) {
        // Negative positions are ignored, and positions past the last item match nothing, so both
        // do nothing.
        if (position >= 0) {
            for (int i = 0; i < listView.size(); i++) {
                if (position == i) {
                    BottomBarItemView view = listView.get(i);
                    view.showDot(show);
                }
            }
        }
    }

    public void setCheckPos(int position, boolean needAnim) {
        for (int i = 0; i < listView.size(); i++) {
            if (position == i) {
                listView.get(i).setChecked(true, needAnim);
            } else {
                listView.get(i).setChecked(false, needAnim);
            }
        }
    }
}
