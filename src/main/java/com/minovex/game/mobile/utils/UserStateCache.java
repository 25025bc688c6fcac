package com.minovex.game.mobile.utils;

import androidx.lifecycle.MutableLiveData;

import java.util.HashSet;
import java.util.List;

import app.base.PrefsStore;

/**
 * What this session remembers about the player: the ids already reported (shown, completed,
 * hidden, downloaded, recent), the ids loaded lazily from the database (selected, favourite,
 * important banners), the running chip lock/link counts, and the library's refresh signal.
 */
public class UserStateCache {

    public static final HashSet<String> completedIds = new HashSet<>();
    public static final HashSet<String> recentIds = new HashSet<>();
    public static final HashSet<String> hiddenIds = new HashSet<>();
    public static final HashSet<String> downloadedIds = new HashSet<>();

    /** Null until first loaded from the database. */
    public static HashSet<String> selectedIds = null;
    public static HashSet<String> favoriteIds = null;
    public static List<String> importantIds = null;

    /** -1 until read from the saved counts. */
    public static int chipLockCount = -1;
    public static int chipLinkCount = -1;

    public static final MutableLiveData<Integer> selectedCountLiveData = new MutableLiveData<>();

    /** Reads the chip counts saved by the last session. */
    public static void init() {
        chipLockCount = PrefsStore.getInt("SP_CHIP_LOCK_COUNT", 0);
        chipLinkCount = PrefsStore.getInt("SP_CHIP_LINK_COUNT", 0);
    }
}
