/*
 * Keeps the top-bar hint button in step with the player's hints. A click runs doHint, which
 * subclasses extend with the actual hint logic. refreshHintView redraws the count badge from VIP
 * status, the wallet and reward-ad availability. When no ad is ready, it registers an ad listener
 * that calls refreshHintView again once an ad loads. updateIcon recolours the button for a theme.
 */
package app.animation

import android.view.View
import android.widget.ImageView
import android.widget.TextView
import app.binding.ViewSolroRa3Binding
import app.effect.ThemeSelectAbility
import app.graphics2.setCustomClickListener
import app.modules.AdModule
import app.res.DrawableIds
import billing.subscribe.VipManager
import com.minovex.game.mobile.func.game.gameFunc.GameActivityInterface
import com.minovex.game.mobile.utils.AdsUtil
import com.minovex.game.mobile.utils.EventReporter
import com.minovex.game.mobile.utils.RewardVideoAdListener
import com.minovex.game.mobile.utils.UserWallet
import com.minovex.game.mobile.widget.CommonRoundBtn

/**
 * 不负责Hint的使用逻辑，也不负责Hint的初始化
 *
 * 负责更新HintView的UI
 *
 * */
open class HintButtonAbility(
    val baseActivity: GameActivityInterface,
    val icon: CommonRoundBtn,
    val topBarBinding: ViewSolroRa3Binding

    ) {
    val tvHintNum: TextView = topBarBinding.tvHintNum
    private val hintVideoView: ImageView = topBarBinding.hintVideoIcon

    /**
     * The listener is set at construction, so a subclass's doHint override is what runs on click.
     */
    init {
        icon.setCustomClickListener {
            doHint()
        }
    }

    open fun doHint() {
        EventReporter.sendInJourneyGameBtnClick("hint_btn", "level_game_scr", baseActivity, null, false)
    }

    /**
     * 更新监听类，确保Hint的UI是最新的
     * */
    fun refreshHintView() {
        if (VipManager.getInstance().isVIP) {
            tvHintNum.visibility = View.GONE
            hintVideoView.visibility = View.GONE
            return
        }

        // Counts above 99 are capped, e.g. 150 hints displays "99".
        val hintNum = UserWallet.getHintNum()
        if (hintNum > 0) {
            val num = if (hintNum > 99) {
                99
            } else {
                hintNum
            }
            tvHintNum.visibility = View.VISIBLE
            tvHintNum.text = num.toString()
            tvHintNum.setBackgroundResource(DrawableIds.play_hint_num_bg)
        } else {
            // With no hints left, the badge is hidden when a hint ad can be shown, and otherwise
            // shows a gray "0".
            AdsUtil.handleCoverHint0Timing()
            if (AdModule.isValid("hint", "hint_0_click")) {
                // The ad fill event is sent only when the badge goes from visible to hidden, not
                // on every refresh.
                if (tvHintNum.visibility == View.VISIBLE) {
                    EventReporter.sendAdFill(
                        AdsUtil.hintShowId,
                        "hint",
                        "reward",
                        "hint_0_click"
                    )
                }
                tvHintNum.visibility = View.GONE
            } else {
                tvHintNum.visibility = View.VISIBLE
                tvHintNum.text = "0"
                tvHintNum.setBackgroundResource(DrawableIds.bg_gray_conner_no_hints)
                // Once the hint ad loads, the view is refreshed, so the gray zero badge gives way
                // to the hidden-badge state.
                AdModule.setADListener("hint", object : RewardVideoAdListener() {
                    override fun onADLoaded(platform: String?) {
                        super.onADLoaded(platform)
                        refreshHintView()
                    }
                })
            }
        }
    }

    fun updateIcon(themeIndex: Int) {
        val helper = ThemeSelectAbility
        // themeIndex must be a valid index into the lighter colour array; light themes get the
        // normal icon, others the dark one.
        val bgColor = helper.getLighterColorArray()[themeIndex]
        icon.setBgColor(bgColor)
        icon.setImageResource(
            if (helper.isLightTheme(themeIndex)) {
                DrawableIds.ic_play_hint_new
            } else {
                DrawableIds.ic_play_hint_new_dark
            }
        )
    }
}
