/*
 * Once the gem fly animation ends, adds owner.generatedCountGems to UserWallet, then posts
 * AnimEndAction(10, owner, callback) on the root frame after 300 ms.
 */
package game.plugin

import android.animation.Animator
import android.animation.AnimatorListenerAdapter
import app.reward.PropFlyView
import com.minovex.game.mobile.utils.UserWallet
import ou.AnimEndAction

class GemAnimationEndListener(private val owner: FirstGameRewardPlugin, private val callback: PropFlyView): AnimatorListenerAdapter() {
    override fun onAnimationEnd(animation: Animator) {
        super.onAnimationEnd(animation)
        UserWallet.addGem(owner.generatedCountGems)
        // owner.binding must still be set when the animation ends, or the !! throws.
        val binding = owner.binding!!
        binding.rootFrame.postDelayed(AnimEndAction(10, owner, callback), 300)
    }

}
