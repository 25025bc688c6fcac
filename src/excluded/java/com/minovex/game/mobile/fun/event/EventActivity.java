/*
 * Hosts a ViewPager of event page fragments and drives a shared progress text and action button
 * from their view models. initViewModel must run before createBindingConfig, which builds one
 * fragment per page and reuses any the fragment manager already restored. setupViews observes the
 * current page; each change re-evaluates progress and button mode only once every page view model
 * reports loaded. The event id lives in the static EventViewModel.eventId and round-trips through
 * the intent or saved state, and EventBus registration in setupViews is paired with unregistration
 * in onDestroy.
 */
package com.minovex.game.mobile.fun.event;

import android.content.Intent;
import android.os.Bundle;

import androidx.annotation.Nullable;
import androidx.fragment.app.Fragment;
import androidx.lifecycle.ViewModelProvider;
import androidx.viewpager.widget.ViewPager;

import com.google.firebase.crashlytics.FirebaseCrashlytics;
import com.minovex.game.mobile.data.entity.EventEntity;
import com.minovex.game.mobile.data.entity.StageBasicEntity;
import com.minovex.game.mobile.jetpack.BaseMvvmActivity;
import com.minovex.game.mobile.utils.Analytics;
import com.minovex.game.mobile.utils.ImageLoadUtils;

import eventpage.EventPageFragment;
import eventpage.EventPagerAdapter;

import java.util.ArrayList;

import jigsaw.puzzle.game.banana.R;

import eventmodel.EventPageViewModel;
import eventmodel.EventViewModel;

import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

import eventdata.EventManager;

import binding.ViewBindingConfig;

import databinding.EventActivityBinding;

import eventmessage.EventMessage;

public class EventActivity extends BaseMvvmActivity {

    public static final int DEFAULT_INDEX = 0;

    public EventViewModel viewModel;
    public ArrayList<EventPageFragment> pageFragments;
    public int[] savedLocation = new int[2];
    public int savedSize = 0;
    /**
     * -1 until restored from saved state; onSaveInstanceState writes the current page under this
     * key.
     */
    public int savedChosenPage = -1;


    @Override
    public final void setupViews(Bundle savedInstanceState) {
        viewModel.currentPage.observe(this, this::onPageLoadStateChanged);

        ViewPager viewPager = binding.getRoot().findViewById(R.id.viewpager);
        viewPager.addOnPageChangeListener(new ViewPager.OnPageChangeListener() {

            // Page selected most recently, -1 before any selection.
            public int lastPage = -1;
            public boolean dragging = false;

            @Override
            public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
            }

            @Override
            public void onPageSelected(int position) {
                if (dragging) {
                    int last = lastPage;
                }
                lastPage = position;
            }

            @Override
            public void onPageScrollStateChanged(int state) {
                switch (state) {
                    case ViewPager.SCROLL_STATE_DRAGGING:
                        dragging = true;
                        break;
                    // Reading the current fragment is only attempted when every page has loaded.
                    case ViewPager.SCROLL_STATE_IDLE:
                        dragging = false;
                        // 检测已经停止移动
                        if (!allPagesLoaded()) {
                            return;
                        }
                        EventPageFragment pageFragment = pageFragments.get(viewModel.currentPage.getValue());
                        break;
                }
            }
        });

        Analytics.trackScreen("journey_scr", "library_scr");

        registerEventBus();
        EventActivityBinding eventActivityBinding = (EventActivityBinding) binding;

        // Disables scaling of the root scale layout for this screen.
        eventActivityBinding.scaleLayout.setScaleAvailable(false);

