package app.api

import cz.h0_2

import retrofit2.http.GET
import retrofit2.http.Url

interface FileDownloadApi2 {
  @GET
  suspend fun downloadFileFromNetSync(@Url fileUrl: String?): h0_2?
}
