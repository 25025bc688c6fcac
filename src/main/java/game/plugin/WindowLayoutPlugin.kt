/*
 * Forwards the UI-shown event to every plugin in pluginList. On API 29 (Android 10) and above, it
 * also attaches a gesture-exclusion layout listener to the window's decor view.
 */
package game.plugin

import android.os.Build
import android.view.View
import com.minovex.game.mobile.func.game.gameFunc.GameActivityInterface

open class WindowLayoutPlugin(val activity: GameActivityInterface) : BasePlugin(activity) {


    fun notifyUiShow() {
        activity.pluginList.forEach {
            it.onUIShow()
        }
    }

    override fun onActivityCreate() {
        super.onActivityCreate()
        // Below API 29, no listener is attached.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.Q) {
            val rootView: View =
                activity.window.decorView
            rootView.viewTreeObserver.addOnGlobalLayoutListener(
                GestureExclusionLayoutListener(
                    this
                )
            )
        }
    }
}
