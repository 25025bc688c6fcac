/*
 * A single Function0 that runs a different action depending on switchId. Each branch casts target
 * to the type it expects and calls one method on it. All branches but the last return Unit.
 */
package app.spark

import app.animation.AdsJourneyPlugin
import app.peldatix.PreLoadHelper
import com.minovex.game.mobile.func.difficultyChoose.DifficultyChooseActivity
import com.minovex.game.mobile.func.spark.SparkLightView

// Runs one of several merged callbacks, chosen by switchId, on the given target.
internal class SparkLightCallback(@JvmField val target: Any, @JvmField val switchId: Int) : Function0<Any?> {
    override fun invoke(): Any? {
        val switchId = this.switchId
        val target = this.target
        // The target must match the branch's type, or the cast throws ClassCastException.
        return when (switchId) {
            0 -> {
                val view = target as SparkLightView
                // The days value from SparkLightManager is 0 in every branch it can return.
                view.textSwitch(SparkLightManager.getSparkLightShowInfo().days)
                view.applySparkLightOn()
                Unit
            }
            // Switch value 1 tells the preload helper to try loading.
            1 -> {
                (target as PreLoadHelper).tryLoad()
                Unit
            }
            // Switch value 27 runs the difficulty screen's callback.
            27 -> {
                val activity = target as DifficultyChooseActivity
                activity.runCallback()
                Unit
            }
            else -> (target as AdsJourneyPlugin).activity.ownBinding.adBanner
        }
    }
}
