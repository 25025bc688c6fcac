/*
 * Serves as one adapter object for many listener and callback interfaces: each override casts the
 * captured target to the type that method needs and either forwards to it or runs a short routine
 * on it. Where one method is shared by several uses, kind picks the branch, so a given instance is
 * only correct for the interfaces its target and kind were built for. The longer routines drive a
 * star and shadow animation frame, verify and store a LINE access token, reload ad config when the
 * attribution media source changes, and report login success or failure.
 */
package dispatch

import android.app.Activity
import android.content.DialogInterface
import android.graphics.drawable.Drawable
import android.location.LocationManager
import android.text.TextUtils
import android.view.Display
import android.view.View
import android.view.animation.LinearInterpolator
import android.view.animation.PathInterpolator
import android.widget.ImageView

import com.drarania.abcenter.bridge.AbUserTagData
import com.drarania.abcenter.bridge.AbUserTagManager
import com.drarania.auth.result.AuthError
import com.linecorp.linesdk.LineAccessToken
import com.linecorp.linesdk.LineApiError
import com.linecorp.linesdk.LineCredential
import com.minovex.game.mobile.widget.PbnCommonDialog

import app.ui.NullSafeAction

import io.appmetrica.analytics.coreapi.internal.backport.FunctionWithThrowable
import io.appmetrica.analytics.location.impl.u_2

import app.game.StarShadowView
import app.game.effects.LightSweepView

import content.ContentController
import content.ContentHost

import visibility.VisibilityTracker

import dispatch.c

import kotlin.math.cos
import kotlin.math.sin

import yads.af2
import yads.ak2
import yads.al3
import yads.ao0
import yads.as_2
import yads.bg3
import yads.cc2
import yads.cr_2
import yads.cw0
import yads.e22
import yads.h73
import yads.ig0
import yads.ik2
import yads.jo1
import yads.kk1
import yads.km
import yads.kz_2
import yads.lm1
import yads.m70
import yads.mc1
import yads.nj0
import yads.nx0
import yads.oe2
import yads.of1
import yads.ot_2
import yads.p91
import yads.pt_2
import yads.q20_2
import yads.qp2
import yads.qp_2
import yads.rj3
import yads.sh3
import yads.sp2
import yads.sq0
import yads.ta0
import yads.tv2
import yads.tx0
import yads.u31
import yads.ua0
import yads.uu0
import yads.vs1
import yads.wz1
import yads.xh3
import yads.xk1
import yads.xn0
import yads.xy0
import yads.yk1
import yads.zj2

import app.login.callback.LoginFailureCallback
import app.login.callback.SuccessCallback
import app.compare.DispatchTask
import app.compare.DispatchRunnable
import ad.config.AdConfigClient
import algorithm.AlgorithmManager
import auth.impl.AuthManager
import ad.util.AdSdkConfig
import dialog.privacy.PrivacyDialogHelper

/**
 * Shared callback implementation for many listener interfaces.
 * [kind] selects the behaviour where several share one method; [target] is the captured receiver.
 */
