/*
 * Performs a NetworkRequest over HttpURLConnection. It sets the method and headers, writes the
 * optional body, and reads the response as text. A 2xx response is read from the input stream and
 * anything else from the error stream. Any IOException becomes a 500 response with an empty body,
 * so a connection failure looks like a server error to callers.
 */
package network

import com.google.firebase.perf.network.FirebasePerfUrlConnection

import java.io.IOException
import java.net.HttpURLConnection
import java.net.URL

open class HttpDataLoader : DataLoader {
    override fun loadData(url: URL, request: NetworkRequest): NetworkResponse {
        return try {
            val conn = openConnection(url)
            conn.requestMethod = when (request.type) {
                RequestType.GET -> "GET"
                RequestType.POST -> "POST"
            }
            // Caller headers are added with addRequestProperty, so a caller's Accept adds a value
            // rather than replacing this one.
            conn.setRequestProperty("Accept", "application/json")
            request.headers.forEach {
                conn.addRequestProperty(it.key, it.value)
            }
            request.data?.apply {
                // doOutput must be true before outputStream is requested. The body is written only
                // when data is non-null.
                conn.doOutput = true
                conn.outputStream.use {
                    it.write(this.toByteArray())
                }
            }
            // Reading responseCode sends the request if it has not been sent already.
            val code = conn.responseCode
            val stream = if (DataLoader.isSuccess(code)) conn.inputStream else conn.errorStream
            // The error stream can be null or fail to read, and runCatching turns either case into
            // an empty body.
            val body = kotlin.runCatching {
                stream.bufferedReader().use { it.readText() }
            }.getOrDefault("")
            NetworkResponse(code, body)
        } catch (e: IOException) {
            NetworkResponse(HttpURLConnection.HTTP_INTERNAL_ERROR)
        }
    }

    @Throws(IOException::class)
    open fun openConnection(url: URL): HttpURLConnection {
        // This method is open, so subclasses can supply their own connection.
        return FirebasePerfUrlConnection.instrument(url.openConnection()) as HttpURLConnection
    }
}
