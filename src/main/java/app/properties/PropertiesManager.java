/*
 * Keeps the app-wide analytics property state: one public property object plus three lists of
 * stored snapshots (public, user and event) that mirror database rows tagged with commit ids. init
 * has to run before the writers that use these lists; it loads the lists from the DAO and records
 * a public snapshot when none is stored or the stored one differs. Each later change takes a new
 * commit id from CommitIdManager, inserts a snapshot row, appends it to the matching list and
 * starts a background upload. deleteExpiredProperties removes older snapshot rows by commit-id
 * range and uses the lists to pick that range.
 */
package app.properties;

import android.annotation.SuppressLint;
import android.content.Context;
import android.text.TextUtils;

import androidx.annotation.WorkerThread;

import app.analytics2.BackgroundExecutor;
import app.events.EventDao;
import app.property.DynamicProperty;
import app.property.EventPropertyEntity;
import app.property.UserPropertyEntity;

import com.drarania.learningsanalyze.repository.database.Database;

import model.PublicProperty;

import java.util.List;
import java.util.Map;
import java.util.concurrent.CopyOnWriteArrayList;

import app.util3.DeviceInfo2;
import log.Logger2;

import org.json.JSONException;
import org.json.JSONObject;

public final class PropertiesManager {
    private static final String TAG = "PropertiesManager";

    /**
     * static holder of singleton
     */
    public static final class SingletonHolder {
        /**
         * The instance is built when getInstance first touches this holder class, and the JVM runs
         * this initializer only once. The lint suppression covers the Context that the instance
         * keeps after init.
         */
        @SuppressLint("StaticFieldLeak")
        public static final PropertiesManager instance;

        static {
            final PropertiesManager manager = new PropertiesManager();
            manager.initialized = false;
            instance = manager;
        }
    }

    public static PropertiesManager getInstance() {
        return SingletonHolder.instance;
    }

    /**
     * Set by init to the context it receives, and also handed to the ad id lookup.
     */
    public Context context;

    public PublicProperty publicProperty;
    /**
     * Each list holds the snapshots in the order the DAO returned them, followed by appended ones.
     * The last element is read as the current snapshot, and index 0 supplies the start of delete
     * ranges. Copy-on-write lists let readers iterate while worker threads append.
     */
    public CopyOnWriteArrayList<UserPropertyEntity> userPropertiesEntities;
    public CopyOnWriteArrayList<EventPropertyEntity> eventPropertiesEntities;
    public CopyOnWriteArrayList<DynamicProperty> publicPropertiesEntities;

    /**
     * Volatile so that other threads see the value init writes at its very end; the holder starts
     * it as false.
     */
    public volatile boolean initialized;

    /**
     * Snapshots the current public property under a new commit id. A failed insert (row id 0 or
     * less) is only logged: the entity is still appended in memory and the upload still starts.
     * This requires init, since publicProperty and the list are dereferenced.
     */
    public final void insertPublicProperty() {
        final CommitIdManager commitIdManager = CommitIdManager.getInstance();
        commitIdManager.updateCurrentCommitId();
        final DynamicProperty entity = new DynamicProperty(
                commitIdManager.getCurrentCommitId(),
                publicProperty.toJson().toString(),
                System.currentTimeMillis());
        final long row = Database.getInstance().getDao().addPublicProperty(entity);
        if (row <= 0) {
            Logger2.w(TAG, "Insert dynamic property failed.");
        }
        publicPropertiesEntities.add(entity);
        BackgroundExecutor.getInstance().startAutoUploadNewestEvents(0L, false);
    }

