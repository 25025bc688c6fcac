/*
 * Supplies a sampling number from 0 to 9999 that stays fixed for a UTC day across restarts. The
 * first call in a process reads a date_number string from the SDK's shared preferences. If its
 * date matches today the number is reused; otherwise a fresh number is stored, tagged with today.
 * The result is then cached in a static field for the rest of the process.
 */
package ad.util;

import android.app.Application;
import android.text.TextUtils;

import java.util.Random;

import adsdk.SharedPrefsProxy;

import app.adconfig.AppContext;

/**
 * ad sdk sample number.
 * The random number is reset every day
 */
public class SampleRandom {

    /**
     * Null until the first call. Once set it is never refreshed, so a process alive past midnight
     * UTC keeps the previous day's number.
     */
    public static Integer sampleRandomNumber;

    public static int getRandomNumberForSample() {
        if (sampleRandomNumber != null) {
            return sampleRandomNumber;
        }
        Application application = AppContext.get().getApplication();
        String adSdkRandomSampleNumber = SharedPrefsProxy.getAdSdkSharedProxy(application).getString("adsdk_sample_random_number", "");
        // A new number is drawn on every uncached call but is used only when no stored value
        // matches today.
        int currentRandomNumber = new Random().nextInt(10000);
        String currentData = DateUtils.getUTCDate();
        if (TextUtils.isEmpty(adSdkRandomSampleNumber)) {
            sampleRandomNumber = currentRandomNumber;
            SharedPrefsProxy.getAdSdkSharedProxy(application).setString("adsdk_sample_random_number", currentData + "_" + currentRandomNumber);
        } else {
            // The stored form is yyyyMMdd_number, so part 0 is the date key and part 1 the number.
            String[] aryAdRandomSampleNumber = adSdkRandomSampleNumber.split("_");
            String adSdkRandomSampleDate = aryAdRandomSampleNumber[0];
            int adSdkSampleNumber = Integer.parseInt(aryAdRandomSampleNumber[1]);
            if (TextUtils.equals(adSdkRandomSampleDate, currentData)) {
                sampleRandomNumber = adSdkSampleNumber;
            } else {
                sampleRandomNumber = currentRandomNumber;
                SharedPrefsProxy.getAdSdkSharedProxy(application).setString("adsdk_sample_random_number", currentData + "_" + currentRandomNumber);
            }
        }
        return sampleRandomNumber;
    }
}
