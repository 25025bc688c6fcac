/*
 * Supplies the user agent, the advertising ID and the limit-ad-tracking state, and consults
 * DataRestrictions for the first two.
 */
package io.bidmachine;

import android.content.Context;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import app.params.DataRestrictions;
import app.params.DeviceInfoProvider;

public final class DefaultDeviceInfoProvider implements DeviceInfoProvider {

    @NonNull
    public final DataRestrictions privacyConfig;

    public DefaultDeviceInfoProvider(@NonNull DataRestrictions privacyConfig) {
        this.privacyConfig = privacyConfig;
    }

    @Nullable
    @Override
    public String getHttpAgent(@NonNull Context context) {
        // Returns null instead of the user agent when device info may not be sent.
        return privacyConfig.canSendDeviceInfo()
                ? UserAgentManager.getUserAgent(context)
                : null;
    }

    @Nullable
    @Override
    public String getIfa(@NonNull Context context) {
        // The negated permission is passed on, so obtainIfa receives true exactly when sending the
        // IFA is not allowed.
        return AdvertisingDataManager.obtainIfa(context, !privacyConfig.canSendIfa());
    }

    @Override
    public boolean isLimitAdTrackingEnabled() {
        // The static field is read once into a local, so the null check and the call see the same
        // object; when no data exists yet, the answer is false.
        AdvertisingDataManager.AdvertisingData advertisingData = AdvertisingDataManager.advertisingData;
        return advertisingData != null && advertisingData.isLimitAdTrackingEnabled();
    }
}
