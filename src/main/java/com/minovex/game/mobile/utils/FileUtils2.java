/*
 * Static helpers that close streams, format byte sizes, measure free internal storage, read a
 * stream into a byte array, check for the main thread and write bitmaps to files. Most failures
 * are recorded to Firebase Crashlytics and turned into a null or false return. saveBitmapTo is the
 * exception and rethrows. Every method that opens a stream releases it through close in a finally
 * block.
 */
package com.minovex.game.mobile.utils;

import android.graphics.Bitmap;
import android.os.Environment;
import android.os.Looper;
import android.os.StatFs;

import com.google.firebase.crashlytics.FirebaseCrashlytics;

import java.io.ByteArrayOutputStream;
import java.io.Closeable;
import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;

public class FileUtils2 {
    /**
     * Accepts null. A failure while closing is recorded and swallowed, never thrown to the caller.
     */
    public static void close(Closeable closeable) {
        if (closeable != null) {
            try {
                closeable.close();
            } catch (IOException e) {
                FirebaseCrashlytics.getInstance().recordException(e);
            }
        }
    }

    /**
     * Input is in bytes and integer division truncates. For example, 500000 gives 488KB, and
     * 3000000000 gives 2929687 then 2861, shown as 2,861MB. Values under 1024 get no unit at all,
     * so 1023 becomes 1,023.
     */
    public static String formatSize(long size) {
        String unit = "KB";
        if (size >= 1024) {
            size /= 1024;
            if (size >= 1024) {
                size /= 1024;
                unit = "MB";
            }
        } else {
            unit = null;
        }
        StringBuilder sb = new StringBuilder(Long.toString(size));
        // Inserts a comma every three digits, starting from the right end and moving left. Each
        // insert therefore leaves the positions still to be used unshifted.
        for (int length = sb.length() - 3; length > 0; length -= 3) {
            sb.insert(length, ',');
        }
        if (unit != null) {
            sb.append(unit);
        }
        return sb.toString();
    }

    public static int getAvailableInternalMemorySize() {
        StatFs statFs = new StatFs(Environment.getDataDirectory().getPath());
        // Free blocks times block size is the byte count on the data partition. Dividing by 1024
        // gives kilobytes, which are then narrowed to int.
        return (int) ((statFs.getAvailableBlocksLong() * statFs.getBlockSizeLong()) / 1024);
    }

    /**
     * Reads the whole stream in 32 KB chunks. Returns null for a null stream or for any exception.
     * The input stream is closed in every case, so callers cannot reuse it afterward.
     */
    public static byte[] inputStream2ByteArray(InputStream inputStream) {
        if (inputStream == null) {
            return null;
        }
        byte[] buffer = null;
        ByteArrayOutputStream byteArrayOutputStream = null;
        try {
            buffer = new byte[32768];
            byteArrayOutputStream = new ByteArrayOutputStream();
            while (true) {
                int read = inputStream.read(buffer);
                if (read == -1) {
                    // Returning here still runs the finally block, which closes both streams once
                    // the array has been built.
                    return byteArrayOutputStream.toByteArray();
                }
                byteArrayOutputStream.write(buffer, 0, read);
            }
        } catch (Exception e) {
            FirebaseCrashlytics.getInstance().recordException(e);
            return null;
        } finally {
            close(inputStream);
            close(byteArrayOutputStream);
        }
    }

    public static boolean isMainThread() {
        return Looper.getMainLooper() == Looper.myLooper();
    }

    public static boolean saveBitmapTo(Bitmap bitmap, File file) throws Exception {
        return saveBitmapTo(bitmap, file, false, false);
    }

    /**
     * Writes at quality 100. A failure is recorded and reported as false rather than thrown.
     */
    public static boolean saveBitmapToWebP(Bitmap bitmap, File file) {
        FileOutputStream fileOutputStream = null;
        try {
            fileOutputStream = new FileOutputStream(file);
            bitmap.compress(Bitmap.CompressFormat.PNG, 100, fileOutputStream);
            return true;
        } catch (Exception e) {
            FirebaseCrashlytics.getInstance().recordException(e);
            return false;
        } finally {
            close(fileOutputStream);
        }
    }

    /**
     * Exceptions reach the caller after the stream is closed in finally. A true result only means
     * compress returned without throwing, because its own boolean result is ignored.
     */
    public static boolean saveBitmapTo(Bitmap bitmap, File file, boolean isPng, boolean lowQuality) throws Exception {
        FileOutputStream fileOutputStream = null;
        try {
            fileOutputStream = new FileOutputStream(file);
            Bitmap.CompressFormat compressFormat;
            if (isPng) {
                compressFormat = Bitmap.CompressFormat.PNG;
            } else {
                compressFormat = Bitmap.CompressFormat.JPEG;
            }
            int quality = 100;
            // Reduced quality applies to JPEG only
            if (!isPng && lowQuality) {
                quality = 75;
            }
            bitmap.compress(compressFormat, quality, fileOutputStream);
            return true;
        } catch (Exception e) {
            throw e;
        } finally {
            close(fileOutputStream);
        }
    }
}
