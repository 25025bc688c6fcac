/*
 * Holds a status code and body text, with the body empty by default.
 */
package network

data class NetworkResponse(
    val code: Int,
    val data: String = ""
)
