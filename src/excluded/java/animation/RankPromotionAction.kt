/*
 * Runs one of three steps on the promotion detail activity when invoked: type 0 plays the rotating
 * star animation, type 1 starts the entrance animations, and any other type refreshes the player's
 * row.
 */
package animation

import com.minovex.game.mobile.func.rank.newStyle.RankPromotionDetailNewStyleActivity
import com.minovex.game.mobile.widget.rank.RankingItemView

class RankPromotionAction(
    private val activity: RankPromotionDetailNewStyleActivity,
    private val type: Int,
) : () -> Unit {

    override fun invoke() {
        when (type) {

            0 -> {
                activity.binding.lottieRotationStar.playAnimation()
            }

            1 -> {
                activity.startEntranceAnimations()
            }

            else -> {
                // Any type other than 0 or 1 ends up here; it rebinds the current player's entry
                // in the rank list and updates the avatar image.
                activity.binding.rankListView.rebindMe()
                RankingItemView.updateAvatar(activity.binding.imgAvatar)
            }
        }
    }

}
