/*
 * Turns screen changes, tab switches, button and switch taps, dialog and toast openings, banner
 * and picture impressions and clicks, purchases and timing samples into analytics events, either
 * by building an event object for AnalyzeModule.sendEvent or by passing fixed screen and button
 * names to EventReporter helpers. Impression methods skip ids already held in id sets in
 * UserStateCache, so each id is reported once for as long as its set keeps it. The unique show and
 * click variants also write their ids through the cache DAO under fixed keys, and read earlier ids
 * back from that table the first time their set is used. Those two run on the global thread pool
 * and guard their sets with the class lock; the rest run on the calling thread, and most catch and
 * drop exceptions. Several methods read shared state when they send, such as the list type and ids
 * held by the collection activities and the activity names from ActivityTracker, and some set
 * GlobalState.explored.
 */
package com.minovex.game.mobile.utils;

import android.app.Activity;

import com.google.gson.Gson;
import com.minovex.game.mobile.MyApplication;
import com.minovex.game.mobile.data.entity.CacheEntity;
import com.minovex.game.mobile.data.entity.PicClickEntity;
import com.minovex.game.mobile.func.SplashActivity;
import com.minovex.game.mobile.func.category.collection.CollectionListActivity;
import com.minovex.game.mobile.func.category.collectionDetail.CollectionDetailActivity;
import com.minovex.game.mobile.func.game.PuzzleNormalActivity;
import com.minovex.game.mobile.func.game.bean.GlobalState;
import com.minovex.game.mobile.func.game.gameFunc.JigsawPuzzleActivityInterface;
import com.minovex.game.mobile.retrofit.bean.BannerBean;
import com.minovex.game.mobile.retrofit.bean.CategoryItemBean;
import com.minovex.game.mobile.retrofit.bean.CollectionBean;
import com.minovex.game.mobile.retrofit.bean.PuzzlePreviewBean;

import app.modules.AnalyzeModule;
import app.collection.DatabaseManager;
import app.analytics.event.BannerClickEvent;
import app.analytics.event.BannerScrollEvent;
import app.analytics.event.BannerShowEvent;
import app.analytics.event.CollectionGetEvent;
import app.analytics.event.ItemBtnClickEvent;
import app.analytics.event.ModuleShowEvent;
import app.analytics.event.OrderPayEvent;
import app.analytics.event.OriginalDownloadTimeoutEvent;
import app.analytics.event.PicClickEvent;
import app.analytics.event.PicShowEvent;
import app.analytics.event.PicUniqueClickEvent;
import app.analytics.event.PicUniqueShowEvent;
import app.analytics.event.PullScrRefreshEvent;
import app.analytics.event.SelectStartBtnClickEvent;
import app.analytics.event.ToastShowEvent;
import app.res.ActivityTracker;
import log.Logger2;
import app.base.StringUtils;

import java.util.HashSet;

/**
 * Holds only static reporting methods. The shared state it touches lives in UserStateCache,
 * GlobalState and ActivityTracker, and its class object is the lock for the two persisted id sets.
 */
public class EventUtil {
    //lib
    public static void sendBackFromCollectionList() {
        // The list activity's current type picks the screen being left: "COLLECTION" gives
        // collection_list_scr and any other type gives category_detail_scr. The screen returned to
        // comes from ActivityTracker's previous activity name.
        if (CollectionListActivity.Companion.getCurrentType().equals("COLLECTION")) {
            EventReporter.sendEventScrShow(ActivityTracker.getInstance().getPreviousActivityAnalyzeName(),
                    "collection_list_scr");
        } else {
            EventReporter.sendEventScrShow(ActivityTracker.getInstance().getPreviousActivityAnalyzeName(),
                    "category_detail_scr");
        }
    }

    public static void sendFromSplashToLibrary() {
        // The first argument of sendEventScrShow is the screen now shown and the second is the
        // screen left, so this reports splash to library.
        EventReporter.sendEventScrShow("library_scr", "splash_scr");
    }

    public static void sendQuestionBtnClick() {
        EventReporter.sendEventBtnClick("questionnaire_btn", "library_scr");
    }

    // fromTab is the tab that was shown, toTab the tab that is shown now
    public static void sendMainTabChange(int fromTab, int toTab) {
        // Tab indices map to screens as 0 library, 1 daily, 2 category list and 3 my puzzle. Equal
        // indices, or an index outside 0..3, send nothing. Example: fromTab 0 and toTab 3 send
        // my_puzzle_scr shown from library_scr, and entering tab 2 reports journey_scr as the
        // shown screen.
        if (fromTab != toTab) {
            if (toTab == 0) {
                if (fromTab == 1) {
                    EventReporter.sendEventScrShow("library_scr", "daily_scr");
                } else if (fromTab == 2) {
                    EventReporter.sendEventScrShow("library_scr", "category_list_scr");
                } else if (fromTab == 3) {
                    EventReporter.sendEventScrShow("library_scr", "my_puzzle_scr");
                }
            } else if (toTab == 1) {
                if (fromTab == 0) {
                    EventReporter.sendEventScrShow("daily_scr", "library_scr");
                } else if (fromTab == 2) {
                    EventReporter.sendEventScrShow("daily_scr", "category_list_scr");
                } else if (fromTab == 3) {
                    EventReporter.sendEventScrShow("daily_scr", "my_puzzle_scr");
                }
            } else if (toTab == 2) {
                if (fromTab == 0) {
                    EventReporter.sendEventScrShow("journey_scr", "library_scr");
                } else if (fromTab == 1) {
                    EventReporter.sendEventScrShow("journey_scr", "daily_scr");
                } else if (fromTab == 3) {
                    EventReporter.sendEventScrShow("journey_scr", "my_puzzle_scr");
                }
            } else if (toTab == 3) {
                if (fromTab == 0) {
                    EventReporter.sendEventScrShow("my_puzzle_scr", "library_scr");
                } else if (fromTab == 1) {
                    EventReporter.sendEventScrShow("my_puzzle_scr", "daily_scr");
                } else if (fromTab == 2) {
                    EventReporter.sendEventScrShow("my_puzzle_scr", "category_list_scr");
                }
            }
        }
    }

