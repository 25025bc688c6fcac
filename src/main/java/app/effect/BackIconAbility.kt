/*
 * Back icon on the shared selectable-icon base, created with selection off, so a click only leads
 * to the activity's back handling.
 */
package app.effect

import android.widget.ImageView
import app.res.ResIds
import com.minovex.game.mobile.func.game.gameFunc.JigsawPuzzleActivityInterface

class BackIconAbility(
    val activity: JigsawPuzzleActivityInterface,
    icon: ImageView
) : SelectableIcon(
    activity,
    ResIds.DrawableIds.play_ic_back_light,
    ResIds.DrawableIds.play_ic_back_dark,
    icon,
    false
) {

    override fun onIconClick() {
        super.onIconClick()
        // Back is dropped while a piece moves or animates.
        if (activity.isOperatingPieceOrDoingAnim()) {
            return
        }
        activity.onBackPressed()
    }
}
