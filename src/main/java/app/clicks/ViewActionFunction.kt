package app.clicks

import android.graphics.Bitmap
import android.view.MotionEvent
import android.view.View
import android.widget.ImageView
import androidx.compose.runtime.DisposableEffectScope
import androidx.compose.ui.graphics.ImageBitmap
import androidx.compose.ui.graphics.drawscope.DrawScope
import app.modules.AdModule
import app.animation.HintButtonAbility
import app.animation.HintRewardListener
import app.bidtoken.BidTokenPayload
import app.binding.ViewLoadingBinding
import app.claim.DailyBonusDialog
import app.claim.DailyTaskDialog
import app.confetti.Party
import app.confetti.PartySystem
import app.coroutines.cancel
import app.http.ClientValueFactory
import app.http.HttpClient
import app.io.CloseableResource
import app.journey.ui.HintButton
import app.net.ClientPlugin
import app.net.PLUGIN_INSTALLED_LIST
import app.net.RequestOptions
import billing.subscribe.VipManager
import com.google.android.gms.tasks.CancellationTokenSource
import com.ironsource.sdk.controller.v_2
import com.ironsource.x8_2
import com.minovex.game.mobile.func.game.bean.GamePicModeEnum
import com.minovex.game.mobile.func.game.bean.GamePicModeInfoUtil
import com.minovex.game.mobile.func.game.gameFunc.GameActivityInterface
import com.minovex.game.mobile.func.game.normal.PuzzleNormalJourneyActivity
import com.minovex.game.mobile.func.subsribe.SubscribeActivity
import com.minovex.game.mobile.func.subsribe.SubscribeGoldFragment
import com.minovex.game.mobile.utils.AdsUtil
import com.minovex.game.mobile.utils.EventReporter
import com.minovex.game.mobile.utils.ProgressTicker
import com.minovex.game.mobile.utils.UrlJumpManager
import com.minovex.game.mobile.utils.UserWallet
import com.minovex.game.mobile.widget.shadow.ShadowFrameLayout
import com.renlarix.sdk.RenlaRixImpl
import com.renlarix.sdk.exception.Either
import com.moloco.sdk.internal.publisher.z_2
import com.moloco.sdk.internal.services.bidtoken.e_2
import com.moloco.sdk.xenoss.sdkdevkit.android.adrenderer.internal.r0_2
import com.moloco.sdk.xenoss.sdkdevkit.android.adrenderer.internal.s0_2
import com.moloco.sdk.xenoss.sdkdevkit.android.adrenderer.internal.ui.o_2
import com.pubmatic.sdk.webrendering.mraid.POBMraidRenderer
import org.json.JSONObject

/**
 * # ViewActionFunction
 *
 * Touch, click and SDK callbacks, selected by [opcode].
 */
