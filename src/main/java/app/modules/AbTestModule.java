/*
 * Static front over the AbTestManager singleton. initialize builds one AbInitParams from the kit's
 * KitInitParams, fixes the default config path, turns dyeing on and hands the params to the
 * manager. The manager later reports initialization, result updates and remote-config arrival
 * through the registered callback. Each report is logged, then passed to the kit's InitListener
 * when one was supplied. Every other method forwards to AbTestManager.getInstance() with its
 * arguments unchanged, so reads such as getInt or getString depend on the manager's state, not on
 * anything kept here.
 */
package app.modules;

import android.app.Activity;
import android.content.Context;

import log.Logger2;
import com.drarania.abcenter.model.v6.AbResult;
import com.minovex.abtest.AbTestManager;
import com.minovex.abtest.model.AbInitParams;

import kit.init.InitListener;
import kit.init.KitInitParams;

import java.util.List;
import java.util.Map;

public class AbTestModule {
    /**
     * Volatile, so a value written on one thread is seen by threads reading it through
     * isIsInitialized.
     */
    public static volatile boolean initialized;

    public static void initialize(KitInitParams params) {
        Context context = params.getContext();
        InitListener listener = params.getInitListener();
        // Only some values come from the caller. The dyeing switch and the default config file
        // name config/abtest_config.json are fixed here, so every caller gets the same defaults.
        AbInitParams abInitParams = new AbInitParams().setContext(context)
            .setProductionId(params.getProductionId())
            .setDebug(params.isDebug())
            .setShowLog(params.isShowLog())
            .setDyeing(true)
            .setUpdateByAccountId(params.isUpdateByAccountId())
            .setDefaultConfigFileName("config/abtest_config.json")
            .setFilterGroupKeyList(params.getFilterGroupKeyList()).setAbResultCallback(new AbTestManager.AbResultCallback() {
                @Override
                public void onInit(Map<String, Object> params) {
                    Logger2.info("AbTestModule", "onAbTestInit");
                    // The listener is optional; when it is null, the event is only logged and goes
                    // nowhere else.
                    if (listener != null) {
                        listener.onAbTestInit(params);
                    }
                }

                @Override
                public void onUpdate(AbTestManager.UpdateType updateType, Map<String, Object> params) {
                    Logger2.info("AbTestModule", "onAbTestResultUpdate: " + updateType);
                    if (listener != null) {
                        listener.onAbTestResultUpdate(updateType, params);
                    }
                }

                @Override
                public void onRemoteConfigResult() {
                    Logger2.info("AbTestModule", "onAbTestRemoteConfigResult");
                    if (listener != null) {
                        listener.onAbTestRemoteConfigResult();
                    }
                }
            });
        // The callbacks above are invoked by the manager, not by this class, so their timing and
        // thread follow AbTestManager.
        AbTestManager.getInstance().init(abInitParams);
    }

    /**
     * Returns the volatile flag as it stands; it says nothing about whether AbTestManager has
     * finished its own setup.
     */
    public static boolean isIsInitialized() {
        return initialized;
    }

    public static void dyeingLocSerTag(String tag) {
        AbTestManager.getInstance().dyeingLocSerTag(tag);
    }

    public static void dyeingServerTag(String tag) {
        AbTestManager.getInstance().dyeingServerTag(tag);
    }

    public static void setServerTag(List<String> serverTags, List<String> locSerList) {
        AbTestManager.getInstance().setServerTag(serverTags,locSerList);
    }

    public static void dyeingTag(String tag) {
        AbTestManager.getInstance().dyeingTag(tag);
    }

    public static List<String> getFlowDomainResult() {
        return AbTestManager.getInstance().getFlowDomainResult();
    }

    public static boolean isDyeing(String dyeingTag) {
        return AbTestManager.getInstance().isDyeing(dyeingTag);
    }

    public static String getDyeingTag() {
        return AbTestManager.getInstance().getDyeingTag();
    }

    public static Map<String, List<String>> getAllDyeingTimes() {
        return AbTestManager.getInstance().getAllDyeingTimes();
    }

    public static Map<String, Object> getAllExperiments() {
        return AbTestManager.getInstance().getAllExperiments();
    }

    public static Map<String, Object> getAllPublishExperiments() {
        return AbTestManager.getInstance().getAllPublishExperiments();
    }

    public static String getAllTag() {
        return AbTestManager.getInstance().getAllTag();
    }

    public static String getAbUserInfoJson(Context context) {
        return AbTestManager.getInstance().getAbUserInfoJson(context);
    }

    /**
     * defValue is passed to the manager, which decides when to return it; this wrapper adds no
     * fallback of its own.
     */
    public static int getInt(String key, int defValue) {
        return AbTestManager.getInstance().getInt(key, defValue);
    }

    public static float getFloat(String key, float defValue) {
        return AbTestManager.getInstance().getFloat(key, defValue);
    }

    public static String getString(String key) {
        return AbTestManager.getInstance().getString(key);
    }

    public static Object get(String key) {
        return AbTestManager.getInstance().get(key);
    }

    /**
     * Pairs with getGroupId and getCountry, which read back through the same manager and also take
     * a Context.
     */
    public static void setGroupIdAndCountry(Context context, String groupId, String country) {
        AbTestManager.getInstance().setGroupIdAndCountry(context,groupId,country);
    }

    public static String getGroupId(Context context) {
        return AbTestManager.getInstance().getGroupId(context);
    }

    public static String getCountry(Context context) {
        return AbTestManager.getInstance().getCountry(context);
    }

    public static String getDyeingTime(String dyeingTag) {
        return AbTestManager.getInstance().getDyeingTime(dyeingTag);
    }

    public static AbResult.AbGroupStatus getGroupStatus(String key) {
        return AbTestManager.getInstance().getGroupStatus(key);
    }

    public static Map<String, Object> getExtraInfo(String key) {
        return AbTestManager.getInstance().getExtraInfo(key);
    }

    public static Map<String, Map<String, Object>> getAllExtraInfos() {
        return AbTestManager.getInstance().getAllExtraInfos();
    }

    @SafeVarargs
    public static void addDisObserveActivity(Class<? extends Activity>... activities) {
        AbTestManager.getInstance().addDisObserveActivity(activities);
    }

    public static Object getLocSerParam(String key) {
        return AbTestManager.getInstance().getLocSerParam(key);
    }

    public static Map<String, Object> getAllLocSerParams() {
        return AbTestManager.getInstance().getAllLocSerParams();
    }
    /**
     * The result goes to the given callback rather than being returned, since this method is void.
     */
    public static void getRemoteLocSerAbResult(AbTestManager.LocSerAbResultCallback localSerAbResultCallback) {
        AbTestManager.getInstance().getRemoteLocSerAbResult(localSerAbResultCallback);
    }

}
