/*
 * Handles long presses on a puzzle cell. On the finished screen it only logs; elsewhere it opens
 * the delete dialog for the captured stage.
 */
package app.collection.view

import android.view.View
import androidx.appcompat.app.AppCompatActivity
import app.dialog.action.DialogFactory
import log.Logger2 as Logger
import com.minovex.game.mobile.base.BaseActivity
import com.minovex.game.mobile.data.entity.StageBasicEntity

class PuzzleLongClickListener(
    private val viewHolder: PicViewHolder, private val activity: BaseActivity,
    private val stageEntity: StageBasicEntity
) : View.OnLongClickListener {
    override fun onLongClick(v: View): Boolean {
        if (viewHolder.from == "finished_scr") {
            Logger.d("Jigsaw#MY_PUZZLE_SCR", "MY_PUZZLE_SCR_ONLONGCLICK")
        } else {
            DialogFactory.showDeleteDialog(activity as AppCompatActivity, stageEntity)
        }
        // Returning true consumes the long press, so the view's click listener does not also fire.
        return true
    }
}
