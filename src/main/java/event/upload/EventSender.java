/*
 * Uploads stored analytics events one batch at a time, where a batch is all events sharing a
 * commit id. uploadByCommitId reads the batch from the database and picks the public, user and
 * event property snapshots that apply to it. It gzips the JSON body, Base64-encodes it, signs it
 * with MD5 over the body plus the configured secret, and posts it. On a 200 response it deletes
 * the batch on BackgroundExecutor and waits briefly for that to finish. realUploadNewestEvents and
 * realUploadHistoryEvents only check the network and queue an EventUploadTask, which chooses the
 * commit id and then calls back into uploadByCommitId.
 */
package event.upload;

import android.annotation.SuppressLint;
import android.os.Build;
import android.text.TextUtils;

import androidx.annotation.WorkerThread;

import com.drarania.learningsanalyze.repository.database.Database;

import analytics.AnalyticsConfig2;
import analytics.AutoTestStats;

import app.analytics2.BackgroundExecutor;
import app.analytics2.TaskExecutor;
import app.model.HttpRequest;
import app.model.RecordStamp;
import auth2.NetworkUtils;
import app.properties.PropertiesManager;
import app.property.DynamicProperty;
import app.property.EventEntity2;
import app.property.EventPropertyEntity;
import app.property.UserPropertyEntity;

import model.PublicProperty;

import util.Base64Encoder;
import util.GzipUtils;
import util.JsonPrinter;
import log.Logger2;
import util.Md5Utils;

import java.nio.charset.StandardCharsets;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.concurrent.CountDownLatch;
import java.util.concurrent.TimeUnit;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * Methods here do blocking database and network work, so they belong off the main thread.
 */
@WorkerThread
public final class EventSender {
    private static final String tag = "EventSender";

    /**
     * Object for intrinsic lock.
     */
    public static final Object LOCK = new Object();
    /**
     * Starts true in InstanceHolder; EventUploadTask sets it to false under LOCK when no history
     * batch is found, while getHasHistoryEvents reads it without that lock.
     */
    public boolean hasHistoryEvents;
    /**
     * Built on the first upload and reused for every later request, so its values reflect the
     * public property at that first upload.
     */
    public HashMap headerMap;

    public static EventSender getInstance() {
        return InstanceHolder.INSTANCE;
    }

