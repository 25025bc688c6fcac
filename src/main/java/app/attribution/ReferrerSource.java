package app.attribution;

import android.content.Context;
import android.content.SharedPreferences;

import androidx.annotation.NonNull;

import app.analytics.BaseAnalyticsService;

/**
 * Keeps the install referrer facts the analytics kit is told (the AppsFlyer conversion data); it
 * sends no events of its own.
 */
public class ReferrerSource extends BaseAnalyticsService {
    public final Context context;

    public ReferrerSource(Context context) {
        this.context = context;
    }

    @NonNull
    @Override
    public String getPlatformName() {
        return "referrer";
    }

    @Override
    public void onAfConversionDataSuccess(java.util.Map<String, String> conversionData) {
        if (conversionData == null) {
            return;
        }
        SharedPreferences.Editor editor = context.getSharedPreferences("sp_referrer", Context.MODE_PRIVATE).edit();
        for (java.util.Map.Entry<String, String> entry : conversionData.entrySet()) {
            editor.putString(entry.getKey(), entry.getValue());
        }
        editor.apply();
    }
}