    /**
     * Trims database rows for each snapshot list that holds more than one entry; the in-memory
     * lists are left as they are. With no positive commit id, every row from the first entry up to
     * the second-to-last is deleted, keeping only the newest: ids [3, 5, 8] delete the range 3 to
     * 5. Otherwise the newest entry at or below the given id stays, as the one in force at that
     * commit, and the range ends at the entry before it.
     */
    public void deleteExpiredProperties(long mostRecentMaxCommitId) {
        final EventDao analyticsDao = Database.getInstance().getDao();
        List<DynamicProperty> dynamicPropertyList = PropertiesManager.getInstance().getPublicPropertiesEntities();
        if (dynamicPropertyList != null && dynamicPropertyList.size() > 1) {
            final int end = dynamicPropertyList.size();
            final long start = dynamicPropertyList.get(0).getCommitId();
            if (mostRecentMaxCommitId <= 0) {
                dynamicPropertyList = dynamicPropertyList.subList(0, end - 1);
                analyticsDao.deletePublicProperties(start, dynamicPropertyList.get(dynamicPropertyList.size() - 1).getCommitId());
            } else {
                boolean shouldDeleteDynamicProperty = false;
                // Walking back from the newest entry, the first entry at or below the limit only
                // sets the flag, and the second gives the end of the range. With ids [3, 5, 8, 12]
                // and limit 9: 12 is passed over, 8 sets the flag, and 5 triggers deletion of 3 to
                // 5. If fewer than two entries qualify, nothing is deleted.
                for (int index = dynamicPropertyList.size() - 1; index >= 0; index--) {
                    if (dynamicPropertyList.get(index).getCommitId() <= mostRecentMaxCommitId) {
                        if (shouldDeleteDynamicProperty) {
                            analyticsDao.deletePublicProperties(start, dynamicPropertyList.get(index).getCommitId());
                            break;
                        } else {
                            shouldDeleteDynamicProperty = true;
                        }
                    }
                }
            }
        }

        // Same trimming rule, applied to user property snapshots.
        List<UserPropertyEntity> userPropertyEntityList = PropertiesManager.getInstance().getUserPropertiesEntities();
        if (userPropertyEntityList != null && userPropertyEntityList.size() > 1) {
            final int size = userPropertyEntityList.size();
            final long start = userPropertyEntityList.get(0).getCommitId();
            if (mostRecentMaxCommitId <= 0) {
                userPropertyEntityList = userPropertyEntityList.subList(0, size - 1);
                analyticsDao.deleteUserProperties(start, userPropertyEntityList.get(userPropertyEntityList.size() - 1).getCommitId());
            } else {
                boolean shouldDeleteUserProperty = false;
                for (int index = userPropertyEntityList.size() - 1; index >= 0; index--) {
                    if (userPropertyEntityList.get(index).getCommitId() <= mostRecentMaxCommitId) {
                        if (shouldDeleteUserProperty) {
                            analyticsDao.deleteUserProperties(start, userPropertyEntityList.get(index).getCommitId());
                            break;
                        } else {
                            shouldDeleteUserProperty = true;
                        }
                    }
                }
            }
        }

        // Same trimming rule, applied to event property snapshots.
        List<EventPropertyEntity> eventPropertyEntityList = PropertiesManager.getInstance().getEventPropertiesEntities();
        if (eventPropertyEntityList != null && eventPropertyEntityList.size() > 1) {
            final int size = eventPropertyEntityList.size();
            final long start = eventPropertyEntityList.get(0).getCommitId();
            if (mostRecentMaxCommitId <= 0) {
                eventPropertyEntityList = eventPropertyEntityList.subList(0, size - 1);
                analyticsDao.deleteEventProperties(start, eventPropertyEntityList.get(eventPropertyEntityList.size() - 1).getCommitId());
            } else {
                boolean shouldDeleteEventProperty = false;
                for (int index = eventPropertyEntityList.size() - 1; index >= 0; index--) {
                    if (eventPropertyEntityList.get(index).getCommitId() <= mostRecentMaxCommitId) {
                        if (shouldDeleteEventProperty) {
                            analyticsDao.deleteEventProperties(start, eventPropertyEntityList.get(index).getCommitId());
                            break;
                        } else {
                            shouldDeleteEventProperty = true;
                        }
                    }
                }
            }
        }
    }

    public List<EventPropertyEntity> getEventPropertiesEntities() {
        return eventPropertiesEntities;
    }

    public List<DynamicProperty> getPublicPropertiesEntities() {
        return publicPropertiesEntities;
    }

    public PublicProperty getPublicProperty() {
        return publicProperty;
    }

    public List<UserPropertyEntity> getUserPropertiesEntities() {
        return userPropertiesEntities;
    }

