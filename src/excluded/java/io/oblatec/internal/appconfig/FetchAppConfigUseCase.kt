/*
 * Fetches the app configuration from the SDK API and returns it as an Outcome. The request sends
 * the app key, bundle id, current user attributes, device volume string and a retry count. Its
 * result is wrapped in Success or Failure, passed through transformNetworkErrors, and handed to
 * the inherited mapFetchResult under the service name "AppConfig".
 */
package io.oblatec.internal.appconfig

import android.media.AudioManager
import io.oblatec.internal.errors.ServiceError
import io.oblatec.internal.interceptor.NetworkManager
import io.oblatec.internal.interceptor.ServiceResultHandler
import io.oblatec.internal.model.AppConfig
import io.oblatec.internal.result.Failure
import io.oblatec.internal.result.Outcome
import io.oblatec.internal.result.Success
import io.oblatec.internal.setup.AttributeProvider
import io.oblatec.internal.util.getDeviceVolumeStr
import io.oblatec.internal.util.transformNetworkErrors

internal class FetchAppConfigUseCase(
    private val networkManager: NetworkManager,
    private val audioManager: AudioManager,
    private val appKey: String,
    private val bundleId: String,
) : ServiceResultHandler<AppConfig, FetchAppConfigUseCase.Params>() {
    /**
     * retryAmount is forwarded unchanged as retryAttempts; no retry loop runs here.
     */
    data class Params(val retryAmount: Int)

    override suspend fun execute(params: Params): Outcome<AppConfig, ServiceError> {
        // Any exception from the request is turned into a failed outcome
        val result =
            try {
                // The API is obtained inside the try, so an exception while getting it also ends
                // as a Failure.
                val api = networkManager.getOblatecSDKApi()
                // Attributes and volume are read at call time, so each fetch sends their current
                // values.
                val response =
                    api.getAppConfig(
                        appKey = appKey,
                        bundleId = bundleId,
                        userAttributes = AttributeProvider.getAttributeMap(),
                        deviceVolume = getDeviceVolumeStr(audioManager),
                        retryAttempts = params.retryAmount,
                    )
                Success(response)
            } catch (e: Exception) {
                Failure(e)
            }

        return mapFetchResult(
            serviceName = "AppConfig",
            result = transformNetworkErrors(result),
        )
    }
}
