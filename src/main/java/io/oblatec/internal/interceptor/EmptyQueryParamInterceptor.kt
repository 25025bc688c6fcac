/*
 * Rebuilds each request's URL so that parameter names with a blank or missing first value are
 * dropped, then sends the rewritten request on down the chain.
 */
package io.oblatec.internal.interceptor

import okhttp3.Interceptor
import okhttp3.Response

/**
 * Removes all empty query parameters from the request
 */
class EmptyQueryParamInterceptor : Interceptor {
    override fun intercept(chain: Interceptor.Chain): Response {
        val request = chain.request()
        val url = request.url
        val urlBuilder = url.newBuilder()
        val queryParams = url.queryParameterNames
        queryParams.forEach { mapKey ->
            val value = url.queryParameter(mapKey)
            // queryParameter returns only the first value, so for ?a=&a=2 or ?a&a=2 every a is
            // removed, while ?a=1&a= keeps both.
            if (value.isNullOrEmpty()) {
                urlBuilder.removeAllQueryParameters(mapKey)
            }
        }
        return chain.proceed(
            request.newBuilder()
                .url(urlBuilder.build())
                .build()
        )
    }
}
