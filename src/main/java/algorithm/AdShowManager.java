/*
 * Keeps in-memory lists of filled and shown ad records for each ad type, and serves recent shown
 * events as JSON for config requests. A fill adds a FILLED record. A show removes the first filled
 * record with the same ad unit id, turns it into a SHOWN record (or creates a new one if none
 * matches), appends it to the shown list and schedules a DispatchRunnable. A click marks the last
 * shown record of that type. getLatestEvents initializes the DAO if needed and loads the stored
 * shown records into memory once. Each map is guarded by synchronizing on the map itself.
 */
package algorithm;

import android.content.Context;

import com.drarania.abcenter.util.CheckUtil;
import app.adconfig.AppContext;

import ad.config.AdConfigClient.AdRequestType;
import ad.tracker.AdUnit2;

import adsdk.AdType;

import algorithm.AdShowRecord.RecordState;

import app.ads4.LogUtil;
import app.ads4.MainThread2;
import app.compare.BoundTask;
import app.compare.TypedComparator;
import app.reward.DispatchRunnable;

import ads.storage.ShowRecordDao;

import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONObject;

public final class AdShowManager {
    /**
     * Stays null until init runs.
     */
    public ShowRecordDao database;
    public final HashMap<String, List<AdShowRecord>> shownRecords = new HashMap();
    public final HashMap<String, List<AdShowRecord>> filledRecords = new HashMap();
    /**
     * Set once the stored records have been merged into shownRecords, so the database is read only
     * once per process.
     */
    public volatile boolean recordsLoaded = false;
    /**
     * addShown and updateClickInfo do nothing until this is set. addFilled does not check it.
     */
    public volatile boolean initialized = false;

    public static final class InstanceHolder {
        public static final AdShowManager INSTANCE = new AdShowManager();
    }

    public static AdShowManager get() {
        return InstanceHolder.INSTANCE;
    }

    /**
     * Prunes the shared list in place, so later callers see the trimmed list. First it sorts with
     * TypedComparator(5). Then it removes entries from index 0 until 50 remain, so which records
     * are dropped depends on that ordering. Example: with 53 records, the first three after
     * sorting are removed. After that, null records and records shown more than 129,600,000 ms ago
     * are removed before the rest are converted to JSON.
     */
    public final JSONArray getShownRecordsJson(String adType) {
        JSONArray arr = new JSONArray();
        List<AdShowRecord> list;
        synchronized (this.shownRecords) {
            if (this.shownRecords.containsKey(adType)) {
                list = this.shownRecords.get(adType);
                if (list != null && !list.isEmpty()) {
                    boolean needRemove;
                    Collections.sort(list, new TypedComparator(5));
                    while (list.size() > 50) {
                        list.remove(0);
                    }
                    Iterator it = list.iterator();
                    while (it.hasNext()) {
                        AdShowRecord record = (AdShowRecord) it.next();
                        // records older than 36 hours are dropped
                        if (record == null || System.currentTimeMillis() - record.getShowTs() > 129600000L) {
                            needRemove = true;
                        } else {
                            needRemove = false;
                        }
                        if (needRemove) {
                            it.remove();
                        }
                    }
                }
                if (list != null && !list.isEmpty()) {
                    for (AdShowRecord record2 : list) {
                        arr.put(AdRecordConverter.convertToShownJSON(record2));
                    }
                }
            }
        }
        return arr;
    }

    /**
     * There is no initialized check and no size cap here, so fills are recorded even before init.
     */
    public void addFilled(AdUnit2 adUnit) {
        AdShowRecord adRecord = AdRecordFactory.createAdRecord(adUnit, RecordState.FILLED);
        String adType = adUnit.getPlacementAdType().getName();
        synchronized (this.filledRecords) {
            List<AdShowRecord> list = this.filledRecords.get(adType);
            if (list == null) {
                list = new ArrayList();
                this.filledRecords.put(adType, list);
            }
            list.add(adRecord);
        }
    }

    /**
     * Matching is by ad unit id, and only within the list for the same ad type. The first match is
     * removed, so each filled record is used by at most one show.
     */
    public void addShown(AdUnit2 adUnit) {
        if (this.initialized) {
            AdShowRecord adRecord;
            AdShowRecord filledRecord = null;
            synchronized (this.filledRecords) {
                List<AdShowRecord> filledList = this.filledRecords.get(adUnit.getPlacementAdType().getName());
                if (filledList != null) {
                    if (!filledList.isEmpty()) {
                        Iterator it = filledList.iterator();
                        while (it.hasNext()) {
                            AdShowRecord record = (AdShowRecord) it.next();
                            if (record.getAdUnitId().equals(adUnit.getAdUnitId())) {
                                it.remove();
                                filledRecord = record;
                                break;
                            }
                        }
                    }
                }
            }
            // When no filled record matches, a new SHOWN record is built from the unit alone.
            if (filledRecord == null) {
                adRecord = AdRecordFactory.createAdRecord(adUnit, RecordState.SHOWN);
                LogUtil.logError("AlgorithmParams", "can not found matched filled Ad");
            } else {
                adRecord = AdRecordConverter.convertFilledToShownRecord(filledRecord, adUnit);
            }
            String adType = adUnit.getPlacementAdType().getName();
            synchronized (this.shownRecords) {
                List<AdShowRecord> shownList = this.shownRecords.get(adType);
                if (shownList == null) {
                    shownList = new ArrayList();
                    this.shownRecords.put(adType, shownList);
                } else if (shownList.size() > 50) {
                    shownList.remove(0);
                }
                shownList.add(adRecord);
            }
            // The type and record are handed to a DispatchRunnable on MainThread2's single thread,
            // so the caller does not wait for that work.
            MainThread2.runOnSingleThread(new DispatchRunnable(this, 24, adType, adRecord));
        }
    }

