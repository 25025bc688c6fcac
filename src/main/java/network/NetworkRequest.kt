/*
 * Describes one request: its method, extra headers, and optional body text.
 */
package network

data class NetworkRequest(
    val type: RequestType,
    val headers: Map<String, String> = emptyMap(),
    val data: String? = null
)
