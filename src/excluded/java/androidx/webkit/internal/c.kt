/*
 * Packs one deferred job into a Callable: the constructor stores a target object and a case
 * number, and call() uses the number to pick which job to run against that target. Most cases cast
 * the target and pass it to one static or instance call, returning that call's result. The longer
 * cases set up the sign-in and event-logging state, get a completion source with an error
 * fallback, or refresh a fragment's list from the database. Nothing runs until call() is invoked.
 */
package androidx.webkit.internal

import android.view.WindowManager

import androidx.work.impl.utils.IdGenerator

import completion.Completion
import completion.CompletionSource

import app.collection.DatabaseManager

import app.library.pages.InProgressFragment
import app.library.pages.PlayedFragment

import com.facebook.AccessToken
import com.facebook.Profile
import com.facebook.appevents.AppEventsLogger
import com.google.firebase.crashlytics.internal.common.CrashlyticsCore
import com.google.firebase.installations.FirebaseInstallations
import com.google.firebase.remoteconfig.RemoteConfigComponent
import com.google.firebase.remoteconfig.internal.ConfigStorageClient
import com.uber.autodispose.OutsideScopeException
import com.vungle.ads.internal.session.UnclosedAdDetector

import io.appmetrica.analytics.impl.U
import io.appmetrica.analytics.impl.y0_2

import sdk.AccessTokenStore
import sdk.GamePlugin
import sdk.HintClickListener
import sdk.ProfileStore

import java.util.concurrent.Callable

import org.chromium.support_lib_boundary.JsReplyProxyBoundaryInterface
import org.chromium.support_lib_boundary.WebViewRendererBoundaryInterface

import plugin.BasePlugin

import scope.ConfettiLauncher
import scope.MediationCallbacks

import yads.vs2

// Runs one of several deferred tasks on [c_4], chosen by [b].
class c(target: Any?, kind: Int) : Callable<Any?> {

    /**
     * Case selector read by call(). Values 0 to 13 pick a job, and any other value, including
     * negatives, falls to the last branch.
     */
    @JvmField
    val b: Int = kind

    /**
     * Object the chosen job works on. It must be of the type that case casts to, or call() throws
     * ClassCastException. Only case 10 accepts null, as a missing callback.
     */
    @JvmField
    val c_4: Any? = target

    override fun call(): Any? {
        return when (b) {
            0 -> JavaScriptReplyProxyImpl.a(c_4 as JsReplyProxyBoundaryInterface)
            1 -> WebViewRenderProcessImpl.a(c_4 as WebViewRendererBoundaryInterface)
            2 -> IdGenerator.b(c_4 as IdGenerator)
            3 -> CrashlyticsCore.b(c_4 as CrashlyticsCore)
            4 -> FirebaseInstallations.a(c_4 as FirebaseInstallations)
            5 -> (c_4 as RemoteConfigComponent).getDefault()
            6 -> (c_4 as ConfigStorageClient).read()
            7 -> UnclosedAdDetector.b(c_4 as UnclosedAdDetector)
            8 -> U.e(c_4 as U)
            9 -> (c_4 as y0_2).p()
            10 -> {
                // The cast is nullable, so a null target here is allowed and simply skips the
                // callback below.
                val listener = c_4 as HintClickListener.InitCallback?
                val instance = HintClickListener.INSTANCE
                // Both loads come ahead of the active-token check that follows.
                AccessTokenStore.Companion.getInstance().loadCurrentAccessToken()
                ProfileStore.Companion.getInstance().loadCurrentProfile()
                if (AccessToken.Companion.isCurrentAccessTokenActive()) {
                    val profiles = Profile.Companion
                    // A profile is fetched only when the token is active and no profile is current
                    // yet.
                    if (profiles.getCurrentProfile() == null) {
                        profiles.fetchProfileForCurrentAccessToken()
                    }
                }
                // The listener is told before the event logger is set up and flushed, so its
                // callback runs before the lines below.
                listener?.onInitialized()
                val appEvents = AppEventsLogger.Companion
                appEvents.initializeLib(HintClickListener.getApplicationContext(), HintClickListener.applicationId)
                GamePlugin.logIfAutoAppLinkEnabled()
                val applicationContext = HintClickListener.getApplicationContext().applicationContext
                appEvents.newLogger(applicationContext).flush()
                // This case has no result, so call() returns null.
                null
            }
            11 -> vs2.a(c_4 as WindowManager)
            12 -> {
                val launcher = c_4 as ConfettiLauncher
                var scope: CompletionSource
                // Any exception other than OutsideScopeException is not caught here and leaves
                // call().
                try {
                    scope = launcher.requestScope()
                } catch (e: OutsideScopeException) {
                    // Hand the error to the outside-scope handler if one is set, otherwise fail with it
                    val outsideScopeHandler: BasePlugin? = MediationCallbacks.getOutsideScopeHandler()
                    if (outsideScopeHandler != null) {
                        outsideScopeHandler.accept(e)
                        scope = Completion.complete()
                    } else {
                        scope = Completion.error(e)
                    }
                }
                // Either the requested source, or a completion built in the catch block.
                scope
            }
            13 -> {
                val fragment = c_4 as PlayedFragment
                val companion = PlayedFragment.Companion
                fragment.adapter.stageEntities = DatabaseManager.getInstance().stageDao.allFinishedStage
                // Cases 13 and the default only replace the adapter's list and return Unit.
                Unit
            }
            else -> {
                val fragment = c_4 as InProgressFragment
                val companion = InProgressFragment.Companion
                fragment.adapter.stageEntities = DatabaseManager.getInstance().stageDao.allInProgressStage
                Unit
            }
        }
    }

}
