/*
 * Serializes the given parameters to JSON, requests a library list with them, and when the list
 * has paints, shows the first as a preview on the main thread and then passes the response on for
 * A/B test handling. Any exception is recorded to Crashlytics and otherwise swallowed.
 */
package app.library

import com.google.firebase.crashlytics.FirebaseCrashlytics
import com.google.gson.Gson
import com.minovex.game.mobile.retrofit.bean.MyLibraryResponse
import app.api.GameApiService
import app.network3.ApiClient
import app.data.StringMapHolder
import app.abtest.AbTestManager2
import log.Logger2 as Logger
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext

suspend fun LibraryFragment.campaignPicRequest(params: StringMapHolder) {

    try {
        val afInfo = Gson().toJson(params.params)
        Logger.e("af_tag", "afInfo " + afInfo)
        val service = ApiClient.getInstance().create(GameApiService::class.java)
        val response = service.getROASLibraryList(afInfo)
        // If data is not a MyLibraryResponse, the cast throws and the catch below records it.
        val libraryResponse: MyLibraryResponse = response.data as MyLibraryResponse
        if (libraryResponse.paints.size > 0) {
            // withContext suspends until the preview finishes, so A/B handling always runs after
            // it.
            withContext(Dispatchers.Main) { roasPreviewCoroutine(libraryResponse) }
            AbTestManager2.getInstance().dealServerAbInfo(response)
        }
    } catch (e: Exception) {
        FirebaseCrashlytics.getInstance().recordException(e)
    }
}
