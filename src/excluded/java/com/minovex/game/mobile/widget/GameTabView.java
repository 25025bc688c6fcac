/*
 * Shows a three-tab bar built from a selected and an unselected button per tab, with one button of
 * each pair visible. Clicking an unselected button logs an event carrying gameId and the tab
 * index, then reports the index to the listener. Clicks do not change what is shown; the view
 * changes only when selectTab is called. setOnTabSelectListener supplies both the listener and the
 * gameId used in the logged events.
 */
package com.minovex.game.mobile.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.widget.Button;
import android.widget.FrameLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import jigsaw.puzzle.game.banana.R;

import l.q.f.a.a0.m1;
import l.q.f.a.n.f.b;

public class GameTabView extends FrameLayout {

    /**
     * After selectTab, exactly one button of each index pair is visible.
     */
    private Button unselectBtn0;
    private Button unselectBtn1;
    private Button unselectBtn2;
    private Button selectBtn0;
    private Button selectBtn1;
    private Button selectBtn2;

    public GameTabView(@NonNull Context context) {
        super(context);
        init();
    }

    public GameTabView(@NonNull Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
        init();
    }

    public GameTabView(@NonNull Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        init();
    }

    /**
     * Set only through setOnTabSelectListener; clicks before that log a null gameId.
     */
    private String gameId;

    private void init() {
        // Inflating into this view lets the findViewById calls below find the six buttons, so the
        // layout must declare all six ids.
        inflate(getContext(), R.layout.view_game_tab, this);
        unselectBtn0 = findViewById(R.id.btn_group0_un);
        unselectBtn1 = findViewById(R.id.btn_group1_un);
        unselectBtn2 = findViewById(R.id.btn_group2_un);
        selectBtn0 = findViewById(R.id.btn_group0);
        selectBtn1 = findViewById(R.id.btn_group1);
        selectBtn2 = findViewById(R.id.btn_group2);
        // Only the unselected backgrounds are set here; the selected buttons keep their layout
        // backgrounds until selectTab runs with switchGroup true.
        unselectBtn0.setBackgroundResource(R.drawable.tab_unselected);
        unselectBtn1.setBackgroundResource(R.drawable.tab_unselected);
        unselectBtn2.setBackgroundResource(R.drawable.tab_unselected);
        // Only the unselected buttons get listeners, so clicking the tab that is already selected
        // reports nothing.
        unselectBtn0.setOnClickListener(new b(100) {
            @Override
            public void a(View v) {
                m1.N("tab_btn","game_scr", gameId,  "0", false);
                // Without a listener, a click is logged and then ignored.
                if (onTabSelectListener != null) {
                    onTabSelectListener.onTabSelect(0);
                }
            }
        });
        unselectBtn1.setOnClickListener(new b(100) {
            @Override
            public void a(View v) {
                m1.N("tab_btn","game_scr", gameId,  "1", false);
                if (onTabSelectListener != null) {
                    onTabSelectListener.onTabSelect(1);
                }
            }
        });
        unselectBtn2.setOnClickListener(new b(100) {
            @Override
            public void a(View v) {
                m1.N("tab_btn","game_scr", gameId,  "2", false);
                if (onTabSelectListener != null) {
                    onTabSelectListener.onTabSelect(2);
                }
            }
        });
    }

    //切换选中的tab，可同时修改选中后的背景
    public void selectTab(int idx, int bg, boolean switchGroup) {
        // One background goes to all three selected buttons, so the highlight looks the same on
        // every tab; with switchGroup false, the earlier backgrounds stay.
        if (switchGroup) {
            selectBtn0.setBackgroundResource(bg);
            selectBtn1.setBackgroundResource(bg);
            selectBtn2.setBackgroundResource(bg);
        }
        // Any idx other than 0 or 1, such as -1 or 5, selects tab 2; INVISIBLE keeps each button's
        // space, so the stacked buttons do not shift.
        if (idx == 0) {
            selectBtn0.setVisibility(View.VISIBLE);
            selectBtn1.setVisibility(View.INVISIBLE);
            selectBtn2.setVisibility(View.INVISIBLE);
            unselectBtn0.setVisibility(View.INVISIBLE);
            unselectBtn1.setVisibility(View.VISIBLE);
            unselectBtn2.setVisibility(View.VISIBLE);
        } else if (idx == 1) {
            selectBtn1.setVisibility(View.VISIBLE);
            selectBtn0.setVisibility(View.INVISIBLE);
            selectBtn2.setVisibility(View.INVISIBLE);
            unselectBtn1.setVisibility(View.INVISIBLE);
            unselectBtn0.setVisibility(View.VISIBLE);
            unselectBtn2.setVisibility(View.VISIBLE);
        } else {
            selectBtn2.setVisibility(View.VISIBLE);
            selectBtn1.setVisibility(View.INVISIBLE);
            selectBtn0.setVisibility(View.INVISIBLE);
            unselectBtn2.setVisibility(View.INVISIBLE);
            unselectBtn1.setVisibility(View.VISIBLE);
            unselectBtn0.setVisibility(View.VISIBLE);
        }
    }


    /**
     * Because this field is public, assigning it directly leaves gameId unchanged.
     */
    public OnTabSelectListener onTabSelectListener;
    public void setOnTabSelectListener(OnTabSelectListener onTabSelectListener, String gameId) {
        this.onTabSelectListener = onTabSelectListener;
        this.gameId = gameId;
    }


    /**
     * Receives 0, 1 or 2, the index of the clicked tab.
     */
    public interface OnTabSelectListener {
        void onTabSelect(int idx);
    }

}