    public static void sendMainTabChangeClick(int fromTab, int toTab) {
        // Tap counterpart of sendMainTabChange with the same index mapping. The button is named
        // after the target tab, and the source is the screen of the tab being left. Example:
        // fromTab 2 and toTab 0 send tab_library_btn from category_list_scr. Equal or unknown
        // indices send nothing.
        if (fromTab != toTab) {
            if (toTab == 0) {
                if (fromTab == 1) {
                    EventReporter.sendEventBtnClick("tab_library_btn", "daily_scr");
                } else if (fromTab == 2) {
                    EventReporter.sendEventBtnClick("tab_library_btn", "category_list_scr");
                } else if (fromTab == 3) {
                    EventReporter.sendEventBtnClick("tab_library_btn", "my_puzzle_scr");
                }
            } else if (toTab == 1) {
                if (fromTab == 0) {
                    EventReporter.sendEventBtnClick("tab_daily_btn", "library_scr");
                } else if (fromTab == 2) {
                    EventReporter.sendEventBtnClick("tab_daily_btn", "category_list_scr");
                } else if (fromTab == 3) {
                    EventReporter.sendEventBtnClick("tab_daily_btn", "my_puzzle_scr");
                }
            } else if (toTab == 2) {
                if (fromTab == 0) {
                    EventReporter.sendEventBtnClick("tab_category_btn", "library_scr");
                } else if (fromTab == 1) {
                    EventReporter.sendEventBtnClick("tab_category_btn", "daily_scr");
                } else if (fromTab == 3) {
                    EventReporter.sendEventBtnClick("tab_category_btn", "my_puzzle_scr");
                }
            } else if (toTab == 3) {
                if (fromTab == 0) {
                    EventReporter.sendEventBtnClick("tab_puzzle_btn", "library_scr");
                } else if (fromTab == 1) {
                    EventReporter.sendEventBtnClick("tab_puzzle_btn", "daily_scr");
                } else if (fromTab == 2) {
                    EventReporter.sendEventBtnClick("tab_puzzle_btn", "category_list_scr");
                }
            }
        }
    }

    public static void sendMyPuzzleTabChange(int fromTab, int toTab) {
        // Sub-tabs of the my puzzle screen map as 0 in progress, 1 finished and 2 my collection.
        // For example, fromTab 1 and toTab 2 report my_collection_scr shown from finished_scr.
        // Equal or unknown indices send nothing.
        if (fromTab != toTab) {
            if (toTab == 0) {
                if (fromTab == 1) {
                    EventReporter.sendEventScrShow("in_progress_scr", "finished_scr");
                } else if (fromTab == 2) {
                    EventReporter.sendEventScrShow("in_progress_scr", "my_collection_scr");
                }
            } else if (toTab == 1) {
                if (fromTab == 0) {
                    EventReporter.sendEventScrShow("finished_scr", "in_progress_scr");
                } else if (fromTab == 2) {
                    EventReporter.sendEventScrShow("finished_scr", "my_collection_scr");
                }
            } else if (toTab == 2) {
                if (fromTab == 0) {
                    EventReporter.sendEventScrShow("my_collection_scr", "in_progress_scr");
                } else if (fromTab == 1) {
                    EventReporter.sendEventScrShow("my_collection_scr", "finished_scr");
                }
            }
        }
    }

    public static void sendMyPuzzleTabClick(int fromTab, int toTab) {
        // Button names follow the target sub-tab: 0 gives subtab_progress_btn, 1
        // subtab_collection_btn and 2 subtab_mypuzzle_btn. The source for each pair is fixed in
        // this table. For example, fromTab 0 and toTab 1 send subtab_collection_btn from
        // in_progress_scr.
        if (fromTab != toTab) {
            if (toTab == 0) {
                if (fromTab == 1) {
                    EventReporter.sendEventBtnClick("subtab_progress_btn", "my_collection_scr");
                } else if (fromTab == 2) {
                    EventReporter.sendEventBtnClick("subtab_progress_btn", "my_puzzle_scr");
                }
            } else if (toTab == 1) {
                if (fromTab == 0) {
                    EventReporter.sendEventBtnClick("subtab_collection_btn", "in_progress_scr");
                } else if (fromTab == 2) {
                    EventReporter.sendEventBtnClick("subtab_collection_btn", "my_puzzle_scr");
                }
            } else if (toTab == 2) {
                if (fromTab == 0) {
                    EventReporter.sendEventBtnClick("subtab_mypuzzle_btn", "in_progress_scr");
                } else if (fromTab == 1) {
                    EventReporter.sendEventBtnClick("subtab_mypuzzle_btn", "my_collection_scr");
                }
            }
        }
    }

    public static void sendCollectionShow(PuzzlePreviewBean bean, String source) {
        // Reports a collection impression once per collection id while UserStateCache.completedIds
        // holds that id. The id is added before the event is built, so a failure while building
        // still marks it as reported, and the catch drops the error.
        try {
            if (!UserStateCache.completedIds.contains(bean.getId())) {
                UserStateCache.completedIds.add(bean.getId());
                ModuleShowEvent modulePicShowEvent = new ModuleShowEvent();
                modulePicShowEvent.setModuleId(bean.getId());
                modulePicShowEvent.setModuleType("collection");
                // Collection unlock mapping: null or FREE gives no, VIDEO gives reward_ad, and
                // every other value gives gem. The picture events below use a three-way mapping
                // instead, where only CURRENCY becomes gem.
                if (bean.getUnlock_type() != null && !bean.getUnlock_type().equals("FREE")){
                    if (bean.getUnlock_type().equals("VIDEO")) {
                        modulePicShowEvent.setUnlockType("reward_ad");
                    } else {
                        modulePicShowEvent.setUnlockType("gem");
                    }
                } else {
                    modulePicShowEvent.setUnlockType("no");
                }
                // A missing cost is reported as 0 rather than left unset.
                if (bean.getUnlock_cost() == null) {
                    modulePicShowEvent.setUnlockCost(0);
                } else {
                    modulePicShowEvent.setUnlockCost(bean.getUnlock_cost());
                }
                modulePicShowEvent.setSource(source);
                AnalyzeModule.sendEvent(modulePicShowEvent);
            }
        } catch (Exception e) {
        }
    }

    public static void sendCollectionShow(CollectionBean bean, String source) {
        // Uses the same set and unlock mapping as the preview-bean overload, so a collection shown
        // through either bean type is counted once per id.
        try {
            if (!UserStateCache.completedIds.contains(bean.getId())) {
                UserStateCache.completedIds.add(bean.getId());
                ModuleShowEvent modulePicShowEvent = new ModuleShowEvent();
                modulePicShowEvent.setModuleId(bean.getId());
                modulePicShowEvent.setModuleType("collection");
                if (bean.getUnlock_type() != null && !bean.getUnlock_type().equals("FREE")){
                    if (bean.getUnlock_type().equals("VIDEO")) {
                        modulePicShowEvent.setUnlockType("reward_ad");
                    } else {
                        modulePicShowEvent.setUnlockType("gem");
                    }
                } else {
                    modulePicShowEvent.setUnlockType("no");
                }
                modulePicShowEvent.setUnlockCost(bean.getUnlock_cost());
                modulePicShowEvent.setSource(source);
                AnalyzeModule.sendEvent(modulePicShowEvent);
            }
        } catch (Exception e) {
        }
    }

