/*
 * Sets up push and local notifications from KitInitParams, and forwards permission, enable/disable
 * and local-push calls to DebugUtils and PushManager. init builds a local-push config and a
 * DebugUtils builder, then starts DebugUtils, links luid updates from UserTagModule into it and
 * reports success. When the params supply no notification display, each of the two parts falls
 * back to a default one. Analytics events raised by the push layer are routed to
 * EventTracker.track. The initialized flag is set by ModuleManager after init returns.
 */
package app.modules;

import android.app.Activity;
import android.app.Application;
import android.content.Context;

import app.learnings.LearningsLogger;
import app.push.CommandReceiver;
import app.push.DebugUtils;
import app.push.FullScreenPermissionCallback;
import pushhandler.PushMessage;
import app.push.PushPermissionCallback;
import app.push.RemoteNotification;
import game.push.PushManager;
import kit.init.InitListener;
import kit.init.KitInitParams;
import pushdata.AlarmEntity;
import localpush.LocalPushDisplay;

public class PushModule {

    public static volatile boolean initialized;

    public static void init(KitInitParams initParams) {
        // The cast expects the application context to be an Application; otherwise a
        // ClassCastException is thrown, which ModuleManager's push helper catches and logs.
        Application app = (Application) initParams.getContext().getApplicationContext();
        int smallIconResId = initParams.getSmallIconResId();
        String smallIconBgColor = initParams.getSmallIconBgColor();
        PushManager.PushConfig config = PushManager.PushConfig.create(app)
                .setDisplayNotification(initParams.getLocalNotification() != null ? initParams.getLocalNotification() : new LocalPushDisplay(app) {
                    @Override
                    public boolean isForegroundShow(AlarmEntity alarmEntity) {
                        return true;
                    }
                })
                .setSmallIcon(smallIconResId)
                .setSmallIconBackGroundColor(smallIconBgColor);

        // Uses the same fallback as the local config: a RemoteNotification from the params is used
        // if present, otherwise one built from the small icon and background color whose
        // isForegroundShow returns true for every message. The local-push config built above is
        // attached, so DebugUtils.init receives both.
        DebugUtils.Builder builder = DebugUtils.Builder.create(app)
                .setDebug(initParams.isDebug())
                .setProductionId(initParams.getProductionId())
                .setApiKey(initParams.getPushApiKey())
                .setSecret(initParams.getPushSecret())
                .setEventSend(entity -> EventTracker.track(entity.getName(), entity.getParams()))
                .setNotification(initParams.getRemoteNotification() != null ? initParams.getRemoteNotification() : new RemoteNotification(smallIconResId, smallIconBgColor) {
                    @Override
                    public boolean isForegroundShow(PushMessage pushMessage) {
                        return true;
                    }
                })
                .setPushPermissionCustomUI(initParams.getPushPermissionCustomUI())
                .setLocalPushInit(config);
        // Runs before the luid listener below is attached.
        DebugUtils.init(builder);
        // Every luid that UserTagModule reports is passed to DebugUtils.setLuid; this relies on
        // UserTagModule being set up first, as initModules orders it.
        UserTagModule.addLuidListener(app, DebugUtils::setLuid);

        notifyPushInitSuccess(initParams);
    }

    /**
     * Also called directly by ModuleManager.initModulesForUnity without init, so an InitListener
     * gets onPushInitSuccess even when push setup was skipped there; with a null listener it only
     * logs.
     */
    public static void notifyPushInitSuccess(KitInitParams initParams) {
        InitListener initListener = initParams.getInitListener();
        LearningsLogger.i("PushModule", "onPushInitSuccess");
        if (initListener != null) {
            initListener.onPushInitSuccess();
        }
    }

    /**
     * 是否开启推送
     *
     * @param enable true 开启 false 关闭
     */
    public static void enablePush(boolean enable) {
        DebugUtils.enablePush(enable);
    }

    /**
     * 查看推送是否开启了，通过调用API enablePush开启和关闭
     *
     * @return true 开启 false 关闭
     */
    public static boolean isEnablePush() {
        return DebugUtils.isEnablePush();
    }

    /**
     * 是否可以跳转到系统设置页面
     *
     * @param activity 需要判断是否跳转到系统设置页面的Activity
     * @return true 可以跳转到设置页面
     */
    public static boolean isGotoSettingEnabled(Context activity) {
        return DebugUtils.isGotoSettingEnabled(activity);
    }

    /**
     * 是否有推送权限
     *
     * @param activity 需要判断权限是否允许的activity
     * @return true 权限允许 false 权限不允许
     */
    public static boolean isPermissionEnabled(Context activity) {
        return DebugUtils.isPermissionEnabled(activity);
    }

    public static void notifyPushPermissionResult(Activity activity, int requestCode) {
        DebugUtils.notifyPushPermissionResult(activity, requestCode);
    }

    public static void registerCmdCallback(CommandReceiver commandReceiver) {
        DebugUtils.registerCmdCallback(commandReceiver);
    }

    /**
     * The four overloads differ only in an optional requestCode and callback, and each maps
     * one-to-one onto the DebugUtils method of the same shape.
     */
    public static void requestPushPermission(Activity activity, int requestCode, String source) {
        DebugUtils.requestPushPermission(activity, requestCode, source);
    }

    public static void requestPushPermission(Activity activity, String source) {
        DebugUtils.requestPushPermission(activity, source);
    }

    public static void requestPushPermission(Activity activity, int requestCode, String source, PushPermissionCallback callback) {
        DebugUtils.requestPushPermission(activity, requestCode, source, callback);
    }

    public static void requestPushPermission(Activity activity, String source, PushPermissionCallback callback) {
        DebugUtils.requestPushPermission(activity, source, callback);
    }

    /**
     * 是否有全局通知权限.(Manifest.permission.USE_FULL_SCREEN_INTENT)
     *
     * @param activity 需要判断权限的activity
     * @return true 有权限 false 没权限
     */
    public static boolean isFullScreenIntentPermissionEnabled(Context activity) {
        return DebugUtils.isFullScreenIntentPermissionEnabled(activity);
    }

    public static boolean isFullScreenIntentGotoSettingEnabled(Context activity) {
        return DebugUtils.isFullScreenIntentGotoSettingEnabled(activity);
    }

    public static void requestFullScreenIntentPermission(Activity activity, String source, FullScreenPermissionCallback callback) {
        DebugUtils.requestFullScreenIntentPermission(activity, source, callback);
    }

    /**
     * Same as returning initialized directly; the volatile read lets other threads see the write
     * made by ModuleManager.
     */
    public static boolean isIsInitialized() {
        if (initialized) {
            return true;
        }

        return false;
    }

    /**
     * Local push storage goes through PushManager rather than DebugUtils; removing a single push
     * takes its identifier string.
     */
    public static void saveLocalPush(AlarmEntity entity) {
        PushManager.savePush(entity);
    }

    public static void removeLocalPush(String identifier) {
        PushManager.removePush(identifier);
    }

    public static void removeAllLocalPush() {
        PushManager.removeAllPush();
    }

    /**
     * 常用界面，无需关心生命周期的页面
     *
     * @param activityClass 页面
     */
    @SafeVarargs
    public static void addDisObserveActivity(Class<? extends Activity>... activityClass) {
        DebugUtils.addDisObserveActivity(activityClass);
    }
}
