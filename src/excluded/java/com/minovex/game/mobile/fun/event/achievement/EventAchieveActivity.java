/*
 * Sets up the achievement screen as an MVVM activity. initViewModel fetches the activity-scoped
 * view model. getDataBindingConfig builds the adapter, a grid layout manager and an empty handler
 * object, and puts them into the binding parameters. The grid has three columns on tablets and two
 * otherwise. Entry to and exit from the screen are each logged as an analytics event that pairs
 * this screen's name with the current or the previous screen.
 */
package com.minovex.game.mobile.fun.event.achievement;

import android.os.Bundle;
import android.util.SparseArray;

import androidx.recyclerview.widget.GridLayoutManager;

import com.minovex.game.mobile.AppConfig;
import com.minovex.game.mobile.jetpack.BaseMvvmActivity;
import com.minovex.game.mobile.utils.Analytics;
import com.minovex.game.mobile.utils.DisplayUtil;

import adapter.AchieveAdapter;
import viewmodel.AchieveViewModel;
import mvvm.DataBindingConfig;

public class EventAchieveActivity extends BaseMvvmActivity {
    public AchieveViewModel achieveViewModel;
    public GridLayoutManager gridLayoutManager;
    public AchieveAdapter achieveAdapter;

    @Override
    public DataBindingConfig getDataBindingConfig() {
        achieveAdapter = new AchieveAdapter(this);
        gridLayoutManager = new GridLayoutManager(this, DisplayUtil.isTablet(this) ? 3 : 2);
        // The config captures whatever achieveViewModel holds at this moment, and that field is
        // only assigned in initViewModel, so if this method runs first the config wraps null.
        DataBindingConfig config = new DataBindingConfig(achieveViewModel);
        // Each binding variable is only set if it has not been set yet
        SparseArray bindingParams = config.bindingParams;
        if (bindingParams.get(1) == null) {
            bindingParams.put(1, achieveAdapter);
        }
        if (bindingParams.get(6) == null) {
            bindingParams.put(6, gridLayoutManager);
        }
        BindingHandler handler = new BindingHandler();
        if (bindingParams.get(2) == null) {
            bindingParams.put(2, handler);
        }
        return config;
    }

    @Override
    public void initViewModel() {
        achieveViewModel = getActivityViewModel(AchieveViewModel.class);
    }


    @Override
    public void onCreateInit(Bundle savedInstanceState) {
        Analytics.logEvent("award_scr", AppConfig.getInstance().getCurrScreen());
    }

    @Override
    public void onResume() {
        super.onResume();
    }

    @Override
    public void onDestroy() {
        // The exit event reverses the entry event's argument order: the previous screen comes
        // first and this screen's name second.
        Analytics.logEvent(AppConfig.getInstance().getPrevScreen(), "award_scr");
        super.onDestroy();
    }

    public final class BindingHandler {
    }
}
