/*
 * Fetches a URL for a NetworkRequest. Any status from 200 to 299, inclusive, counts as success.
 */
package network

import java.net.URL

interface DataLoader {
    /**
     * load data
     * @url: http url
     */
    fun loadData(url: URL, request: NetworkRequest): NetworkResponse

    companion object {
        @JvmStatic
        fun isSuccess(status: Int): Boolean {
            return status in 200..299
        }
    }
}
