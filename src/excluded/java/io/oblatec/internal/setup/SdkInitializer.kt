/*
 * Runs SDK startup: it activates OMID on the SDK's main-thread dispatcher, then fetches the global
 * config. On success it gives the tracking event API to the session manager and builds the client
 * metadata. A failed fetch is returned unchanged, and clientMetadata is left as it was.
 */
package io.oblatec.internal.setup

import android.content.Context
import com.iab.omid.library.odeeoio.Omid
import io.oblatec.internal.interceptor.NetworkManager
import io.oblatec.internal.metadata.ClientMetadata
import io.oblatec.internal.privacy.PersonalInfo
import io.oblatec.internal.result.Failure
import io.oblatec.internal.result.Outcome
import io.oblatec.internal.result.Success
import io.oblatec.internal.session.SessionManager2
import io.oblatec.sdk.OblatecSDK
import kotlinx.coroutines.withContext

class SdkInitializer(
    val networkManager: NetworkManager,
    val personalInfo: PersonalInfo,
    val sessionManager: SessionManager2,
    val configManager: ConfigManager,
    val context: Context
) {
    var clientMetadata: ClientMetadata? = null

    internal fun initOmid(context: Context) {
        // Activation is skipped when OMID already reports active, so calling initParameters again
        // does not activate it a second time.
        if (!Omid.isActive()) {
            Omid.activate(context)
        }
    }

    suspend fun initParameters(): Outcome<Unit, Throwable> {
        withContext(OblatecSDK.OBLATEC_MAIN_THREAD_DISPATCHER) {
            initOmid(context)
        }
        // The config fetch starts only after OMID activation finishes, and runs back on the
        // caller's context.
        return when (val result = configManager.fetchGlobalConfig()) {
            is Success -> {
                sessionManager.setTrackingEventURL(result.value.trackingSessionEventApi)
                clientMetadata = ClientMetadata(context)
                Success(Unit)
            }

            is Failure -> result
        }
    }
}
