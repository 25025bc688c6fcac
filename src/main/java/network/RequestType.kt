package network

/**
 * The HTTP method of a NetworkRequest.
 */
enum class RequestType {
    GET,
    POST,
}
