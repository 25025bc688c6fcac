package io.oblatec.internal.usecase.init

import android.media.AudioManager
import io.oblatec.internal.attributes.Attributes
import io.oblatec.internal.config.OblatecSdkParameters
import io.oblatec.internal.error.ServiceError
import io.oblatec.internal.interceptor.NetworkManager
import io.oblatec.internal.interceptor.ServiceResultHandler
import io.oblatec.internal.result.Failure
import io.oblatec.internal.result.Outcome
import io.oblatec.internal.result.Success
import io.oblatec.internal.util.getDeviceVolumeStr
import io.oblatec.internal.util.transformNetworkErrors

/**
 * Fetches the global config using the app key and bundle id fixed at construction. Only the retry
 * count changes from call to call.
 */
class FetchGlobalConfigUseCase(
    private val networkManager: NetworkManager,
    private val audioManager: AudioManager,
    private val appKey: String,
    private val bundleId: String
) : ServiceResultHandler<OblatecSdkParameters, FetchGlobalConfigUseCase.Params>() {

    override suspend fun execute(params: Params): Outcome<OblatecSdkParameters, ServiceError> {
        // The device volume is read on every call, inside the guarded block
        val call =
            try {
                Success(
                    networkManager.oblatecSDKApi.getGlobalConfig(
                        appKey = appKey,
                        bundleId = bundleId,
                        attributes = Attributes.getAttributeMap(),
                        deviceVolume = getDeviceVolumeStr(audioManager),
                        numOfRetries = params.retryAmount
                    )
                )
            } catch (e: Exception) {
                // Any Exception becomes a Failure instead of leaving execute, including one thrown
                // while reading attributes or volume.
                Failure(e)
            }

        // Network errors are converted before mapFetchResult receives the result under the
        // "GlobalConfig" label.
        return mapFetchResult("GlobalConfig", call.transformNetworkErrors())
    }

    /**
     * Used for making http request to get global config from server with optional retries.
     *
     * @property retryAmount Amount of network retries when fetching global config from server
     */
    data class Params(
        val retryAmount: Int
    )
}
