package usertag.processor;

import android.content.Context;

import java.util.Map;

import app.update.AfData;

/** The AppsFlyer data this process holds, as the user-tag request sends it. */
public final class AfDataManager {

    /** Null until the first conversion data arrives. */
    public static Map<String, String> getLocalAfData(Context context) {
        AfData afData = app.update.AfDataManager.get().getAfData();
        return afData == null ? null : afData.getData();
    }
}
