/*
 * Handles a puzzle preview dialog button, and the dialog argument itself is not read. Variant 0
 * opens the difficulty choice screen for the puzzle and logs the OK click. Any other variant
 * shares the puzzle image and logs the share click.
 */
package app.dialog.action

import androidx.appcompat.app.AppCompatActivity
import com.minovex.game.mobile.func.difficultyChoose.DifficultyChooseLauncher
import com.minovex.game.mobile.retrofit.bean.PuzzlePreviewBean
import com.minovex.game.mobile.utils.EventReporter as Analytics
import com.minovex.game.mobile.widget.CommonDialog
import share.ShareHelper

class PuzzlePreviewDialogAction(val activity: AppCompatActivity, val puzzle: PuzzlePreviewBean, val variant: Int) : Function1<CommonDialog, Unit> {
    override fun invoke(p1: CommonDialog) {
        when (variant) {
            0 -> {
                DifficultyChooseLauncher.startActivity(activity, puzzle, null, false)
                Analytics.sendEventBtnClick("ok_btn", "pic_recommend_dlg")
            }

            else -> {
                ShareHelper.sharePic(activity, puzzle)
                Analytics.sendEventBtnClick("share_btn", "pic_share_dlg")

            }
        }
    }
}
