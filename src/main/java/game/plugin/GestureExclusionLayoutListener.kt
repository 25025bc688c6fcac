/*
 * One-shot global layout listener that excludes the whole screen rectangle from system gestures on
 * the activity's content view, then unregisters itself.
 */
package game.plugin

import android.graphics.Rect
import android.view.View
import android.view.ViewTreeObserver
import com.minovex.game.mobile.utils.ScreenUtils

class GestureExclusionLayoutListener(private val host: WindowLayoutPlugin) : ViewTreeObserver.OnGlobalLayoutListener {

    override fun onGlobalLayout() {
        val arrayList = ArrayList<Rect>()
        arrayList.add(Rect(0, 0, ScreenUtils.getScreenWidth(host.activity), ScreenUtils.getScreenHeight(host.activity)))
        host.activity.findViewById<View>(android.R.id.content).setSystemGestureExclusionRects(arrayList)
        // Removing itself keeps this to a single run; it must have been added to this same decor
        // view observer.
        host.activity.window.decorView.viewTreeObserver.removeOnGlobalLayoutListener(this)
    }
}
