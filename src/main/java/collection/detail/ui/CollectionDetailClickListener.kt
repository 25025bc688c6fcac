/*
 * Handles the two buttons of the share panel. Both animate the panel over 300 ms with deceleration
 * and hide it when the animation ends. Any type other than 0 also starts sharing.
 */
package collection.detail.ui

import android.view.View
import android.view.animation.DecelerateInterpolator
import com.minovex.game.mobile.func.category.collectionDetail.CollectionDetailActivity
import anim.AnimUtils

class CollectionDetailClickListener(
    @JvmField val activity: CollectionDetailActivity,
    @JvmField val type: Int
) : View.OnClickListener {

    override fun onClick(v: View?) {
        when (type) {
            0 -> {
                AnimUtils.animateView(
                    activity.binding.layoutShare.root,
                    0f,
                    300
                ).setInterpolator(DecelerateInterpolator())
                    .withEndAction(CollectionDetailRunnable(activity, 0))
            }
            else -> {
                AnimUtils.animateView(
                    activity.binding.layoutShare.root,
                    0f,
                    300
                ).setInterpolator(DecelerateInterpolator())
                    .withEndAction(CollectionDetailRunnable(activity, 1))
                // Sharing starts right away and does not wait for the closing animation to finish.
                activity.shareCollection()
            }
        }
    }

}
