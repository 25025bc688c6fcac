/*
 * Exposes the reward dialog binding's views to the shared reward fly widget: the root hosts flying
 * icons, the top part holds the gem and hint counters, and each getter returns the icon or count
 * view that flights target and update.
 */
package app.rank

import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import app.binding.DialogRewardGemsHintsDailyGoalV2Binding
import com.minovex.game.mobile.widget.reward.GemsAndHintDstHolder

class GemsAndHintDstHolderImpl(
    private val binding: DialogRewardGemsHintsDailyGoalV2Binding,
) : GemsAndHintDstHolder {
    override fun flyViewContainer(): ViewGroup = binding.root
    override fun gemsAndHintContainer(): ViewGroup = binding.topPart
    override fun gemIconView(): View = binding.flGemIcon
    override fun hintIconView(): View = binding.flHintIcon
    override fun gemCountView(): TextView = binding.tvTopGems
    override fun hintCountView(): TextView = binding.tvTopHints
}
