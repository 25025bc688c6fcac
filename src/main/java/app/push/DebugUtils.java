/*
 * init keeps the Builder in config, connects the platform delegate, the permission screen, the
 * "online" handler and local push, and leaves a PushCallback of app and device details in
 * PushConfig, which setLuid later fills in, so setLuid must follow init. The permission requests
 * share pendingRequestCode with notifyPushPermissionResult: a request records its code before it
 * starts the system dialog or the settings screen, and an activity result counts only when its
 * code matches. Outcomes reach the caller through the callback that PushPermissionManager holds,
 * which is set at the start of each request.
 */
package app.push;

import android.Manifest;
import android.app.Activity;
import android.app.Application;
import android.app.NotificationManager;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.provider.Settings;

import androidx.core.app.ActivityCompat;
import androidx.core.content.ContextCompat;

import com.minovex.push.permission.PushPermissionActivity;

import java.util.HashSet;
import java.util.TimeZone;
import java.util.List;
import java.util.Set;
import java.util.concurrent.CopyOnWriteArrayList;

import app.util3.DeviceInfo2;
import app.util4.PushLog;
import config.PushCallback;
import config.PushConfig;
import executor.PostHelper;
import game.push.PushManager;
import pushhandler.PushHandler;
import pushhandler.PushHandlerRegistry;
import pushpermission.PermissionUtils;
import pushpermission.PushPermissionCustomUi;
import pushpermission.PushPermissionManager;

/**
 * The push library's entry: set up from a Builder (credentials, the remote notification handler,
 * the permission screen and the local push config), then turns pushes on and off and asks for the
 * notification and full-screen intent permissions.
 */
public final class DebugUtils {

    /** One event of the push library: its name and parameters. */
    public interface PushEvent {
        String getName();

        Bundle getParams();
    }

    public interface EventSend {
        void send(PushEvent entity);
    }

    /**
     * This is volatile, so other threads see the Builder once init assigns it. It is set in init's
     * first statement, so isInit is already true while the rest of init runs.
     */
    public static volatile Builder config;
    /**
     * A copy-on-write list can be iterated by one thread while registerCmdCallback adds to it on
     * another.
     */
    public static final List<CommandReceiver> cmdCallbacks = new CopyOnWriteArrayList<>();
    /**
     * addDisObserveActivity fills this set, and a class added twice is kept only once.
     */
    public static final Set<Class<? extends Activity>> disObserveActivities = new HashSet<>();
    /** The request code of the notification permission request in progress, -1 when none. */
    public static volatile int pendingRequestCode = -1;

    /**
     * init keeps this same object in config. The platform delegate reads application and debug
     * from it on each call, while the credentials are copied into the request data only once.
     */
    public static final class Builder {
        public final Application application;
        /**
         * Turns on PushLog output, and isDebug reports it through the platform delegate.
         */
        public boolean debug;
        public String productionId;
        public String apiKey;
        public String secret;
        public EventSend eventSend;
        /**
         * When this is null, init registers no "online" handler.
         */
        public PushHandler notification;
        /**
         * When this is null, requestPushPermission uses the system dialog or the settings page
         * instead of a custom screen.
         */
        public PushPermissionCustomUi pushPermissionCustomUI;
        /**
         * When this is null, init skips the local push setup.
         */
        public PushManager.PushConfig localPushConfig;

        public Builder(Application application) {
            this.application = application;
        }

        public static Builder create(Application application) {
            return new Builder(application);
        }

        public Builder setDebug(boolean debug) {
            this.debug = debug;
            return this;
        }

        public Builder setProductionId(String productionId) {
            this.productionId = productionId;
            return this;
        }

        public Builder setApiKey(String apiKey) {
            this.apiKey = apiKey;
            return this;
        }

        public Builder setSecret(String secret) {
            this.secret = secret;
            return this;
        }

        public Builder setEventSend(EventSend eventSend) {
            this.eventSend = eventSend;
            return this;
        }

        public Builder setNotification(PushHandler notification) {
            this.notification = notification;
            return this;
        }

        public Builder setPushPermissionCustomUI(PushPermissionCustomUi pushPermissionCustomUI) {
            this.pushPermissionCustomUI = pushPermissionCustomUI;
            return this;
        }

        public Builder setLocalPushInit(PushManager.PushConfig localPushConfig) {
            this.localPushConfig = localPushConfig;
            return this;
        }
    }

