/*
 * Fetches the category list from the server, builds the tabs from it, hands the response to
 * AbTestManager2, caches the list under "CATEGORY" and reports how long the request took.
 */
package app.library

import app.abtest.AbTestManager2
import app.api.GameApiService
import app.network3.ApiClient
import app.valtalio.NetworkEventReporter
import com.google.firebase.crashlytics.FirebaseCrashlytics
import com.minovex.game.mobile.utils.ListFileUtils as CacheFileUtil

class CategoryRemoteLoader(private val fragment: LibraryFragment) {

    suspend fun load() {
        val startTime = System.currentTimeMillis()
        // Any Exception from these steps, even one thrown after initTabs has run, is recorded to
        // Crashlytics and reported with the elapsed time. It is not rethrown.
        try {
            val response = ApiClient.getInstance().create(GameApiService::class.java).getEnerPointListCor()
            fragment.initTabs(ArrayList(response.data))
            AbTestManager2.getInstance().dealServerAbInfo(response)
            CacheFileUtil.saveListToFile(fragment.context, ArrayList(response.data), "CATEGORY")
            // The time is taken after the file is saved, so it includes the caching.
            val duration = (System.currentTimeMillis() - startTime).toInt()
            NetworkEventReporter.handleSuccess(NetworkEventReporter.CATEGORY, duration)
        } catch (e: Exception) {
            FirebaseCrashlytics.getInstance().recordException(e)
            val duration = (System.currentTimeMillis() - startTime).toInt()
            NetworkEventReporter.handleException(e, NetworkEventReporter.CATEGORY, duration)
        }
    }
}
