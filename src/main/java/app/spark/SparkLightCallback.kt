package app.spark

import androidx.compose.runtime.MutableState
import app.animation.AdsJourneyPlugin
import app.peldatix.PreLoadHelper
import com.amazon.aps.ads.activity.ApsInterstitialActivity
import com.minovex.game.mobile.func.difficultyChoose.DifficultyChooseActivity
import com.minovex.game.mobile.func.spark.SparkLightView
import com.minovex.game.mobile.widget.ShiningGradientTextView
import com.minovex.game.mobile.widget.SlotMachineView
import com.minovex.game.mobile.widget.hint.HintEntranceView
import com.minovex.game.mobile.widget.rank.RankEntranceView
import com.minovex.game.mobile.widget.reward.GemShimmerView
import com.renlarix.sdk.RenlaRixOmniAd
import com.moloco.sdk.internal.MolocoLogger
import com.moloco.sdk.internal.publisher.h_2
import com.moloco.sdk.internal.publisher.j_2
import com.moloco.sdk.internal.services.t_2
import com.moloco.sdk.xenoss.sdkdevkit.android.adrenderer.internal.f
import com.moloco.sdk.xenoss.sdkdevkit.android.adrenderer.internal.media.stream.c
import com.moloco.sdk.xenoss.sdkdevkit.android.adrenderer.internal.r0_2
import com.moloco.sdk.xenoss.sdkdevkit.android.adrenderer.internal.webview.i_2
import com.moloco.sdk.xenoss.sdkdevkit.android.adrenderer.internal.z_2
import kotlin.jvm.internal.y0_2

// Runs one of several merged callbacks, chosen by switchId, on the given target.
internal class SparkLightCallback(@JvmField val target: Any, @JvmField val switchId: Int) : Function0<Any?> {
    /**
     * Each call reads switchId and target afresh. A target of the wrong type for its case throws
     * ClassCastException.
     */
    override fun invoke(): Any? {
        val switchId = this.switchId
        val target = this.target
        // Cases that delegate return whatever the delegate returns, so the result type depends on
        // switchId.
        return when (switchId) {
            0 -> {
                val view = target as SparkLightView
                // The text switches before the light-on state is applied, and days is always 0
                // from SparkLightManager.
                view.textSwitch(SparkLightManager.getSparkLightShowInfo().days)
                view.applySparkLightOn()
                Unit
            }
            // Block cases return Unit explicitly, so invoke yields Unit rather than the value of
            // the last call.
            1 -> {
                (target as PreLoadHelper).tryLoad()
                Unit
            }
            2 -> ShiningGradientTextView.runCallback(target as ShiningGradientTextView)
            3 -> SlotMachineView.runCallback(target as SlotMachineView)
            4 -> HintEntranceView.runCallback(target as HintEntranceView)
            5 -> RankEntranceView.runCallback(target as RankEntranceView)
            6 -> GemShimmerView.runCallback(target as GemShimmerView)
            7 -> RenlaRixOmniAd.f(target as RenlaRixOmniAd)
            8 -> MolocoLogger.b_2.a(target as MolocoLogger.b_2)
            9 -> com.moloco.sdk.internal.d.a(target as com.moloco.sdk.internal.d)
            10 -> com.moloco.sdk.internal.ilrd.a_2.a(target as com.moloco.sdk.internal.ilrd.a_2)
            11 -> h_2.a(target as j_2)
            // Cases 12 and 13 call the same name with different target types.
            12 -> com.moloco.sdk.internal.publisher.nativead.d.a(target as com.moloco.sdk.internal.ortb.model.e_2)
            13 -> com.moloco.sdk.internal.publisher.nativead.d.a(target as com.moloco.sdk.internal.publisher.nativead.d)
            14 -> com.moloco.sdk.internal.publisher.nativead.model.c.a(target as com.moloco.sdk.internal.publisher.nativead.model.c)
            15 -> t_2.a(target as t_2)
            16 -> com.moloco.sdk.xenoss.sdkdevkit.android.adrenderer.internal.e_2.d(target as com.moloco.sdk.xenoss.sdkdevkit.android.adrenderer.internal.e_2)
            17 -> f.f(target as f)
            18 -> com.moloco.sdk.xenoss.sdkdevkit.android.adrenderer.internal.j_2.e(target as com.moloco.sdk.xenoss.sdkdevkit.android.adrenderer.internal.j_2)
            19 -> z_2.b.b(target as y0_2)
            20 -> c.a.a(target as c)
            21 -> com.moloco.sdk.xenoss.sdkdevkit.android.adrenderer.internal.templates.ad.a_2.b(target as com.moloco.sdk.xenoss.sdkdevkit.android.adrenderer.internal.templates.ad.a_2)
            22 -> com.moloco.sdk.xenoss.sdkdevkit.android.adrenderer.internal.templates.renderer.events.handlers.e_2.a(target as com.moloco.sdk.xenoss.sdkdevkit.android.adrenderer.internal.templates.renderer.events.handlers.e_2)
            23 -> com.moloco.sdk.xenoss.sdkdevkit.android.adrenderer.internal.vast.render.companion.c.a.a(target as com.moloco.sdk.xenoss.sdkdevkit.android.adrenderer.internal.vast.render.companion.c)
            // Here the target is a compose MutableState rather than a view or an SDK object.
            24 -> i_2.c.a.a.a(target as MutableState<*>)
            25 -> r0_2.c(target as r0_2)
            26 -> com.moloco.sdk.xenoss.sdkdevkit.android.core.d.a(target as com.moloco.sdk.xenoss.sdkdevkit.android.core.d)
            27 -> {
                val activity = target as DifficultyChooseActivity
                activity.runCallback()
                Unit
            }
            // Any other switchId, including negative ones, falls to the branch below, which
            // returns the ad banner instead of running an action.
            28 -> ApsInterstitialActivity.a(target as ApsInterstitialActivity)
            else -> (target as AdsJourneyPlugin).host.ownBinding.adBanner
        }
    }
}