    public static void sendCollectionClick(PuzzlePreviewBean bean, String source) {
        // Collection clicks are handed whole to EventReporter; no id set is checked here.
        EventReporter.sendCollectionBtnClick(bean, source);
    }

    public static void sendCategoryShow(CategoryItemBean bean) {
        // Category tiles are tracked in their own set, UserStateCache.recentIds, apart from
        // collections, and carry a fixed category_list_scr source.
        try {
            if (!UserStateCache.recentIds.contains(bean.getId())) {
                UserStateCache.recentIds.add(bean.getId());
                ModuleShowEvent event = new ModuleShowEvent();
                event.setModuleId(bean.getId());
                event.setModuleType("category");
                event.setSource("category_list_scr");
                AnalyzeModule.sendEvent(event);
            }
        } catch (Exception e) {
        }
    }

    public static void sendBannerClick(BannerBean bean) {
        // This method has no try block, so an exception from the bean, such as one from a null
        // type, reaches the caller. The explored flag is set before the bean is read.
        GlobalState.explored = true;
        BannerClickEvent bannerClickEvent = new BannerClickEvent();
        bannerClickEvent.setBannerId(bean.getId());
        // Banner type mapping shared by click, scroll and show: DAILY, COLLECTION, CATEGORY and
        // EVENT map to their own names. Any other type is split by the data's mystery flag into
        // mystery_banner or editor_banner.
        if (bean.getType().equals("DAILY")) {
            bannerClickEvent.setBannerType("daily_banner");
        } else if (bean.getType().equals("COLLECTION")) {
            bannerClickEvent.setBannerType("collection_banner");
        } else if (bean.getType().equals("CATEGORY")) {
            bannerClickEvent.setBannerType("category_banner");
        } else if (bean.getType().equals("EVENT")) {
            bannerClickEvent.setBannerType("event_banner");
        } else {
            if (bean.getData().isMystery()) {
                bannerClickEvent.setBannerType("mystery_banner");
            } else {
                bannerClickEvent.setBannerType("editor_banner");
            }
        }
        bannerClickEvent.setSource("library_scr");
        AnalyzeModule.sendEvent(bannerClickEvent);
    }

    public static void sendBannerScroll(BannerBean bean) {
        // Uses the same type mapping as sendBannerClick, but checks no id set and sets no explored
        // flag, so each call sends an event.
        BannerScrollEvent BannerScrollEvent = new BannerScrollEvent();
        BannerScrollEvent.setBannerId(bean.getId());
        if (bean.getType().equals("DAILY")) {
            BannerScrollEvent.setBannerType("daily_banner");
        } else if (bean.getType().equals("COLLECTION")) {
            BannerScrollEvent.setBannerType("collection_banner");
        } else if (bean.getType().equals("CATEGORY")) {
            BannerScrollEvent.setBannerType("category_banner");
        } else if (bean.getType().equals("EVENT")) {
            BannerScrollEvent.setBannerType("event_banner");
        } else {
            if (bean.getData().isMystery()) {
                BannerScrollEvent.setBannerType("mystery_banner");
            } else {
                BannerScrollEvent.setBannerType("editor_banner");
            }
        }
        // The screen name goes into the scroll position field; this event is given no source.
        BannerScrollEvent.setScrollPosition("library_scr");
        AnalyzeModule.sendEvent(BannerScrollEvent);
    }

    public static void sendBannerShow(BannerBean bean) {
        try {
            // Banner impressions are tracked by id in UserStateCache.hiddenIds, so showing the
            // same banner again sends nothing.
            if (!UserStateCache.hiddenIds.contains(bean.getId())) {
                UserStateCache.hiddenIds.add(bean.getId());
                BannerShowEvent bannerShowEvent = new BannerShowEvent();
                bannerShowEvent.setBannerId(bean.getId());
                if (bean.getType().equals("DAILY")) {
                    bannerShowEvent.setBannerType("daily_banner");
                } else if (bean.getType().equals("COLLECTION")) {
                    bannerShowEvent.setBannerType("collection_banner");
                } else if (bean.getType().equals("CATEGORY")) {
                    bannerShowEvent.setBannerType("category_banner");
                } else if (bean.getType().equals("EVENT")) {
                    bannerShowEvent.setBannerType("event_banner");
                } else  {
                    if (bean.getData().isMystery()) {
                        bannerShowEvent.setBannerType("mystery_banner");
                    } else {
                        bannerShowEvent.setBannerType("editor_banner");
                    }
                }
                bannerShowEvent.setSource("library_scr");
                AnalyzeModule.sendEvent(bannerShowEvent);
            }
        } catch (Exception e) {
        }
    }

    public static void sendUniqueShow(PuzzlePreviewBean previewBean, String source) {
        // Overload for callers with no list position; it passes -1 through as the picture number.
        sendUniqueShow(previewBean, source, -1);
    }



