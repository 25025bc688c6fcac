/*
 * Looks up the puzzle's stage in the database on the IO dispatcher. If no stage is stored, it
 * switches to the main thread and shows the ROAS dialog unless AppPreferences reports it as
 * already shown. A stored stage only writes a log line.
 */
package app.library

import com.minovex.game.mobile.base.BaseActivity
import com.minovex.game.mobile.retrofit.bean.PuzzlePreviewBean
import app.config2.AppPreferences
import app.collection.DatabaseManager
import app.dialog.action.DialogFactory
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext
import log.Logger2

/**
 * Shows the ROAS dialog for a puzzle whose stage has not been played yet.
 */
class RoasPuzzleLoader(
    private val bean: PuzzlePreviewBean,
    private val fragment: LibraryFragment
) {
    suspend fun load() = withContext(Dispatchers.IO) {
        val stageDao = DatabaseManager.getInstance().stageDao
        val stage = stageDao.getStage(bean.id)
        if (stage == null) {
            // Only the database read stays on IO, because the dialog is shown on the main thread.
            withContext(Dispatchers.Main) {
                if (!AppPreferences.hasShowRoasPicDialog()) {
                    DialogFactory.showROASDialog(fragment.activity as BaseActivity, bean)
                }
            }
        } else {
            Logger2.e("af_tag", "has played")
        }
    }
}
