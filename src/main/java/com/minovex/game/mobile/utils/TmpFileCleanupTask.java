/*
 * Action that winds down an image download. It logs the image as disposed and sets
 * disposedFlag[0]; ImageDownloadHandler reads that flag in its mosaic error report. It tells the
 * listener the download finished with 0, when a listener is set. Last, it deletes the leftover
 * "<imageName>.tmp" in dir.
 */
package com.minovex.game.mobile.utils;

import app.coroutine.ComposeUtils;
import log.Logger2;
import io.reactivex.functions.Action;

import java.io.File;

public final class TmpFileCleanupTask implements Action {
    public final String imageName;
    public final boolean[] disposedFlag;
    public final ImageLoader.DownloadCallback listener;
    public final String dir;

    public TmpFileCleanupTask(String imageName, boolean[] disposedFlag, ImageLoader.DownloadCallback downloadCallback, String dir) {
        this.imageName = imageName;
        this.disposedFlag = disposedFlag;
        this.listener = downloadCallback;
        this.dir = dir;
    }

    @Override
    public final void run() {
        Logger2.e("imageUtil", ComposeUtils.concatTwo("disposed ", this.imageName));
        this.disposedFlag[0] = true;
        ImageLoader.DownloadCallback downloadCallback = this.listener;
        if (downloadCallback != null) {
            downloadCallback.downLoadFinish(0);
        }
        // Example: imageName "a.webp" removes "a.webp.tmp". That is the same name
        // ImageDownloadHandler builds as its temp path. A failed delete is ignored.
        File file = new File(this.dir, ComposeUtils.concatTwo(this.imageName, ".tmp"));
        if (file.exists()) {
            file.delete();
        }
    }
}
