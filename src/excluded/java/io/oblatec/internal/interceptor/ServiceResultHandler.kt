/*
 * Turns the outcome of a fetch into a typed result for use cases that run on the IO dispatcher. A
 * subclass passes mapFetchResult either the raw Response or the thrown error, plus a name that is
 * used only in log lines, and gets back either the body or a ServiceError.
 */
package io.oblatec.internal.interceptor

import io.oblatec.internal.error.ServiceError
import io.oblatec.internal.result.Failure
import io.oblatec.internal.result.Outcome
import io.oblatec.internal.result.Success
import io.oblatec.internal.retrofit.Response
import io.oblatec.internal.timber.Timber
import io.oblatec.internal.usecase.BaseUseCase
import kotlinx.coroutines.Dispatchers

internal abstract class ServiceResultHandler<V : Any, P> :
    BaseUseCase<V, ServiceError, P>(Dispatchers.IO) {

    fun mapFetchResult(
        serviceName: String,
        result: Outcome<Response<V?>, Throwable>,
    ): Outcome<V, ServiceError> {
        return when (result) {
            is Success -> {
                // Only exactly 200 counts as success, so a 201 or 204 falls to the else branch and
                // becomes an HttpError carrying that code.
                if (result.value.code() == 200) {
                    val body = result.value.body()
                    if (body != null) {
                        Timber.d("Successfully fetched $serviceName: $body")
                        return Success(body)
                    } else {
                        Timber.w("$serviceName is null")
                        // A 200 with no body is reported as a 500 with no error body.
                        return Failure(ServiceError.HttpError(500, null))
                    }
                } else {
                    Timber.w("Code ${result.value.code()} while fetching $serviceName")
                    return Failure(ServiceError.HttpError(result.value.code(), result.value.errorBody()))
                }
            }
            is Failure -> {
                Timber.d("Error while fetching $serviceName")
                return Failure(ServiceError.ExceptionError(result.error))
            }
        }
    }
}
