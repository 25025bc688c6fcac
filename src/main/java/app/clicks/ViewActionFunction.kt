/*
 * Routes touch, click, timer, image-load, error and ad callbacks to behaviours selected by opcode,
 * and each branch casts target and argument to fixed types. Opcodes 5 and 6 share one pattern:
 * they keep an ad show id on the dialog, create it only when none exists yet, and show the ad only
 * when AdModule reports it ready. Opcode 28 builds a HintButton and returns it. Any opcode not
 * listed falls to the last branch, which casts target to HintButtonAbility and handles a hint
 * press.
 */
package app.clicks

import android.graphics.Bitmap
import android.view.MotionEvent
import android.view.View
import android.widget.ImageView
import app.modules.AdModule
import app.animation.HintButtonAbility
import app.animation.HintRewardListener
import app.binding.ViewLoadingBinding
import app.claim.DailyBonusDialog
import app.claim.DailyTaskDialog
import app.journey.ui.HintButton
import billing.subscribe.VipManager
import com.minovex.game.mobile.func.game.bean.GamePicModeEnum
import com.minovex.game.mobile.func.game.bean.GamePicModeInfoUtil
import com.minovex.game.mobile.func.game.gameFunc.GameActivityInterface
import com.minovex.game.mobile.func.game.normal.PuzzleNormalJourneyActivity
import com.minovex.game.mobile.func.subsribe.SubscribeActivity
import com.minovex.game.mobile.func.subsribe.SubscribeGoldFragment
import com.minovex.game.mobile.utils.AdsUtil
import com.minovex.game.mobile.utils.EventReporter
import com.minovex.game.mobile.utils.progressDispose
import com.minovex.game.mobile.utils.UrlJumpManager
import com.minovex.game.mobile.utils.UserWallet
import com.minovex.game.mobile.widget.shadow.ShadowFrameLayout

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
     * Branches returning Unit are side effects only. Opcode 28 returns a value the caller
     * may rely on.
     */
    override fun invoke(p1: Any?) = when (opcode) {
        // Gives press feedback: the shadow dims to 0.3 on down. It returns to 1.0 on up or on
        // cancel, so an interrupted gesture does not leave it dimmed. Move events change nothing.
        0 -> {
            val shadow = target as ShadowFrameLayout?
            val event = p1 as MotionEvent
            if (event.action == MotionEvent.ACTION_DOWN) {
                shadow?.shadowView?.alpha = 0.3f
            } else if (event.action == MotionEvent.ACTION_UP || event.action == MotionEvent.ACTION_CANCEL) {
                shadow?.shadowView?.alpha = 1.0f
            }
            Unit
        }
        5 -> {
            val ref = target as DailyTaskDialog
            val view = p1 as View
            // showId is null only until the first tap. Later taps reuse the same id, so isReady,
            // show and the reported event all carry one id.
            val canShowMax = ref.showId == null
            val placement = ref.placement
            if (canShowMax) {
                ref.showId = AdsUtil.createNewId()
            }
            // When the ad is not ready, nothing is shown and the stored id is kept for the next
            // tap.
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
            // This follows the same steps as opcode 5, but the id is kept in adId.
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
            (target as SubscribeActivity).onBackPressed()
        }
        8 -> {
            val ref = target as SubscribeGoldFragment
            val view = p1 as View
            // selectedPosition 0 picks the weekly product, 1 the monthly one, and any other value
            // the yearly one. The position is passed as well, and the empty callback means the
            // purchase result is not handled here.
            VipManager.getInstance().buy(ref.activity, ref.selectedPosition, when (ref.selectedPosition) {
                0 -> "jigsaw.puzzle.relax.jigsawscapes.pro.weekly"
                1 -> "jigsaw.puzzle.relax.jigsawscapes.pro.monthly"
                else -> "jigsaw.puzzle.relax.jigsawscapes.pro.yearly"
            }, app.core.ClickCallback { })
            Unit
        }
        10 -> {
            val ref = target as ViewLoadingBinding
            val tick = p1 as Long
            // Each tick adds 5 while progress is at most 80. Starting from 0, seventeen ticks
            // reach 85, and the eighteenth sees 85 > 80 and disposes the shared progressDispose
            // subscription.
            if (ref.sloganProgressBar.progress <= 80) {
                ref.sloganProgressBar.progress = ref.sloganProgressBar.progress + 5
            } else {
                progressDispose?.dispose()
            }
            Unit
        }
        11 -> {
            val it = target as ImageView
            val value = p1 as Bitmap
            // Any exception from setting the bitmap is swallowed, and the branch still returns
            // Unit.
            try {
                it.setImageBitmap(value)
            } catch (ignored: Exception) {
            }
            Unit
        }
        12 -> {
            val data = target as UrlJumpManager.ShareLoadCallback
            val error = p1 as Throwable
            // The Throwable is not inspected; every failure reaches the callback only as onFail.
            data.onFail()
            Unit
        }
        28 -> {
            val activity = target as PuzzleNormalJourneyActivity
            val gameActivity = p1 as GameActivityInterface
            // The HintButton wraps the top bar's hint image and becomes the value invoke returns.
            val imgHint = activity.binding.topBarInclude.imgHint
            HintButton(activity, imgHint)
        }
        else -> {
            val ref = target as HintButtonAbility
            val view = p1 as View
            val activity = ref.baseActivity
            // The order of cases matters. A press during a piece operation or animation is ignored
            // even when the ad hint would apply. Otherwise the ad path is tried, and only then
            // does doHint run directly.
            when {
                activity.isOperatingPieceOrDoingAnim() -> {}
                UserWallet.shouldShowAdsClickHint() -> {
                    // When this ad slot is not valid, the press does nothing, and doHint is not
                    // called instead.
                    if (AdModule.isValid("hint", "hint_0_click")) {
                        EventReporter.sendInJourneyGameBtnClick(
                            "hint_btn", "level_game_scr", activity, null, true
                        )
                        AdsUtil.showRewardVideo(activity, HintRewardListener(ref), "hint_0_click")
                        // Both game events are recorded only after showRewardVideo has been
                        // called.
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
