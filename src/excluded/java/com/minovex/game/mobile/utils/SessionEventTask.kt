/*
 * Runs one of three session-related jobs on whatever thread executes it, chosen by the type fixed
 * at construction. Type 0 records an expiry timestamp for the activity name and notifies a
 * countdown. Type 1 updates the shared AppEventsState session, logs the time spent, and, if no
 * activity is counted, schedules a type-2 copy of itself after the session timeout. Any other type
 * ends the session if the count is still zero. The type-1 and type-2 paths share
 * AppEventsState.currentSession, activityCount and scheduledFuture, and scheduledFuture is written
 * only under AppEventsState.lock.
 */
package com.minovex.game.mobile.utils

import com.minovex.game.mobile.utils.TimeUtil as TimeUtils
import appevents.ActivityLifecycleLogger
import appevents.AppEventsConstants
import appevents.AppEventsLogger
import appevents.AppEventsState
import appevents.SessionInfo
import com.facebook.internal.FetchedAppSettingsManager
import sdk.FacebookSdk
import java.util.concurrent.TimeUnit

class SessionEventTask : Runnable {
    /**
     * The name-first overload always selects type 0, the expiry-recording path.
     */
    constructor(activityName: String, timestamp: Long) {
        this.activityName = activityName
        this.timestamp = timestamp
        type = 0
    }

    /**
     * Puts the timestamp first so this overload differs from the two-argument one.
     */
    constructor(timestamp: Long, activityName: String, type: Int) {
        this.activityName = activityName
        this.timestamp = timestamp
        this.type = type
    }

    val timestamp: Long
    val activityName: String
    val type: Int

    override fun run() {
        when (type) {
            0 -> {
                TimeUtils.expireTimes.put(activityName, timestamp)
                TimeUtils.notifyCountdown(activityName)
            }
            1 -> {
                run {
                    if (AppEventsState.currentSession == null) {
                        AppEventsState.currentSession = SessionInfo(timestamp, null)
                    }
                    val currentSession = AppEventsState.currentSession
                    currentSession?.sessionLastEventTime = timestamp
                    // The end-of-session check is queued only when the shared activity count is
                    // zero or below.
                    if (AppEventsState.activityCount.get() <= 0) {
                        val task = SessionEventTask(timestamp, activityName, 2)
                        synchronized(AppEventsState.lock) {
                            // session timeout from the app settings, or the default one when none are fetched
                            val appSettings = FetchedAppSettingsManager.getAppSettingsWithoutQuery(FacebookSdk.getApplicationId())
                            // The future is stored under the lock because the type-2 branch clears
                            // it under the same lock when the delayed task runs.
                            AppEventsState.scheduledFuture = AppEventsState.scheduledExecutor.schedule(
                                task,
                                (appSettings?.sessionTimeoutInSeconds
                                    ?: AppEventsConstants.getDefaultAppEventsSessionTimeoutInSeconds()).toLong(),
                                TimeUnit.SECONDS
                            )
                        }
                    }
                    val lastResumeTime = AppEventsState.lastResumeTime
                    var timeSpentInSeconds: Long = 0
                    // A lastResumeTime of zero or less logs 0 seconds. Otherwise the milliseconds
                    // are truncated: a resume at 10000 and a timestamp of 73500 give 63.
                    if (lastResumeTime > 0) {
                        timeSpentInSeconds = (timestamp - lastResumeTime) / 1000
                    }
                    AppEventsLogger.logActivityTimeSpentEvent(activityName, timeSpentInSeconds)
                    val persistedSession = AppEventsState.currentSession
                    persistedSession?.writeSessionToDisk()
                }
            }
            else -> {
                if (AppEventsState.currentSession == null) {
                    AppEventsState.currentSession = SessionInfo(timestamp, null)
                }
                // The count is checked again when the delayed task fires, so an activity counted
                // in the meantime keeps the session. Otherwise the deactivation is logged and the
                // session is dropped from memory and disk.
                if (AppEventsState.activityCount.get() <= 0) {
                    ActivityLifecycleLogger.logDeactivateApp(
                        activityName,
                        AppEventsState.currentSession,
                        AppEventsState.lastSourceApplication
                    )
                    SessionInfo.clearSavedSessionFromDisk()
                    AppEventsState.currentSession = null
                }
                synchronized(AppEventsState.lock) {
                    AppEventsState.scheduledFuture = null
                }
            }
        }
    }
}