    /**
     * Runs once: any later call returns at once, even with other arguments, and the flag is set
     * only at the end.
     */
    public void init(Context applicationContext, String projectId,
                     String appVersionName, String analyzeSdkVer) {
        if (initialized) {
            Logger2.d(TAG, "has init. do not init again.");
            return;
        }
        context = applicationContext;
        publicProperty = new PublicProperty(applicationContext);
        publicProperty.init(projectId, appVersionName, DeviceInfo2.getOsVersion(), analyzeSdkVer);
        if (Logger2.isShowLog()) {
            Logger2.i(TAG, "init PublicProperty = " + publicProperty.toString());
        }
        final EventDao analyticsDao = Database.getInstance().getDao();
        // Each list starts as a copy of all rows that the matching DAO query returns.
        userPropertiesEntities = new CopyOnWriteArrayList<>(analyticsDao.queryUerProperties());
        eventPropertiesEntities = new CopyOnWriteArrayList<>(analyticsDao.queryEventProperties());
        publicPropertiesEntities = new CopyOnWriteArrayList<>(analyticsDao.queryPublicProperties());

        // A public snapshot is written only if none is stored or the newest stored one, rebuilt as
        // a PublicProperty, is not isSame as the freshly built one. A restart with unchanged
        // values therefore adds no row.
        DynamicProperty last = null;
        if (!publicPropertiesEntities.isEmpty()) {
            last = publicPropertiesEntities.get(publicPropertiesEntities.size() - 1);
        }
        boolean insertPublicProperty = false;
        if (last == null) {
            insertPublicProperty = true;
        } else {
            final PublicProperty property = new PublicProperty(last);
            if (!publicProperty.isSame(property)) {
                insertPublicProperty = true;
            }
        }
        if (insertPublicProperty) {
            insertPublicProperty();
        }

        // The ad id comes back through a callback, and a snapshot is written only when setAdId
        // returns true.
        DeviceInfo2.getAdId(context, adId -> {
            if (publicProperty.setAdId(adId)) {
                insertPublicProperty();
            }
        });
        DeviceInfo2.registerLanguageChangedReceiver(applicationContext);

        // Set once the ad id request has been started, not after its callback runs.
        initialized = true;
    }

    /**
     * A null map, missing keys and empty values all become "unset", so each of the four fields
     * always gets a value. A map holding only af_status "Organic" stores that status and sets the
     * other three to "unset".
     */
    public void setAfConversionData(Map<String, String> map) {
        String afStatus = null;
        String mediaSource = null;
        String campaignId = null;
        String campaignName = null;
        if (map != null) {
            afStatus = map.get("af_status");
            mediaSource = map.get("media_source");
            campaignId = map.get("campaign_id");
            campaignName = map.get("campaign_name");
        }
        if (TextUtils.isEmpty(afStatus)) {
            afStatus = "unset";
        }
        if (TextUtils.isEmpty(mediaSource)) {
            mediaSource = "unset";
        }
        if (TextUtils.isEmpty(campaignId)) {
            campaignId = "unset";
        }
        if (TextUtils.isEmpty(campaignName)) {
            campaignName = "unset";
        }
        boolean refresh = false;
        if (publicProperty != null) {
            // every setter is called, even after an earlier one reported a change
            refresh = refresh | publicProperty.setAfStatus(afStatus);
            refresh = refresh | publicProperty.setMediaSource(mediaSource);
            refresh = refresh | publicProperty.setCampaignId(campaignId);
            refresh = refresh | publicProperty.setCampaignName(campaignName);
        }
        // All four changes are recorded in one new snapshot, not one per field.
        if (refresh) {
            Logger2.w(TAG, "PublicProperty update AfConversionData.  afStatus = " + afStatus +
                    " mediaSource = " + mediaSource + " campaignId = " + campaignId +
                    " campaignName = " + campaignName);
            insertPublicProperty();
        }
    }

    /**
     * Since refresh starts false, the || leaves just the setter's result. Before init,
     * publicProperty is null and nothing happens; otherwise a snapshot is written only when the
     * setter returns true.
     */
    public void setLearningsId(String id) {
        boolean refresh = false;
        if (publicProperty != null) {
            refresh = refresh || publicProperty.setLearningsId(id);
        }
        if (refresh) {
            Logger2.i(TAG, "PublicProperty update learningsId. id = " + id);
            insertPublicProperty();
        }
    }

    /**
     * Same pattern as setLearningsId, for the luid.
     */
    public void setLuid(String id) {
        boolean refresh = false;
        if (publicProperty != null) {
            refresh = refresh || publicProperty.setLuid(id);
        }
        if (refresh) {
            Logger2.i(TAG, "PublicProperty update luid. id = " + id);
            insertPublicProperty();
        }
    }

    /**
     * Same pattern as setLearningsId, for the user pseudo id.
     */
    public void setPseudoId(String id) {
        boolean refresh = false;
        if (publicProperty != null) {
            refresh = refresh || publicProperty.setUserPseudoId(id);
        }
        if (refresh) {
            Logger2.i(TAG, "PublicProperty update pseudoId. id = " + id);
            insertPublicProperty();
        }
    }