    /**
     * Sends every stored event with this commit id as one signed, compressed request. The events
     * are removed from the database only when the server answers 200.
     */
    public final void uploadByCommitId(long commitId) {
        if (Logger2.isShowLog()) {
            Logger2.d(tag, "uploadByCommitId commitId = " + commitId);
        }
        List<EventEntity2> eventEntities = null;
        try {
            // A failed query is only printed; the list stays null and the empty check below ends
            // the call.
            eventEntities = Database.getInstance().getDao().queryEvents(commitId);
        } catch (Throwable e) {
            e.printStackTrace();
        }
        if (AnalyticsConfig2.isAutoTestMode()) {
            AutoTestStats.get().statsUploadInfo(eventEntities);
        }
        if (eventEntities == null || eventEntities.isEmpty()) {
            if (Logger2.isShowLog()) {
                Logger2.d(tag, "events is empty.");
            }
            return;
        }
        final JSONArray eventsJsonArray = new JSONArray();
        for (EventEntity2 event : eventEntities) {
            final JSONObject eventJson = EventEntity2.toJson(event);
            // Events whose JSON form is null are skipped; if every event is skipped, nothing is
            // sent.
            if (eventJson != null) {
                eventsJsonArray.put(eventJson);
            }
            if (AnalyticsConfig2.isAutoTestMode()) {
                AutoTestStats.get().statsEvent(event, commitId);
            }
        }
        if (eventsJsonArray.length() == 0) {
            Logger2.d(tag, "events is empty when upload.");
            return;
        }
        final JSONObject body = new JSONObject();
        try {
            final JSONObject publicPropertyJson = buildPublicProperty(commitId);
            body.put("property", publicPropertyJson);
            body.put("events", eventsJsonArray);

            UserPropertyEntity userPropertyEntity = null;
            List<UserPropertyEntity> userPropertiesEntities = PropertiesManager.getInstance().getUserPropertiesEntities();
            if (userPropertiesEntities != null && !userPropertiesEntities.isEmpty()) {
                // Walks the list from its end and keeps the first entry whose commit id is not
                // above the batch's. With entries at commit ids 3, 7 and 12 and batch 10, it
                // checks 12 and then picks 7.
                for (int i = userPropertiesEntities.size() - 1; i >= 0; i--) {
                    UserPropertyEntity entity = userPropertiesEntities.get(i);
                    if (entity.getCommitId() <= commitId) {
                        userPropertyEntity = entity;
                        break;
                    }
                }
            }
            // With no matching snapshot an empty object is sent, so the key is always present in
            // the body.
            final JSONObject userPropertyJson = userPropertyEntity != null ? userPropertyEntity.toJson() : new JSONObject();
            body.put("user_property", userPropertyJson);

            List<EventPropertyEntity> eventPropertiesEntities = PropertiesManager.getInstance().getEventPropertiesEntities();
            EventPropertyEntity eventPropertyEntity = null;
            if (eventPropertiesEntities != null && !eventPropertiesEntities.isEmpty()) {
                for (int i = eventPropertiesEntities.size() - 1; i >= 0; i--) {
                    EventPropertyEntity entity = eventPropertiesEntities.get(i);
                    if (entity.getCommitId() <= commitId) {
                        eventPropertyEntity = entity;
                        break;
                    }
                }
            }
            final JSONObject eventPropertyJson = eventPropertyEntity != null ? eventPropertyEntity.toJson() : new JSONObject();
            body.put("event_property", eventPropertyJson);
            // In auto-test mode only, public properties whose string value is empty or "unset" are
            // logged; app_install_source is left out of that check.
            if (AnalyticsConfig2.isAutoTestMode()) {
                Iterator<String> iterator = publicPropertyJson.keys();
                while (iterator.hasNext()) {
                    String key = iterator.next();
                    if ("app_install_source".equals(key)) {
                        continue;
                    }
                    Object object = publicPropertyJson.opt(key);
                    if (object instanceof String) {
                        String st = (String) object;
                        if (TextUtils.isEmpty(st) || "unset".equals(st)) {
                            Logger2.d("statistics-", "publicProperty key = " + key + " value = " + object);
                        }
                    }
                }
            }
        } catch (JSONException e) {
            Logger2.printStackTrace(e);
        }
        if (Logger2.isShowLog()) {
            JsonPrinter.printJson(tag, body.toString(), "body");
        }
        // The body is gzipped and then Base64-encoded, so the request carries it as text, and the
        // signature and size check apply to this encoded form.
        byte[] bytes = GzipUtils.compress(body.toString());
        final String bodyString = Base64Encoder.encodeToString(bytes);
        if (Logger2.isShowLog()) {
            Logger2.d(tag, "eventCount : " + eventsJsonArray.length() + "   body size = " + bodyString.getBytes(StandardCharsets.UTF_8).length);
        }
        // The limit is 1024 * 1000 = 1,024,000 bytes of encoded body; above it the method returns
        // without sending, and the events stay stored.
        if (bodyString.getBytes(StandardCharsets.UTF_8).length >= 1024 * 1000) {
            if (Logger2.isShowLog()) {
                Logger2.w(tag, "body overSize = " + bodyString.getBytes(StandardCharsets.UTF_8).length);
            }
            return;
        }
        // The base URL can be overridden by the event.server.url system property, and dev mode
        // switches the path to the debug endpoint.
        final String host = System.getProperty("event.server.url", "https://event-portal.example")
                + (AnalyticsConfig2.getInstance().getDevMode() ? "/v1/debug-event" : "/v1/event");
        final HttpRequest.HttpRequestBuilder builder = new HttpRequest.HttpRequestBuilder().setBaseUrl(host);
        if (null == headerMap) {
            final PublicProperty publicProperty = PropertiesManager.getInstance().getPublicProperty();
            headerMap = new HashMap();
            headerMap.put("production-id", AnalyticsConfig2.getInstance().getProductionId());
            headerMap.put("app-version", publicProperty.getAppVersion());
            headerMap.put("user-agent", "android/" + Build.VERSION.RELEASE + " " + publicProperty.getBundleId() + "/" + publicProperty.getAppVersion());
        }
        builder.setHeaderMap(headerMap);

        // The signature is the MD5 of the encoded body followed by the secret, and it is sent as a
        // query parameter next to key_id.
        final String toSign = bodyString + AnalyticsConfig2.getInstance().getSecret();
        final String signature = Md5Utils.toMd5(toSign);
        final HashMap<String, String> queryMap = new HashMap<>();
        queryMap.put("signature", signature);
        queryMap.put("key_id", AnalyticsConfig2.getInstance().getKeyId());
        builder.setQueryMap(queryMap);
        builder.setBody(bodyString);
        final HttpRequest httpRequest = builder.build();
        final RecordStamp stamp = httpRequest.postData();
        // timeMillis is overwritten with the commit id so that the delete below targets this
        // batch; count is treated as the HTTP response code.
        stamp.timeMillis = commitId;
        if (AnalyticsConfig2.isAutoTestMode()) {
            if (stamp.count == 200) {
                AutoTestStats.get().statsUploadSuccessEvent(eventsJsonArray.length());
            } else {
                AutoTestStats.get().statsUploadFailedEvent(commitId);
            }
        }
        if (Logger2.isShowLog()) {
            Logger2.d(tag, "upload result. commitId = " + stamp.timeMillis + " response code = " + stamp.count);
        }
        // Only a 200 response removes the batch; any other result leaves its events in the
        // database.
        if (stamp.count == 200) {
            final CountDownLatch countDownLatch = new CountDownLatch(1);
            final int finalSize = eventsJsonArray.length();
            // The uploaded batch's events are deleted on the analytics worker.
            BackgroundExecutor.getInstance().runTask(() -> {
                final int deleted = Database.getInstance().getDao().deleteEvents(stamp.timeMillis);
                Logger2.d(tag, "uploaded " + finalSize + " events, deleted " + deleted);
                countDownLatch.countDown();
            });
            try {
                // Waits at most 5000 ms, so after a timeout this returns while the delete may
                // still be running; an interrupt is only printed.
                countDownLatch.await(5000, TimeUnit.MILLISECONDS);
            } catch (InterruptedException e) {
                e.printStackTrace();
            }
        }
    }

