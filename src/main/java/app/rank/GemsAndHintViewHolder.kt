/*
 * Adapts a daily-goal reward binding to GemsAndHintDstHolder. It hands out the root as the fly
 * container and the top part as the gems-and-hint area, plus the icon and count views for gems and
 * for hints.
 */
package app.rank

import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import app.binding.DialogRewardGemsHintsDailyGoalBinding
import com.minovex.game.mobile.widget.reward.GemsAndHintDstHolder

class GemsAndHintViewHolder(
    val binding: DialogRewardGemsHintsDailyGoalBinding
) : GemsAndHintDstHolder {

    override fun flyViewContainer(): ViewGroup {
        return binding.root
    }

    override fun gemsAndHintContainer(): ViewGroup {
        return binding.topPart
    }

    override fun gemIconView(): View {
        return binding.flGemIcon
    }

    override fun gemCountView(): TextView {
        return binding.tvTopGems
    }

    override fun hintIconView(): View {
        return binding.flHintIcon
    }

    override fun hintCountView(): TextView {
        return binding.tvTopHints
    }
}
