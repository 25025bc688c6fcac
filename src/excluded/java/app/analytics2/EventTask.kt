package app.analytics2

import android.content.Context
import android.os.Bundle
import analytics.AnalyticsConfig2
import analytics.AutoTestStats
import app.properties.EventStore
import appcontext.ContextHolder
import com.facebook.appevents.j_2
import com.drarania.abcenter.util.AbCenterAnalyzeUtil
import eventlogging.EventLogDispatcher
import h3.a_2

class EventTask(
    val kind: Int,       // 0 -> event store, 1 -> app events logger, else -> AB center
    val eventName: String,
    val parameters: Bundle
) : Runnable {

    /**
     * The kind fixes the destination, and each event goes to exactly one sink.
     */
    override fun run() {
        when (kind) {
            0 -> {
                try {
                    // In auto-test mode the event is counted before it is stored, so the count
                    // rises even if setEvent then throws.
                    if (AnalyticsConfig2.isAutoTestMode()) {
                        AutoTestStats.get().increaseGenerateEvent()
                    }
                    EventStore.getInstance().setEvent(eventName, parameters)
                } catch (t: Throwable) {
                }
            }
            1 -> {
                // The logger is skipped entirely while EventLogDispatcher is reported as crashing,
                // and its failures go to handleThrowable instead of escaping run().
                if (!a_2.isObjectCrashing(EventLogDispatcher::class.java)) {
                    try {
                        val appContext: Context = ContextHolder.getApplicationContext()
                        j_2.b.newLogger(appContext).logEvent(eventName, parameters)
                    } catch (t: Throwable) {
                        a_2.handleThrowable(t, EventLogDispatcher::class.java)
                    }
                }
            }
            else -> AbCenterAnalyzeUtil.sendEvent(eventName, parameters)
        }
    }

}
