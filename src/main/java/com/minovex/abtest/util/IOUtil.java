package com.minovex.abtest.util;

import android.content.Context;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.InputStream;
import java.io.ByteArrayOutputStream;
import java.nio.charset.StandardCharsets;

/**
 * The A/B test's files in the app's files folder (abtest/NAME) and its assets.
 */
public final class IOUtil {

    private static File getFile(Context context, String name) {
        return new File(new File(context.getFilesDir(), "abtest"), name);
    }

    /** The saved text, or null when there is none or it cannot be read. */
    public static String loadAbTestDataFromDisk(Context context, String name) {
        File file = getFile(context, name);
        if (!file.exists()) {
            return null;
        }
        try (InputStream in = new FileInputStream(file)) {
            return read(in);
        } catch (Exception e) {
            return null;
        }
    }

    public static void saveAbTestDataToDisk(Context context, String name, String data) {
        File file = getFile(context, name);
        if (data == null) {
            file.delete();
            return;
        }
        file.getParentFile().mkdirs();
        try (FileOutputStream out = new FileOutputStream(file)) {
            out.write(data.getBytes(StandardCharsets.UTF_8));
        } catch (Exception e) {
            AbTestLog.log("save " + name + " fail: " + e);
        }
    }

    public static void deleteAbTestDataFromDisk(Context context, String name) {
        getFile(context, name).delete();
    }

    /** The text of an asset, or null when the app has no such asset. */
    public static String loadAssetFile(Context context, String fileName) {
        try (InputStream in = context.getAssets().open(fileName)) {
            return read(in);
        } catch (Exception e) {
            return null;
        }
    }

    private static String read(InputStream in) throws Exception {
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        byte[] buffer = new byte[8192];
        int n;
        while ((n = in.read(buffer)) != -1) {
            out.write(buffer, 0, n);
        }
        return new String(out.toByteArray(), StandardCharsets.UTF_8);
    }
}
