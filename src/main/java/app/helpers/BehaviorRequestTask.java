/*
 * Performs one step of the user-behavior report cycle, chosen by mode. Mode 0 builds a
 * last-activity JSON body and sends it with the reporter's OkHttp client. A missing body, an
 * unsuccessful status or an exception posts a mode 1 task to the reporter's main-looper handler.
 * Mode 1 counts the retry and schedules mode 2 after an exponential delay. Mode 2 calls
 * reporter.request again, which registers a privacy listener that starts mode 0 anew. The
 * reporter's retryCount and backoffLevel fields hold the retry state across these tasks.
 */
package app.helpers;

import android.os.Build;
import android.os.Handler;

import com.google.firebase.perf.network.FirebasePerfOkHttpClient;

import app.util4.PushLog;
import okhttp3.Call;
import okhttp3.MediaType;
import okhttp3.Request;
import okhttp3.RequestBody;
import okhttp3.Response;
import okhttp3.ResponseBody;
import config.PushCallback;

import org.json.JSONObject;

public final class BehaviorRequestTask implements Runnable {
    public final UserBehaviorReporter reporter;
    public final PushCallback request;
    // 0 = send request, 1 = schedule a retry, otherwise = retry now
    public final int mode;

    public BehaviorRequestTask(final UserBehaviorReporter aReporter, final PushCallback aRequest, int mode) {
        this.mode = mode;
        this.reporter = aReporter;
        this.request = aRequest;
    }

    @Override
    public final void run() {
        int selector = this.mode;
        UserBehaviorReporter reporter = this.reporter;
        PushCallback request = this.request;
        switch (selector) {
            case 0: {
                Handler handler = reporter.handler;
                JSONObject json = new JSONObject();
                try {
                    // Seconds since the epoch, cast to int, sent as last_activity_time.
                    int timestamp = (int) (System.currentTimeMillis() / 1000);
                    json.put("scope", "hermes");
                    json.put("type", "last_activity");
                    json.put("production_id", request.getProductionId());
                    json.put("luid", request.getLuid());
                    json.put("last_activity_time", timestamp);
                } catch (Exception e) {
                    e.printStackTrace();
                }
                String body = json.toString();
                RequestBody requestBody = RequestBody.create(
                        MediaType.parse("application/json; charset=utf-8"), body);

                Request httpRequest = new Request.Builder()
                        .post(requestBody)
                        .addHeader("sdk_version", request.getSdkVersion())
                        .addHeader("User-Agent", "android/" + Build.VERSION.SDK_INT + " "
                                + request.getPackageName() + "/" + request.getAppVersion())
                        .url("https://tracking-api.example/track/v1/push-received")
                        .build();

                try {
                    Call call = reporter.client.newCall(httpRequest);
                    // This is a blocking execute through the Firebase Performance wrapper, so mode
                    // 0 must run off the main thread. PrivacyAgreedListener starts mode 0 on
                    // BackgroundRunner's thread.
                    Response response = FirebasePerfOkHttpClient.execute(call);
                    ResponseBody responseBody = response.body();

                    if (responseBody == null) {
                        PushLog.log("user behavior request fail : body is null");
                        // Retry logic
                        handler.post(new BehaviorRequestTask(reporter, request, 1));
                    } else {
                        if (response.isSuccessful()) {
                            // The body is read only to log it; a success does not reset the retry
                            // counters.
                            String result = responseBody.string();
                            PushLog.log("user behavior request successful :" + result);
                        } else {
                            String result = responseBody.string();
                            PushLog.log("user behavior request fail :" + result);
                            // Retry logic
                            handler.post(new BehaviorRequestTask(reporter, request, 1));
                        }
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                    String errorMessage = e.getMessage();
                    PushLog.log("user behavior request error :" + errorMessage);
                    // Retry logic
                    handler.post(new BehaviorRequestTask(reporter, request, 1));
                }
                break;
            }
            case 1: {
                // Retries stop at five. If both counters start at 0, the delays are 2000, 4000,
                // 8000, 16000 and 32000 ms, and a sixth failure is only logged.
                int retryCount = reporter.retryCount;
                int maxRetryCount = 5;
                if (retryCount < maxRetryCount) {
                    reporter.retryCount = ++retryCount;
                    int baseLevel = reporter.backoffLevel + 1;
                    reporter.backoffLevel = baseLevel;
                    // Exponential backoff delay
                    long delay = (int) Math.pow(2.0, baseLevel) * 1000L;
                    reporter.handler.postDelayed(
                            new BehaviorRequestTask(reporter, request, 2),
                            delay
                    );
                } else {
                    PushLog.log("user behavior retryRequest skip , retry count has been max retry count");
                }
                break;
            }
            default: {
                PushLog.log("user behavior retryRequest");
                // Goes back in through reporter.request, which adds a new privacy listener; that
                // listener's kind 0 path runs the validation again before it queues mode 0.
                reporter.request(request);
                break;
            }
        }
    }
}
