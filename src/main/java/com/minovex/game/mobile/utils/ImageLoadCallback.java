/*
 * Carries the view, context, key, url, target image view, ClickCallback and download mode captured
 * at request time, so that when the download finishes it can pass them, with the result code, to
 * ImageLoader.loadImageAfterNet.
 */
package com.minovex.game.mobile.utils;

import android.content.Context;
import android.view.View;
import android.widget.ImageView;

import app.core.ClickCallback;

public final class ImageLoadCallback implements ImageLoader.DownloadCallback {
    public final int type;
    public final View view;
    public final Context context;
    public final String key;
    public final String url;
    public final ImageView imageView;
    public final ClickCallback loader;
    public final ImageLoader.DownloadMode listener;

    public ImageLoadCallback(View view, Context context, String key, String url, ImageView imageView, ClickCallback loader, int type, ImageLoader.DownloadMode listener) {

        this.type = type;
        this.view = view;
        this.context = context;
        this.key = key;
        this.url = url;
        this.imageView = imageView;
        this.loader = loader;
        this.listener = listener;
    }

    @Override
    public final void downLoadFinish(int result) {
        // The result code is passed through untouched; this class makes no choice based on it.
        ImageLoader.loadImageAfterNet(view, context, key, url, imageView, loader, result, listener);
    }
}
