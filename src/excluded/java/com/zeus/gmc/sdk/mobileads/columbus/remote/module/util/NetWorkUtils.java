/*
 * Gives network helpers around the shared client. One downloads an image and decodes it into a
 * Bitmap, accepting cached copies up to two hours old. The other resolves, and creates if needed,
 * the directory under the app cache dir that the client uses as its HTTP cache.
 */
package com.zeus.gmc.sdk.mobileads.columbus.remote.module.util;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;

import com.google.firebase.perf.network.FirebasePerfOkHttpClient;
import com.zeus.gmc.sdk.mobileads.columbus.remote.module.network.OkHttpClientHolder;

import ir.CacheControl;
import ir.OkHttpClient;
import ir.Request;
import ir.Response;

import java.io.File;
import java.io.IOException;
import java.util.concurrent.TimeUnit;

public class NetWorkUtils {
    /**
     * 50 × 1024 × 1024 = 52,428,800 bytes, used by OkHttpClientHolder as the disk cache limit.
     */
    public static final int MAX_CACHE_SIZE = 50 * 1024 * 1024;

    //2h
    public static final int MAX_CACHE_AGE = 2 * 60 * 60;
    private static final String CACHE_FILE_NAME = "cache_ok_http_gmc";
    private static final String TAG = "NetWorkUtils";

    public static Bitmap getBitmap(String url) {
        Bitmap bitmap = null;
        try {
            OkHttpClient client = OkHttpClientHolder.getOkHttpClient();
            // A cached response up to 7200 seconds old satisfies this request without a network
            // fetch.
            CacheControl cacheControl = new CacheControl.Builder().maxAge(MAX_CACHE_AGE, TimeUnit.SECONDS).build();
            Request.Builder requestBuilder = new Request.Builder().url(url)
                    .get().cacheControl(cacheControl);
            Request request = requestBuilder.build();
            // try-with-resources closes the response after decoding. A body the decoder cannot
            // read yields a null bitmap.
            try (Response response = FirebasePerfOkHttpClient.execute(client.newCall(request))) {
                if (response.body() != null) {
                    bitmap = BitmapFactory.decodeStream(response.body().byteStream());
                }
            }
        } catch (IOException e) {
            MLog.e(TAG, "getBitmap had Exception, ", e);
        }
        return bitmap;
    }

    /**
     * Returns "" for a null context or any exception, which OkHttpClientHolder reads as "no
     * cache".
     */
    private static String getCacheDir(Context context, String dirName) {
        String rootDir = "";
        if (context == null) {
            return rootDir;
        }
        try {
            String cachePath = context.getCacheDir().getAbsolutePath();
            File dir = new File(cachePath, dirName);
            if (!dir.exists()) {
                dir.mkdirs();
            }
            rootDir = dir.getAbsolutePath();
        } catch (final Exception e) {
            MLog.e("", "get root dir exception: ", e);
        }
        return rootDir;
    }

    /**
     * Gives <app cache dir>/cache_ok_http_gmc, or "" when that cannot be resolved.
     */
    public static String getOkHttpCacheDir(Context context) {
        return getCacheDir(context, CACHE_FILE_NAME);
    }
}
