/*
 * Sets a given drawable as a view's background at the moment an animator starts, holding the view
 * weakly so a collected view is skipped.
 */
package ads

import android.animation.Animator
import android.animation.AnimatorListenerAdapter
import android.graphics.drawable.Drawable
import android.view.View
import java.lang.ref.WeakReference

class BackgroundAnimationListener(
    private val viewRef: WeakReference<View>,
    private val drawable: Drawable
) : AnimatorListenerAdapter() {
    override fun onAnimationStart(animation: Animator) {
        viewRef.get()?.background = drawable
    }
}
