/*
 * Singleton that sends user-behavior reports through BehaviorRequestTask and holds the shared
 * retry state. request only registers a privacy listener, and that listener later starts the HTTP
 * task. handler runs on the main looper and receives the retry posts.
 */
package app.helpers;

import android.os.Handler;
import android.os.Looper;

import app.network2.HttpClientFactory;
import app.util4.PrivacyManager;
import app.util4.PushLog;
import okhttp3.OkHttpClient;
import okhttp3.logging.HttpLoggingInterceptor;
import config.PushCallback;

import java.util.concurrent.TimeUnit;

public final class UserBehaviorReporter {
    public static volatile UserBehaviorReporter instance;
    public static UserBehaviorReporter getInstance() {
        if (instance == null) {
            synchronized (UserBehaviorReporter.class) {
                if (instance == null) {
                    instance = new UserBehaviorReporter();
                }
            }
        }

        return instance;
    }

    public final OkHttpClient client;
    public final Handler handler = new Handler(Looper.getMainLooper());
    /**
     * backoffLevel is the exponent of the retry delay and retryCount limits retries to five;
     * BehaviorRequestTask increments both together.
     */
    public int backoffLevel = 0;
    public int retryCount = 0;

    public UserBehaviorReporter() {
        HttpLoggingInterceptor logInt = new HttpLoggingInterceptor(new TaskDispatcher2(0));
        logInt.setLevel(HttpLoggingInterceptor.Level.BASIC);
        client = HttpClientFactory.getFixHttpsBuilder().addInterceptor(logInt).retryOnConnectionFailure(true).connectTimeout(10L, TimeUnit.SECONDS).readTimeout(10L, TimeUnit.SECONDS).writeTimeout(10L, TimeUnit.SECONDS).build();
    }

    public void request(PushCallback callback) {
        PrivacyManager.addPrivacyResultListener(new PrivacyAgreedListener(this, callback));
    }

    public void requestForLuidChange(PushCallback callback) {
        PushLog.log("user behavior request for luid change");
        // Removes every pending post on the main handler and resets both counters, so a new luid
        // starts a fresh cycle of up to five retries.
        handler.removeCallbacksAndMessages(null);
        backoffLevel = 0;
        retryCount = 0;
        this.request(callback);
    }
}