    public static void sendUniqueShow(PuzzlePreviewBean previewBean, String source, int picNum) {
        // Persisted once-per-picture impression. The work is queued on the global thread pool, so
        // the caller returns at once and the event is sent later from a pool thread.
        ThreadPools.getInstance().getGlobalThreadPool().execute(new Runnable() {
            @Override
            public void run() {
                try {
                    boolean isNew;
                    // The class lock covers both the lazy load and the add. Two tasks for the same
                    // id therefore cannot both see it as new, and the set is built only once even
                    // if several tasks start together.
                    synchronized (EventUtil.class) {
                        // On first use, the set is seeded with every id stored under
                        // SENDED_SHOW_IDS, so ids reported in earlier runs stay suppressed.
                        if (UserStateCache.selectedIds == null) {
                            UserStateCache.selectedIds = new HashSet<>(DatabaseManager.getInstance().getCacheDao().
                                    getCacheByKey("SENDED_SHOW_IDS"));
                        }
                        // Set.add returns false for an id that is already present; that return
                        // value is the whole duplicate test.
                        isNew = UserStateCache.selectedIds.add(previewBean.getId());
                    }
                    // Only a first-time id gets past here. The database write and the event build
                    // happen outside the lock, so the lock is held only for the set check.
                    if (isNew) {
                        Logger2.e("EventUtil", "sendUniqueShow " + previewBean.getId() + " " + source);
                        // The new id is written back under the same key so the next lazy load
                        // includes it. The in-memory add already happened, so a repeat call in
                        // this run is blocked even before this write finishes.
                        DatabaseManager.getInstance().getCacheDao().insertCache(new CacheEntity("SENDED_SHOW_IDS", previewBean.getId()));
                        PicUniqueShowEvent uniqueShowEvent = new PicUniqueShowEvent();
                        uniqueShowEvent.setPicId(previewBean.getId());
                        // The mode checks run in this order, so a bean with several flags takes
                        // the first match: block wins over circle, circle over sort, and sort over
                        // mystery. With no flag set the mode is normal.
                        if (previewBean.isBlockMode()) {
                            uniqueShowEvent.setPicMode("block_piece");
                        } else if (previewBean.isCircleMode()) {
                            uniqueShowEvent.setPicMode("circle");
                        } else if (previewBean.isSortMode()) {
                            uniqueShowEvent.setPicMode("jigsort");
                        } else if (previewBean.isMysteryMode()) {
                            uniqueShowEvent.setPicMode("mystery");
                        } else {
                            uniqueShowEvent.setPicMode("normal");
                        }
                        uniqueShowEvent.setDataSource(previewBean.getData_source());
                        // Picture unlock mapping: null or FREE gives no, VIDEO gives reward_ad,
                        // CURRENCY gives gem, and any other value gives both.
                        if (previewBean.getUnlock_type() != null && !previewBean.getUnlock_type().equals("FREE")) {
                            if (previewBean.getUnlock_type().equals("VIDEO")) {
                                uniqueShowEvent.setUnlockType("reward_ad");
                            } else if (previewBean.getUnlock_type().equals("CURRENCY")) {
                                uniqueShowEvent.setUnlockType("gem");
                            } else {
                                uniqueShowEvent.setUnlockType("both");
                            }
                        } else {
                            uniqueShowEvent.setUnlockType("no");
                        }
                        // The schedule type matters only when the source is library_scr: there
                        // LEVEL gives level, OP gives op and TEST gives TEST, while an
                        // unrecognised value leaves the field unset. Any other source, or an empty
                        // schedule type, gives common.
                        if (!StringUtils.isEmpty(previewBean.getSchedule_type())) {
                            if (source.equals("library_scr")) {
                                if (previewBean.getSchedule_type().equals("LEVEL")) {
                                    uniqueShowEvent.setPicType("level");
                                } else if (previewBean.getSchedule_type().equals("OP")) {
                                    uniqueShowEvent.setPicType("op");
                                } else if (previewBean.getSchedule_type().equals("TEST")) {
                                    uniqueShowEvent.setPicType("TEST");
                                }
                            } else {
                                uniqueShowEvent.setPicType("common");
                            }
                        } else {
                            uniqueShowEvent.setPicType("common");
                        }
                        if (previewBean.getUnlock_cost() == null) {
                            uniqueShowEvent.setUnlockCost(0);
                        } else {
                            uniqueShowEvent.setUnlockCost(previewBean.getUnlock_cost());
                        }
                        // picNum is -1 when the no-position overload was used.
                        uniqueShowEvent.setPicNum(picNum);
                        uniqueShowEvent.setSource(source);
                        uniqueShowEvent.setModuleTypeId(previewBean.getModuleTypeId());
                        // The source id is read from the collection activities' static state when
                        // this task runs, not when sendUniqueShow was called. Other sources leave
                        // the field unset.
                        if (source.equals("category_detail_scr")) {
                            uniqueShowEvent.setSourceId(CollectionListActivity.Companion.getCurrentId());
                        } else if (source.equals("collection_detail_scr")) {
                            uniqueShowEvent.setSourceId(CollectionDetailActivity.Companion.getCurrentCollectionId());
                        }
                        AnalyzeModule.sendEvent(uniqueShowEvent);
                    }
                } catch (Exception e) {
                    // Errors from the database or the bean are logged with the exception text and
                    // otherwise dropped.
                    Logger2.e("vaadvs", "e=" + e);
                }
            }
        });
    }

    public static void sendToCollectionListActivity(String pre) {
        // The list's current type picks the screen name, as in sendBackFromCollectionList. Only
        // the category branch passes pre on as the extra argument.
        if (CollectionListActivity.Companion.getCurrentType().equals("COLLECTION")) {
            EventReporter.sendEventScrShow("collection_list_scr", ActivityTracker.getInstance().getPreviousActivityAnalyzeSource());
        } else {
            EventReporter.sendEventScrShow("category_detail_scr", ActivityTracker.getInstance().getPreviousActivityAnalyzeSource(), pre);
        }
    }

    public static void sendBackFromCollectionDetail() {
        // The screen returned to is ActivityTracker's previous activity name, and the screen left
        // is the collection detail screen.
        EventReporter.sendEventScrShow(ActivityTracker.getInstance().getPreviousActivityAnalyzeName(), "collection_detail_scr");
    }

