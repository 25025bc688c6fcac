/*
 * Holds the analytics services and the session, and sends events to them. init must run first: it
 * keeps the application context, adds one to the stored session count, makes a new session id and
 * fills the service list, giving each service the install's learnings id before its own init.
 * sendEvent hands each event to one "analytics" thread, which stamps it with a unique id and the
 * session id, then picks services by platform name through dispatch. The property setters and the
 * push start marker reach every service on the caller's thread.
 */
package app.analytics;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.text.TextUtils;

import androidx.annotation.NonNull;

import java.util.Collections;
import java.util.HashSet;
import java.util.List;
import java.util.Set;
import java.util.UUID;
import java.util.concurrent.CopyOnWriteArrayList;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

import app.analytics.event.AnalyticsEvent;
import app.attribution.MediaSource2;

/**
 * The analytics kit: holds the analytics services of its config, and sends each event, on its own
 * thread, to the services of the event's platforms (learnings when it names none, firebase for
 * ad_impression, every service for grt_ events).
 */
public final class AccountTracker {
    /**
     * Set by init and read from the analytics thread and callers, hence volatile.
     */
    public static volatile Context context;

    /** The services, in the order of the config. */
    public static final List<AnalyticsService> analyzes = new CopyOnWriteArrayList<>();

    /** The services that take events: the same list as {@link #analyzes}. */
    public static final List<AnalyticsService> senders = analyzes;

    /** Activities whose starts and stops do not count for the session. */
    public static final Set<Class<? extends Activity>> disObserveActivities = Collections.synchronizedSet(new HashSet<>());

    /**
     * One thread, so events are stamped and sent one at a time in the order sendEvent was called.
     */
    public static final ExecutorService executor = Executors.newSingleThreadExecutor(r -> new Thread(r, "analytics"));

    /**
     * Null until init runs; events sent before then carry no ses_id.
     */
    public static volatile String sesId;
    public static volatile boolean consentAgreed;
    public static volatile String appStartSource;

    private AccountTracker() {
    }

    public static void init(AnalyticsConfig2 config) {
        // Prefers the application context so no activity is held; falls back to the config's
        // context when that is null.
        context = config.getContext().getApplicationContext() != null ? config.getContext().getApplicationContext() : config.getContext();
        SharedPreferences sp = context.getSharedPreferences("sp_account_tracker", Context.MODE_PRIVATE);
        // Each init counts as one session: a stored 4 becomes 5, which getSesNum then returns.
        sp.edit().putInt("ses_num", sp.getInt("ses_num", 0) + 1).apply();
        sesId = UUID.randomUUID().toString().replace("-", "");
        // Clearing first means a second init replaces the services instead of adding them twice.
        analyzes.clear();
        Collections.addAll(analyzes, config.getAnalyzes());
        String learningsId = getLearningsId(context);
        for (AnalyticsService service : analyzes) {
            service.setLearningsId(learningsId);
            service.init();
        }
    }

    public static void sendEvent(@NonNull AnalyticsEvent event) {
        // The caller returns at once; the event's bundle is changed later on the analytics thread.
        executor.execute(() -> {
            if (event.bundle == null) {
                event.bundle = new Bundle();
            }
            event.bundle.putString("unique_event_id", UUID.randomUUID().toString());
            if (sesId != null) {
                event.bundle.putString("ses_id", sesId);
            }
            // ad_impression goes only to firebase, even when the event names other platforms.
            if ("ad_impression".equals(event.name)) {
                dispatch(MediaSource2.FIREBASE.getName(), event);
                return;
            }
            MediaSource2[] platforms = event.getSendPlatform();
            if (platforms == null || platforms.length == 0) {
                // Only when no platforms are named: a grt_ name such as grt_level goes to every
                // service whatever its platform, any other name goes to learnings alone.
                if (!TextUtils.isEmpty(event.name) && event.name.startsWith("grt_")) {
                    for (AnalyticsService service : senders) {
                        service.sendEvent(event);
                    }
                } else {
                    dispatch(MediaSource2.LEARNINGS.getName(), event);
                }
            } else {
                // A platform listed twice is dispatched twice.
                for (MediaSource2 platform : platforms) {
                    dispatch(platform.getName(), event);
                }
            }
        });
    }

    /** Sends the event to every service of the named platform. */
    public static void dispatch(String platformName, AnalyticsEvent event) {
        for (AnalyticsService service : analyzes) {
            // Exact name match; every matching service gets the event, and with no match it is
            // dropped without notice.
            if (service.getPlatformName().equals(platformName)) {
                service.sendEvent(event);
            }
        }
    }

    public static String getUUID(Context context) {
        return LocalUuidProvider.getInstance().getUUID(context);
    }

    /** The kit's id of this install, made once and kept. */
    public static String getLearningsId(Context context) {
        // A null context gives an empty id and stores nothing.
        if (context == null) {
            return "";
        }
        SharedPreferences sp = context.getSharedPreferences("sp_account_tracker", Context.MODE_PRIVATE);
        String id = sp.getString("learnings_id", "");
        // A missing or empty id is replaced by a new 32-character hex id (a UUID without dashes)
        // and stored, so later calls return the same one.
        if (TextUtils.isEmpty(id)) {
            id = UUID.randomUUID().toString().replace("-", "");
            sp.edit().putString("learnings_id", id).apply();
        }
        return id;
    }

    public static String getSesId() {
        return sesId;
    }

    public static int getSesNum(Context context) {
        // 0 until init has run once.
        return context.getSharedPreferences("sp_account_tracker", Context.MODE_PRIVATE).getInt("ses_num", 0);
    }

    public static void setAccountId(@NonNull String accountId) {
        for (AnalyticsService service : analyzes) {
            service.setAccountId(accountId);
        }
    }

    public static void setEventProperty(@NonNull String name, String value) {
        for (AnalyticsService service : analyzes) {
            service.setEventProperty(name, value);
        }
    }

    public static void setUserProperty(@NonNull String name, String value) {
        for (AnalyticsService service : analyzes) {
            service.setUserProperty(name, value);
        }
    }

    @SafeVarargs
    public static void addDisObserveActivity(Class<? extends Activity>... activities) {
        if (activities != null) {
            Collections.addAll(disObserveActivities, activities);
        }
    }

    public static void agreeConsentMode(Context context) {
        // Sets the in-memory flag and also stores it in preferences.
        consentAgreed = true;
        context.getSharedPreferences("sp_account_tracker", Context.MODE_PRIVATE).edit().putBoolean("consent_agreed", true).apply();
    }

    /** Marks this start of the app as coming from a push when the intent carries a push's data. */
    public static void setAppStartSourceWithPush(Intent intent) {
        if (intent == null) {
            return;
        }
        // Either extra is enough to count the start as a push.
        if (intent.hasExtra("minovex_push_data_msg") || intent.hasExtra("local_push_extension_key")) {
            appStartSource = "push";
            // Given to every service, so events sent after this carry start_source as push.
            setEventProperty("start_source", appStartSource);
        }
    }
}
