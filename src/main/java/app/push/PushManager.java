package app.push;

import android.content.Intent;
import android.text.TextUtils;

import com.minovex.push.data.NotificationBean;
import com.minovex.push.fcm.FCMRemotePushRegisterProcessor;
import com.minovex.push.remote.IRemotePushRegisterProcessor;

import java.util.HashSet;

import app.helpers.PrivacyAgreedListener;
import app.util4.PrivacyManager;
import app.util4.PushLog;
import config.PushCallback;
import pushhandler.PushHandler;
import pushhandler.PushHandlerRegistry;

/**
 * The remote side of the push library: a message FCM delivers becomes a NotificationBean and is
 * shown by the "online" handler that DebugUtils.init registered; a new token goes into the
 * registration data and is sent to the push server once the privacy policy is agreed.
 */
public final class PushManager {
    private static final PushManager INSTANCE = new PushManager();

    /** Registration data whose token waits to be sent. */
    public static final HashSet<PushCallback> pending = new HashSet<>();

    private final IRemotePushRegisterProcessor processor = new FCMRemotePushRegisterProcessor();

    public static PushManager get() {
        return INSTANCE;
    }

    /**
     * The message's title and body (its notification keys, else its data keys of the same name),
     * and its data: sound_url, vibrate ("true"/"1") and extension_msg (where a tap leads).
     */
    public void onRemoteIntentReceived(Intent intent) {
        if (intent == null || DebugUtils.config == null) {
            PushLog.log("remote push skipped: no intent or push not init");
            return;
        }
        NotificationBean bean = new NotificationBean();
        bean.setSoundUrl(intent.getStringExtra("sound_url"));
        String vibrate = intent.getStringExtra("vibrate");
        bean.setVibrate("true".equals(vibrate) || "1".equals(vibrate));
        bean.setExtensionMsg(intent.getStringExtra("extension_msg"));
        bean.setTitle(notificationOrData(intent, "title"));
        bean.setContent(notificationOrData(intent, "body"));
        PushPermissionTracker.receive(intent.getStringExtra("hmsId"), "online", bean.getExtensionMsg());
        PushHandler handler = PushHandlerRegistry.getInstance().get("online");
        if (handler == null) {
            PushLog.log("remote push skipped: no online handler");
            return;
        }
        handler.show(DebugUtils.config.application, bean);
    }

    /** A notification key as FCM delivers it ("gcm.n." and the name), else the data key. */
    private static String notificationOrData(Intent intent, String key) {
        String value = intent.getStringExtra("gcm.n." + key);
        return value != null ? value : intent.getStringExtra(key);
    }

    /** Asks FCM for the token; it comes back through updateAndRequestToken. */
    public void register(PushCallback callback) {
        processor.register(callback);
    }

    public void updateAndRequestToken(PushCallback callback, String token) {
        if (callback == null || TextUtils.isEmpty(token)) {
            return;
        }
        callback.setToken(token);
        PushLog.log("push token updated:[" + token + "]");
        pending.add(callback);
        PrivacyManager.addPrivacyResultListener(new PrivacyAgreedListener(callback, token));
    }
}