    /**
     * Marked for worker threads because it writes to the database. Each event snapshot is the
     * previous one's JSON plus this key, so every snapshot carries the whole accumulated set.
     * After {"a":"1"}, the call ("a","1") is skipped as a repeat, while ("b","2") stores
     * {"a":"1","b":"2"}.
     */
    @WorkerThread
    public void updateEventProperties(String key, String value) {
        boolean shouldAdd = false;
        EventPropertyEntity last = null;
        if (eventPropertiesEntities != null && !eventPropertiesEntities.isEmpty()) {
            last = eventPropertiesEntities.get(eventPropertiesEntities.size() - 1);
        }
        final JSONObject jsonObject;
        if (last == null) {
            shouldAdd = true;
            jsonObject = new JSONObject();
        } else {
            jsonObject = last.toJson();
            // A key that already holds an equal string counts as a repeat. Any other case,
            // including a different value for that key, needs a new snapshot.
            if (!jsonObject.has(key) || !jsonObject.optString(key, "").equals(value)) {
                shouldAdd = true;
            }
        }
        if (!shouldAdd) {
            Logger2.w(TAG, "Repeated event property.");
            return;
        }
        // If put throws, the error is logged and the snapshot is still written without this
        // change.
        try {
            jsonObject.put(key, value);
        } catch (JSONException e) {
            Logger2.printStackTrace(e);
        }
        final CommitIdManager commitIdManager = CommitIdManager.getInstance();
        commitIdManager.updateCurrentCommitId();
        final EventPropertyEntity entity = new EventPropertyEntity(
                commitIdManager.getCurrentCommitId(),
                jsonObject.toString(),
                System.currentTimeMillis());
        final long row = Database.getInstance().getDao().addEventProperty(entity);
        if (row <= 0) {
            Logger2.w(TAG, "Insert event property failed.");
        }
        eventPropertiesEntities.add(entity);
        if (Logger2.isShowLog()) {
            Logger2.d(TAG, "add eventProperties to dataBase key = " + key);
        }
        BackgroundExecutor.getInstance().startAutoUploadNewestEvents(0L, false);
    }

    /**
     * Compares the device's current language with the stored one and writes a new public snapshot
     * only when they differ. It repeats insertPublicProperty's steps inline: the language is set
     * after the commit id is advanced and before toJson, so the row includes the new language.
     */
    public void updateLanguage() {
        final String language = DeviceInfo2.getLocalLanguage();
        if (language.equals(publicProperty.getDeviceLanguage())) {
            return;
        }
        final CommitIdManager commitIdManager = CommitIdManager.getInstance();
        commitIdManager.updateCurrentCommitId();
        Logger2.i(TAG, "PublicProperty updateLanguage, language = " + language);
        publicProperty.setDeviceLanguage(language);
        final DynamicProperty entity = new DynamicProperty(
                commitIdManager.getCurrentCommitId(),
                publicProperty.toJson().toString(),
                System.currentTimeMillis());
        final long row = Database.getInstance().getDao().addPublicProperty(entity);
        if (row <= 0) {
            Logger2.w(TAG, "Insert dynamic property failed.");
        }
        publicPropertiesEntities.add(entity);
        BackgroundExecutor.getInstance().startAutoUploadNewestEvents(0L, false);
    }

    /**
     * Same as updateEventProperties, but for user property snapshots, their list and
     * addUserProperty.
     */
    @WorkerThread
    public void updateUserProperties(String key, String value) {
        boolean shouldAdd = false;
        UserPropertyEntity last = null;
        if (userPropertiesEntities != null && !userPropertiesEntities.isEmpty()) {
            last = userPropertiesEntities.get(userPropertiesEntities.size() - 1);
        }
        final JSONObject jsonObject;
        if (last == null) {
            shouldAdd = true;
            jsonObject = new JSONObject();
        } else {
            jsonObject = last.toJson();
            if (!jsonObject.has(key) || !jsonObject.optString(key, "").equals(value)) {
                shouldAdd = true;
            }
        }
        if (!shouldAdd) {
            Logger2.w(TAG, "Repeated user property.");
            return;
        }
        try {
            jsonObject.put(key, value);
        } catch (JSONException e) {
            Logger2.printStackTrace(e);
        }
        final CommitIdManager commitIdManager = CommitIdManager.getInstance();
        commitIdManager.updateCurrentCommitId();
        final UserPropertyEntity entity = new UserPropertyEntity(
                commitIdManager.getCurrentCommitId(),
                jsonObject.toString(),
                System.currentTimeMillis());
        final long row = Database.getInstance().getDao().addUserProperty(entity);
        if (row <= 0) {
            Logger2.w(TAG, "Insert user property failed.");
        }
        userPropertiesEntities.add(entity);
        if (Logger2.isShowLog()) {
            Logger2.d(TAG, "add UserProperties to dataBase key = " + key);
        }
        BackgroundExecutor.getInstance().startAutoUploadNewestEvents(0L, false);
    }
}
