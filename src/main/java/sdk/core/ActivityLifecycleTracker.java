/*
 * A single shared instance passes every change to a fixed list of seven tag handlers, all built on
 * one UserTagData object. It then asks UserTagUpdateManager to notify listeners, and it passes a
 * tag key only for local-tag changes, so key listeners hear just those. init comes first: it sets
 * up every handler, notifies once, and starts the config request whose answer returns through
 * setConfig. Ad impressions notify listeners but ad fills do not. A deep link waits in one field
 * until a listener is set, and it is handed over only once.
 */
package sdk.core;

import android.app.Activity;
import android.app.Application;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;

import app.attribution.DeepLinkData;
import app.deeplink.DeepLinkListener2;
import app.tag.LocalTagHandler;
import app.tag.RemoteTagHandler;
import app.tag.TagHandler;
import app.update.AfDataManager;
import app.usertag.AdRevenueInfo;
import app.usertag.UserTagBridge;
import app.util3.LogUtil;
import debug.listener.AdManager;
import usertag.ConfigResult;
import usertag.ConfigResultManager;
import usertag.processor.AfPushApiTagProcessor;
import usertag.processor.DeviceTagProcessor;
import usertag.processor.DynamicAdValueTagProcessor;
import usertag.processor.MoFlowDomainTagProcessor;
import usertag.processor.PmFlowDomainTagProcessor;

/**
 * The user tag SDK's core: hands every change (local tags, attribution, flow-domain tags, server
 * config, ad fills and impressions) to the tag handlers, which keep it in the shared UserTagData, then tells the listeners.
 * Also keeps the deep link until a listener takes it. TagManager posts every call to the main
 * thread.
 */
public final class ActivityLifecycleTracker implements UserTagBridge.AdObserverCallback {

    /**
     * The nested holder creates the instance the first time get() reads it, and class
     * initialization makes that construction happen once, even across threads.
     */
    public static final class Holder {
        public static final ActivityLifecycleTracker INSTANCE = new ActivityLifecycleTracker();
    }

    public static ActivityLifecycleTracker get() {
        return Holder.INSTANCE;
    }

    /**
     * This is the same object UserTagUpdateManager passes to its listeners, so whatever the
     * handlers write here is what listeners read in notifyUpdate.
     */
    public final UserTagData data = UserTagUpdateManager.get().getUserTagData();
    /**
     * Every fan-out loop visits the handlers in this list order, and each handler is constructed
     * on the shared data object.
     */
    public final List<TagHandler> handlers = new ArrayList<>(Arrays.asList(
            new DeviceTagProcessor(data), new LocalTagHandler(data), new RemoteTagHandler(data),
            new AfPushApiTagProcessor(data), new MoFlowDomainTagProcessor(data), new PmFlowDomainTagProcessor(data),
            new DynamicAdValueTagProcessor(data)));
    /**
     * Filled only by addDisObserveActivity; as a set, a class added twice is kept once.
     */
    public final Set<Class<?>> disObserveActivities = new HashSet<>();
    public Application application;
    public DeepLinkData deepLinkData;
    public DeepLinkListener2 deepLinkListener;

    /**
     * Registering this object with UserTagBridge as its ad observer is how onAdFill and
     * onAdImpression get called.
     */
    public void startObserve(Application application) {
        this.application = application;
        UserTagBridge.startObserve(application, this);
    }

    @Override
    public void onAdFill(AdRevenueInfo info) {
        // Fills only reach the handlers; no notifyUpdate follows, so listeners are not told about
        // a fill.
        for (TagHandler handler : handlers) {
            handler.onAdFill(info);
        }
    }

    @Override
    public void onAdImpression(AdRevenueInfo info) {
        for (TagHandler handler : handlers) {
            handler.onAdImpression(info);
        }
        // A null key tells only the general listeners, not any key listener.
        UserTagUpdateManager.get().notifyUpdate(null);
    }

    public void init(InitParams params) {
        // Every handler is initialised before the first notification, so listeners never see data
        // from handlers that have not yet run init.
        for (TagHandler handler : handlers) {
            handler.init(params);
        }
        LogUtil.log("UserTag_UpdateManager", "init data: " + data.getAllTagData());
        UserTagUpdateManager.get().notifyUpdate(null);
        // The config request starts after the first notification, with setConfig as its callback,
        // so the server's answer goes through the same handler loop and notification.
        new ConfigResultManager(params, this::setConfig).requestConfig();
    }

    public void setConfig(ConfigResult result, ConfigResultManager.ConfigSetScope configSetScope) {
        for (TagHandler handler : handlers) {
            // The scope is passed to each handler unchanged; this class does not read it.
            handler.setConfig(result, configSetScope);
        }
        UserTagUpdateManager.get().notifyUpdate(null);
    }

    public void setMoFlowDomainTag(Map<String, String> tags) {
        for (TagHandler handler : handlers) {
            handler.setMoFlowDomainTag(tags);
        }
        UserTagUpdateManager.get().notifyUpdate(null);
    }

    public void setPmFlowDomainTag(Map<String, String> tags) {
        for (TagHandler handler : handlers) {
            handler.setPmFlowDomainTag(tags);
        }
        UserTagUpdateManager.get().notifyUpdate(null);
    }

    public void setAfData(Map<String, String> afData) {
        // The map is merged into the inner AppsFlyer data before the handlers run, so they already
        // see the new values; keys already there are overwritten and others are kept.
        data.getInnerTagData().getAfPushApiData().putAll(afData);
        for (TagHandler handler : handlers) {
            handler.setAfData(afData);
        }
        // AfDataManager gets the same map only after all handlers have run.
        AfDataManager.get().setAfData(afData);
        UserTagUpdateManager.get().notifyUpdate(null);
    }

    public void addLocalTag(String key, String value) {
        for (TagHandler handler : handlers) {
            handler.addLocalTag(key, value);
        }
        // Passing the key also wakes the listeners registered for exactly this key.
        UserTagUpdateManager.get().notifyUpdate(key);
    }

    public void addLocalTag(String key, List<String> value) {
        for (TagHandler handler : handlers) {
            // The list overload takes the same path: handlers first, then the general listeners
            // and the key's listeners.
            handler.addLocalTag(key, value);
        }
        UserTagUpdateManager.get().notifyUpdate(key);
    }

    public void removeLocalTag(String key) {
        for (TagHandler handler : handlers) {
            handler.removeLocalTag(key);
        }
        // A removal notifies the key's listeners as well, so they can react to the tag going away.
        UserTagUpdateManager.get().notifyUpdate(key);
    }

    public void setUserId(String userId) {
        // Only forwarded to AdManager; no handler sees it and no listener is told.
        AdManager.get().setUserId(userId);
    }

    /** The deep link goes to the listener at once when there is one; otherwise it waits for it. */
    public void setDeepLinkData(DeepLinkData deepLinkData) {
        if (deepLinkListener != null) {
            deepLinkListener.onDeepLinking(deepLinkData);
        } else {
            this.deepLinkData = deepLinkData;
        }
    }

    public void setDeepLinkListener(DeepLinkListener2 listener) {
        this.deepLinkListener = listener;
        if (deepLinkData != null) {
            // The field is cleared before the call, so a held link is delivered once; a later
            // setDeepLinkListener with nothing pending only stores the listener.
            DeepLinkData pending = deepLinkData;
            deepLinkData = null;
            listener.onDeepLinking(pending);
        }
    }

    public void addDisObserveActivity(Class<? extends Activity>[] activities) {
        // addAll copies the classes out of the array, so later changes to the array do not reach
        // the set.
        disObserveActivities.addAll(Arrays.asList(activities));
    }
}
