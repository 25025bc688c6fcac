/*
 * Keeps one ImageDownloadHelper per key in a shared map, so a key that already has a registered
 * task does not start a second download. Each addOneTask overload checks the map before creating a
 * task. The PuzzlePreviewBean overloads also skip the download when a file named after the bean's
 * id with a .webp extension already exists in the matching directory. Entries leave the map only
 * through removeOneTask or removeAllTask, so a key stays blocked until a caller removes it.
 */
package com.minovex.game.mobile.utils;

import android.content.Context;
import android.widget.ImageView;

import androidx.appcompat.app.AppCompatActivity;

import com.minovex.game.mobile.retrofit.bean.PuzzlePreviewBean;

import java.io.File;
import java.util.HashMap;

public class ThumbnailTaskManager {
    /**
     * Created lazily on the first getInstance call.
     */
    public static ThumbnailTaskManager instance;
    public final HashMap<String, ImageDownloadHelper> tasks = new HashMap<>();

    public static ThumbnailTaskManager getInstance() {
        if (instance == null) {
            instance = new ThumbnailTaskManager();
        }
        return instance;
    }

    public void addOneTask(String key, String fallbackKey, ImageView imageView, boolean enabled, ImageLoader.DownloadMode downloadMode, Context context, String source, ImageLoader.DownloadCallback eventLoadCallback) {
        // The map key falls back to fallbackKey when key is null, but start still receives the
        // original key, which may be null. If both keys are null, the entry is stored under the
        // null key, which HashMap accepts.
        String taskKey = key == null ? fallbackKey : key;
        if (!this.tasks.containsKey(taskKey)) {
            ImageDownloadHelper imageDownloadHelper = new ImageDownloadHelper();
            this.tasks.put(taskKey, imageDownloadHelper);
            imageDownloadHelper.start(key, enabled, fallbackKey, imageView, downloadMode, context, source, eventLoadCallback);
        }
    }

    /**
     * A null key returns false without consulting the map.
     */
    public boolean containsTask(String key) {
        if (key == null) {
            return false;
        }
        return this.tasks.containsKey(key);
    }

    public ImageDownloadHelper getTask(String key) {
        return this.tasks.get(key);
    }

    public void removeAllTask() {
        this.tasks.clear();
    }

    public void removeOneTask(String key) {
        this.tasks.remove(key);
    }

    public void addOneTask(PuzzlePreviewBean thumbData, AppCompatActivity context, String source) {
        String id = thumbData.getId();
        // Beans without a thumbnail resource are skipped before any file lookup is made.
        if (!this.tasks.containsKey(id) && thumbData.getThumbnailResouce() != null) {
            ImageLoader.DownloadMode downloadMode = thumbData.isMysteryMode() ? ImageLoader.DownloadMode.MYSTERY : ImageLoader.DownloadMode.NORMAL;
            // Mystery-mode beans use mysteryDir and the MYSTERY mode, and all others use normalDir
            // and NORMAL. If the cached file exists, no task is created and nothing is reported.
            String dir = downloadMode == ImageLoader.DownloadMode.MYSTERY ? ImageLoader.mysteryDir : ImageLoader.normalDir;
            String fileName = thumbData.getId() + ".webp";
            if (!new File(dir, fileName).exists()) {
                ImageDownloadHelper task = new ImageDownloadHelper();
                this.tasks.put(thumbData.getId(), task);
                task.start(thumbData.getId(), thumbData.getThumbnailResouce(), downloadMode, context, source);
            }
        }
    }

    public void addOneTask(PuzzlePreviewBean thumbData, AppCompatActivity context, String source, ImageLoader.DownloadCallback eventLoadCallback) {
        // If a task for this id is already registered, nothing happens, and this callback is
        // neither attached nor called.
        if (!this.tasks.containsKey(thumbData.getId())) {
            ImageLoader imageLoader = ImageLoader.INSTANCE;
            // Unlike the overload above, the mode and directory come from ImageLoader helpers, and
            // a null thumbnail resource is not checked for here.
            ImageLoader.DownloadMode imageDownloadType = imageLoader.getCommonType(thumbData);
            String rootDir = imageLoader.getImagePreviewBRootDiryType(thumbData);
            String fileName = thumbData.getId() + ".webp";
            // Already downloaded: report completion without starting a task
            if (new File(rootDir, fileName).exists()) {
                eventLoadCallback.downLoadFinish(2);
                return;
            }
            ImageDownloadHelper imageDownloadHelper = new ImageDownloadHelper();
            this.tasks.put(thumbData.getId(), imageDownloadHelper);
            // The callback is attached to the helper just stored, before start is called on it.
            this.tasks.get(thumbData.getId()).addFinishCallback(eventLoadCallback);
            imageDownloadHelper.start(thumbData.getId(), thumbData.getThumbnailResouce(), imageDownloadType, context, source);
        }
    }
}
