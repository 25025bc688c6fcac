/*
 * Static file helpers for zipping a file or directory tree, copying, counting and deleting files
 * recursively, building paths under the app's files directory, and pruning the cached thumbnail
 * directory. zip opens the output stream and hands each top-level child to addToZip, which
 * recurses through subdirectories and writes one entry per file. I/O errors in both are recorded
 * to Crashlytics rather than thrown. clearThumbImage builds a set of picture ids to keep from
 * cached lists and database queries, deletes the oldest thumbnails whose id is not in that set,
 * and reports the counts as an analytics event.
 */
package com.minovex.game.mobile.utils;

import android.content.Context;
import android.os.Build;
import android.os.Bundle;

import androidx.annotation.Nullable;

import com.google.firebase.crashlytics.FirebaseCrashlytics;
import com.minovex.game.mobile.data.entity.CollectionEntity;
import com.minovex.game.mobile.retrofit.bean.BannerBean;
import com.minovex.game.mobile.retrofit.bean.CategoryItemBean;
import com.minovex.game.mobile.retrofit.bean.RenneLixDayBean;
import com.minovex.game.mobile.retrofit.bean.PuzzlePreviewBean;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.util.Arrays;
import java.util.Comparator;
import java.util.HashSet;
import java.util.List;
import java.util.Set;
import java.util.zip.ZipEntry;
import java.util.zip.ZipOutputStream;

import app.modules.AnalyzeModule;
import rennelix.RenneLixBean;
import app.collection.DatabaseManager;
import app.grid.DeviceInfo2;
import app.analytics.event.AnalyticsEvent;
import log.Logger2;
import app.attribution.MediaSource2;

import org.jetbrains.annotations.NotNull;

public class FileUtils3 {
    /**
     * Adds the file, or every file below the directory, to the zip under the given parent path.
     */
    public static void addToZip(ZipOutputStream zip, File dir, String parent) {

        // Declared outside the try so the finally block can close the stream opened for a single
        // file; the directory branch never opens one.
        FileInputStream fi = null;
        try {
            if (!dir.isDirectory()) {

                // Files are streamed in 4096-byte chunks, so a whole file is never held in memory.
                byte[] buffer = new byte[4096];

                fi = new FileInputStream(dir);
                // The entry name is the accumulated parent path plus the file name, e.g. parent
                // "logs/" and file "a.txt" give "logs/a.txt".
                ZipEntry entry = new ZipEntry(parent + dir.getName());

                zip.putNextEntry(entry);

                int len;
                while ((len = fi.read(buffer)) != -1) {
                    zip.write(buffer, 0, len);
                }
                zip.closeEntry();

            } else {
                File[] files = dir.listFiles();
                // listFiles returns null when the directory can't be read, and that subtree is
                // then skipped without any error.
                if (files == null) return;
                for (File f : files) {
                    // The directory's name plus "/" becomes the prefix for its children, so
                    // nesting is kept in entry names; an empty directory adds no entry at all.
                    addToZip(zip, f, parent + dir.getName() + "/");
                }
            }
        } catch (IOException e) {
            // An IOException ends only this file or subtree; because it is recorded and not
            // rethrown, the caller goes on with the remaining files.
            FirebaseCrashlytics.getInstance().recordException(e);
        } finally {
            try {
                if (fi != null)
                    fi.close();
            } catch (IOException e) {
                FirebaseCrashlytics.getInstance().recordException(e);
            }
        }
    }

