/*
 * Hosts a data-bound screen whose grid is filled by an EventAchieveAdapter and backed by an
 * EventAchieveViewModel taken from a ViewModelProvider. The binding config is built from the
 * viewModel field, so it carries whatever initViewModel has stored by then. A screen-show event is
 * reported when the screen is created, and another when it is destroyed.
 */
package com.minovex.game.mobile.func.event.achievement;

import android.os.Bundle;

import androidx.lifecycle.ViewModelProvider;
import androidx.recyclerview.widget.GridLayoutManager;

import app.event.adapter.EventAchieveAdapter;
import mvvm.DataBindingConfig;
import com.minovex.game.mobile.jetpack.BaseMvvmActivity;
import com.minovex.game.mobile.utils.EventReporter;
import com.minovex.game.mobile.utils.ScreenUtils;
import app.res.ActivityTracker;
import app.res.LayoutIds;
import ic.EventAchieveViewModel;

public class EventAchieveActivity extends BaseMvvmActivity {

    public EventAchieveViewModel viewModel;
    public EventAchieveAdapter adapter;
    public GridLayoutManager layoutManager;

    @Override
    public final DataBindingConfig getBindingConfig() {
        adapter = new EventAchieveAdapter(this);
        // Tablets get three columns, other screens two.
        int spanCount = ScreenUtils.isPad(this) ? 3 : 2;
        layoutManager = new GridLayoutManager(this, spanCount);

        // The keys 1, 6 and 2 decide which binding slot receives the adapter, the layout manager
        // and the click handler.
        return new DataBindingConfig(LayoutIds.activity_event_achieve, viewModel)
                .addBindingParam(1, adapter)
                .addBindingParam(6, layoutManager)
                .addBindingParam(2, new ClickHandler());
    }

    @Override
    public final void initViewModel() {
        // The provider is created once and reused on later calls.
        if (viewModelProvider == null) {
            viewModelProvider = new ViewModelProvider(this);
        }
        viewModel = viewModelProvider.get(EventAchieveViewModel.class);
    }

    @Override
    public final void onResume() {
        super.onResume();
    }

    @Override
    public void onCreateInit(Bundle savedInstanceState) {
        EventReporter.sendEventScrShow("award_scr", ActivityTracker.getInstance().getPreviousActivityAnalyzeSource());
    }

    @Override
    public void onDestroy() {
        // On exit the arguments swap: the previous screen's name is reported, with award_scr as
        // its source.
        EventReporter.sendEventScrShow(ActivityTracker.getInstance().getPreviousActivityAnalyzeName(),
                "award_scr");
        super.onDestroy();
    }

    public class ClickHandler {

        public void onBackPress() {
            EventAchieveActivity.this.onBackPressed();
        }

        public void playClick() {
        }
    }

}
