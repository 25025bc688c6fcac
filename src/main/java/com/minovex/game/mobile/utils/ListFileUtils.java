/*
 * Keeps serialized lists and objects in entries named by a cache key plus ".dat", going through
 * SettingsStorage's string conversions. An empty stored string stands for no entry: data that
 * serializes to nothing is saved as "", and both readers turn "" into null. A save made on the
 * main thread is queued to a shared pool, so a read right after it may still see older content.
 */
package com.minovex.game.mobile.utils;

import android.content.Context;

import log.Logger2;

import java.io.File;
import java.io.Serializable;
import java.util.ArrayList;

public class ListFileUtils {
    /**
     * Removes the LIBRARY and BANNER entries, the same files deleteCache removes for those keys. A
     * false result from File.delete, such as for a missing file, is ignored.
     */
    public static void debugDeleteLibraryCache(Context context) {
        new File(context.getFilesDir(), "LIBRARY.dat").delete();
        new File(context.getFilesDir(), "BANNER.dat").delete();
    }

    public static void deleteCache(Context context, String cacheKey) {
        new File(context.getFilesDir(), cacheKey + ".dat").delete();
    }

    /**
     * Returns null for an empty entry, or when the stored data deserializes to anything other than
     * an ArrayList.
     */
    public static ArrayList readFromFile(Context context, String cacheListName) {
        String content = SettingsStorage.ReadSettings(context,  cacheListName + ".dat");
        if (!content.equalsIgnoreCase("")) {
            Object returnObj = SettingsStorage.stringToObject(content);
            if (returnObj instanceof ArrayList) {
                return (ArrayList) returnObj;
            }
        }
        return null;
    }

    public static Object readFromFileObject(Context context, String cacheListName) {
        String content = SettingsStorage.ReadSettings(context,  cacheListName + ".dat");
        if (!content.equalsIgnoreCase("")) {
            return SettingsStorage.stringToObject(content);
        }
        return null;
    }

    /**
     * Null data is a no-op and leaves any existing file untouched.
     */
    public static void saveListToFile(Context context, Serializable data, String cacheListName) {
        if (data == null) {
            return;
        }
        if(FileUtils2.isMainThread()){
            ThreadPools.getInstance().getGlobalThreadPool().execute(new Runnable() {
                @Override
                public void run() {
                    Logger2.d("CacheListUtil", "mainthread save");
                    String serialized = SettingsStorage.objectToString(data);
                    if (serialized != null && !serialized.equalsIgnoreCase("")) {
                        SettingsStorage.WriteSettings(context,serialized, cacheListName + ".dat");
                    } else {
                        SettingsStorage.WriteSettings(context,"", cacheListName + ".dat");
                    }
                }
            });
        }else{
            // Off the main thread, serialization and the write both run on the caller's thread
            // before the method returns.
            String serialized = SettingsStorage.objectToString(data);
            if (serialized != null && !serialized.equalsIgnoreCase("")) {
                SettingsStorage.WriteSettings(context,serialized, cacheListName + ".dat");
            } else {
                SettingsStorage.WriteSettings(context,"", cacheListName + ".dat");
            }
        }
    }
}
