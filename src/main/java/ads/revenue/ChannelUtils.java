package ads.revenue;

import android.app.Application;
import android.content.pm.PackageManager;

import ads.AdManager;
import com.drarania.purchase.PurchaseCallbackManager;
import app.adconfig.AppContext;

/**
 * The install channel, and the hook through which purchases and ad impressions reach the
 * revenue events.
 */
public class ChannelUtils {

    /** Galaxy Store's package: apps it installed are on the Samsung channel. */
    public static final String SAMSUNG_STORE = "com.sec.android.app.samsungapps";

    /**
     * Told of each paid purchase and each ad impression with its revenue.
     */
    public interface RevenueListener {
        void onPurchased(RevenueData revenueData);

        void onAdImpression(AdRevenueData adRevenueData);
    }

    /**
     * Every later paid purchase reaches the listener as RevenueData, every ad impression as
     * AdRevenueData.
     */
    public static void startObserve(RevenueListener listener) {
        PurchaseCallbackManager.get().addCallback(new PurchaseObserver(listener));
        AdManager.get().addAdImpressionListener(new AdImpressionObserver(listener, 0));
    }

    /**
     * True when Galaxy Store installed the app; false before the application is known or when the
     * installer cannot be read.
     */
    public static boolean isSamsungChannel() {
        Application application = AppContext.get().getApplication();
        if (application == null) {
            return false;
        }
        try {
            PackageManager pm = application.getPackageManager();
            return SAMSUNG_STORE.equals(pm.getInstallerPackageName(application.getPackageName()));
        } catch (Throwable e) {
            return false;
        }
    }
}
