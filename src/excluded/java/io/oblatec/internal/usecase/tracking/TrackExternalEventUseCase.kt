/*
 * Sends a tracking request to a URL supplied by the caller, and reports the result as an Outcome
 * instead of throwing. The request's result or exception is wrapped, passed through
 * transformNetworkErrors, then handed to mapFetchResult with a fixed label. No retry count is
 * sent, unlike the internal and session trackers.
 */
package io.oblatec.internal.usecase.tracking

import okhttp3.ResponseBody
import io.oblatec.internal.error.ServiceError
import io.oblatec.internal.interceptor.SdkApi
import io.oblatec.internal.interceptor.ServiceResultHandler
import io.oblatec.internal.result.Failure
import io.oblatec.internal.result.Outcome
import io.oblatec.internal.result.Success
import io.oblatec.internal.util.transformNetworkErrors

class TrackExternalEventUseCase(
    private val sdkApi: SdkApi
) : ServiceResultHandler<ResponseBody, TrackExternalEventUseCase.Params>() {

    override suspend fun execute(params: Params): Outcome<ResponseBody, ServiceError> {
        // Any Exception thrown by the request is caught and wrapped as a Failure, so it does not
        // propagate out of execute.
        val call =
            try {
                Success(
                    sdkApi.trackExternalEvent(
                        url = params.url
                    )
                )
            } catch (e: Exception) {
                Failure(e)
            }

        // Network errors are converted before mapping, and the label identifies this call to
        // mapFetchResult.
        return mapFetchResult("TrackExternalEvent", call.transformNetworkErrors())
    }

    /**
     * Params used during tracking external event
     *
     * @property url Url used for tracking external event
     */
    data class Params(
        val url: String
    )
}
