package app.analytics2

import android.os.Bundle
import analytics.AnalyticsConfig2
import analytics.AutoTestStats
import app.properties.EventStore
import com.drarania.abcenter.util.AbCenterAnalyzeUtil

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
            // Facebook app events: the Facebook stand-in has no app-events logger (README).
            1 -> {}
            else -> AbCenterAnalyzeUtil.sendEvent(eventName, parameters)
        }
    }

}
