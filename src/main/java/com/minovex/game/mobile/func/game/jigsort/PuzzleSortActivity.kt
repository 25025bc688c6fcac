/*
 * Hosts the sort puzzle mode. It takes the current SortGameController from the shared GameSession
 * and attaches the screen adaptation, main game plugin, top bar, ads, optional debug panel,
 * preload helper, progress saver and start animation to this activity. On completion it creates a
 * CompletePresenter and hands the finish to it. Back handling is inherited from the journey base
 * class.
 */
package com.minovex.game.mobile.func.game.jigsort

import androidx.viewbinding.ViewBinding
import app.binding.PuzzleSortBinding
import com.minovex.game.mobile.func.game.journey.JourneyOtherTypeActivityInterface
import com.minovex.game.mobile.utils.DebugInfoHelper
import gameplugin.GamePlugin
import app.animation.AdsJourneyPlugin
import app.animation.CompletePresenter
import app.animation.StartAnimTask
import app.animation.TopBar
import game.plugin.RecommendHelper
import app.peldatix.PreLoadHelper
import app.grid.GameSession
import app.puzzle.SortGameController
import app.puzzle.SortHintHelper
import app.puzzle.SortHintPanel
import app.puzzle.SortProgressSaver

class PuzzleSortActivity : JourneyOtherTypeActivityInterface() {

    override lateinit var gameController: SortGameController
    lateinit var binding: PuzzleSortBinding
    lateinit var mainRoutinePlugin: GamePlugin
    lateinit var solroRaPluginBase: TopBar<SortHintHelper>
    lateinit var gameCompletePlugin: CompletePresenter
    lateinit var debugPlugin: SortHintPanel
    lateinit var recommendHelper: RecommendHelper
    lateinit var preLoadNewPictureHelper: PreLoadHelper


    override fun getBindingView(): ViewBinding {
        binding = PuzzleSortBinding.inflate(layoutInflater)
        return binding
    }

    override fun onCreateInitForGame() {
        super.onCreateInitForGame()
        // The cast throws if the session holds any other controller type, so a sort game must be
        // in the session before this runs.
        gameController =
            GameSession.getInstance().getGameController() as SortGameController
        gameController.screenAdapter.adaptPuzzleNoRclActivity(this)
        mainRoutinePlugin = GamePlugin.buildFindSortGamePlugin(this)
        solroRaPluginBase = TopBar.buildSortTopbar(this)

        AdsJourneyPlugin(this)
        if (DebugInfoHelper.isShowDebugInfo()) {
            // The field is assigned only when debug info is shown; otherwise it stays unset.
            debugPlugin = SortHintPanel(this)
        }

        recommendHelper = RecommendHelper(this)
        // Any exception from the PreLoadHelper constructor is dropped, and preLoadNewPictureHelper
        // then stays unassigned.
        runCatching {
            preLoadNewPictureHelper = PreLoadHelper(
                this,
                recommendHelper,
                gameController.basicInfo.picId,
                gameController.basicInfo.isNewGame
            )
        }

        SortProgressSaver(this)
        StartAnimTask(this)
    }

    override fun completeGame() {
        super.completeGame()
        // The presenter is built only at completion, not in onCreateInitForGame.
        gameCompletePlugin = CompletePresenter(this)
        gameCompletePlugin.completeGame()
    }

}
