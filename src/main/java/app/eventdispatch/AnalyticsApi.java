package app.eventdispatch;

import android.content.Context;
import android.content.SharedPreferences;

import app.adconfig.AppContext;

/**
 * Keeps the user's ad-revenue lifetime value (LTV), stored locally. Called on the event worker
 * (BackgroundRunner).
 */
public final class AnalyticsApi {
    public interface LtvCallback {
        void getCurrentLTV(double ltv);
    }

    public static AnalyticsApi get() {
        return Holder.INSTANCE;
    }

    public double ltv;
    public boolean merged;

    public SharedPreferences prefs() {
        return AppContext.get().getApplication().getSharedPreferences("learnings_grt_ltv", Context.MODE_PRIVATE);
    }

    /**
     * Adds the stored LTV to what was counted in memory before it was read; done once.
     */
    public synchronized void mergeData() {
        if (merged) {
            return;
        }
        merged = true;
        SharedPreferences sp = prefs();
        ltv += Double.longBitsToDouble(sp.getLong("sp_key_ltv", Double.doubleToLongBits(0d)));
        sp.edit().putLong("sp_key_ltv", Double.doubleToLongBits(ltv)).apply();
    }

    public synchronized void increaseLTV(double revenue) {
        ltv += revenue;
        if (merged) {
            prefs().edit().putLong("sp_key_ltv", Double.doubleToLongBits(ltv)).apply();
        }
    }

    public synchronized double getLTV() {
        return ltv;
    }

    public static final class Holder {
        public static final AnalyticsApi INSTANCE = new AnalyticsApi();
    }
}
