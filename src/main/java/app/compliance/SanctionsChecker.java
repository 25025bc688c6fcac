/*
 * Decides once per process whether the device's country is in a fixed block list, and shows
 * SanctionsBlockActivity when asked. isBlocked caches its answer in a static field.
 * showBlockDialog opens the block screen over the resumed activity and keeps reopening it as
 * further activities are created.
 */
package app.compliance;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;

import androidx.annotation.NonNull;

import com.drarania.unikit.compliance.SanctionsBlockActivity;

import app.util3.DeviceInfo2;

import app.base.StringUtils;

import app.learnings.LearningsLogger;

import app.adconfig.AppContext;

import consent.UmpManager;

import java.util.Arrays;
import java.util.List;

public class SanctionsChecker {

    public static Boolean cachedBlocked = null;

    public static boolean isBlocked(@NonNull Context context) {
        final String TAG = "SanctionsChecker";

        // The cached answer is never cleared, so this class does not see a later change of
        // country.
        if (cachedBlocked != null) {
            return cachedBlocked;
        }

        // 获取国家码
        List<String> blockedCountries = Arrays.asList("CU", "IR");
        String country = DeviceInfo2.getCountry(context);
        cachedBlocked = StringUtils.contains(blockedCountries, country);
        LearningsLogger.i(TAG, "check blocked by country: " + country + " , isBlocked = " + cachedBlocked);
        return cachedBlocked;
    }

    public static void showBlockDialog() {
        final String TAG = "SanctionsChecker";

        Activity activity = AppContext.get().getResumedActivity();
        // Skipped when there is no live resumed activity; the listener below still covers
        // activities created later.
        if (activity != null && !activity.isFinishing() && !activity.isDestroyed()) {
            activity.startActivity(new Intent(activity, SanctionsBlockActivity.class)
                    .addFlags(Intent.FLAG_ACTIVITY_REORDER_TO_FRONT)
            );
        }

        // Each call adds one more listener, and nothing here removes it.
        AppContext.get().addAppStatusListener(new UmpManager.ActivityCallbacksAdapter() {
            @Override
            public void onActivityCreated(Activity activity) {
                // Stops the block screen from relaunching itself when it is created.
                if (activity instanceof SanctionsBlockActivity) {
                    return;
                }

                LearningsLogger.i(TAG, "check blocked onActivityCreated, show block dialog");

                activity.startActivity(new Intent(activity, SanctionsBlockActivity.class)
                        .addFlags(Intent.FLAG_ACTIVITY_REORDER_TO_FRONT)
                );
            }
        });
    }
}