    /**
     * Pruning runs only when at least 30 library previews are cached and the thumbnail directory
     * holds at least 4000 names. Any thumbnail whose id comes from the cached lists, the stage
     * queries or the collections is kept, and only the oldest of the rest are deleted.
     */
    public static void clearThumbImage(Context context) {
        List<PuzzlePreviewBean> libraryBeans = ListFileUtils.readFromFile(context, "LIBRARY");
        if (libraryBeans == null || libraryBeans.size() < 30) {
            return;
        }
        File file = new File(ImageLoader.thumbDirPath);
        if (file.exists()) {
            String[] namelist = file.list();
            if (namelist == null || namelist.length < 4000) {
                return;
            }
            File[] files = file.listFiles();
            Set<String> setSize = new HashSet<>();
            int count = 0;
            // Only the first 300 library ids are protected, so thumbnails for later library
            // entries may be deleted.
            for (PuzzlePreviewBean previewBean : libraryBeans) {
                setSize.add(previewBean.getId());
                count++;
                if (count >= 300) {
                    break;
                }
            }
            Logger2.e("clear image cache  setSize1: " + setSize.size());
            List<BannerBean> bannerBeans = ListFileUtils.readFromFile(context, "BANNER");
            if (bannerBeans != null) {
                for (BannerBean banner : bannerBeans) {
                    // Banner resources are URLs, so the id is the name between the last slash and
                    // the first dot, the same form the thumbnail file names are matched by.
                    String id = getPicIdFromUrl(banner.getResource());
                    setSize.add(id);
                }
            }
            Logger2.e("clear image cache  setSize2: " + setSize.size());
            List<RenneLixBean> renneLixDays = ListFileUtils.readFromFile(context, "DAILY");
            if (renneLixDays != null) {
                // The limit is checked only after a whole day's previews have been added, so the
                // count can pass 300 by up to one day's worth.
                count = 0;
                for (RenneLixBean renneLixDay : renneLixDays) {
                    for (RenneLixDayBean banner : renneLixDay.getPreviewBeans()) {
                        setSize.add(banner.getId());
                        count++;
                    }
                    if (count >= 300) {
                        break;
                    }
                }
            }
            Logger2.e("clear image cache  setSize3: " + setSize.size());
            List<CategoryItemBean> categoryBeans = ListFileUtils.readFromFile(context, "CATEGORY");
            if (categoryBeans != null) {
                for (CategoryItemBean category : categoryBeans) {
                    String id = getPicIdFromUrl(category.getResource());
                    setSize.add(id);
                }
            }
            Logger2.e("clear image cache  setSize4: " + setSize.size());

            // Ids of completed and in-progress stages, daily and non-daily, are added so pictures
            // the player has started or finished keep their thumbnails.
            List<String> notClearlist = DatabaseManager.getInstance().getStageDao().getCanNotClearPicIdsCompletedDaily();
            setSize.addAll(notClearlist);
            Logger2.e("AddList size1 " + notClearlist.size());

            List<String> notClearlist2 = DatabaseManager.getInstance().getStageDao().getCanNotClearPicIdsCompletedExcludeDaily();
            setSize.addAll(notClearlist2);
            Logger2.e("AddList size2 " + notClearlist2.size());

            List<String> notClearlist3 = DatabaseManager.getInstance().getStageDao().getCanNotClearPicIdsInProgressDaily();
            setSize.addAll(DatabaseManager.getInstance().getStageDao().getCanNotClearPicIdsInProgressDaily());
            setSize.addAll(notClearlist3);
            Logger2.e("AddList size3 " + notClearlist3.size());

            List<String> notClearlist4 = DatabaseManager.getInstance().getStageDao().getCanNotClearPicIdsInProgressExcludeDaily();
            setSize.addAll(notClearlist4);
            Logger2.e("AddList size4 " + notClearlist4.size());

            Logger2.e("clear image cache  setSize5: " + setSize.size());

            List<CollectionEntity> allCollections = DatabaseManager.getInstance().getCollectionDao().getAllCollections();
            for (CollectionEntity entity : allCollections) {
                setSize.add(entity.collectionID);
            }

            Logger2.e("clear image cache  setSize6: " + setSize.size());

            // oldest files first
            Arrays.sort(files, new Comparator<File>() {
                @Override
                public int compare(File o1, File o2) {
                    return Long.compare(o1.lastModified(), o2.lastModified());
                }
            });

            // The number of deletions per call is capped at 1000, or 2000 when more than 5000
            // files exist; e.g. 6000 files allow up to 2000 deletions.
            int maxSize = 1000;
            if (files.length > 5000) {
                maxSize = 2000;
            }

            int count2 = 0;

            long[] s = new long[files.length];
            for (File f : files) {
                s[count2] = f.lastModified();
                // The id is the file name before its first dot, e.g. "abc123.jpg" gives "abc123",
                // matched against the protected set.
                String id = f.getName().substring(0, f.getName().indexOf("."));
                if (!setSize.contains(id)) {
                    f.delete();
                    // count2 counts files passed to delete, and is what the cap and the reported
                    // deleteCount use.
                    count2++;
                }
                if (count2 >= maxSize) {
                    break;
                }
            }

            Bundle bundle = new Bundle();
            bundle.putString("deviceModel", Build.MODEL);
            int totalRam = DeviceInfo2.getInstance().getTotalRam();
            bundle.putInt("ram", totalRam);
            // RAM of 1 to 3071 gives type 0, 3072 or more gives 1, and zero or a negative value
            // gives -1.
            if (totalRam > 0 && totalRam < 3072) {
                bundle.putInt("type", 0);
            } else if (totalRam >= 3072) {
                bundle.putInt("type", 1);
            } else {
                bundle.putInt("type", -1);
            }
            // namelist was read before any deletion, so fileCount is the directory size before
            // pruning.
            bundle.putInt("fileCount", namelist.length);
            bundle.putInt("deleteCount", count2);
            AnalyzeModule.sendEvent(new AnalyticsEvent.Builder("jigsaw_clear_thumb").setBundle(bundle).setPlatform(MediaSource2.LEARNINGS).build());

            Logger2.e("clear image cache deleteCount: " + count2 + " setSize: " + setSize.size());
        }
    }

