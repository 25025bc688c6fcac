/*
 * Animator listener that, when its animation ends, writes a fixed hint number into one TextView
 * and the current wallet hint total into the top-bar hint count.
 */
package game.plugin

import android.animation.Animator
import android.animation.AnimatorListenerAdapter
import android.widget.TextView
import com.minovex.game.mobile.utils.UserWallet

class HintCountUpdater(
    private val hintText: TextView,
    private val hintNum: Int,
    private val plugin: FirstGameRewardPlugin
) : AnimatorListenerAdapter() {

    override fun onAnimationEnd(animation: Animator) {
        hintText.text = hintNum.toString()
        plugin.activity.solroRaPlugin.topBarViewHolder.tvHintNum.text =
            UserWallet.getHintNum().toString()
    }
}
