/*
 * Wraps a plain back view whose click always runs the activity's back handling. Theme refreshes go
 * to the binding's top-bar holder unless a subclass overrides them.
 */
package app.effect

import android.view.View
import app.graphics2.setCustomClickListener
import com.minovex.game.mobile.func.game.gameFunc.GameActivityInterface

open class BackIconHolder(val activity: GameActivityInterface, val icon: View) {
    init {
        icon.setCustomClickListener {
            activity.onBackPressed()
        }
    }

    open fun updateIcon(themeId: Int) {
        activity.ownBinding.solroRaViewHolder.updateBackIcon(themeId)
    }
}
