/*
 * Supplies the reward fly animation with its targets from the daily bonus dialog's binding. The
 * root holds the flying views and topPart holds the counters, while the gem and hint icons and the
 * top count labels are the destinations.
 */
package app.claim

import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import app.binding.DialogRewardGemsHintsDailyGoalBinding
import com.minovex.game.mobile.widget.reward.GemsAndHintDstHolder

class FlyTargetViews(private val binding: DialogRewardGemsHintsDailyGoalBinding) :
    GemsAndHintDstHolder {

    override fun flyViewContainer(): ViewGroup {
        return binding.root
    }

    override fun gemsAndHintContainer(): ViewGroup {
        return binding.topPart
    }

    override fun gemIconView(): View {
        return binding.flGemIcon
    }

    override fun hintIconView(): View {
        return binding.flHintIcon
    }

    override fun gemCountView(): TextView {
        return binding.tvTopGems
    }

    override fun hintCountView(): TextView {
        return binding.tvTopHints
    }
}
