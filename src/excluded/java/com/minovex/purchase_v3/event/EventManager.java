/*
 * Collects purchase events into a local database and uploads them one at a time on a background
 * thread, deleting each row once the server accepts it. A single shared instance holds app and
 * device fields that callers fill through the setters and that UploadEvent reads as request
 * headers. init must run first: it opens the database access object, starts a HandlerThread and
 * posts a first send pass, so events left from an earlier run get uploaded. sendEvent then posts a
 * save message followed by a send message to that thread, which handles them in order.
 */
package com.minovex.purchase_v3.event;

import android.content.Context;
import android.os.Handler;
import android.os.HandlerThread;
import android.os.Message;

import androidx.annotation.NonNull;

import com.minovex.purchase_v3.R;
import com.minovex.purchase_v3.db.EventEntity;
import com.minovex.purchase_v3.db.PurchaseDao;
import com.minovex.purchase_v3.db.PurchaseDataBase;
import com.minovex.purchase_v3.https.HttpsFixUtil;
import com.minovex.purchase_v3.util.NetworkUtil;

import java.util.List;
import java.util.Locale;
import java.util.concurrent.TimeUnit;

import javax.net.ssl.HostnameVerifier;
import javax.net.ssl.HttpsURLConnection;

import okhttp3.OkHttpClient;
import okhttp3.logging.HttpLoggingInterceptor;

public class EventManager {

    /**
     * Message codes for the background handler; any what value other than HANDLE_SAVE_EVENT is
     * handled as a send pass.
     */
    private static final int HANDLE_SAVE_EVENT = 1;
    private static final int HANDLE_SEND_EVENT = 2;

    /**
     * Set only in init; sendEvent uses it directly, so init has to run before the first sendEvent.
     */
    private Handler handler;
    private PurchaseDao purchaseDao;
    /**
     * Turns on BODY-level HTTP logging in createOkHttp and is passed to UploadEvent to choose the
     * host.
     */
    private boolean debug;

    /**
     * Public so UploadEvent can read these values directly when it builds the request headers.
     */
    public String packageName;
    public String luid;
    public String uuid;
    public String versionName;
    public String language;
    public String timezone;
    public String country;
    public String category;
    public String abTestTag;
    public String productionId;
    public String userId;

    public String getProductionId() {
        return productionId;
    }

    public String getUserId() {
        return userId;
    }


    private EventManager() {
    }

    /**
     * Holder class: the instance is created when this class is first loaded, which happens on the
     * first getInstance call, and class initialization runs only once.
     */
    public static class EventManagerHelper {
        private static final EventManager eventManager = new EventManager();

        private EventManagerHelper() {
        }
    }


    public static EventManager getInstance() {
        return EventManagerHelper.eventManager;
    }

    private static HostnameVerifier getHostnameVerifier() {
        // Delegates every hostname check to the platform's default HttpsURLConnection verifier.
        return (hostname, session) -> HttpsURLConnection.getDefaultHostnameVerifier().verify(hostname, session);
    }


    /**
     * Builds the upload client: no logging unless debug, retry on connection failure, 15 s connect
     * timeout and 30 s read and write timeouts.
     */
    public OkHttpClient createOkHttp() {
        final OkHttpClient.Builder builder = HttpsFixUtil.getFixHttpsBuilder();

        HttpLoggingInterceptor logging = new HttpLoggingInterceptor().setLevel(HttpLoggingInterceptor.Level.NONE);
        if (debug) {
            logging.setLevel(HttpLoggingInterceptor.Level.BODY);
        }
        builder.addInterceptor(logging);

        builder.retryOnConnectionFailure(true)
                .hostnameVerifier(getHostnameVerifier())
                .connectTimeout(15, TimeUnit.SECONDS)
                .readTimeout(30, TimeUnit.SECONDS)
                .writeTimeout(30, TimeUnit.SECONDS)
        ;

        return builder.build();

    }


    public void init(Context context, boolean debug) {
        this.debug = debug;
        // category comes from a string resource; country starts as the default locale's country
        // and can be replaced later through setCountry.
        category = context.getString(R.string.category);
        purchaseDao = PurchaseDataBase.init(context).getDao();
        country = Locale.getDefault().getCountry();


        // One background looper handles messages in arrival order, so a save always finishes
        // before the send queued right after it reads the pending rows.
        HandlerThread handlerThread = new HandlerThread("upload_iap_event");
        handlerThread.start();
        handler = new Handler(handlerThread.getLooper()) {

            // Created lazily on the first send pass that has both a network and pending rows, then
            // reused for every later pass.
            UploadEvent uploadEvent;

            @Override
            public void handleMessage(@NonNull Message msg) {
                super.handleMessage(msg);
                if (msg.what == HANDLE_SAVE_EVENT) {
                    EventEntity entity = (EventEntity) msg.obj;
                    purchaseDao.save(entity);
                } else {
                    // Without a network the pass ends here and the rows stay stored for a later
                    // send message.
                    if (!NetworkUtil.isNetWorkConnected(context)) {
                        return;
                    }
                    List<EventEntity> unUploadData = purchaseDao.queryUnUploadData();
                    if (unUploadData.isEmpty()) {
                        return;
                    }
                    if (uploadEvent == null) {
                        OkHttpClient okHttpClient = createOkHttp();
                        uploadEvent = new UploadEvent(okHttpClient, debug);
                    }

                    // Uploads synchronously on this thread; a row is deleted only when upload
                    // returns true, so failed events are tried again on the next send pass.
                    for (EventEntity event : unUploadData) {
                        if (uploadEvent.upload(event, EventManager.this)) {
                            purchaseDao.delete(event);
                        }
                    }
                }

            }
        };
        // This first send pass uploads events saved before this init.
        handler.sendEmptyMessage(HANDLE_SEND_EVENT);

    }


    /**
     * Builds the event on the calling thread, then queues a save and a send. For example, two
     * quick calls queue save1, send1, save2, send2, so send1 sees only the first row and send2
     * uploads the second.
     */
    public void sendEvent(EventBuilder builder) {
        EventEntity eventEntity = builder.buildEvent();
        Message message = Message.obtain();
        message.what = HANDLE_SAVE_EVENT;
        message.obj = eventEntity;
        handler.sendMessage(message);
        handler.sendEmptyMessage(HANDLE_SEND_EVENT);
    }

    public void setLanguage(String language) {
        this.language = language;
    }

    public void setLuid(String luid) {
        this.luid = luid;
    }

    public void setAbTestTag(String abTestTag) {
        this.abTestTag = abTestTag;
    }

    public void setCountry(String country) {
        this.country = country;
    }

    public void setPackageName(String packageName) {
        this.packageName = packageName;
    }

    public void setProductionId(String productionId) {
        this.productionId = productionId;
    }

    public void setTimezone(String timezone) {
        this.timezone = timezone;
    }

    public void setUserId(String userId) {
        this.userId = userId;
    }

    public void setUuid(String uuid) {
        this.uuid = uuid;
    }

    public void setVersionName(String versionName) {
        this.versionName = versionName;
    }
}
