/*
 * Assembles a RequestBody by asking each injected source for its fields at call time, so each call
 * reflects the current identity, network, session, privacy and config state.
 */
package com.chartboost.sdk.impl

import android.content.Context
import android.content.SharedPreferences
import com.chartboost.sdk.Mediation
import java.util.concurrent.atomic.AtomicReference

class RequestBodyFactory(
    private val context: Context,
    private val identity: DeviceIdentity,
    private val reachability: NetworkReachability,
    private val sdkConfig: AtomicReference<SdkConfig>,
    private val sharedPreferences: SharedPreferences,
    private val timeSource: TimeSource,
    private val carrierBuilder: CarrierInfoBuilder,
    private val session: Session,
    private val privacyApi : PrivacyApi,
    private val mediation: Mediation?,
    private val deviceBodyFieldsFactory: DeviceBodyFieldsFactory,
    ) : RequestBodySource {

    /**
     * DeviceInfo2.current is the receiver here, so appVersion and osVersion are called on it
     * rather than on this class.
     */
    override fun createBody(): RequestBody = with(DeviceInfo2.current) {
        RequestBody(
            appVersion = appVersion(),
            osVersion = osVersion(),
            identity = identity.identityBodyFields(),
            reachability = reachability.toReachabilityBodyFields(),
            carrierInfo = carrierBuilder.build(context),
            sessionCount = session.sessionBodyFields(),
            timestamp = timeSource.toBodyFields(),
            privacyApi = privacyApi.privacyBodyFields(),
            sdkConfig = sdkConfig.get().bodyFields(),
            device = deviceBodyFieldsFactory.create(),
            mediation = mediation?.toMediationBodyFields()
        )
    }
}
