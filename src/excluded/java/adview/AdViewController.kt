/*
 * Keeps one AdViewHandler per Android view id and drives these handlers from coroutines launched
 * on the main dispatcher. Each entry point except isShowing resolves a target View for an ad
 * element or phase, and returns silently when none is found. It then registers, signals or
 * releases the handler stored under that view's id. The handlers map is the only shared state.
 * Show calls put handlers in it, and the callback variants and removals later look them up by the
 * same id.
 */
package adview

import ads.AdPresenter
import ads.AdRenderer
import ads.AppDispatchers
import android.view.View
import java.util.concurrent.ConcurrentHashMap
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext
import adevents.EventType

class AdViewController(
    private val scope: CoroutineScope,
    private val dispatchers: AppDispatchers,
) : AdVisibilityTracker {
    /**
     * Keyed by View.id. isShowing reads it directly on the caller's thread, while every write
     * happens inside a launched coroutine.
     */
    private val handlers = ConcurrentHashMap<Int, AdViewHandler>()

    override fun isShowing(viewId: Int): Boolean {
        // A missing handler gives null, and the == true comparison turns that into false.
        return handlers[viewId]?.isActive() == true
    }

    override fun showElement(
        adElement: AdPresenter,
        animate: Boolean,
        eventType: EventType,
    ) {
        scope.launch(dispatchers.main) {
            val targetView = findViewForElement(adElement) ?: return@launch
            // Element handlers receive the animate flag, but phase handlers are built from
            // phaseParams alone.
            val handler = AdViewHandlerFactory.create(adElement.adSpec, animate)
            registerAdView(targetView, handler, eventType, adElement.isReady)
        }
    }

    override fun showPhase(
        adPhase: AdRenderer,
        eventType: EventType,
    ) {
        scope.launch(dispatchers.main) {
            val targetView = findViewForPhase(adPhase) ?: return@launch
            val handler = AdViewHandlerFactory.create(adPhase.phaseParams)
            // Phases are always treated as ready, so the ready-only view step in registerAdView
            // always runs for them.
            registerAdView(targetView, handler, eventType, true)
        }
    }

    override fun showElementWithCallbacks(
        adElement: AdPresenter,
        eventType: EventType,
        animate: Boolean,
        onStart: Runnable?,
        onEnd: Runnable?,
    ) {
        scope.launch(dispatchers.main) {
            val targetView = findViewForElement(adElement) ?: return@launch
            val isReady = adElement.isReady
            displayAdView(targetView, eventType, animate, isReady, onStart, onEnd)
        }
    }

    override fun hideElementWithCallbacks(
        adElement: AdPresenter,
        eventType: EventType,
        animate: Boolean,
        onStart: Runnable?,
        onEnd: Runnable?,
    ) {
        scope.launch(dispatchers.main) {
            val targetView = findViewForElement(adElement) ?: return@launch
            val isReady = adElement.isReady
            presentAdView(targetView, eventType, animate, isReady, onStart, onEnd)
        }
    }

    override fun showPhaseWithCallbacks(
        adPhase: AdRenderer,
        eventType: EventType,
        animate: Boolean,
        onStart: Runnable?,
        onEnd: Runnable?,
    ) {
        scope.launch(dispatchers.main) {
            val targetView = findViewForPhase(adPhase) ?: return@launch
            displayAdView(targetView, eventType, animate, true, onStart, onEnd)
        }
    }

    override fun removeAdElement(adElement: AdPresenter) {
        scope.launch(dispatchers.main) {
            val targetView = findViewForElement(adElement) ?: return@launch
            unregisterHandler(targetView)
        }
    }

    override fun removeAdPhase(adPhase: AdRenderer) {
        scope.launch(dispatchers.main) {
            val targetView = findViewForPhase(adPhase) ?: return@launch
            unregisterHandler(targetView)
        }
    }

    override fun clearAll() {
        scope.launch(dispatchers.main) {
            // Each handler is released before the map is emptied, because clearing first would
            // leave nothing to release.
            handlers.values.forEach { it.release() }
            handlers.clear()
        }
    }

    private suspend fun findViewForElement(adElement: AdPresenter): View? =
        withContext(dispatchers.mainImmediate) {
            MediationCallbacks(adElement)
        }

    private suspend fun findViewForPhase(adPhase: AdRenderer): View? =
        withContext(dispatchers.mainImmediate) {
            RewardDialog(adPhase)
        }

    private suspend fun registerAdView(
        targetView: View,
        handler: AdViewHandler,
        eventType: EventType,
        isReady: Boolean,
    ) {
        // put returns the previous handler for this id, which is released only when it is a
        // different instance. If id 7 held A, registering B releases A, but registering A again
        // while A is stored releases nothing.
        handlers.put(targetView.id, handler)?.takeIf { it !== handler }?.release()
        if (isReady) {
            withContext(dispatchers.mainImmediate) {
                PeldaTixPlugin(targetView)
            }
        }
        // The event is sent after the handler is stored, so isShowing can already find it while
        // the event is handled.
        handler.onEvent(targetView, eventType)
    }

    private suspend fun unregisterHandler(targetView: View) {
        // An id with no handler gives null, making this a no-op.
        val handler = handlers.remove(targetView.id)
        handler?.release()
    }

    private suspend fun displayAdView(
        targetView: View,
        eventType: EventType,
        animate: Boolean,
        isReady: Boolean,
        onStart: Runnable?,
        onEnd: Runnable?,
    ) {
        // The handler is looked up, not created, so this acts only on views previously registered
        // by showElement or showPhase.
        val handler = handlers[targetView.id]
        if (handler == null) {
            // Without a handler, callers still get both callbacks, synchronously and in
            // start-then-end order.
            onStart?.run()
            onEnd?.run()
            return
        }
        if (isReady) {
            withContext(dispatchers.mainImmediate) {
                PeldaTixPlugin(targetView)
            }
        }
        handler.onEvent(targetView, eventType, onStart, onEnd, animate)
    }

    private suspend fun presentAdView(
        targetView: View,
        eventType: EventType,
        animate: Boolean,
        isReady: Boolean,
        onStart: Runnable?,
        onEnd: Runnable?,
    ) {
        // The lookup and the no-handler fallback here are the same as in displayAdView.
        val handler = handlers[targetView.id]
        if (handler == null) {
            onStart?.run()
            onEnd?.run()
            return
        }
        if (isReady) {
            withContext(dispatchers.mainImmediate) {
                PeldaTixPlugin(targetView)
            }
        }
        // The plain event is dispatched first, then the one carrying the callbacks.
        handler.onEvent(targetView, eventType)
        handler.onEvent(targetView, eventType, onStart, onEnd, animate)
    }
}