    /**
     * Must run before setLuid, which needs the request data that init stores in its last line.
     */
    public static void init(final Builder builder) {
        config = builder;
        PushLog.setShowLog(builder.debug);
        // The delegate reads the builder on every call, so PushEnvironment's context and debug
        // flag come from this Builder.
        PushEnvironment.get().init(new FailureListener.PlatformDelegate() {
            @Override
            public Context getContext() {
                return builder.application;
            }

            @Override
            public String getPlatform() {
                return "Android";
            }

            @Override
            public boolean isDebug() {
                return builder.debug;
            }
        });
        PushPermissionManager.get().setPushPermissionCustomUI(builder.pushPermissionCustomUI);
        if (builder.notification != null) {
            PushHandlerRegistry.getInstance().add("online", builder.notification);
        }
        if (builder.localPushConfig != null) {
            PushManager.init(builder.localPushConfig);
        }
        // Registration data that is later sent with the token. It holds the builder's credentials
        // plus the app version, country, language and the default time zone id, such as
        // "Europe/Paris".
        PushCallback data = new PushCallback();
        data.setProductionId(builder.productionId);
        data.setApiKey(builder.apiKey);
        data.setSecret(builder.secret);
        data.setPlatform(PushEnvironment.get().getPlatform());
        data.setPackageName(builder.application.getPackageName());
        data.setAppVersion(DeviceInfo2.getAppVersionName(builder.application));
        data.setSdkVersion(SDK_VERSION);
        data.setCountry(DeviceInfo2.getCountry(builder.application));
        data.setLan(DeviceInfo2.getLocalLanguage());
        data.setTimeZone(TimeZone.getDefault().getID());
        // This is stored last, and setLuid treats missing request data as init not having run.
        PushConfig.getInstance().requestData = data;
    }

    /** The push library's version, sent with the registration. */
    public static final String SDK_VERSION = "1.0";

    /** The user's LUID is known: the token is fetched and registered with it. */
    public static void setLuid(String luid) {
        PushCallback data = PushConfig.getInstance().getRequestData();
        // Before init the luid is dropped, not kept for later.
        if (data == null) {
            PushLog.log("setLuid skipped: push not init");
            return;
        }
        // The luid is set on the shared request object, so later readers of PushConfig's data see
        // it as well.
        data.setLuid(luid);
        PostHelper.postSafely(new CommandTask(data, 0));
    }

    /** Whether init has run. */
    public static boolean isInit() {
        return config != null;
    }

    /** Whether the library was set up in debug mode; false before init. */
    public static boolean isDebug() {
        return PushEnvironment.get().isDebug();
    }

    public static void enablePush(boolean enable) {
        PushConfig.getInstance().setEnablePush(enable);
    }

    public static boolean isEnablePush() {
        return PushConfig.getInstance().isEnablePush();
    }

    /**
     * Opens this app's page of the system notification settings, and the package extra picks the
     * app.
     */
    public static Intent notificationSettingsIntent(Context context) {
        return new Intent(Settings.ACTION_APP_NOTIFICATION_SETTINGS)
                .putExtra(Settings.EXTRA_APP_PACKAGE, context.getPackageName());
    }

    /** Whether the system has a notification settings page for this app to send the user to. */
    public static boolean isGotoSettingEnabled(Context context) {
        // A null context gives false without building the intent.
        return context != null && notificationSettingsIntent(context).resolveActivity(context.getPackageManager()) != null;
    }

    public static boolean isPermissionEnabled(Context context) {
        // A null context counts as notifications not being enabled.
        return context != null && PermissionUtils.areNotificationsEnabled(context);
    }

    /**
     * Called from the activity's permission result: tells the waiting callback 1 when notifications
     * are now enabled, 2 otherwise. Results of other request codes are ignored.
     */
    public static void notifyPushPermissionResult(Activity activity, int requestCode) {
        if (requestCode != pendingRequestCode) {
            return;
        }
        // This is cleared before the report, so a second result with the same code is ignored.
        pendingRequestCode = -1;
        // The analytics event records 1 or 0, while the callback gets 1 or 2. For example, a
        // denied dialog logs result 0 and answers 2.
        PushPermissionTracker.permissionBtnClick(isPermissionEnabled(activity) ? 1 : 0);
        PushPermissionManager.get().notifyPermissionResult(isPermissionEnabled(activity) ? 1 : 2);
    }

    public static void registerCmdCallback(CommandReceiver commandReceiver) {
        // Checking contains before add keeps out a receiver that is already registered, and null
        // is ignored.
        if (commandReceiver != null && !cmdCallbacks.contains(commandReceiver)) {
            cmdCallbacks.add(commandReceiver);
        }
    }

    public static void requestPushPermission(Activity activity, int requestCode, String source) {
        requestPushPermission(activity, requestCode, source, null);
    }

    /**
     * These overloads use the library's default request code, and that code must then be passed to
     * notifyPushPermissionResult.
     */
    public static void requestPushPermission(Activity activity, String source) {
        requestPushPermission(activity, PermissionUtils.REQUEST_CODE_PUSH_PERMISSION, source, null);
    }

    public static void requestPushPermission(Activity activity, String source, PushPermissionCallback callback) {
        requestPushPermission(activity, PermissionUtils.REQUEST_CODE_PUSH_PERMISSION, source, callback);
    }

