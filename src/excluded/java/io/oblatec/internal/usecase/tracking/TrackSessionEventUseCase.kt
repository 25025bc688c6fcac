package io.oblatec.internal.usecase.tracking

import okhttp3.ResponseBody
import io.oblatec.internal.error.ServiceError
import io.oblatec.internal.event.SessionEvent
import io.oblatec.internal.interceptor.SdkApi
import io.oblatec.internal.interceptor.ServiceResultHandler
import io.oblatec.internal.result.Failure
import io.oblatec.internal.result.Outcome
import io.oblatec.internal.result.Success
import io.oblatec.internal.util.transformNetworkErrors

/**
 * Sends a session event with eventRetryCount network retries. The URL may be null and is forwarded
 * unchanged.
 */
class TrackSessionEventUseCase(
    private val sdkApi: SdkApi
) : ServiceResultHandler<ResponseBody, TrackSessionEventUseCase.Params>() {

    override suspend fun execute(params: Params): Outcome<ResponseBody, ServiceError> {
        val call =
            try {
                Success(
                    sdkApi.trackSessionEvent(
                        url = params.url,
                        sessionEvent = params.sessionEvent,
                        numOfRetries = params.eventRetryCount
                    )
                )
            } catch (e: Exception) {
                // Thrown exceptions are wrapped as a Failure and then passed through
                // transformNetworkErrors before mapping.
                Failure(e)
            }

        // "TrackSessionEvent" labels this call for mapFetchResult.
        return mapFetchResult("TrackSessionEvent", call.transformNetworkErrors())
    }

    /**
     * Params used during tracking session event
     *
     * @property url Url used for tracking session event
     * @property sessionEvent Session event parameters
     * @property eventRetryCount Amount of network retries when tracking session event
     */
    data class Params(
        val url: String?,
        val sessionEvent: SessionEvent,
        val eventRetryCount: Int
    )
}