    public static void sendUniqueClick(PuzzlePreviewBean previewBean, String source, int picNum) {
        // Persisted once-per-picture click, queued on the global pool like sendUniqueShow but with
        // its own set and its own key, SENDED_CLICK_IDS.
        ThreadPools.getInstance().getGlobalThreadPool().execute(new Runnable() {
            @Override
            public void run() {
                try {
                    boolean b;
                    // This method shares the class lock with sendUniqueShow, so neither method
                    // loads or changes an id set while the other holds the lock.
                    synchronized (EventUtil.class) {
                        // On first use, the set is filled from every id stored under
                        // SENDED_CLICK_IDS.
                        if (UserStateCache.favoriteIds == null) {
                            UserStateCache.favoriteIds = new HashSet<>(DatabaseManager.getInstance().getCacheDao().
                                    getCacheByKey("SENDED_CLICK_IDS"));
                        }
                        // b is true when the id was already in the set, meaning this picture's
                        // click was reported before.
                        b = !UserStateCache.favoriteIds.add(previewBean.getId());
                    }
                    if (!b) {
                        Logger2.e("EventUtil", "sendUniqueClick " + previewBean.getId() + " " + source);
                        DatabaseManager.getInstance().getCacheDao().insertCache(new CacheEntity("SENDED_CLICK_IDS", previewBean.getId()));
                       //update the cache
                        if (previewBean.getCategories() != null && !previewBean.getCategories().isEmpty()) {
                            // Only the first click on a picture records its categories, serialised
                            // to JSON with Gson, and only when the category list is non-empty.
                            DatabaseManager.getInstance()
                                    .getCacheDao()
                                    .insertPicClickEntity(
                                            new PicClickEntity(previewBean.getId(),
                                                    new Gson().toJson(previewBean.getCategories())));
                        }

                        PicUniqueClickEvent uniqueClickEvent = new PicUniqueClickEvent();
                        uniqueClickEvent.setPicId(previewBean.getId());
                        if (previewBean.isBlockMode()) {
                            uniqueClickEvent.setPicMode("block_piece");
                        } else if (previewBean.isCircleMode()) {
                            uniqueClickEvent.setPicMode("circle");
                        } else if (previewBean.isSortMode()) {
                            uniqueClickEvent.setPicMode("jigsort");
                        } else if (previewBean.isMysteryMode()) {
                            uniqueClickEvent.setPicMode("mystery");
                        } else {
                            uniqueClickEvent.setPicMode("normal");
                        }
                        uniqueClickEvent.setDataSource(previewBean.getData_source());
                        if (previewBean.getUnlock_type() != null && !previewBean.getUnlock_type().equals("FREE")) {
                            if (previewBean.getUnlock_type().equals("VIDEO")) {
                                uniqueClickEvent.setUnlockType("reward_ad");
                            } else if (previewBean.getUnlock_type().equals("CURRENCY")) {
                                uniqueClickEvent.setUnlockType("gem");
                            } else {
                                uniqueClickEvent.setUnlockType("both");
                            }
                        } else {
                            uniqueClickEvent.setUnlockType("no");
                        }
                        if (!StringUtils.isEmpty(previewBean.getSchedule_type())) {
                            if (source.equals("library_scr")) {
                                if (previewBean.getSchedule_type().equals("LEVEL")) {
                                    uniqueClickEvent.setPicType("level");
                                } else if (previewBean.getSchedule_type().equals("OP")) {
                                    uniqueClickEvent.setPicType("op");
                                } else if (previewBean.getSchedule_type().equals("TEST")) {
                                    uniqueClickEvent.setPicType("TEST");
                                }
                            } else {
                                uniqueClickEvent.setPicType("common");
                            }
                        } else {
                            uniqueClickEvent.setPicType("common");
                        }
                        if (previewBean.getUnlock_cost() == null) {
                            uniqueClickEvent.setUnlockCost(0);
                        } else {
                            uniqueClickEvent.setUnlockCost(previewBean.getUnlock_cost());
                        }
                        uniqueClickEvent.setPicNum(picNum);
                        uniqueClickEvent.setSource(source);
                        uniqueClickEvent.setModuleTypeId(previewBean.getModuleTypeId());
                        if (source.equals("category_detail_scr")) {
                            uniqueClickEvent.setSourceId(CollectionListActivity.Companion.getCurrentId());
                        } else if (source.equals("collection_detail_scr")) {
                            uniqueClickEvent.setSourceId(CollectionDetailActivity.Companion.getCurrentCollectionId());
                        }
                        AnalyzeModule.sendEvent(uniqueClickEvent);
                    }
                    // Runs for every click, new or repeated, so a clicked picture is also counted
                    // as shown. The call queues another pool task that does its own duplicate
                    // check.
                    EventUtil.sendUniqueShow(previewBean, source, picNum);
                } catch (Exception e) {

                }
            }
        });

    }

    public static void sendPicShow(PuzzlePreviewBean previewBean, String source) {
        // Overload for callers with no list position; it passes -1 as the picture number.
        sendPicShow(previewBean, source, -1);
    }

    public static void sendPicShow(PuzzlePreviewBean previewBean, String source, int picNum) {
        // Impression that is not persisted. It is sent on the calling thread and tracked in memory
        // through UserStateCache.downloadedIds.
        try {
            // All four conditions must hold: the region check reports the United States, the id is
            // not yet in the set, the difficulty chooser is not active, and a daily_scr source
            // counts only while the daily screen is active. Example: a daily_scr call made outside
            // daily sends nothing and leaves the id unmarked, so a later show on daily can still
            // report it.
            if (RegionChecker.getInstance().isUnitedStates()
                    && !UserStateCache.downloadedIds.contains(previewBean.getId())
                    && !ActivityTracker.getInstance().isInDiffChoose()
                    && !(source.equals("daily_scr") && !ActivityTracker.getInstance().isInDaily())) {
                // The id is marked only after every condition has passed, so a suppressed call
                // does not use up the id.
                UserStateCache.downloadedIds.add(previewBean.getId());
                PicShowEvent pictureShowEvent = new PicShowEvent();
                pictureShowEvent.setPicId(previewBean.getId());
                if (previewBean.isBlockMode()) {
                    pictureShowEvent.setPicMode("block_piece");
                } else if (previewBean.isCircleMode()) {
                    pictureShowEvent.setPicMode("circle");
                } else if (previewBean.isSortMode()) {
                    pictureShowEvent.setPicMode("jigsort");
                } else if (previewBean.isMysteryMode()) {
                    pictureShowEvent.setPicMode("mystery");
                } else {
                    pictureShowEvent.setPicMode("normal");
                }
                pictureShowEvent.setDataSource(previewBean.getData_source());
                if (previewBean.getUnlock_type() != null && !previewBean.getUnlock_type().equals("FREE")) {
                    if (previewBean.getUnlock_type().equals("VIDEO")) {
                        pictureShowEvent.setUnlockType("reward_ad");
                    } else if (previewBean.getUnlock_type().equals("CURRENCY")) {
                        pictureShowEvent.setUnlockType("gem");
                    } else {
                        pictureShowEvent.setUnlockType("both");
                    }
                } else {
                    pictureShowEvent.setUnlockType("no");
                }
                if (!StringUtils.isEmpty(previewBean.getSchedule_type())) {
                    if (source.equals("library_scr")) {
                        if (previewBean.getSchedule_type().equals("LEVEL")) {
                            pictureShowEvent.setPicType("level");
                        } else if (previewBean.getSchedule_type().equals("OP")) {
                            pictureShowEvent.setPicType("op");
                        } else if (previewBean.getSchedule_type().equals("TEST")) {
                            pictureShowEvent.setPicType("TEST");
                        }
                    } else {
                        pictureShowEvent.setPicType("common");
                    }
                } else {
                    pictureShowEvent.setPicType("common");
                }
                if (previewBean.getUnlock_cost() == null) {
                    pictureShowEvent.setUnlockCost(0);
                } else {
                    pictureShowEvent.setUnlockCost(previewBean.getUnlock_cost());
                }
                pictureShowEvent.setSource(source);
                pictureShowEvent.setPicNum(picNum);
                pictureShowEvent.setModuleTypeId(previewBean.getModuleTypeId());
                if (source.equals("category_detail_scr")) {
                    pictureShowEvent.setSourceId(CollectionListActivity.Companion.getCurrentId());
                } else if (source.equals("collection_detail_scr")) {
                    pictureShowEvent.setSourceId(CollectionDetailActivity.Companion.getCurrentCollectionId());
                }
                AnalyzeModule.sendEvent(pictureShowEvent);
            }
        } catch (Exception e) {
        }
    }

