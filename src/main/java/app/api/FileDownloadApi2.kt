/*
 * Downloads the file at the URL given on each call and returns the raw response body without
 * decoding it.
 */
package app.api

import okhttp3.ResponseBody

import retrofit2.http.GET
import retrofit2.http.Url

interface FileDownloadApi2 {
  @GET
  suspend fun downloadFileFromNetSync(@Url fileUrl: String?): ResponseBody?
}
