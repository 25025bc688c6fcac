/*
 * Shows a three-page help pager inside a dialog over EventActivity. Each page change swaps the
 * description text and the button label. The button steps forward through the pages and closes the
 * dialog on the last one. On dismiss, the dialog clears the host's helpShowing flag and shows its
 * helpView again, so it relies on being hosted by an EventActivity.
 */
package com.minovex.game.mobile.fun.event.help;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.widget.TextView;

import androidx.annotation.Nullable;
import androidx.fragment.app.FragmentManager;
import androidx.viewpager.widget.ViewPager;

import butterknife.BindView;

import com.minovex.game.mobile.fun.event.EventActivity;
import com.minovex.game.mobile.widget.GradientTextView;

import jigsaw.puzzle.game.banana.R;

import lib.core.game.app.base.dialog.BaseDialogFragment;
import lib.core.game.app.base.widget.SingleClickListener;
import lib.core.game.app.feature.event.help.EventHelpPagerAdapter;

public class EventHelpDialog extends BaseDialogFragment {


    /**
     * These fields are filled by EventHelpDialog_ViewBinding and cleared again by its unbind.
     */
    @BindView(R.id.viewPager)
    public ViewPager viewPager;
    @BindView(R.id.descTxt)
    public TextView descTxt;
    @BindView(R.id.actionBtn)
    public GradientTextView actionBtn;

    public EventHelpDialog() {
    }

    @Override
    public int getLayoutId() {
        return R.layout.dialog_help_event;
    }

    @Override
    public void dismiss() {
        super.dismiss();
        // The host must be an EventActivity, because the cast and the field writes below depend on
        // it.
        EventActivity eventActivity = (EventActivity) getActivity();
        eventActivity.helpShowing = false;
        if (eventActivity.helpView != null) {
            eventActivity.helpView.setVisibility(View.VISIBLE);
        }

    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        // The window is made transparent and non-cancelable before the base view is created, so
        // back or outside taps do nothing and only the final button press closes the dialog.
        getDialog().getWindow().setBackgroundDrawableResource(R.color.transparent);
        getDialog().getWindow().requestFeature(Window.FEATURE_PROGRESS);
        getDialog().setCancelable(false);
        return super.onCreateView(inflater, container, savedInstanceState);
    }

    @Override
    public void onViewCreated(View view, @Nullable Bundle savedInstanceState) {
        EventHelpPagerAdapter eventHelpPagerAdapter = new EventHelpPagerAdapter(getContext());
        viewPager.setAdapter(eventHelpPagerAdapter);
        viewPager.addOnPageChangeListener(new ViewPager.OnPageChangeListener() {
            @Override
            public void onPageScrolled(int i, float v, int i1) {

            }

            @Override
            public void onPageSelected(int position) {

                // Positions 0 and 1 show tips 1 and 2 with a Continue label. Every other position
                // is treated as the last page and shows tip 3 with OK.
                if (position == 0) {
                    descTxt.setText(getResources().getString(R.string.event_help_tip1));
                    actionBtn.setText(getResources().getString(R.string.str_continue));
                } else if (position == 1) {
                    descTxt.setText(getResources().getString(R.string.event_help_tip2));
                    actionBtn.setText(getResources().getString(R.string.str_continue));
                } else {
                    descTxt.setText(getResources().getString(R.string.event_help_tip3));
                    actionBtn.setText(getResources().getString(R.string.OK));
                }
            }

            @Override
            public void onPageScrollStateChanged(int i) {

            }
        });
        viewPager.setCurrentItem(0);

        actionBtn.setOnClickListener(new SingleClickListener() {
            @Override
            public void onSingleClick(View view) {

                // The button moves 0 to 1 and 1 to 2. On any later page it dismisses, which also
                // restores the host's help view. SingleClickListener is the callback type used
                // here.
                if (viewPager.getCurrentItem() == 0) {
                    viewPager.setCurrentItem(1);
                } else if (viewPager.getCurrentItem() == 1) {
                    viewPager.setCurrentItem(2);
                } else {
                    dismiss();
                }
            }
        });

    }

    @Override
    public void show(FragmentManager manager, String tag) {
        super.show(manager, tag);
    }

}