class ViewActionFunction(
    val target: Any?,
    val opcode: Int,
) : Function1<Any?, Any?> {
    /**
     * Branches returning Unit are side effects only. Opcodes 4 and 28 return a value the caller
     * may rely on.
     */
    override fun invoke(p1: Any?) = when (opcode) {
        0 -> {
            val shadow = target as ShadowFrameLayout?
            val event = p1 as MotionEvent
            // MOVE and other actions leave alpha unchanged. CANCEL must restore it too, or the
            // shadow stays at 0.3 when the gesture is taken away.
            if (event.action == MotionEvent.ACTION_DOWN) {
                shadow?.shadowView_2?.alpha = 0.3f
            } else if (event.action == MotionEvent.ACTION_UP || event.action == MotionEvent.ACTION_CANCEL) {
                shadow?.shadowView_2?.alpha = 1.0f
            }
            Unit
        }
        1 -> {
            val data = target as HttpClient
            val e = p1 as Throwable?
            if (e != null) {
                data.clientContext.cancel()
            }
            Unit
        }
        2 -> {
            @Suppress("UNCHECKED_CAST")
            val t = target as ClientPlugin<Any, Any, Any>
            val e = p1 as HttpClient
            // The installed-plugin map is created on the first install and reused after that.
            val token = e.attributes.computeIfAbsent(PLUGIN_INSTALLED_LIST, ClientValueFactory(0))
            // !! throws if no configuration was registered under this plugin's key.
            val configAttrs = e.config.pluginConfigurations[t.key]!!
            @Suppress("UNCHECKED_CAST")
            val a = t.prepare(configAttrs as Function1<Any, Unit>)
            t.install(a, e)
            // The plugin is recorded only after install returns, so a throwing install leaves no
            // entry.
            token.put(t.key, a)
            Unit
        }
        3 -> {
            val resource = target as CloseableResource
            val it = p1 as Throwable
            resource.close()
            Unit
        }
        4 -> {
            val party = target as Party
            val data = p1 as PartySystem
            // This returns a Boolean match of the system's party against this party, for use as a
            // predicate.
            data.party == party
        }
        5 -> {
            val ref = target as DailyTaskDialog
            val view = p1 as View
            // An id is created only when none is set and is then kept. Later taps reuse it for
            // isReady, show and the click event. If the ad is not ready, the tap does nothing but
            // the id stays.
            val canShowMax = ref.showId == null
            val placement = ref.placement
            if (canShowMax) {
                ref.showId = AdsUtil.createNewId()
            }
            if (AdModule.isReady("hint", placement, ref.showId)) {
                AdModule.show("hint", placement, ref.showId)
                AdModule.setADListener("hint", ref.adListener)
                EventReporter.sendRewardBtnClick(
                    "claim_bonus_btn", "daily_bonus_dlg", "daily_bonus", ref.showId
                )
            }
            Unit
        }
        6 -> {
            val ref = target as DailyBonusDialog
            val view = p1 as View
            // This follows the same flow as opcode 5, using adId.
            val canShowMax = ref.adId == null
            val placement = ref.placement
            if (canShowMax) {
                ref.adId = AdsUtil.createNewId()
            }
            if (AdModule.isReady("hint", placement, ref.adId)) {
                AdModule.show("hint", placement, ref.adId)
                AdModule.setADListener("hint", ref.adListener)
                EventReporter.sendRewardBtnClick(
                    "claim_bonus_btn", "daily_bonus_dlg", "daily_bonus", ref.adId
                )
            }
            Unit
        }
        7 -> {
            SubscribeActivity.onBackClicked(target as SubscribeActivity, p1 as View)
        }
        8 -> {
            val ref = target as SubscribeGoldFragment
            val view = p1 as View
            // Position 0 is weekly and 1 is monthly. Every other value, including a negative one,
            // buys yearly.
            VipManager.getInstance().buy(ref.activity, ref.selectedPosition, when (ref.selectedPosition) {
                0 -> "jigsaw.puzzle.relax.jigsawscapes.pro.weekly"
                1 -> "jigsaw.puzzle.relax.jigsawscapes.pro.monthly"
                else -> "jigsaw.puzzle.relax.jigsawscapes.pro.yearly"
            }, androidx.media3.common.i_2(ref, 9))
            Unit
        }
        9 -> {
            val ref = target as v_2
            v_2.c(ref, p1 as x8_2)
        }
        10 -> {
            val ref = target as ViewLoadingBinding
            val l = p1 as Long
            // Each tick adds 5 while progress is at most 80, so it peaks at 85. From 0 that takes
            // 17 ticks, and the 18th disposes the shared ticker.
            if (ref.sloganProgressBar.progress <= 80) {
                ref.sloganProgressBar.progress = ref.sloganProgressBar.progress + 5
            } else {
                ProgressTicker.disposable?.dispose()
            }
            Unit
        }
        11 -> {
            val it = target as ImageView
            val value = p1 as Bitmap
            // Any exception from setImageBitmap is swallowed, and the ImageView keeps its previous
            // image.
            try {
                it.setImageBitmap(value)
            } catch (ignored: Exception) {
            }
            Unit
        }
        12 -> {
            val data = target as UrlJumpManager.ShareLoadCallback
            val e = p1 as Throwable
            // The throwable is not passed on. The callback only learns that the load failed.
            data.onFail()
            Unit
        }
        13 -> {
            RenlaRixImpl.a(target as RenlaRixImpl, p1 as Either)
        }
        14 -> {
            z_2.a(
                target as z_2,
                p1 as com.moloco.sdk.xenoss.sdkdevkit.android.core.services.a_2.a_3.c
            )
        }
        15 -> {
            com.moloco.sdk.internal.publisher.nativead.ui.d.a(
                target as o_2,
                p1 as com.moloco.sdk.xenoss.sdkdevkit.android.core.services.a_2.a_3.c
            )
        }
        16 -> {
            e_2.a(target as e_2, p1 as BidTokenPayload)
        }
        17 -> {
            com.moloco.sdk.xenoss.sdkdevkit.android.adrenderer.b_2.a(
                target as ImageBitmap, p1 as DrawScope
            )
        }
        18 -> {
            com.moloco.sdk.xenoss.sdkdevkit.android.adrenderer.internal.media.d.a(
                target as com.moloco.sdk.xenoss.sdkdevkit.android.adrenderer.internal.media.d,
                p1 as RequestOptions
            )
        }
        19 -> {
            com.moloco.sdk.xenoss.sdkdevkit.android.adrenderer.internal.media.e_2.a(
                target as com.moloco.sdk.xenoss.sdkdevkit.android.adrenderer.internal.media.e_2,
                p1 as RequestOptions
            )
        }
        20 -> {
            com.moloco.sdk.xenoss.sdkdevkit.android.adrenderer.internal.vast.e_2.a(
                target as com.moloco.sdk.xenoss.sdkdevkit.android.adrenderer.internal.vast.e_2,
                p1 as List<*>
            )
        }
        21 -> {
            com.moloco.sdk.xenoss.sdkdevkit.android.adrenderer.internal.vast.render.companion.`c$a`.a(
                target as com.moloco.sdk.xenoss.sdkdevkit.android.adrenderer.internal.vast.render.companion.c,
                p1 as com.moloco.sdk.xenoss.sdkdevkit.android.adrenderer.internal.errors.c
            )
        }
        22 -> {
            com.moloco.sdk.xenoss.sdkdevkit.android.adrenderer.internal.vast.render.compose.b_2.a(
                target as com.moloco.sdk.xenoss.sdkdevkit.android.adrenderer.internal.vast.render.companion.h_2,
                p1 as DisposableEffectScope
            )
        }
        23 -> {
            com.moloco.sdk.xenoss.sdkdevkit.android.adrenderer.internal.vast.render.compose.l_2.a(
                target as com.moloco.sdk.xenoss.sdkdevkit.android.adrenderer.internal.vast.render.linear.l_2,
                p1 as Boolean
            )
        }
        24 -> {
            r0_2.a(
                target as r0_2,
                p1 as com.moloco.sdk.xenoss.sdkdevkit.android.adrenderer.internal.errors.d
            )
        }
        25 -> {
            s0_2.a(target as s0_2, p1 as String)
        }
        26 -> {
            POBMraidRenderer.b(
                target as POBMraidRenderer.POBCTAOverlayDataListener, p1 as JSONObject
            )
        }
        27 -> {
            // Any throwable cancels the whole token source, not just one task.
            val source = target as CancellationTokenSource
            val it = p1 as Throwable
            source.cancel()
            Unit
        }
        28 -> {
            val activity = target as PuzzleNormalJourneyActivity
            val gameActivity = p1 as GameActivityInterface
            val imgHint = activity.binding.toolbarLayout.imgHint
            // This returns a new HintButton for the toolbar hint image rather than Unit.
            HintButton(activity, imgHint)
        }
        else -> {
            val ref = target as HintButtonAbility
            val view = p1 as View
            val a = ref.baseActivity
            // The order matters. While a piece is being moved or animated, the tap is ignored. In
            // ad-hint mode an invalid placement also ignores the tap, with no fallback to doHint.
            when {
                a.isOperatingPieceOrDoingAnim -> {}
                UserWallet.shouldShowAdsClickHint() -> {
                    if (AdModule.isValid("hint", "hint_0_click")) {
                        EventReporter.sendInJourneyGameBtnClick(
                            "hint_btn", "level_game_scr", a, null, true
                        )
                        AdsUtil.showRewardVideo(a, HintRewardListener(ref), "hint_0_click")
                        // The game events are recorded only when the rewarded video is shown.
                        GamePicModeInfoUtil.addNormalEvent('u')
                        GamePicModeInfoUtil.addLogicEvent(
                            GamePicModeEnum.CLICK_ITEM_BAR,
                            System.currentTimeMillis()
                        )
                    }
                }
                else -> {
                    ref.doHint()
                }
            }
            Unit
        }
    }
}
