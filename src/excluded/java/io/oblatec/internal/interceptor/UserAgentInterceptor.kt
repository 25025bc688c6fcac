/*
 * Sets the User-Agent header on each outgoing request. If any exception is thrown while proceeding
 * down the chain, it returns a synthetic response instead of letting the exception reach the
 * caller, so callers see those failures as status codes on an ordinary Response.
 */
package io.oblatec.internal.interceptor

import io.oblatec.internal.timber.Timber
import io.oblatec.internal.useragent.UserAgentProvider
import okhttp3.Interceptor
import okhttp3.Protocol
import okhttp3.Response
import okhttp3.ResponseBody
import java.io.IOException
import java.net.SocketException
import java.net.SocketTimeoutException
import java.net.UnknownHostException

internal object UserAgentInterceptor : Interceptor {
    override fun intercept(chain: Interceptor.Chain): Response {
        return try {
            chain.proceed(
                chain
                    .request()
                    .newBuilder()
                    .header("User-Agent", UserAgentProvider.getUserAgentString())
                    .build()
            )
        } catch (e: Exception) {
            Timber.w(e)

            // The synthetic response is tied to the request as it was before the header was added,
            // and its body is an empty JSON object with no media type.
            Response
                .Builder()
                .request(chain.request())
                .protocol(Protocol.HTTP_1_1)
                .code(
                    // 901 for network and I/O failures, 900 for any other error
                    when (e) {
                        is SocketException,
                        is SocketTimeoutException,
                        is UnknownHostException,
                        is IOException,
                        -> 901

                        else -> 900
                    }
                ).message("")
                .body(
                    ResponseBody.create(
                        null,
                        "{}",
                    )
                ).build()
        }
    }
}
