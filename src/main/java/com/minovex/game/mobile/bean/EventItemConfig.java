package com.minovex.game.mobile.bean;

import com.minovex.game.mobile.MyApplication;

/**
 * One postcard of an event, stored in EventEntity.itemsConfig as JSON: where its picture is kept,
 * how many postcards the event has and which one this is.
 */
public class EventItemConfig {
    public String postCardPath;
    public int count;
    public int index;

    public EventItemConfig(String postCardPath, int count, int index) {
        this.postCardPath = postCardPath;
        this.count = count;
        this.index = index;
    }

    /**
     * "<files>/event/<eventId>/postcard_<index>.webp", where the postcard download puts it.
     */
    public static String getPostcardPath(String eventId, int index) {
        return MyApplication.getContext().getFilesDir().getAbsolutePath() + "/event/" + eventId + "/postcard_" + index + ".webp";
    }
}