    /**
     * Selects the newest public-property snapshot whose commit id does not exceed the given one
     * and parses its getKey() string as JSON. If no snapshot matches, it falls back to the current
     * PublicProperty, or to an empty object when there is none. A parse failure also yields an
     * empty object.
     */
    public static JSONObject buildPublicProperty(long commitId) {
        final List<DynamicProperty> properties = PropertiesManager.getInstance().getPublicPropertiesEntities();
        DynamicProperty dynamicProperty = null;
        if (properties != null && !properties.isEmpty()) {
            for (int i = properties.size() - 1; i >= 0; i--) {
                DynamicProperty property = properties.get(i);
                if (property.getCommitId() <= commitId) {
                    dynamicProperty = property;
                    break;
                }
            }
        }
        if (dynamicProperty == null) {
            Logger2.w(tag, "Can not get dynamic properties.");
            if (PropertiesManager.getInstance().getPublicProperty() == null) {
                return new JSONObject();
            }
            return PropertiesManager.getInstance().getPublicProperty().toJson();
        } else {
            try {
                return new JSONObject(dynamicProperty.getKey());
            } catch (JSONException ignored) {

            }
            return new JSONObject();
        }
    }

    public boolean getHasHistoryEvents() {
        return hasHistoryEvents;
    }

    /**
     * Returns at once after queuing a history upload (type 1) on TaskExecutor; with no valid
     * network it only logs and queues nothing.
     */
    public void realUploadHistoryEvents() {
        if (!NetworkUtils.isNetworkValid(AnalyticsConfig2.getInstance().getContext())) {
            Logger2.d(tag, "Network is not valid, stop upload when UploadHistoryEvents");
            return;
        }
        TaskExecutor.getInstance().runTask(new EventUploadTask(this, 1));
    }

    /**
     * Same as the history path but queues type 0, and an invalid network is skipped without
     * logging.
     */
    public void realUploadNewestEvents() {
        if (!NetworkUtils.isNetworkValid(AnalyticsConfig2.getInstance().getContext())) {
            return;
        }
        TaskExecutor.getInstance().runTask(new EventUploadTask(this, 0));
    }

    /**
     * The JVM runs this holder's static initializer on the first getInstance call, which creates
     * the single instance lazily and only once.
     */
    public static final class InstanceHolder {
        @SuppressLint("StaticFieldLeak")
        public static final EventSender INSTANCE;

        static {
            EventSender sender = new EventSender();
            sender.hasHistoryEvents = true;
            INSTANCE = sender;
        }
    }
}
