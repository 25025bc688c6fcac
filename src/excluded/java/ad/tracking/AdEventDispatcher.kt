/*
 * Turns each ad playback and interaction callback into a TrackingEvent2 and hands it to
 * dispatchEvent, which does its work in a coroutine launched on the default dispatcher of
 * coroutineScope. Inside that coroutine, the animation interceptor sees the event first and can
 * stop it. Otherwise each EventCommand registered for the event in listeners goes to
 * callbackProcessor, unless the state-group interceptor rejects its calsaVo. Each dispatch is a
 * separate launch, so events carry no ordering guarantee between them.
 */
package ad.tracking

import ads.AppDispatchers
import kotlinx.coroutines.launch
import kotlinx.coroutines.CoroutineScope
import events.EventCommand
import events.TrackingEvent2
import java.util.EnumMap

internal class AdEventDispatcher(override val sourceName: String,
                                 private val stateGroupEventInterceptor: EventInterceptor,
                                 private val animationEventInterceptor: EventInterceptor,
                                 private val callbackProcessor: CallbackProcessor,
                                 private val coroutineScope: CoroutineScope,
                                 private val coroutineDispatchers: AppDispatchers,
                                 listeners: Map<TrackingEvent2, List<EventCommand>>?) : AdEventSink {

    /**
     * A null map becomes an empty EnumMap, so every lookup returns null and no command runs.
     */
    private val listeners: Map<TrackingEvent2, List<EventCommand>> =
        listeners ?: EnumMap(TrackingEvent2::class.java)

    /**
     * Each override maps one callback to one event, and callbacks that carry a value pass it on as
     * a dispatch param.
     */
    override fun onMidpoint() {
        dispatchEvent(TrackingEvent2.OnMidpoint)
    }

    override fun onUnmute(volume: Int?) {
        dispatchEvent(TrackingEvent2.OnUnMute, volume)
    }

    override fun onFirstQuartile() {
        dispatchEvent(TrackingEvent2.OnFirstQuartile)
    }

    override fun onComplete() {
        dispatchEvent(TrackingEvent2.OnComplete)
    }

    override fun onMute(volume: Int?) {
        dispatchEvent(TrackingEvent2.OnMute, volume)
    }

    override fun onScheduled() {
        dispatchEvent(TrackingEvent2.OnScheduled)
    }

    override fun onStart() {
        dispatchEvent(TrackingEvent2.OnStart)
    }

    override fun onThirdQuartile() {
        dispatchEvent(TrackingEvent2.OnThirdQuartile)
    }

    override fun onPause() {
        dispatchEvent(TrackingEvent2.OnPause)
    }

    override fun onResume() {
        dispatchEvent(TrackingEvent2.OnResume)
    }

    override fun onSkip() {
        dispatchEvent(TrackingEvent2.OnSkip)
    }

    override fun onImpression() {
        dispatchEvent(TrackingEvent2.OnImpression)
    }

    override fun onClick(position: Int) {
        dispatchEvent(TrackingEvent2.OnClick, position)
    }

    override fun onNavigate(url: String) {
        dispatchEvent(TrackingEvent2.OnNavigate, url)
    }

    override fun onExpand() {
        dispatchEvent(TrackingEvent2.OnExpand)
    }

    override fun onCollapse() {
        dispatchEvent(TrackingEvent2.OnCollapse)
    }

    override fun onClose() {
        dispatchEvent(TrackingEvent2.OnClose)
    }

    override fun onUseCustomClose(value: Boolean) {
        dispatchEvent(TrackingEvent2.OnUseCustomClose, value)
    }

    override fun onProgress(progress: Long, duration: Long) {
        // Both numbers are forwarded in order: onProgress(1500, 30000) builds fullParams
        // [OnProgress, 1500, 30000].
        dispatchEvent(TrackingEvent2.OnProgress, progress, duration)
    }

    // The animation interceptor may consume the event; otherwise every command registered for it
    // runs unless its state groups are intercepted.
    fun dispatchEvent(event: TrackingEvent2, vararg params: Any?) {
        coroutineScope.launch(coroutineDispatchers.default) {
            // Nulls are dropped only from the interceptor list, so onUnmute(null) yields
            // [OnUnMute], while callbackProcessor still gets the raw params, nulls included and
            // with no event in front.
            val fullParams = params.filterNotNull().toMutableList()
            // Index 0 holds the event, ahead of its arguments.
            fullParams.add(0, event)
            // Returning here skips every registered command for this event.
            if (animationEventInterceptor.intercept(fullParams)) return@launch
            // A missing or empty list ends the dispatch; all commands are filtered first, then
            // processed in list order.
            listeners[event]?.ifEmpty { null }?.let { eventParams ->
                eventParams.filterNot { stateGroupEventInterceptor.intercept(it.calsaVo) }.forEach { command ->
                    callbackProcessor.process(event, command, *params)
                }
            }
        }
    }
}