class AbTagCallback(
    val target: Any,
    val kind: Int,
) : c.a_2<LineCredential>,
    LightSweepView.AnimateCallback,
    NullSafeAction,
    VisibilityTracker.Listener,
    of1,
    cc2,
    jo1,
    ak2,
    al3,
    qp2,
    ta0,
    qp_2,
    kz_2,
    xy0,
    u31,
    sh3,
    xk1,
    as_2,
    SuccessCallback,
    LoginFailureCallback,
    AbUserTagManager.BridgeListener,
    PbnCommonDialog.CustomOnDismissListener,
    FunctionWithThrowable<Any?, Any?>,
    gp.e_2.d {

    /**
     * A target or argument of the wrong type throws ClassCastException here, as with every cast in
     * this class.
     */
    override fun a(param1: Any): Int {
        return yk1.a(target as nx0, param1 as kk1)
    }

    /**
     * Runs once per animation frame with param1 as elapsed milliseconds; param2 decides whether
     * the final piece shadow is shown and whether star alpha is updated. Scale and position are
     * updated either way.
     */
    override fun animateCallback(param1: Long, param2: Boolean) {
        val starShadowView = target as StarShadowView
        starShadowView.withBottomShadow = true
        val imageViewCount = starShadowView.firstBatchCount
        val easeOutInterpolator: PathInterpolator = starShadowView.easeOutInterpolator
        val linearInterpolator: LinearInterpolator = starShadowView.linearInterpolator
        if (starShadowView.isShadowInitialized()) {
            // Keeps the combined shadow collapsed and invisible on every frame once it exists.
            starShadowView.combinedShadowView.scaleX = 0f
            starShadowView.combinedShadowView.scaleY = 0f
            starShadowView.combinedShadowView.alpha = 0f
        }
        if (!starShadowView.starsInitialized) {
            // Star views are created lazily, before the loops below index starList and the other
            // per-star lists.
            starShadowView.initStarViews()
        }
        // The final piece shadow pulses on a two-second cycle.
        val centreDelay = param1 % 2000L
        if (param2) {
            // Rises over the first second and falls over the next: at centreDelay 0 alpha is 0.5,
            // at 1000 it reaches 0.76, and by 2000 it is back near 0.5. Scale runs from 0.99 up to
            // 1.11 and back, easing in on the way down.
            val alpha = if (centreDelay < 1000L) easeOutInterpolator.getInterpolation(
                (centreDelay / 1000f)
            ) * 0.26f + 0.5f else 0.76f - easeOutInterpolator.getInterpolation(
                ((centreDelay - 1000L) / 1000f)
            ) * 0.26f
            val scale = if (centreDelay < 1000L) easeOutInterpolator.getInterpolation(
                (centreDelay / 1000f)
            ) * 0.12f + 0.99f else 1.11f - starShadowView.easeInInterpolator.getInterpolation(
                ((centreDelay - 1000L) / 1000f)
            ) * 0.12f
            starShadowView.finalPieceShadow?.alpha = alpha
            starShadowView.finalPieceShadow?.scaleX = scale
            starShadowView.finalPieceShadow?.scaleY = scale
            starShadowView.finalPieceShadow?.visibility = View.VISIBLE
        }
        if (!param2) { starShadowView.finalPieceShadow?.visibility = View.GONE }
        // The loop covers indices 0 through firstBatchCount inclusive, so every per-star list
        // needs at least firstBatchCount + 1 entries; a negative count skips the first batch.
        if (imageViewCount >= 0) {
            var i = 0
            while (true) {
                val delayTime = starShadowView.statTimeDelayList[i].toLong()
                if (param1 >= delayTime) {
                    // Each star repeats a 2400 ms cycle that starts at its own delay; before that
                    // delay the star is left untouched.
                    val centreTime = (param1 - delayTime) % 2400L
                    if (centreTime <= 2400L) {
                        // Linear triangle wave: alpha goes from 0 to 1 in the first 1200 ms and
                        // back to 0 by 2400, and scale goes from 0.3 to 1.0 and back. For example,
                        // at centreTime 600 alpha is 0.5 and scale is 0.65.
                        val alpha = if (centreTime < 1200L) linearInterpolator.getInterpolation(
                            centreTime / 1200f
                        ) * 1.0f else 1.0f - linearInterpolator.getInterpolation(
                            ((centreTime - 1200L) / 1200f)
                        ) * 1.0f
                        val scaleVal = if (centreTime < 1200L) linearInterpolator.getInterpolation(
                            centreTime / 1200f
                        ) * 0.7f + 0.3f else 1.0f - linearInterpolator.getInterpolation(
                            ((centreTime - 1200L) / 1200f)
                        ) * 0.7f
                        // Movement uses the whole cycle, so the star drifts outward steadily, then
                        // jumps back to its origin when the cycle restarts.
                        val moveFraction = linearInterpolator.getInterpolation(
                            centreTime / 2400f
                        )
                        val starView: ImageView = starShadowView.starList[i]
                        val dist = (starShadowView.distanceList[i].toFloat() * moveFraction).toDouble()
                        val angle = starShadowView.angleList[i].toFloat().toDouble()
                        // Converts the star's distance and angle in degrees into an offset. With
                        // distance 100, angle 90 and fraction 0.5, translationX is about 0 and
                        // translationY is 50, which points down on screen.
                        starView.translationX = (dist * cos(
                            Math.toRadians(angle)
                        )).toFloat()
                        starView.translationY = (dist * sin(
                            Math.toRadians(angle)
                        )).toFloat()
                        // When param2 is false the star keeps its last alpha while it still moves
                        // and scales.
                        if (param2) starView.alpha = alpha
                        starView.scaleX = scaleVal
                        starView.scaleY = scaleVal
                    }
                }
                if (i == imageViewCount) break
                i++
            }
        }
        // The second batch of stars starts one second after its configured delay.
        val secondBatchCount = starShadowView.secondBatchCount
        // The second batch runs from index firstBatchCount up to, but not including,
        // secondBatchCount.
        var j = imageViewCount
        while (j < secondBatchCount) {
            // A configured delay of 300 ms makes this star start at 1300 ms of elapsed time.
            val delayTime2 = starShadowView.statTimeDelayList[j].toLong() + 1000L
            if (param1 >= delayTime2) {
                val centreTime2 = (param1 - delayTime2) % 2400L
                if (param1 > 1000L && centreTime2 <= 2400L) {
                    val alpha2 = if (centreTime2 < 1200L) linearInterpolator.getInterpolation(
                        centreTime2 / 1200f
                    ) * 1.0f else 1.0f - linearInterpolator.getInterpolation(
                        ((centreTime2 - 1200L) / 1200f)
                    ) * 1.0f
                    val scaleVal2 = if (centreTime2 < 1200L) linearInterpolator.getInterpolation(
                        centreTime2 / 1200f
                    ) * 0.7f + 0.3f else 1.0f - linearInterpolator.getInterpolation(
                        ((centreTime2 - 1200L) / 1200f)
                    ) * 0.7f
                    val moveFraction2 = linearInterpolator.getInterpolation(
                        centreTime2 / 2400f
                    )
                    val starView2: ImageView = starShadowView.starList[j]
                    val dist2 = (starShadowView.distanceList[j].toFloat() * moveFraction2).toDouble()
                    val angle2 = starShadowView.angleList[j].toFloat().toDouble()
                    starView2.translationX = (dist2 * cos(
                        Math.toRadians(angle2)
                    )).toFloat()
                    starView2.translationY = (dist2 * sin(
                        Math.toRadians(angle2)
                    )).toFloat()
                    if (param2) starView2.alpha = alpha2
                    starView2.scaleX = scaleVal2
                    starView2.scaleY = scaleVal2
                }
            }
            j++
        }
    }

    /**
     * Kind 14 forwards to the target's own method; any other kind passes the target and the
     * argument, cast to LocationManager, to u_2.a.
     */
    override fun apply(param1: Any?): Any? {
        if (kind == 14) return (target as tx0).a(param1 as h73)
        return u_2.a(target as u_2, param1 as LocationManager)
    }

    /**
     * Verifies the given token and, if that succeeds, stores a fresh copy. The stored copy keeps
     * the original access and refresh tokens but takes the server's expiresInMillis and the
     * current time as its issue time. A failed verification returns its response code and error
     * data unchanged.
     */
    override fun call(param1: m9.d): i9.e_2<LineCredential> {
        val preferenceManager = target as c
        val response = preferenceManager.b.verifyAccessToken(param1)
        if (!response.isSuccess()) {
            return i9.e_2.createAsError(response.responseCode, response.errorData)
        }
        val lineApiResponseData = response.responseData
        // The same timestamp is used for both the stored token and the returned credential, so the
        // two agree on when the token was issued.
        val now = System.currentTimeMillis()
        try { preferenceManager.d_3.saveAccessToken(
            m9.d(
                param1.accessToken,
                lineApiResponseData.expiresInMillis, now, param1.refreshToken
            )
        )
        } catch (error: Exception) {
            // Any exception while saving becomes an INTERNAL_ERROR result instead of propagating.
            // A null exception message is appended as the text "null".
            val sb = StringBuilder("save access token fail:")
            sb.append(error.message)
            return i9.e_2.createAsError(
                i9.f.INTERNAL_ERROR,
                LineApiError(sb.toString())
            )
        }
        // The success result is built only after the save has completed.
        return i9.e_2.createAsSuccess(
            LineCredential(
                LineAccessToken(
                    param1.accessToken,
                    lineApiResponseData.expiresInMillis, now
                ), lineApiResponseData.scopes
            )
        )
    }

    override fun e() {
        tv2.a(target as km)
    }

    /**
     * param1 must be the URL string. The controller passes itself to its listener so the listener
     * knows the source of the request.
     */
    override fun execute(param1: Any) {
        val controller = target as ContentController
        val url = param1 as String
        controller.listener.onOpenUrlIntention(controller, url)
    }

    /**
     * Each kind fixes both the target type and the helper used: kinds 17, 18, 20 and any unlisted
     * kind call xn0.a with the target, kind 19 calls the target's own method, and kind 4 goes
     * through ao0.
     */
    override fun invoke(param1: Any) {
        when (kind) {
            17 -> xn0.a(target as rj3, param1 as oe2)
            18 -> xn0.a(target as ig0, param1 as oe2)
            19 -> (target as xn0).a(param1 as oe2)
            20 -> xn0.a(target as vs1, param1 as oe2)
            4 -> ao0.a(target as lm1, param1 as oe2)
            else -> xn0.a(target as q20_2, param1 as oe2)
        }
    }

    override fun onAbUserTagDataChange(param1: AbUserTagData) {
        // Reload the ad config once when the media source differs from the current one.
        val webViewManager = target as AlgorithmManager
        // A null or empty media source is ignored by TextUtils.isEmpty, as is one equal to the
        // current SDK value. After the first reload the flag blocks all later ones.
        if (!webViewManager.mediaSourceUpdated && !TextUtils.isEmpty(param1.mediaSource) && param1.mediaSource != AdSdkConfig.getMediaSource()) {
            // The flag is set before the update so a change arriving during the update cannot
            // start a second reload.
            webViewManager.mediaSourceUpdated = true
            AlgorithmManager.get().updateAdConfig(AdConfigClient.AdRequestType.CONFIG_TYPE_ALL)
        }
    }

    /**
     * Only button code 2 closes the activity; any other code just dismisses the dialog.
     */
    override fun onDismiss(param1: DialogInterface, param2: Int) {
        val splashActivity = target as Activity
        val str = PrivacyDialogHelper.termsUrl
        if (param2 == 2) splashActivity.finish()
    }

    /**
     * The failure task is dispatched before the callback is notified, so that task sees the
     * failure first.
     */
    override fun onFailed(param1: AuthError) {
        val loginFailureCallback = target as LoginFailureCallback
        AuthManager.dispatch(DispatchTask(14), false)
        AuthManager.notifyFailed(loginFailureCallback, param1)
    }

    /**
     * Login success is processed synchronously, but the caller's callback is posted to the handler
     * and runs later on that handler's thread.
     */
    override fun onSuccess() {
        val successCallback = target as SuccessCallback
        AuthManager.handleLoginSuccess()
        AuthManager.handler.post(DispatchRunnable(successCallback, 7))
    }

    /**
     * The visibility flag is ignored; the host is only told that a change happened.
     */
    override fun onVisibilityChanged(param1: Boolean) {
        (target as ContentHost).handleVisibilityChange()
    }

    override fun timeUsToTargetTime(param1: Long): Long {
        return (target as gp.v_2).getSampleNumber(param1)
    }

    override fun a(param1: Long): Long {
        return (target as cw0).a(param1)
    }

    override fun a(param1: af2): cr_2? {
        return ik2.a(target as sq0, param1)
    }

    override fun a_6(): mc1? {
        return m70.a(target as m70)
    }

    /**
     * Kind 5 goes to bg3; every other kind goes to p91.
     */
    override fun a() {
        when (kind) {
            5 -> bg3.a(target as bg3)
            else -> p91.a(target as p91)
        }
    }

    override fun a(param1: Long, param2: Long, param3: Long) {
        (target as zj2).a(param1, param2, param3)
    }

    override fun a(param1: Drawable) {
        uu0.a(target as uu0, param1)
    }

    override fun a(param1: Display) {
        (target as xh3).a(param1)
    }

    override fun a(param1: sp2, param2: Int) {
        (target as nj0).a(param1, param2)
    }

    /**
     * The argument is accepted as ua0 but must actually be an ot_2, or the cast throws.
     */
    override fun a(param1: ua0) {
        (target as pt_2).a(param1 as ot_2)
    }

    override fun a(param1: wz1) {
        e22.a(target as e22, param1)
    }
}