    public static void sendPicClick(PuzzlePreviewBean previewBean, String source) {
        sendPicClick(previewBean, source, -1);
    }

    public static void sendPicClick(PuzzlePreviewBean previewBean, String source, int picNum) {
        // Every click is reported, with no duplicate check. Afterwards sendPicShow runs with the
        // same arguments, so the picture also gets its impression if that method's conditions
        // allow it.
        try {
            // The explored flag is set first, so it stays set even if building the event throws.
            GlobalState.explored = true;
            // EventTracker is notified before the event is built, so the click is counted there
            // even if a later step throws.
            EventTracker.tracePicClickEvent();
            PicClickEvent pictureClickEvent = new PicClickEvent();
            pictureClickEvent.setPicId(previewBean.getId());
            if (previewBean.isBlockMode()) {
                pictureClickEvent.setPicMode("block_piece");
            } else if (previewBean.isCircleMode()) {
                pictureClickEvent.setPicMode("circle");
            } else if (previewBean.isSortMode()) {
                pictureClickEvent.setPicMode("jigsort");
            } else if (previewBean.isMysteryMode()) {
                pictureClickEvent.setPicMode("mystery");
            } else {
                pictureClickEvent.setPicMode("normal");
            }
            pictureClickEvent.setDataSource(previewBean.getData_source());
            if (previewBean.getUnlock_type() != null && !previewBean.getUnlock_type().equals("FREE")) {
                // Only rewarded-video unlocks carry ad fields. The show id is the value of
                // AdsUtil.hintShowId at click time, and placement, placement type and position are
                // fixed values.
                if (previewBean.getUnlock_type().equals("VIDEO")) {
                    pictureClickEvent.setUnlockType("reward_ad");
                    pictureClickEvent.setAdShowId(AdsUtil.hintShowId);
                    pictureClickEvent.setPlacement("hint");
                    pictureClickEvent.setPlacementType("reward");
                    pictureClickEvent.setPosition("pic_unlock");
                } else if (previewBean.getUnlock_type().equals("CURRENCY")) {
                    pictureClickEvent.setUnlockType("gem");
                } else {
                    pictureClickEvent.setUnlockType("both");
                }
            } else {
                pictureClickEvent.setUnlockType("no");
            }
            if (!StringUtils.isEmpty(previewBean.getSchedule_type())) {
                if (source.equals("library_scr")) {
                    if (previewBean.getSchedule_type().equals("LEVEL")) {
                        pictureClickEvent.setPicType("level");
                    } else if (previewBean.getSchedule_type().equals("OP")) {
                        pictureClickEvent.setPicType("op");
                    } else if (previewBean.getSchedule_type().equals("TEST")) {
                        pictureClickEvent.setPicType("TEST");
                    }
                } else {
                    pictureClickEvent.setPicType("common");
                }
            } else {
                pictureClickEvent.setPicType("common");
            }
            if (previewBean.getUnlock_cost() == null) {
                pictureClickEvent.setUnlockCost(0);
            } else {
                pictureClickEvent.setUnlockCost(previewBean.getUnlock_cost());
            }
            pictureClickEvent.setPicNum(picNum);
            pictureClickEvent.setSource(source);
            pictureClickEvent.setModuleTypeId(previewBean.getModuleTypeId());
            if (source.equals("category_detail_scr")) {
                pictureClickEvent.setSourceId(CollectionListActivity.Companion.getCurrentId());
            } else if (source.equals("collection_detail_scr")) {
                pictureClickEvent.setSourceId(CollectionDetailActivity.Companion.getCurrentCollectionId());
            }
            AnalyzeModule.sendEvent(pictureClickEvent);
            sendPicShow(previewBean, source, picNum);
        } catch (Exception e) {
        }
    }

    //performance
    public static void sendAccessibleDetail(int timestamp, int duration) {
        // Both performance samples are reported under jigsaw_page_load and told apart by the stage
        // name. Timestamp and duration are passed on unchanged, in whatever units the caller used.
        EventReporter.sendPerfMonitor("jigsaw_page_load", "accessible", timestamp, duration);
    }

    public static void sendReqDetail(int timestamp, int duration) {
        EventReporter.sendPerfMonitor("jigsaw_page_load", "res_detail_req", timestamp, duration);
    }

    public static void sendPerMonitorHome() {
        // The duration is now minus the app start time held by MyApplication; for example, a start
        // 1800 ms before this call gives 1800. Both that value and the current millisecond
        // timestamp are cast to int.
        long currentTimeMillis = System.currentTimeMillis();
        int launchType = SplashActivity.NO_FLAG;
        EventReporter.sendPerfMonitor("app_start", "home_scr", (int) currentTimeMillis,
                (int) (System.currentTimeMillis() - MyApplication.getInstance().getAppStartTime()));
    }

    //game
    public static void sendGameSplitTime(boolean show, boolean active, long splitTime, int time) {
        // Game split timing values are forwarded unchanged to EventReporter.
        EventReporter.sendEventGameSplitTimeInfo(show, active, splitTime, time);
    }

    public static void sendMultiPuzzleActivityException() {
        EventReporter.sendEventMultiPuzzleActivityException();
    }

    //daily
    public static void sendDailyBonusEvent() {
        // The daily reward dialog is reported as opening automatically on the library screen.
        EventReporter.sendEventDlgShow("daily_reward_dlg",
                "auto",
                "library_scr");
    }

    public static void sendDailyTaskEvent(Activity activity) {
        // A null activity sends nothing. A PuzzleNormalActivity attributes the dialog to
        // game_finish_scr, and any other activity attributes it to library_scr.
        if (activity != null) {
            if (activity instanceof PuzzleNormalActivity) {
                EventReporter.sendEventDlgShow("daily_bonus_dlg",
                        "click",
                        "game_finish_scr");
            } else {
                EventReporter.sendEventDlgShow("daily_bonus_dlg",
                        "click",
                        "library_scr");
            }
        }
    }

    //difficulty
    public static void sendDiffChooseStartClick(boolean continued, String source) {
        // continued selects continue_btn instead of start_btn. The caller's source is passed
        // through as the third argument.
        if (continued) {
            EventReporter.sendEventBtnClick("continue_btn", "select_diff_scr", source);
        } else {
            EventReporter.sendEventBtnClick("start_btn", "select_diff_scr", source);
        }
    }

