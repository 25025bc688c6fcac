package io.bidmachine;

import androidx.annotation.NonNull;

import app.params.DataRestrictions;
import app.params.TargetingInfo;

/**
 * Internal implementation of the InitializationParams interface for BidMachine SDK.
 * This class wraps targeting parameters and data restrictions configuration
 * used during SDK initialization.
 *
 * <p>The implementation provides access to:
 * <ul>
 *   <li>TargetingInfo - User targeting information</li>
 *   <li>DataRestrictions - Privacy and data handling restrictions</li>
 *   <li>Test mode status from the global SDK configuration</li>
 * </ul>
 *
 * @see InitializationParams
 */
public final class InitializationParamsImpl implements InitializationParams {

    /**
     * Both fields are fixed at construction; only the test mode flag can change afterwards.
     */
    @NonNull public final TargetingInfoImpl targetingInfo;
    @NonNull public final DataRestrictions dataRestrictions;

    /**
     * Creates a new InitializationParamsImpl instance.
     *
     * @param targetingInfo Targeting parameters used to build the targeting information.
     *                      Must not be null.
     * @param dataRestrictions Restrictions on data collection and usage.
     *                         Must not be null.
     */
    public InitializationParamsImpl(@NonNull TargetingParams targetingInfo, @NonNull TargetingSource dataRestrictions) {
        // The same TargetingSource object is stored as the data restrictions and also given to
        // TargetingInfoImpl as its first argument, ahead of the targeting params.
        this.targetingInfo = new TargetingInfoImpl(dataRestrictions, targetingInfo);
        this.dataRestrictions = dataRestrictions;
    }

    /**
     * @return The data restrictions that define privacy and data collection constraints.
     *         Never null.
     */
    @NonNull
    @Override
    public DataRestrictions getDataRestrictions() {
        return dataRestrictions;
    }

    /**
     * @return The targeting information used for user personalization.
     *         Never null.
     */
    @NonNull
    @Override
    public TargetingInfo getTargetingInfo() {
        return targetingInfo;
    }

    /**
     * Checks whether the SDK is in test mode.
     * The test mode status is retrieved from the global ConfettiLauncher configuration.
     *
     * @return true if the SDK is in test mode, false otherwise.
     */
    @Override
    public boolean isTestMode() {
        // The flag is read on every call rather than stored, so changes to the launcher's testMode
        // show up immediately.
        return ConfettiLauncher.getInstance().testMode;
    }
}
