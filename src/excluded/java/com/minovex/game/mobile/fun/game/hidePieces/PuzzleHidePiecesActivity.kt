/*
 * Runs the hidden-pieces puzzle screen. setupPlugins takes the current GameController from
 * GameManager and builds a DragController from views in the binding. It then creates the timer,
 * top-bar, exit, ads, state, extra and score plugins around that controller. isGameReady reads the
 * DragController's state. onBackPressed chooses between blocking the exit, showing an
 * interstitial, or finishing at once. Both isGameReady and onBackPressed need setupPlugins to have
 * run first, because they read lateinit fields it assigns.
 */
package com.minovex.game.mobile.`fun`.game.hidePieces

import plugin.ActivityInitializer
import plugin.ExitPlugin
import plugin.LayoutSetup
import plugin.TopBarHandler
import plugin.TopBarPlugin

import androidx.viewbinding.ViewBinding

import com.minovex.game.mobile.MyApplication
import com.minovex.game.mobile.`fun`.game.gameFunc.JigsawPuzzleActivityInterface
import com.minovex.game.mobile.utils.Analytics
import com.minovex.game.mobile.utils.AppExecutors
import com.minovex.game.mobile.utils.ConfigUtils

import jigsaw.puzzle.game.banana.R

import task.DelayedExitTask

import controller.GameController
import controller.GameManager

import gameplugin.GameCompletePlugin
import gameplugin.ExtraPlugin
import gameplugin.ScorePlugin
import gameplugin.TimerPlugin

import drag.DragController
import drag.DragListener

import databinding.ActivityPuzzle3Binding

import state.DragViewBinder
import state.GameTopBarState
import state.PuzzleStatePlugin

import config.RemoteConfig

class PuzzleHidePiecesActivity : JigsawPuzzleActivityInterface() {

    companion object {
        const val DEFAULT_STATE = 0
    }


    /**
     * Assigned only in createBinding; setupPlugins reads its views, so reading them before
     * createBinding throws.
     */
    lateinit var binding: ActivityPuzzle3Binding

    private lateinit var gameController: GameController
    lateinit var mainRoutinePlugin: DragController
    lateinit var solroRaPlugin: TopBarPlugin<GameTopBarState>

    lateinit var adsPlugin: ActivityInitializer

    // complete
    lateinit var gameCompletePlugin: LayoutSetup
    override fun createBinding(): ViewBinding {
        binding = ActivityPuzzle3Binding.inflate(layoutInflater,null,false)
        return binding
    }

    override fun setupCompletePlugin() {
        super.setupCompletePlugin()
        gameCompletePlugin = LayoutSetup(this)
        (gameCompletePlugin as LayoutSetup).setup()
    }

    /**
     * True once the drag state has a non-null result or is marked finished; either condition is
     * enough.
     */
    override fun isGameReady(): Boolean {
        // 主流程产出结果或已结束时返回 true
        return mainRoutinePlugin.state().result() != null || mainRoutinePlugin.state().isFinished
    }

    override fun onBackPressed() {
        // On a completed game, leaving is blocked with no other action when the completion plugin
        // reports canExit as false.
        if (gameController.currentGame != null && gameController.currentGame!!.isCompleted) {
            if (!(gameCompletePlugin as GameCompletePlugin).canExit) {
                return
            }
        }
        // Queued for every back press that gets past the guard above, whichever exit branch
        // follows.
        AppExecutors.ExecutorHolder.executor.execute(DelayedExitTask(this, 23))
        // A null currentGame compares as not true, so it takes the same path as an unfinished
        // game.
        if (gameController.currentGame?.isCompleted != true) {
            val cdTime: Long = RemoteConfig.RemoteConfigValues.getCdTimeInterAdsForJourney()
            val showInterAd: Boolean = ConfigUtils.isCooldownOver(cdTime, false)
            // The interstitial runs only when the cooldown from remote config has passed and the
            // controller also allows an exit ad.
            if (showInterAd && gameController.shouldShowExitAd()) {
                // Fallback that finishes after 2500 ms if the interstitial never invokes its
                // callback.
                val fallback = Runnable {
                    this.finish()
                    Analytics.trackScreenChange("library_scr", "level_game_scr")
                }
                // Posted before the ad is shown so the screen still closes if the ad never calls
                // back; the callback removes it before finishing.
                MyApplication.mainHandler.postDelayed(fallback, 2500L)
                this.adsPlugin.showInterstitial("level_exit") {
                    MyApplication.mainHandler.removeCallbacks(fallback)
                    this.finish()
                    Analytics.trackScreenChange("library_scr", "level_game_scr")
                }
            } else {
                Analytics.trackScreenChange("journey_scr", "level_game_scr")
                this.finish()
            }
        } else {
            Analytics.trackScreenChange("journey_scr", "event_game_finish_scr")
            this.finish()
        }
    }

    override fun setupPlugins() {
        // Throws ClassCastException if the current controller is not a GameController; the field
        // must be set before isGameReady or onBackPressed run.
        gameController = GameManager.getInstance().currentController as GameController
        gameController.puzzleAdapter.adaptPuzzleActivity(this)
        val binder = DragViewBinder(
            binding.bgIv,
            binding.layout,
            binding.solidLayout,
            gameController,
            this
        )
        mainRoutinePlugin = DragController (
            this,
            null,
            binder,
            DragListener(this),
        )
        // Fields keep only the plugins this class reads later; the others are built and not
        // referenced here.
        TimerPlugin(this)
        solroRaPlugin = TopBarPlugin(this, binding.topBarInclude,TopBarHandler(this),resources.getString(R.string.piece_hunter))
        ExitPlugin(this)
        adsPlugin = ActivityInitializer(this)
        PuzzleStatePlugin(this)
        ExtraPlugin(this)
        ScorePlugin(this)
    }

    /**
     * Returns the lateinit field, so calling this before setupPlugins throws.
     */
    override fun getGameController(): GameController {
        return gameController
    }


}
