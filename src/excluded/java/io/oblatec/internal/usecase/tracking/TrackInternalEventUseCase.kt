package io.oblatec.internal.usecase.tracking

import okhttp3.ResponseBody
import io.oblatec.internal.error.ServiceError
import io.oblatec.internal.event.EventParameters
import io.oblatec.internal.interceptor.SdkApi
import io.oblatec.internal.interceptor.ServiceResultHandler
import io.oblatec.internal.result.Failure
import io.oblatec.internal.result.Outcome
import io.oblatec.internal.result.Success
import io.oblatec.internal.util.transformNetworkErrors

/**
 * Posts internal event parameters to the given URL, passing eventRetryCount through as the network
 * retry count.
 */
class TrackInternalEventUseCase(
    private val sdkApi: SdkApi
) : ServiceResultHandler<ResponseBody, TrackInternalEventUseCase.Params>() {

    override suspend fun execute(params: Params): Outcome<ResponseBody, ServiceError> {
        val call =
            try {
                Success(
                    sdkApi.trackInternalEvent(
                        url = params.url,
                        parameters = params.parameters,
                        numOfRetries = params.eventRetryCount
                    )
                )
            } catch (e: Exception) {
                // Any Exception from the request is wrapped as a Failure, so execute returns an
                // Outcome instead of throwing.
                Failure(e)
            }

        // "TrackInternalEvent" labels the result passed to mapFetchResult.
        return mapFetchResult("TrackInternalEvent", call.transformNetworkErrors())
    }

    /**
     * Params used during tracking internal event
     *
     * @property url Url used for tracking internal event
     * @property parameters Parameters used during tracking internal event
     * @property eventRetryCount Amount of network retries when tracking internal event
     */
    data class Params(
        val url: String,
        val parameters: EventParameters,
        val eventRetryCount: Int
    )
}