    public void cleanExpiredData() {
        if (this.database != null) {
            this.database.deleteExpiredData();
        }
    }

    /**
     * Each requested type maps to an empty JSONArray. The filled lists are not read here.
     */
    public JSONObject getFilledNotShow(AdRequestType requestType) {
        JSONObject filledMap = new JSONObject();
        try {
            if (requestType == AdRequestType.CONFIG_TYPE_ALL || requestType == AdRequestType.CONFIG_TYPE_REWARDED) {
                filledMap.put(AdType.REWARDED.getName(), new JSONArray());
            }
            if (requestType == AdRequestType.CONFIG_TYPE_ALL || requestType == AdRequestType.CONFIG_TYPE_INTERSTITIAL) {
                filledMap.put(AdType.INTERSTITIAL.getName(), new JSONArray());
            }
            if (requestType == AdRequestType.CONFIG_TYPE_ALL || requestType == AdRequestType.CONFIG_TYPE_BANNER) {
                filledMap.put(AdType.BANNER.getName(), new JSONArray());
            }
        } catch (Throwable th) {
        }
        LogUtil.logInfo("AlgorithmParams", "filledNotShowAds:" + filledMap);
        return filledMap;
    }

    /**
     * The steps run in order: initialize the DAO if needed, delete expired data, merge the stored
     * records, then build the JSON. putAll replaces the in-memory list of every type the database
     * returns, so shows added to those types before the first load are replaced by the stored
     * list.
     */
    public JSONObject getLatestEvents(AdRequestType requestType) {
        if (!this.initialized) {
            init(AppContext.get().getApplication());
        }
        cleanExpiredData();
        synchronized (this.shownRecords) {
            if (!(this.recordsLoaded || this.recordsLoaded)) {
                this.shownRecords.putAll(this.database.getShowRecordByTypes(AdType.INTERSTITIAL.getName(), AdType.REWARDED.getName(), AdType.BANNER.getName()));
                this.recordsLoaded = true;
            }
        }
        JSONObject showedMap = new JSONObject();
        try {
            if (requestType == AdRequestType.CONFIG_TYPE_ALL || requestType == AdRequestType.CONFIG_TYPE_REWARDED) {
                showedMap.put(AdType.REWARDED.getName(), getShownRecordsJson(AdType.REWARDED.getName()));
            }
            if (requestType == AdRequestType.CONFIG_TYPE_ALL || requestType == AdRequestType.CONFIG_TYPE_INTERSTITIAL) {
                showedMap.put(AdType.INTERSTITIAL.getName(), getShownRecordsJson(AdType.INTERSTITIAL.getName()));
            }
            if (requestType == AdRequestType.CONFIG_TYPE_ALL || requestType == AdRequestType.CONFIG_TYPE_BANNER) {
                showedMap.put(AdType.BANNER.getName(), getShownRecordsJson(AdType.BANNER.getName()));
            }
        } catch (Throwable th) {
        }
        LogUtil.logInfo("AlgorithmParams", "latestEventsObj:" + showedMap);
        return showedMap;
    }

    /**
     * Synchronized on the instance, so concurrent first calls create only one ShowRecordDao.
     */
    public synchronized void init(Context context) {
        if (!this.initialized) {
            this.database = new ShowRecordDao(context);
            this.initialized = true;
        }
    }

    /**
     * Marks the last record in the type's list. That is the newest show only when the list has not
     * been reordered by the sort in getShownRecordsJson. A null or empty list returns without
     * scheduling BoundTask(8).
     */
    public void updateClickInfo(AdUnit2 adUnit) {
        if (this.initialized) {
            synchronized (this.shownRecords) {
                String adType = adUnit.getPlacementAdType().getName();
                if (this.shownRecords.get(adType) != null) {
                    List list = this.shownRecords.get(adType);
                    if (CheckUtil.isListNullOrEmpty(list)) {
                        return;
                    }
                    ((AdShowRecord) list.get(list.size() - 1)).setClicked(true);
                    MainThread2.runOnSingleThread(new BoundTask(8, this, adType));
                }
            }
        }
    }
}
