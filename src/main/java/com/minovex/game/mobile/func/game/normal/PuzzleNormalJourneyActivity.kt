/*
 * Hosts the normal journey jigsaw. onCreateInitForGame pulls the PuzzleGame from GameSession,
 * adapts the screen, then builds the piece layout, main game plugin, autosave, top bar, preload
 * helper, start animation, ads, optional debug panel, sound and effect plugins. The main plugin's
 * touch plugin holds the selection and animation state that isOperatingPieceOrDoingAnim reads and
 * markDoingAnim writes. Back presses wait for the finish animation and report exit.
 */
package com.minovex.game.mobile.func.game.normal

import androidx.viewbinding.ViewBinding
import app.binding.ActivityPuzzleJourneyNormalBinding
import com.google.firebase.crashlytics.FirebaseCrashlytics
import com.minovex.game.mobile.func.game.gameFunc.JigsawPuzzleActivityInterface
import com.minovex.game.mobile.utils.DebugInfoHelper
import com.minovex.game.mobile.utils.EventReporter2
import gameplugin.GamePlugin
import app.journey.ui.HintButton
import app.journey.ui.HintToolPanel
import app.animation.AdsJourneyPlugin
import app.animation.CompletePresenter
import app.animation.StartAnimTask
import app.animation.TopBar
import game.plugin.AutoSavePlugin
import game.plugin.ZenmeTroEffectPlugin
import game.plugin.PieceLayoutPlugin
import game.plugin.RecommendHelper
import game.plugin.SoundLinkPlugin
import app.peldatix.PreLoadHelper
import app.grid.GameSession
import app.grid.PuzzleGame

class PuzzleNormalJourneyActivity() : JigsawPuzzleActivityInterface() {

    lateinit var mainRoutinePlugin: GamePlugin//主界面游戏
    lateinit var binding: ActivityPuzzleJourneyNormalBinding
    lateinit var solroRaPlugin: TopBar<HintButton>
    private lateinit var adsPlugin: AdsJourneyPlugin
    override lateinit var gameController: PuzzleGame
    lateinit var gameCompletePlugin: CompletePresenter
    lateinit var recommendHelper: RecommendHelper
    lateinit var preLoadNewPictureHelper: PreLoadHelper

    override fun completeGame() {
        super.completeGame()
        gameCompletePlugin = CompletePresenter(this)
        gameCompletePlugin.completeGame()
    }

    override fun getBindingView(): ViewBinding {
        binding = ActivityPuzzleJourneyNormalBinding.inflate(layoutInflater)
        return binding
    }

    /**
     * Returns true while a piece is selected or the touch plugin's animation flag is set. Both
     * values live on mainRoutinePlugin, so onCreateInitForGame must have run first.
     */
    override fun isOperatingPieceOrDoingAnim(): Boolean {
        return mainRoutinePlugin.gameTouchPlugin.getCurrentSelectPiece() != null
                || mainRoutinePlugin.gameTouchPlugin.isDoingAnimation
    }

    override fun markDoingAnim(isAnim: Boolean) {
        // The flag stays as set until another call changes it.
        mainRoutinePlugin.gameTouchPlugin.isDoingAnimation = isAnim
    }

    override fun onBackPressed() {
        // Any exception is recorded to Crashlytics and swallowed. If it occurs before the report,
        // no exit event is sent.
        try {
            // This is the same gate as the journey base, but it checks isGameOver instead of
            // isCompleted.
            if (gameController.isGameOver) {
                if (!ownBinding.gameCompletePlugin!!.isCompleteAnimationFinished) return
            }

            super.onBackPressed()
            EventReporter2.sendEventGameExit(EventReporter2.generateBasicInfo(gameController))
        } catch (e: Exception) {
            FirebaseCrashlytics.getInstance().recordException(e)
        }
    }

    override fun onCreateInitForGame() {
        gameController = GameSession.getInstance().getGameController() as PuzzleGame
        gameController.screenAdapter.adaptPuzzleActivity(this)
        PieceLayoutPlugin(this)
        mainRoutinePlugin = GamePlugin.buildMainPuzzlePlugin(this)
        AutoSavePlugin(this)
        solroRaPlugin = TopBar.buildNormalJourney(this)


        recommendHelper = RecommendHelper(this)
        val fileId = this.gameController.picId
        // This call is not guarded, so a constructor failure propagates out of
        // onCreateInitForGame. It passes isStepGame where the sort screen passes isNewGame.
        preLoadNewPictureHelper = PreLoadHelper(
            this,
            recommendHelper,
            fileId,
            this.gameController.isStepGame,
        )
        StartAnimTask(this)

        // The ads plugin is kept in a field because showBanner delegates to it. Calling showBanner
        // before this assignment throws on the unset lateinit.
        adsPlugin = AdsJourneyPlugin(this)

        if (DebugInfoHelper.isShowDebugInfo()) {
            HintToolPanel(this)
        }
        SoundLinkPlugin(this)
        ZenmeTroEffectPlugin(this)
    }

    override fun showBanner() {
        adsPlugin.showBanner()
    }
}