        ArrayList<EventEntity> events = EventManager.eventList;
        String eventId = EventViewModel.eventId;
        // The background loads only when the id matches a known event; otherwise the default
        // layout background stays.
        EventEntity eventEntity = EventManager.getEvent(eventId);
        if (eventEntity != null) {
            ImageLoadUtils.loadImage(eventEntity.smallBackgroundImage, this, eventActivityBinding.backgroundImage, null, eventActivityBinding.backgroundCover, false, null);
        }
    }

    @Override
    public final ViewBindingConfig createBindingConfig() {
        pageFragments = new ArrayList<>();
        // Requires viewModel, so initViewModel must already have run.
        for (int i = 0; i < viewModel.pageCount.getValue(); i++) {
            // Reuse a page fragment already attached under the pager adapter's tag
            Fragment f = getSupportFragmentManager().findFragmentByTag("android:switcher:" + R.id.viewpager + ":" + i);
            if (f != null) {
                pageFragments.add((EventPageFragment) f);
            } else {
                EventPageFragment pageFragment = new EventPageFragment();
                Bundle arguments = new Bundle();
                // Each new page learns its position through the INDEX argument.
                arguments.putInt("INDEX", i);
                pageFragment.setArguments(arguments);
                pageFragments.add(pageFragment);
            }
        }
        EventPagerAdapter adapter = new EventPagerAdapter(getSupportFragmentManager(), pageFragments);
        ViewBindingConfig config = new ViewBindingConfig(R.layout.activity_event, viewModel);
        config.addVariable(1, adapter);
        config.addVariable(3, new EventHeaderActionHandler());
        config.addVariable(2, new EventPageActionHandler());
        return config;
    }

    /**
     * A first launch takes the id from the intent; a recreated activity takes the copy
     * onSaveInstanceState stored.
     */
    @Override
    public final void readEventId(Bundle savedInstanceState) {
        if (savedInstanceState == null) {
            EventViewModel.eventId = getIntent().getStringExtra("KEY_EVENT_ID");
        } else {
            EventViewModel.eventId = savedInstanceState.getString("KEY_EVENT_ID");
        }
    }

    @Override
    public final void initViewModel() {
        // The provider is created lazily and scoped to this activity, so the same EventViewModel
        // survives configuration changes.
        if (viewModelProvider == null) {
            viewModelProvider = new ViewModelProvider(this);
        }
        this.viewModel = viewModelProvider.get(EventViewModel.class);
    }

    /**
     * Returns false as soon as a page has no view model yet or is not loaded; with a page count of
     * 0 it returns true.
     */
    public final boolean allPagesLoaded() {
        for (int i = 0; i < viewModel.pageCount.getValue(); i++) {
            EventPageViewModel pageViewModel = pageFragments.get(i).pageViewModel;
            if (pageViewModel == null)
                return false;
            if (!pageViewModel.loaded) {
                return false;
            }
        }
        return true;
    }

    /**
     * Receives the new currentPage value. Example: for page 2, pages 0 and 1 must both be unlocked
     * for allCompleted to stay true; page 0 checks no earlier page and always counts as completed.
     */
    public final void onPageLoadStateChanged(Integer page) {
        Integer index = page;
        if (!allPagesLoaded()) {
            return;
        }

        //全部阶段完成
        boolean allCompleted = true;
        for (int i = 0; i < page; i++) {
            EventPageViewModel pageViewModel = pageFragments.get(i).pageViewModel;
            // Pages without a view model are skipped and do not clear allCompleted.
            if (pageViewModel == null)
                continue;
            if (!pageViewModel.unlocked.getValue()) {
                allCompleted = false;
            }
        }

        EventPageViewModel pageViewModel = pageFragments.get(index).pageViewModel;
        if (pageViewModel == null)
            return;
        // Only the page currently shown may update the shared progress text, e.g. "3/10" for 3
        // collected of 10.
        if (viewModel.currentPage.getValue().equals(index)) {
            viewModel.progressText.setValue(pageViewModel.collectedCount + "/" + pageViewModel.totalCount);
        }
        if (allCompleted) {
            pageViewModel.completed.setValue(true);

            if (viewModel.currentPage.getValue().equals(index)) {

                //切换至全部完成按钮
                if (pageViewModel.unlocked.getValue()) {
                    viewModel.buttonVisible.setValue(false);
                    viewModel.buttonMode.setValue(viewModel.completeMode);
                }
                // 切换至playMode
                else {
                    EventPageFragment pageFragment = pageFragments.get(viewModel.currentPage.getValue());
                    viewModel.buttonVisible.setValue(true);
                    viewModel.buttonMode.setValue(viewModel.playMode);
                }
            }
        }
        //没有全部完成
        else {
            pageViewModel.completed.setValue(false);
            // Earlier pages are not all unlocked, so the shown page gets a hidden button in locked
            // mode.
            if (viewModel.currentPage.getValue().equals(index)) {
                // 切换至锁定按钮
                viewModel.buttonVisible.setValue(false);
                viewModel.buttonMode.setValue(viewModel.lockedMode);
            }
        }
    }

    /**
     * Goes back like the back button, reporting any exception to Crashlytics instead of crashing.
     */
    public final void finishSafely() {
        try {
            super.onBackPressed();
        } catch (Exception e) {
            FirebaseCrashlytics.getInstance().recordException(e);
        }
    }


    /**
     * Bound into the layout as variable 3 by createBindingConfig; it has no members.
     */
    public final class EventHeaderActionHandler {

    }

    public static final class EventPageActionHandler {

    }

    @Override
    public final void onActivityResult(int requestCode, int resultCode, @Nullable Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // A finished game returns PIC_INDEX (default 0) into the current page's pieces; the
        // matching stage's picture index is queued on the page view model, and pendingRefresh is
        // raised on the shared view model.
        if (resultCode == RESULT_OK && data != null) {
            Analytics.trackScreen("journey_scr", "event_game_finish_scr");
            int index = data.getIntExtra("PIC_INDEX", 0);
            try {
                StageBasicEntity entity = pageFragments.get(viewModel.currentPage.getValue()).pageViewModel.pieces.getValue().get(index).stage;
                EventPageFragment pageFragment = pageFragments.get(viewModel.currentPage.getValue());
                int picIndex = entity.eventPicIndex;
                EventViewModel eventViewModel = pageFragment.getSharedViewModel(EventViewModel.class);
                eventViewModel.pendingRefresh.setValue(true);
                pageFragment.pageViewModel.pendingPicIndex.setValue(picIndex);
            } catch (NullPointerException e) {
                FirebaseCrashlytics.getInstance().recordException(e);
            }
        }
    }

    @Override
    public final void onBackPressed() {
        super.onBackPressed();
    }

    @Override
    public final void onDestroy() {
        super.onDestroy();
        Analytics.trackScreen("library_scr", "journey_scr");
        unregisterEventBus();
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onMessageEvent(EventMessage event) {
        throw null;
    }

    @Override
    public final void onRestoreInstanceState(Bundle savedInstanceState) {
        super.onRestoreInstanceState(savedInstanceState);
        // Restores the values onSaveInstanceState wrote; the chosen page defaults to -1.
        savedLocation = savedInstanceState.getIntArray("STATE_LOCATION");
        savedSize = savedInstanceState.getInt("STATE_SIZE", 0);
        savedChosenPage = savedInstanceState.getInt("STATE_CHOSEN_PAGE", -1);
    }

    @Override
    public final void onResume() {
        super.onResume();
    }

    @Override
    public final void onSaveInstanceState(Bundle outState) {
        outState.putIntArray("STATE_LOCATION", savedLocation);
        outState.putInt("STATE_SIZE", savedSize);
        // Saves the page shown now, not the previously restored value.
        outState.putInt("STATE_CHOSEN_PAGE", viewModel.currentPage.getValue());
        // Stored so readEventId can recover the event after recreation.
        outState.putString("KEY_EVENT_ID", EventViewModel.eventId);
        super.onSaveInstanceState(outState);
    }
}