    public static void sendDiffChooseStartClick2(int chipNum) {
        // The event is built directly rather than through EventReporter so that it can carry
        // chipNum.
        SelectStartBtnClickEvent click = new SelectStartBtnClickEvent();
        click.setBtnName("select_start_btn");
        click.setSource("select_diff_scr");
        click.setChipNum(chipNum);
        AnalyzeModule.sendEvent(click);
    }

    public static void sendDiffToGame() {
        EventReporter.sendEventScrShow("game_scr", "select_diff_scr");
    }

    public static void sendBackFromDiffSelect() {
        // The screen returned to is ActivityTracker's previous activity name, and the screen left
        // is the difficulty screen.
        EventReporter.sendEventScrShow(ActivityTracker.getInstance().getPreviousActivityAnalyzeName(), "select_diff_scr");
    }

    public static void sendBtnClickBackFromDiffSelect(String source) {
        // Back button on the difficulty screen, with the caller's source passed as the third
        // argument.
        EventReporter.sendEventBtnClick("back_btn", "select_diff_scr", source);
    }

    //event
    public static void sendEventToGame() {
        // Reports entering the event game from journey_scr; sendEventRecommendToGame covers entry
        // from the event finish screen.
        EventReporter.sendEventScrShow("event_game_scr", "journey_scr");
    }

    public static void sendEventRecommendToGame() {
        EventReporter.sendEventScrShow("event_game_scr", "event_game_finish_scr");
    }

    //popup
    public static void sendPicPurchaseShow(String source) {
        // The dialog openings in this group are reported with the click trigger and the caller's
        // source.
        EventReporter.sendEventDlgShow("pic_purchase_dlg", "click", source);
    }

    public static void sendPayConfirmDlg(String source) {
        EventReporter.sendEventDlgShow("pay_confirm_dlg", "click", source);
    }

    public static void sendUnlockShow(String source) {
        EventReporter.sendEventDlgShow("unlock_dlg", "click", source);
    }

    public static void sendUnlockDialogRewardBtnClick() {
        // The button, dialog and position names are all fixed here.
        EventReporter.sendRewardBtnClick("reward_ad_btn", "unlock_dlg", "pic_unlock_dlg");
    }

    public static void sendUnlockDialogAdfill() {
        // The ad fill for the unlock dialog reuses the hint show id, placement and placement type
        // that sendPicClick attaches to rewarded unlock clicks.
        EventReporter.sendAdFill(AdsUtil.hintShowId, "hint", "reward", "pic_unlock_dlg");
    }

    public static void sendOriginDownload15Seconds(String picId, String originUrl) {
        // Carries only the picture id and the original image url. No time is measured here; the
        // caller decides when to send it.
        OriginalDownloadTimeoutEvent e = new OriginalDownloadTimeoutEvent();
        e.setPicId(picId);
        e.setPicUrl(originUrl);
        AnalyzeModule.sendEvent(e);
    }

    //rate us
    public static void sendRateUsShow(boolean auto) {
        // With auto set, the dialog is attributed to game_finish_scr; a dialog opened by tap is
        // attributed to settings_scr.
        if (auto) {
            EventReporter.sendEventDlgShow("rate_us_dlg", "auto", "game_finish_scr");
        } else {
            EventReporter.sendEventDlgShow("rate_us_dlg", "click", "settings_scr");
        }
    }

    public static void sendCancelBtnClick() {
        // Cancel button on the rate-us dialog.
        EventReporter.sendEventBtnClick("cancel_btn", "rate_us_dlg");
    }

    //setting
    public static void sendSubBtnInSettingClick() {
        EventReporter.sendEventBtnClick("sub_btn", "settings_scr");
    }

    public static void sendSwsRotateClick(boolean on) {
        // Each settings switch method sends the switch's new state as on or off, with settings_scr
        // as the screen.
        if (on) {
            EventReporter.sendEventSWClick("rotate_sw", "on", "settings_scr");
        } else {
            EventReporter.sendEventSWClick("rotate_sw", "off", "settings_scr");
        }
    }

    public static void sendSwsSoundClick(boolean on) {
        if (on) {
            EventReporter.sendEventSWClick("sound_sw", "on", "settings_scr");
        } else {
            EventReporter.sendEventSWClick("sound_sw", "off", "settings_scr");
        }
    }

    public static void sendHideFinishSw(boolean on) {
        if (on) {
            EventReporter.sendEventSWClick("hide_finished_sw", "on", "settings_scr");
        } else {
            EventReporter.sendEventSWClick("hide_finished_sw", "off", "settings_scr");
        }
    }

    public static void sendMultichooseClcik(boolean on) {
        if (on) {
            EventReporter.sendEventSWClick("muti_select_sw", "on", "settings_scr");
        } else {
            EventReporter.sendEventSWClick("muti_select_sw", "off", "settings_scr");
        }
    }

    public static void sendFromSetting() {
        // Settings screen shown; the screen left is ActivityTracker's previous activity source.
        EventReporter.sendEventScrShow("settings_scr", ActivityTracker.getInstance().getPreviousActivityAnalyzeSource());
    }

    public static void sendToFacebook() {
        EventReporter.sendEventBtnClick("facebook_btn", "settings_scr");
    }

    public static void sendAiHelpBtnClick() {
        EventReporter.sendEventBtnClick("help_center_btn", "settings_scr");
    }

    public static void sendMngSubBtnInSettingClick() {
        EventReporter.sendEventBtnClick("manage_sub_btn", "settings_scr");
    }

    public static void sendShareBtnClick() {
        EventReporter.sendEventBtnClick("app_share_btn", "settings_scr");
    }

    public static void sendJourneyPlayToGame(Activity activity) {
        // A caller that implements JigsawPuzzleActivityInterface is treated as coming from
        // level_finish_scr. Any other caller, null included, is treated as coming from
        // journey_scr.
        EventReporter.sendEventScrShow("level_game_scr", activity instanceof JigsawPuzzleActivityInterface ? "level_finish_scr" : "journey_scr");
    }

    public static void sendPlyedPuzzleToLibraryClick() {
        // The finished and in-progress tabs each report their library button with their own screen
        // name.
        EventReporter.sendEventBtnClick("library_btn", "finished_scr");
    }

    public static void sendInProgressToLibraryClick() {
        EventReporter.sendEventBtnClick("library_btn", "in_progress_scr");
    }

