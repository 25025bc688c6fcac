/*
 * Runs a GarroVik puzzle screen on top of the shared journey activity base. getBindingView
 * inflates and keeps the layout binding. onCreateInitForGame takes the controller from the global
 * game session, adapts the screen to it, then builds the routine, top bar, ads, saver,
 * recommendation and preload helpers, and finally the start animation. The controller must be
 * assigned before the preload helper reads its basicInfo. The completion presenter is only built
 * when the game completes.
 */
package com.minovex.game.mobile.func.game.garroVik

import androidx.viewbinding.ViewBinding
import app.animation.AdsJourneyPlugin
import app.animation.CompletePresenter
import app.animation.StartAnimTask
import app.animation.TopBar
import app.binding.PuzzleGarroVikBinding
import app.garrovik.GarroVikController as GarroVikGameController
import app.garrovik.HintButtonPlugin
import app.garrovik.GarroVikSaver
import app.peldatix.PreLoadHelper
import app.grid.GameSession
import com.minovex.game.mobile.func.game.journey.JourneyOtherTypeActivityInterface
import game.plugin.RecommendHelper
import gameplugin.GamePlugin

class GarroVikGameActivity : JourneyOtherTypeActivityInterface() {

    override lateinit var gameController: GarroVikGameController

    lateinit var binding: PuzzleGarroVikBinding

    lateinit var mainRoutinePlugin: GamePlugin
    lateinit var gameCompletePlugin: CompletePresenter
    lateinit var solroRaPluginBase: TopBar<HintButtonPlugin>
    lateinit var recommendHelper: RecommendHelper
    lateinit var preLoadNewPictureHelper: PreLoadHelper


    override fun completeGame() {
        super.completeGame()
        // A new CompletePresenter is built on every call, after the base class has handled
        // completion.
        gameCompletePlugin = CompletePresenter(this)
        gameCompletePlugin.completeGame()
    }

    override fun getBindingView(): ViewBinding {
        PuzzleGarroVikBinding.inflate(layoutInflater).let {
            // The field is set here, so reading binding before getBindingView runs throws
            // UninitializedPropertyAccessException.
            binding = it
            return binding
        }
    }

    override fun onCreateInitForGame() {
        super.onCreateInitForGame()

        // Throws ClassCastException unless the session already holds a GarroVikGameController
        // when this activity starts.
        gameController = GameSession.getInstance().gameController as GarroVikGameController
        gameController.screenAdapter.adaptPuzzleNoRclActivity(this)
        mainRoutinePlugin = GamePlugin.buildGarroVikGamePlugin(this)
        solroRaPluginBase = TopBar.buildCircleTopBar(this)
        AdsJourneyPlugin(this)
        GarroVikSaver(this)

        recommendHelper = RecommendHelper(this)

        // runCatching swallows any failure while building PreLoadHelper, which leaves the lateinit
        // field unset, so a later read of it would throw.
        runCatching {
            preLoadNewPictureHelper = PreLoadHelper(
                this,
                recommendHelper,
                gameController.basicInfo.picId,
                gameController.basicInfo.isNewGame
            )
        }

        StartAnimTask(this)
    }
}
