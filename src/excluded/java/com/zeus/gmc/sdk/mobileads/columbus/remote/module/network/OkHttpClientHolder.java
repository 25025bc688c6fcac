/*
 * Builds one OkHttpClient for the whole process, created lazily under double-checked locking on
 * the first getOkHttpClient call, and keeps the Context given to initialize. initialize should run
 * before that first call, because the cache directory is resolved from the stored Context only
 * once, at build time, and a null Context leaves the client without a disk cache. Each request
 * first passes a header interceptor that swaps in a cached, escaped User-Agent. It then passes the
 * logging interceptor whose level setLogEnabled changes, and finally a network-level encrypt
 * interceptor.
 */
package com.zeus.gmc.sdk.mobileads.columbus.remote.module.network;

import android.content.Context;
import android.text.TextUtils;

import com.zeus.gmc.sdk.mobileads.columbus.internal.c2cciooo.UserAgentUtils;
import com.zeus.gmc.sdk.mobileads.columbus.internal.c2cciooo.ThreadPools;
import com.zeus.gmc.sdk.mobileads.columbus.remote.module.Servers;
import com.zeus.gmc.sdk.mobileads.columbus.remote.module.util.MLog;
import com.zeus.gmc.sdk.mobileads.columbus.remote.module.util.NetWorkUtils;

import ir.Cache;
import ir.Dispatcher;
import ir.Interceptor;
import ir.OkHttpClient;
import ir.Request;
import ir.Response;

import java.io.File;
import java.io.IOException;
import java.net.URLDecoder;
import java.util.concurrent.TimeUnit;

import ye.ParamEncryptInterceptor;
import ye.ParamEncryptInterceptorBuilder;

public class OkHttpClientHolder {
    private static final String TAG = "OkHttpClientHolder";

    private static final int DEFAULT_TIME_OUT = 30;
    private static Context mContext;
    /**
     * Volatile so that a thread passing the unlocked null check in getOkHttpClient sees a fully
     * built client.
     */
    public static volatile OkHttpClient mOkHttpClient;

    /**
     * The built client holds this same instance, so later setLevel calls change logging on the
     * live client.
     */
    private static HttpLoggingInterceptor mLogInterceptor = new HttpLoggingInterceptor(
            new HttpLoggingInterceptor.Logger() {

                @Override
                public void log(String paramString) {
                    try {
                        // URLDecoder.decode throws on a malformed percent sequence, so the raw
                        // line is logged in that case.
                        MLog.i("OkHttp", URLDecoder.decode(paramString));
                    } catch (Exception e) {
                        MLog.i("OkHttp", paramString);
                    }
                }
            });

    private static String sUserAgent;

    private OkHttpClientHolder() {}

    private static void enableTls(OkHttpClient.Builder paramBuilder) {
    }

    public static Context getApplicationContext() {
        return mContext;
    }


    private static Interceptor getHeaderIntercepter() {
        return new Interceptor() {
            @Override
            public Response intercept(Chain chain) throws IOException {
                Request request = chain.request();
                // addHeader appends, so removing first leaves exactly one User-Agent value.
                request = request.newBuilder().removeHeader("User-Agent")
                        .addHeader("User-Agent", getUserAgent()).build();
                return chain.proceed(request);
            }
        };
    }

    public static OkHttpClient getOkHttpClient() {
        if (mOkHttpClient == null) {
            synchronized (OkHttpClient.class) {
                if (mOkHttpClient == null) {
                    // The client always starts with logging off; only a later setLogEnabled(true)
                    // raises it to BODY.
                    mLogInterceptor.setLevel(HttpLoggingInterceptor.Level.NONE);
                    // The encrypt interceptor keeps the query key "r" reserved, does not encrypt
                    // by default, and takes its domain list from Servers.
                    ParamEncryptInterceptor encryptInter = new ParamEncryptInterceptorBuilder.Builder()
                            .setReservedQueryKeys(new String[] {"r"})
                            .setDefaultEncrypt(false).setEncryptDomainList(Servers.getDomainList())
                            .build();
                    final OkHttpClient.Builder clientBuilder = new OkHttpClient.Builder()
                            .connectTimeout(DEFAULT_TIME_OUT, TimeUnit.SECONDS)
                            .writeTimeout(DEFAULT_TIME_OUT, TimeUnit.SECONDS)
                            .readTimeout(DEFAULT_TIME_OUT, TimeUnit.SECONDS)
                            .dispatcher(new Dispatcher(ThreadPools.EXECUTOR_SERVICE))
                            .addInterceptor(getHeaderIntercepter())
                            .addInterceptor(mLogInterceptor)
                            .addNetworkInterceptor(encryptInter);

                    final String httpCacheDir = NetWorkUtils.getOkHttpCacheDir(mContext);
                    // An empty path comes from a null Context or a failed lookup, and then the
                    // client is built with no cache.
                    if (!TextUtils.isEmpty(httpCacheDir)) {
                        final Cache cache = new Cache(new File(httpCacheDir),
                                NetWorkUtils.MAX_CACHE_SIZE);
                        clientBuilder.cache(cache);
                    }
                    enableTls(clientBuilder);
                    mOkHttpClient = clientBuilder.build();
                }
            }
        }
        return mOkHttpClient;
    }

    private static String getUserAgent() {

        // Only a non-empty result is memoized, so when no agent is found the lookup runs again on
        // every request.
        if (!TextUtils.isEmpty(sUserAgent)) {
            return sUserAgent;
        }
        String oriUA;
        try {
            oriUA = UserAgentUtils.getWebViewUserAgent(mContext);
        } catch (Exception e) {
            // Falls back to the JVM's http.agent property when the WebView agent cannot be read.
            oriUA = System.getProperty("http.agent");
        }
        if (oriUA == null) {
            return "";
        }

        // Escape every character outside printable ASCII so the header value stays valid
        StringBuilder buffer = new StringBuilder();
        char ch;
        final int length = oriUA.length();
        for (int i = 0; i < length; i++) {
            ch = oriUA.charAt(i);
            if (ch > 0x1f && ch < 0x7f) {
                buffer.append(ch);
            } else {
                buffer.append(String.format("\\u%04x", (int) ch));
            }
        }
        sUserAgent = buffer.toString();
        return sUserAgent;
    }

    public static void initialize(Context context) {
        // Stored as given and read when the client is built and each time the User-Agent is first
        // resolved.
        mContext = context;
    }

    public static void setLogEnabled(boolean isEnable) {
        try {
            if (isEnable) {
                // Builds the client if needed. Any exception is logged by message only and never
                // reaches the caller.
                getOkHttpClient();
                mLogInterceptor.setLevel(HttpLoggingInterceptor.Level.BODY);
            } else {
                mLogInterceptor.setLevel(HttpLoggingInterceptor.Level.NONE);
            }

        } catch (Exception e) {
            MLog.i(TAG, e.getMessage());
        }
    }
}