    /**
     * Both streams are closed by try-with-resources even on failure, and any IOException reaches
     * the caller; dst is created or overwritten.
     */
    public static void copyFile(File src, File dst) throws IOException {
        try (FileInputStream inputStream = new FileInputStream(src);
             FileOutputStream outputStream = new FileOutputStream(dst)) {

            byte[] buff = new byte[1024];

            int len;
            while ((len = inputStream.read(buff)) != -1) {
                outputStream.write(buff, 0, len);
            }
        }
    }

    /**
     * Does nothing when the path is missing or names a plain file.
     */
    public static void deleteDir(@NotNull String path) {
        File dir = new File(path);
        if (dir.exists() && dir.isDirectory()) {
            deleteRecursively(dir);
        }
    }

    /**
     * Children are deleted before their parent because File.delete cannot remove a non-empty
     * directory; the results of delete are not checked.
     */
    public static void deleteRecursively(File fileOrDirectory) {
        if (fileOrDirectory.isDirectory()) {
            File[] files = fileOrDirectory.listFiles();
            if (null != files) {
                for (File child : files) {
                    deleteRecursively(child);
                }
            }
        }
        fileOrDirectory.delete();
    }

    @Nullable
    public static String getFilePath(Context context, String fileName, boolean isTemporary) {
        File file = context.getFilesDir();
        String path = "file" + File.separator + fileName;
        if (isTemporary) {
            path += ".temp";
        }
        if (file != null) {
            return file.getAbsolutePath() + File.separator + path;
        }
        return null;
    }

    /**
     * Counts regular files in the whole tree, not directories; a missing path or a non-directory
     * gives 0.
     */
    public static int getFilesCount(final File file) {
        int count = 0;
        if (file.exists() && file.isDirectory()) {
            File[] files = file.listFiles();
            if (files != null) {
                for (final File f : files) {
                    if (f.isFile()) {
                        count++;
                    } else if (f.isDirectory()) {
                        count += getFilesCount(f);
                    }
                }
            }
        }
        return count;
    }

    /**
     * Takes the last path segment and cuts it at its first dot, e.g. "a/b/abc.v2.png" gives "abc".
     * Any exception, such as a segment with no dot, returns an empty string instead of
     * propagating.
     */
    public static String getPicIdFromUrl(String url) {
        try {
            url = url.substring(url.lastIndexOf("/") + 1);
            return url.substring(0, url.indexOf("."));
        } catch (Exception e) {
            return "";
        }
    }

    /**
     * The piece count is squared, e.g. 6 gives "split_array/array-36.txt", or
     * "split_array/array-36-1024.txt" for high resolution.
     */
    public static String getSplitArrayFileName(int pieceCount, boolean isHighResolution) {
        int squareCount = pieceCount * pieceCount;
        if (isHighResolution) {
            return "split_array/array-" + squareCount + "-1024.txt";
        } else {
            return "split_array/array-" + squareCount + ".txt";
        }
    }

    public static boolean isFileExist(String path) {
        if (path == null) return false;
        File file = new File(path);
        return file.exists();
    }

    /**
     * A directory's children go at the archive root without the directory's own name, while a
     * single file is stored under its own name. If the directory can't be listed, the early return
     * still passes through finally, leaving an empty archive.
     */
    public static void zip(File dir, File zipFile) {
        ZipOutputStream zip = null;
        try {
            zip = new ZipOutputStream(new FileOutputStream(zipFile));
            if (dir.isFile()) {
                FileUtils3.addToZip(zip, dir, "");
            } else {
                File[] files = dir.listFiles();
                if (files == null) return;
                for (File f : files) {
                    addToZip(zip, f, "");
                }
            }
        } catch (IOException e) {
            // Failures are recorded and not rethrown, so the caller cannot tell whether the
            // archive is complete.
            FirebaseCrashlytics.getInstance().recordException(e);
        } finally {
            try {
                // Closing the ZipOutputStream writes the archive's central directory; without it
                // the file cannot be read as a zip.
                if (zip != null)
                    zip.close();
            } catch (IOException e) {
                FirebaseCrashlytics.getInstance().recordException(e);
            }
        }
    }
}
