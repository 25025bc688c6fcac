/*
 * Routes one clicked argument to one of two handlers: opening a puzzle stage from a picture cell,
 * or running a collection purchase action. ActionDispatcher stores four untyped values and a
 * selector. invoke casts those values to the parameters that the chosen top-level function needs,
 * and passes the clicked argument on as the View or the dialog.
 */
package app.collection.view

import android.view.View
import androidx.appcompat.app.AppCompatActivity
import androidx.lifecycle.lifecycleScope
import app.dailytask.StageResultDialog
import app.library.LibraryFragment
import log.Logger2 as Logger
import com.minovex.game.mobile.base.BaseActivity
import com.minovex.game.mobile.bean.GameType
import com.minovex.game.mobile.data.entity.StageBasicEntity
import com.minovex.game.mobile.retrofit.bean.CollectionBean
import com.minovex.game.mobile.retrofit.bean.PuzzlePreviewBean
import com.minovex.game.mobile.utils.EventReporter
import com.minovex.game.mobile.utils.EventUtil
import com.minovex.game.mobile.widget.CommonDialog
import kotlinx.coroutines.launch

/**
 * Single-argument callback that runs one of several actions, chosen by [type],
 * on the four captured values.
 */
class ActionDispatcher(
    val type: Int,
    val first: Any?,
    val second: Any?,
    val third: Any?,
    val fourth: Any?,
) : (Any?) -> Any? {

    @Suppress("UNCHECKED_CAST")
    override fun invoke(arg: Any?): Any? {
        // Type 0 picks onPicClick and any other value picks showAction. The slots mean different
        // things in each branch: first is the bean for type 0 but the activity otherwise. A caller
        // must fill them in that order, or the casts throw ClassCastException.
        return when (type) {
            0 -> {
                onPicClick(
                    first as PuzzlePreviewBean?,
                    second as PicViewHolder,
                    third as StageBasicEntity,
                    fourth as BaseActivity,
                    arg as View
                )
                Unit
            }
            else -> {
                showAction(
                    second as () -> Unit,
                    fourth as CollectionBean,
                    arg as CommonDialog,
                    first as AppCompatActivity,
                    third as LibraryFragment
                )
                Unit
            }
        }
    }
}

fun onPicClick(
    bean: PuzzlePreviewBean?,
    holder: PicViewHolder,
    entity: StageBasicEntity,
    activity: BaseActivity,
    view: View,
) {
    // Both click events are sent before any branch is chosen, so they are reported even when the
    // tap opens the result dialog instead of a game.
    EventUtil.sendUniqueClick(bean, holder.from, holder.position)
    EventUtil.sendPicClick(bean, holder.from, holder.position)
    if (holder.from == "finished_scr" && entity.isCompleted) {
        Logger.d("Jigsaw#MY_PUZZLE_SCR", "MY_PUZZLE_SCR_ONCLICK")
        StageResultDialog(activity, entity, holder.extraGems, holder.extraRankItems).show()
    } else if (GameType.isOtherType(entity.gameType)) {
        // lifecycleScope ties the game start to the activity's lifecycle, so it is cancelled if
        // the activity is destroyed before the start finishes.
        activity.lifecycleScope.launch {
            app.dailytask.EnterGameLoader.startGame(entity, activity)
        }
    } else {
        holder.enterGameClick(entity, activity, bean!!)
    }
}

fun showAction(callback: () -> Unit, collectionBean: CollectionBean, dialog: CommonDialog, activity: AppCompatActivity, libraryFragment: LibraryFragment){
    EventReporter.sendEventBtnClick(
        "purchase_btn",
        "collection_purchase_dlg"
    )
    activity.lifecycleScope.launch {
        app.dialog.action.DialogFactory.NewUserCollectionAction(libraryFragment, activity, collectionBean).run()
    }
    // launch returns without waiting for the action to finish, so the callback can run before
    // run() has completed.
    callback()
}
