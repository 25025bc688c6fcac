package app.grt.event;

import android.content.SharedPreferences;
import android.text.TextUtils;

import app.adconfig.AppContext;
import app.analytics.CountryUtils;

import java.util.Map;

/**
 * What the GRT events know of the user: country, media source and install time. Shared by all
 * events (EventManager.eventData); changed only on the event worker.
 */
public class RankFragment {
    public String country = "";
    public String mediaSource = "";
    public long installTime;

    public SharedPreferences prefs() {
        return AppContext.get().getApplication().getSharedPreferences("learnings_grt_user", 0);
    }

    public void initCountry() {
        String simCountry = CountryUtils.getSimCountry(AppContext.get().getApplication());
        country = simCountry == null ? "" : simCountry.toLowerCase();
    }

    public void initMediaSource() {
        mediaSource = prefs().getString("sp_key_media_source", "");
    }

    /**
     * AppsFlyer conversion data: "media_source", or "organic" for an organic install.
     */
    public void updateMediaSource(Map<String, String> afData) {
        String source = afData.get("media_source");
        if (TextUtils.isEmpty(source) && "Organic".equalsIgnoreCase(afData.get("af_status"))) {
            source = "organic";
        }
        if (!TextUtils.isEmpty(source)) {
            mediaSource = source;
            prefs().edit().putString("sp_key_media_source", source).apply();
        }
    }

    public void setInstallTime(long installTime) {
        this.installTime = installTime;
    }

    public String getCountry() {
        return country;
    }

    public String getMediaSource() {
        return mediaSource;
    }

    public long getInstallTime() {
        return installTime;
    }

    /**
     * Days since install, the install day being day 0.
     */
    public int getLivingDay() {
        if (installTime <= 0) {
            return 0;
        }
        return (int) ((System.currentTimeMillis() - installTime) / 86400000L);
    }

    @Override
    public String toString() {
        return "RankFragment{country='" + country + "', mediaSource='" + mediaSource + "', installTime=" + installTime + "}";
    }
}
