/*
 * Starts image downloads through ImageLoader.downloadImage, each time handing it a new
 * DownloadFinishListener built from this helper, the key and the url. Callbacks given to
 * addFinishCallback or to the first start overload are appended to finishCallbacks; nothing here
 * removes them, and duplicates or nulls are kept as given.
 */
package com.minovex.game.mobile.utils;

import android.content.Context;
import android.widget.ImageView;

import androidx.appcompat.app.AppCompatActivity;

import app.dailytask.DownloadFinishListener;

import com.minovex.game.mobile.MyApplication;

import java.util.ArrayList;

// 业务使用这个进行图片下载;
public class ImageDownloadHelper {
    // 缓存的回调
    public final ArrayList<ImageLoader.DownloadCallback> finishCallbacks = new ArrayList<>();

    public void addFinishCallback(ImageLoader.DownloadCallback listener) {
        finishCallbacks.add(listener);
    }

    public void start(
            // (目标 url或者对象) key
            String key,
            boolean isClickLoad,
            // 要拉下来图片的 url
            String url,
            // 要加载图片的view, 可以传null
            ImageView webView, ImageLoader.DownloadMode listener, Context context, String callFrom, ImageLoader.DownloadCallback callback){
        finishCallbacks.add(callback);
        ImageLoader.downloadImage(url, context, webView, key, new DownloadFinishListener(this, key, url), isClickLoad, listener, callFrom);
    }

    public void start(
            // (目标 url或者对象) key
            String key,
            // 要拉下来图片的 url
            String url, ImageLoader.DownloadMode listener, AppCompatActivity activity, String callFrom){
        // Uses the application context when no activity is given, passes no target view, and
        // always marks the load as click-triggered.
        ImageLoader.downloadImage(url, activity == null ? MyApplication.getContext() : activity, null, key, new DownloadFinishListener(this, key, url), true, listener, callFrom);
    }

}