    /**
     * Enabled notifications answer 1 at once. Otherwise the custom permission screen is shown when
     * one is set; without it, Android 13+ asks for POST_NOTIFICATIONS (or, once the system no
     * longer asks, opens the notification settings), and older versions open the settings.
     */
    public static void requestPushPermission(Activity activity, int requestCode, String source, PushPermissionCallback callback) {
        PushLog.log("requestPushPermission source:" + source);
        // The callback is set first, so every outcome below reaches it, including the error for an
        // invalid activity.
        PushPermissionManager.get().setPermissionCallback(callback);
        if (activity == null || activity.isFinishing()) {
            PushPermissionManager.get().notifyPermissionThrowable(new IllegalArgumentException("activity is not valid"));
            return;
        }
        // When notifications are already enabled, this answers 1 and leaves pendingRequestCode as
        // it is.
        if (isPermissionEnabled(activity)) {
            PushPermissionManager.get().notifyPermissionResult(1);
            return;
        }
        // The custom screen takes over here, and no request code is recorded on this path.
        if (PushPermissionManager.get().getPushPermissionCustomUI() != null) {
            activity.startActivity(new Intent(activity, PushPermissionActivity.class));
            return;
        }
        // Below API 33 there is no runtime notification permission, so granted is true. Disabled
        // notifications then go on to the settings branch, for example on API 32.
        boolean granted = Build.VERSION.SDK_INT < 33 || ContextCompat.checkSelfPermission(activity,
                Manifest.permission.POST_NOTIFICATIONS) == PackageManager.PERMISSION_GRANTED;
        // permission_asked records that the system dialog has been shown once. After that the
        // dialog is requested again only while the system still asks for a rationale, because a
        // permanently denied request shows no dialog.
        boolean askedBefore = PushConfig.getInstance().prefs().getBoolean("permission_asked", false);
        // Example on API 33 with the permission denied: on the first request askedBefore is false,
        // so the dialog shows. After one denial the rationale is true, so it asks again. Once the
        // system stops asking for a rationale, the settings page opens instead.
        if (!granted && (!askedBefore || ActivityCompat.shouldShowRequestPermissionRationale(activity,
                Manifest.permission.POST_NOTIFICATIONS))) {
            PushConfig.getInstance().prefs().edit().putBoolean("permission_asked", true).apply();
            // The code is recorded before the request so that the result passed back can be
            // matched.
            pendingRequestCode = requestCode;
            ActivityCompat.requestPermissions(activity, new String[]{Manifest.permission.POST_NOTIFICATIONS}, requestCode);
        } else if (isGotoSettingEnabled(activity)) {
            // The callback hears about the settings visit first. The host's activity result can
            // then be passed to notifyPushPermissionResult with this code.
            PushPermissionManager.get().notifyGotoSetting();
            pendingRequestCode = requestCode;
            activity.startActivityForResult(notificationSettingsIntent(activity), requestCode);
        } else {
            // With neither a dialog nor a settings page available, this reports not granted.
            PushPermissionManager.get().notifyPermissionResult(2);
        }
    }

    /** Full-screen intents need a grant only from Android 14. */
    public static boolean isFullScreenIntentPermissionEnabled(Context context) {
        if (Build.VERSION.SDK_INT < 34) {
            return true;
        }
        NotificationManager manager = (NotificationManager) context.getSystemService(Context.NOTIFICATION_SERVICE);
        // A missing NotificationManager counts as not allowed.
        return manager != null && manager.canUseFullScreenIntent();
    }

    public static Intent fullScreenIntentSettingsIntent(Context context) {
        return new Intent(Settings.ACTION_MANAGE_APP_USE_FULL_SCREEN_INTENT)
                .setData(Uri.parse("package:" + context.getPackageName()));
    }

    public static boolean isFullScreenIntentGotoSettingEnabled(Context context) {
        // Below API 34 this is false, but requestFullScreenIntentPermission answers true there
        // before it reaches this check.
        return Build.VERSION.SDK_INT >= 34 && context != null
                && fullScreenIntentSettingsIntent(context).resolveActivity(context.getPackageManager()) != null;
    }

    public static void requestFullScreenIntentPermission(Activity activity, String source, FullScreenPermissionCallback callback) {
        PushLog.log("requestFullScreenIntentPermission source:" + source);
        // A null activity returns without calling the callback.
        if (activity == null) {
            return;
        }
        if (isFullScreenIntentPermissionEnabled(activity)) {
            if (callback != null) {
                callback.onResult(true);
            }
        } else if (isFullScreenIntentGotoSettingEnabled(activity)) {
            // This is started without a request code, so no later result is reported, and the
            // callback only learns that the settings page opened.
            activity.startActivity(fullScreenIntentSettingsIntent(activity));
            if (callback != null) {
                callback.onGotoSetting();
            }
        } else if (callback != null) {
            callback.onResult(false);
        }
    }

    @SafeVarargs
    public static void addDisObserveActivity(Class<? extends Activity>... activityClass) {
        // A null array is ignored.
        if (activityClass == null) {
            return;
        }
        for (Class<? extends Activity> clazz : activityClass) {
            disObserveActivities.add(clazz);
        }
    }
}
