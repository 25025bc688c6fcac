package ads

import kotlinx.coroutines.CoroutineDispatcher
import kotlinx.coroutines.Dispatchers

/**
 * Encapsula despachadores usados por el SDK.
 * - main: UI
 * - mainImmediate: UI (evita post extra si ya estás en hilo principal)
 * - io: Red/disco
 * - defaultDispatcher: CPU
 */
internal class AppDispatchers(
    private val mainProvider: () -> CoroutineDispatcher,
    private val mainImmediateProvider: () -> CoroutineDispatcher,
    private val ioProvider: () -> CoroutineDispatcher,
    private val defaultProvider: () -> CoroutineDispatcher
) {
    /**
     * Each provider runs on first access only, so Dispatchers.Main is not resolved until main is
     * used.
     */
    val main: CoroutineDispatcher by lazy { mainProvider() }
    val mainImmediate: CoroutineDispatcher by lazy { mainImmediateProvider() }
    val io: CoroutineDispatcher by lazy { ioProvider() }
    val defaultDispatcher: CoroutineDispatcher by lazy { defaultProvider() }

    companion object {
        /**
         * One shared instance; instance always returns this same object.
         */
        private val DEFAULT = AppDispatchers(
            mainProvider = { Dispatchers.Main },
            mainImmediateProvider = { Dispatchers.Main.immediate },
            ioProvider = { Dispatchers.IO },
            defaultProvider = { Dispatchers.Default },
        )

        @JvmStatic
        val instance: AppDispatchers
            get() = DEFAULT
    }
}