    public static void sendToDiffchooseActivity(int fromType, String from) {
        // When ActivityTracker.analyzeEnabled is set, the source is forced to game_finish_scr and
        // fromType is ignored.
        if (ActivityTracker.getInstance().analyzeEnabled) {
            EventReporter.sendEventScrShow("select_diff_scr", "game_finish_scr", from);
            return;
        }
        // fromType 1 gives daily_banner, 2 gives editor_banner and 3 gives remote_push. Any other
        // value falls back to the previous activity source from ActivityTracker, and from is
        // passed along in every case.
        if (fromType == 1) {
            EventReporter.sendEventScrShow("select_diff_scr", "daily_banner", from);
        } else if (fromType == 2) {
            EventReporter.sendEventScrShow("select_diff_scr", "editor_banner", from);
        } else if (fromType == 3) {
            EventReporter.sendEventScrShow("select_diff_scr", "remote_push", from);
        } else {
            EventReporter.sendEventScrShow("select_diff_scr", ActivityTracker.getInstance().getPreviousActivityAnalyzeSource(), from);
        }
    }

    public static void sendUnfinishedPushToGame(String pushInfo){
        // The push payload is passed through as the third argument, with unfinish_pic_push as the
        // source.
        EventReporter.sendEventScrShow("game_scr", "unfinish_pic_push", pushInfo);
    }

    public static void sendToastEvent(int type){
        // type 0 maps to library_scr, 1 to category_detail_scr, and both 2 and 3 to
        // collection_list_scr; any other value sends nothing.
        if (type == 0)
            sendGemLackToast("library_scr");
        else if(type == 1)
            sendGemLackToast("category_detail_scr");
        else if(type == 2)
            sendGemLackToast("collection_list_scr");
        else if(type == 3)
            sendGemLackToast("collection_list_scr");
    }

    public static void sendGemLackToast(String source){
        // The toast name is fixed to gem_lack; only the source varies between callers.
        ToastShowEvent e = new ToastShowEvent();
        e.setSource(source);
        e.setToastName("gem_lack");
        AnalyzeModule.sendEvent(e);
    }

    public static void sendMoreCollectionClick(){
        EventReporter.sendEventBtnClick("more_collection_btn", "my_collection_scr");
    }

    public static void sendCollectionGet(String collectionId, int count, String source){
        // count goes into the collection picture number field unchanged.
        CollectionGetEvent e = new CollectionGetEvent();
        e.setCollectionId(collectionId);
        e.setCollectionPicNum(count);
        e.setSource(source);
        AnalyzeModule.sendEvent(e);
    }

    public static void sendCollectionPurchase(String source){
        // Collection purchase dialog opened by tap, attributed to the caller's source.
        EventReporter.sendEventDlgShow("collection_purchase_dlg", "click", source);
    }

    public static void sendAddGemClick(){
        // Sets the explored flag like the banner and picture clicks do, and uses the current
        // activity source, not the previous one, for attribution.
        GlobalState.explored = true;
        EventReporter.sendEventBtnClick("free_gem_btn", ActivityTracker.getInstance().getCurrentActivityAnalyzeSource());
    }

    public static void sendPullRefreshEvent(){
        PullScrRefreshEvent e = new PullScrRefreshEvent();
        // The screen name is fixed to library_scr.
        e.setScrName("library_scr");
        AnalyzeModule.sendEvent(e);
    }

    //subscriptions
    public static void sendSubBtnInSubClick(){
        EventReporter.sendEventBtnClick("sub_btn", "manage_sub_scr");
    }

    public static void sendSubscribeItemClick(int pos) {
        ItemBtnClickEvent itemBtnClickEvent = new ItemBtnClickEvent();
        // pos 0, 1 and 2 name the weekly, monthly and yearly items. Any other pos leaves the item
        // name unset, but the event is still sent with the fixed source, button and original
        // source.
        if(pos == 0)
            itemBtnClickEvent.setItemName("jigsaw_pro_weekly");
        else if(pos == 1)
            itemBtnClickEvent.setItemName("jigsaw_pro_monthly");
        else if(pos == 2)
            itemBtnClickEvent.setItemName("jigsaw_pro_yearly");
        itemBtnClickEvent.setSource("jigsawscapes_plus_scr");
        itemBtnClickEvent.setBtnName("jigsawscapes_plus_btn");
        itemBtnClickEvent.setOriginalSource("setting_scr");
        AnalyzeModule.sendEvent(itemBtnClickEvent);
    }

    public static void sendManageSubShow() {
        // Manage-subscription screen shown from the settings screen.
        EventReporter.sendEventScrShow("manage_sub_scr", "settings_scr");
    }

    public static void sendOrderPay(String result, String orderId, int pos) {
        OrderPayEvent orderPayEvent = new OrderPayEvent();
        orderPayEvent.setOriginalSource("setting_scr");
        orderPayEvent.setOrderId(orderId);
        orderPayEvent.setOrderType("subscription");
        // pos selects the subscription item as in sendSubscribeItemClick, and each branch sets the
        // item id, name and order amount together; for example, pos 1 gives the monthly item with
        // amount 12.99. Any other pos sends the event without item fields or amount.
        if(pos == 0) {
            orderPayEvent.setItemId("jigsaw.puzzle.relax.jigsawscapes.pro.weekly");
            orderPayEvent.setItemName("jigsaw_pro_weekly");
            orderPayEvent.setOrderAmount(6.99);
        } else if(pos == 1) {
            orderPayEvent.setItemId("jigsaw.puzzle.relax.jigsawscapes.pro.monthly");
            orderPayEvent.setItemName("jigsaw_pro_monthly");
            orderPayEvent.setOrderAmount(12.99);
        } else if(pos == 2) {
            orderPayEvent.setItemId("jigsaw.puzzle.relax.jigsawscapes.pro.yearly");
            orderPayEvent.setItemName("jigsaw_pro_yearly");
            orderPayEvent.setOrderAmount(69.99);
        }
        // The currency is fixed to USD, and result is passed through unchanged as the pay result.
        orderPayEvent.setCurrencyType("USD");
        orderPayEvent.setPayResult(result);
        AnalyzeModule.sendEvent(orderPayEvent);
    }

    public static void sendToCollectionDetailActivity(String pre) {
        // Collection detail shown; the screen left is ActivityTracker's previous activity source,
        // with pre as the extra argument.
        EventReporter.sendEventScrShow("collection_detail_scr", ActivityTracker.getInstance().getPreviousActivityAnalyzeSource(), pre);
    }

    public static void sendProgressDialogToGame(String preActivity){
        // Game entered from the in-progress dialog; preActivity is passed as the third argument.
        EventReporter.sendEventScrShow("game_scr", "in_progress_dlg", preActivity);
    }
}
