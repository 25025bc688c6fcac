/*
 * Runs the puzzle tile game screen on the shared jigsaw activity base. Setup fetches the
 * controller from the session singleton, adapts the screen, then builds a fixed sequence of
 * plugins, each given this activity, and keeps only some of them in fields. The touch plugin
 * inside mainRoutinePlugin holds the selection and animation state that the busy check reads and
 * markDoingAnim writes.
 */
package com.minovex.game.mobile.tile

import androidx.viewbinding.ViewBinding
import app.grid.PuzzleGame as GameController
import app.grid.GameSession as GameControllerProvider
import com.google.firebase.crashlytics.FirebaseCrashlytics
import com.minovex.game.mobile.func.game.gameFunc.JigsawPuzzleActivityInterface
import com.minovex.game.mobile.utils.DebugInfoHelper as DebugConfig
import com.minovex.game.mobile.utils.EventReporter2 as GameAnalytics
import game.plugin.AutoSavePlugin as PuzzleInputPlugin
import game.plugin.ZenmeTroEffectPlugin as PuzzleLayoutPlugin
import game.plugin.PieceLayoutPlugin as PuzzleSetupPlugin
import game.plugin.SoundLinkPlugin as PuzzleStatePlugin
import game.plugin.RecommendHelper
import app.binding.PuzzleTileBinding
import gameplugin.GamePlugin as MainRoutinePlugin
import app.animation.AdsJourneyPlugin as AdsPlugin
import app.animation.CompletePresenter as GameCompletePlugin
import app.animation.StartAnimTask as GameStatePlugin
import uc.GameDebugPlugin
import uc.SolroRaPlugin

class PuzzleTileActivity : JigsawPuzzleActivityInterface() {
    override lateinit var gameController: GameController
    lateinit var mainRoutinePlugin: MainRoutinePlugin
    lateinit var binding: PuzzleTileBinding
    private lateinit var adsPlugin: AdsPlugin
    lateinit var solroRaPlugin: SolroRaPlugin
    lateinit var recommendHelper: RecommendHelper
    lateinit var gameCompletePlugin: GameCompletePlugin

    override fun completeGame() {
        // The base completion runs first; each call then builds a new presenter and replaces the
        // field.
        super.completeGame()
        gameCompletePlugin = GameCompletePlugin(this).also {
            it.completeGame()
        }
    }

    override fun getBindingView(): ViewBinding {
        binding = PuzzleTileBinding.inflate(layoutInflater)
        return binding
    }

    override fun isOperatingPieceOrDoingAnim(): Boolean {
        // With debug info shown, the screen never reports itself busy.
        if(DebugConfig.isShowDebugInfo()) return false
        return mainRoutinePlugin.gameTouchPlugin.getCurrentSelectPiece() != null || mainRoutinePlugin.gameTouchPlugin.isDoingAnimation
    }

    override fun onBackPressed() {
        try {
            // Back is ignored while the completion animation runs.
            if (gameController.isGameOver && !ownBinding.gameCompletePlugin!!.isCompleteAnimationFinished) {
                return
            }
            super.onBackPressed()
            // 退出
            GameAnalytics.sendEventGameExit(GameAnalytics.generateBasicInfo(gameController))
        } catch(e: Exception) {
            // Any exception, including one from the !! above, is recorded and swallowed; a failure
            // before super.onBackPressed leaves the screen open.
            FirebaseCrashlytics.getInstance().recordException(e)
        }
    }

    override fun onCreateInitForGame() {
        // The cast throws if the session holds another controller type.
        gameController = GameControllerProvider.getInstance().getGameController() as GameController

        gameController.screenAdapter.adaptPuzzleActivity(this)

        // Discarded instances act only through their constructors, so this order is the order in
        // which their setup runs.
        PuzzleSetupPlugin(this)

        // Must be set before markDoingAnim or the busy check runs, or the lateinit read throws.
        mainRoutinePlugin = MainRoutinePlugin.buildMainPuzzlePlugin(this)

        PuzzleInputPlugin(this)

        solroRaPlugin = SolroRaPlugin(this)

        recommendHelper = RecommendHelper(this)

        GameStatePlugin(this)

        adsPlugin = AdsPlugin(this)

        if(DebugConfig.isShowDebugInfo()) GameDebugPlugin(this)

        PuzzleStatePlugin(this)

        PuzzleLayoutPlugin(this)
    }

    override fun markDoingAnim(isAnim: Boolean) {
        mainRoutinePlugin.gameTouchPlugin.isDoingAnimation = isAnim
    }

    override fun showBanner() {
        // Needs adsPlugin from onCreateInitForGame; called earlier, the lateinit read throws.
        adsPlugin.showBanner()
    }
}
