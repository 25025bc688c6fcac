/*
 * Loads the current journey, trying the bean JourneyManager already holds, then the JOURNEY_CACHE
 * file, and only then the server. A server answer is converted to a journey bean and its
 * background and guide images are downloaded into the event's folder. A bean that passes
 * checkCurrentJourney is stored, passed to initWithDb and cached to file.
 * JourneyManager.isRequesting is cleared on every exit, and the finally block re-requests if
 * shouldForceUpdateJourney was raised in the meantime.
 */
package app.journey

import app.abtest.AbTestManager2
import app.api.GameApiService
import com.minovex.game.mobile.func.MainActivity
import com.minovex.game.mobile.retrofit.bean.JourneyBean
import com.minovex.game.mobile.utils.ListFileUtils as CacheFileUtil
import com.minovex.game.mobile.utils.EventReporter.sendEventTrigger
import app.journey.JourneyManager.JourneyState
import app.journey.JourneyManager.RewardImage
import log.Logger2
import app.network3.ApiClient
import app.valtalio.NetworkEventReporter

suspend fun initJourney(activity: MainActivity) {
    // Start time in milliseconds; each report below sends the time elapsed since then, cast to
    // Int.
    val requestId = System.currentTimeMillis()
    // Set once the journey request itself has succeeded, so later failures count as resource errors.
    var apiRequestSuccess = false
    try {
        val current = JourneyManager.journeyBean
        // A held bean that fails the check is dropped so the cache and server paths run; one that
        // passes is reused and the function returns early, with the finally block still running.
        if (current != null) {
            if (!JourneyManager.checkCurrentJourney(false, current)) {
                JourneyManager.journeyBean = null
            }
            JourneyManager.journeyBean?.let {
                // already a current journey running.
                JourneyManager.isRequesting = false
                JourneyManager.initWithDb(it)
                return
            }
        }

        val cacheData = CacheFileUtil.readFromFileObject(
            activity, "JOURNEY_CACHE"
        ) as JourneyBean?
        if (cacheData != null) {
            Logger2.e("davdavewz", "cacheData not null ")
            // The cached bean is checked with true, while the held and fresh beans are checked
            // with false.
            if (JourneyManager.checkCurrentJourney(true, cacheData)) {
                JourneyManager.journeyBean = cacheData
                JourneyManager.initWithDb(JourneyManager.journeyBean!!)
            }
        }
        if (JourneyManager.journeyBean == null) {
            val api = ApiClient.getInstance().create(GameApiService::class.java)
            val result = api.getCurrentJourney("journey")
            NetworkEventReporter.handleSuccess(
                "journey",
                (System.currentTimeMillis() - requestId).toInt()
            )
            apiRequestSuccess = true
            val data = result.data
            // An empty config list means there is no journey; otherwise only the first entry is
            // used.
            if (data.activity_config.isEmpty()) {
                JourneyManager.postState(JourneyState.NO_JOURNEY)
            } else {
                val jbv1 = data.activity_config[0].convertToJourneyBeanV1()
                JourneyManager.fixInvalidPrimColor(jbv1)
                val reason = jbv1.config_issue_reason
                // A positive min_app_version stops here with SHOULD_UPDATE before any download,
                // which also skips the AB handling and old-picture cleanup below.
                if (reason != null && reason.min_app_version > 0) {
                    JourneyManager.postState(JourneyState.SHOULD_UPDATE)
                    JourneyManager.isRequesting = false
                    return
                }
                // Images are fetched before the check, so they are saved to the event folder even
                // if the bean is then rejected.
                JourneyManager.downloadAnySync(
                    jbv1.background_resource,
                    JourneyManager.getRootDir(activity, jbv1.event_id),
                    RewardImage.JOURNEY_BG.fileName
                )
                JourneyManager.downloadAnySync(
                    jbv1.guide_resource,
                    JourneyManager.getRootDir(activity, jbv1.event_id),
                    RewardImage.JOURNEY_DIALOG_TOP.fileName
                )
                if (JourneyManager.checkCurrentJourney(false, jbv1)) {
                    JourneyManager.journeyBean = jbv1
                    JourneyManager.initWithDb(JourneyManager.journeyBean!!)
                    CacheFileUtil.saveListToFile(
                        activity, JourneyManager.journeyBean!!, "JOURNEY_CACHE"
                    )
                }
                NetworkEventReporter.handleEventResourceSuccess(
                    (System.currentTimeMillis() - requestId).toInt(),
                    "journey",
                    JourneyManager.journeyBean?.event_id
                )
            }
            AbTestManager2.getInstance().dealServerAbInfo(result)
        }
        JourneyManager.isRequesting = false
        if (JourneyManager.journeyState.value == JourneyState.NORMAL) {
            sendEventTrigger(JourneyManager.journeyBean!!)
        }
        JourneyManager.clearOldJourneyPics(activity, JourneyManager.journeyBean?.event_id)
    } catch (e: Exception) {
        // NO_NET is posted only when no journey was set; a failure after the cached bean was
        // loaded keeps it.
        if (JourneyManager.journeyBean == null) {
            JourneyManager.postState(JourneyState.NO_NET)
        }
        // Failures before the journey request succeeded are reported as request errors, and later
        // ones, such as image downloads, as resource errors.
        if (!apiRequestSuccess) {
            NetworkEventReporter.handleException(
                e,
                "journey",
                (System.currentTimeMillis() - requestId).toInt()
            )
        } else {
            NetworkEventReporter.handleEventResourceException(
                e,
                "journey",
                (System.currentTimeMillis() - requestId).toInt(),
                JourneyManager.journeyBean?.event_id
            )
        }
        JourneyManager.isRequesting = false
        Logger2.e("rqrqqa", "exception $e")
        e.printStackTrace()
    } finally {
        // Runs on every exit, including the early returns, so a forced update raised during this
        // call is handled once, with the flag reset first.
        if (JourneyManager.shouldForceUpdateJourney) {
            JourneyManager.shouldForceUpdateJourney = false
            JourneyManager.clearCurrentJourneyAndReRequest(activity)
        }
    }
}
