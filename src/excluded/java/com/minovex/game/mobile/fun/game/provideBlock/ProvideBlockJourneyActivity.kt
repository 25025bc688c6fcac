/*
 * Runs a journey level in block-providing mode. setupPlugins takes the shared GameController from
 * GameManager and builds a DragController from a ProvideBlockHelper, a JourneyLayoutHelper over
 * the binding's views and a BlockPlugin, then adds timer, exit, ads and extra plugins, with no top
 * bar or score. initGame creates the completion layout that onBackPressed waits on for finished
 * games; ongoing games may get an exit interstitial before the screen closes.
 */
package com.minovex.game.mobile.`fun`.game.provideBlock

import activityplugins.ActivityInitializer
import activityplugins.ExitPlugin
import activityplugins.LayoutSetup
import androidx.viewbinding.ViewBinding
import com.minovex.game.mobile.MyApplication
import com.minovex.game.mobile.`fun`.game.controller.GameController
import com.minovex.game.mobile.`fun`.game.controller.GameManager
import com.minovex.game.mobile.`fun`.game.gameFunc.JigsawPuzzleActivityInterface
import com.minovex.game.mobile.utils.Analytics
import com.minovex.game.mobile.utils.AppExecutors
import com.minovex.game.mobile.utils.ConfigUtils
import blocklayout.JourneyLayoutHelper
import blocklayout.ProvideBlockHelper
import remoteconfig.RemoteConfig
import tasks.DelayedExitTask
import tasks.ExitRunnable
import gameplugins.ExtraPlugin
import gameplugins.TimerPlugin
import routine.BlockPlugin
import routine.DragController
import databinding.JourneyBinding

class ProvideBlockJourneyActivity : JigsawPuzzleActivityInterface() {

    companion object {
        const val DEFAULT_INDEX = 0
    }

    /**
     * Assigned only in setupPlugins; a back press before then finishes without any other step.
     */
    private lateinit var gameController: GameController
    lateinit var binding: JourneyBinding

    lateinit var mainRoutinePlugin: DragController
    private lateinit var adsPlugin: ActivityInitializer
    private lateinit var gameCompletePlugin: LayoutSetup

    override fun inflateBinding(): ViewBinding {
        binding = JourneyBinding.inflate(layoutInflater)
        return binding
    }

    override fun getGameController(): GameController {
        return gameController
    }

    override fun initGame() {
        super.initGame()
        // apply runs setup on the new instance before it is stored, so ready is read only after
        // setup.
        gameCompletePlugin = LayoutSetup(this).apply { this.setup() }
    }

    override fun isMainRoutineFinished(): Boolean {
        return mainRoutinePlugin.state.selected != null || mainRoutinePlugin.state.ready
    }

    override fun onBackPressed() {
        if (!::gameController.isInitialized) {
            finish()
            return
        }
        // Finished game whose completion layout isn't ready: the back press does nothing.
        if (gameController.gameData != null && gameController.gameData.isFinished) {
            if (!gameCompletePlugin.ready) {
                return
            }
        }
        // Runs for every back press past the guards, ahead of the ad or finish branch.
        AppExecutors.executor.execute(ExitRunnable(this, 25))
        // Null gameData is treated as ongoing, since null != true.
        if (gameController.gameData?.isFinished != true) { // Ongoing game
            // Interstitial only when the remote flag (false as fallback) is on and the controller
            // reports an ad ready.
            if (ConfigUtils.getBoolean(
                    RemoteConfig.values.cdTimeInterAdsForJourney,
                    false
                ) && gameController.isInterstitialReady
            ) {
                adsPlugin.showInterstitial("jigsaw_exit") { finish() }
                // Posted 2500 ms later on the main handler regardless of when the ad callback
                // finishes the activity.
                MyApplication.mainHandler.postDelayed(DelayedExitTask(this, 25), 2500L)
            } else {
                Analytics.logEvent("journey_scr", "level_game_scr")
                finish()
            }
        } else { // Finished game
            Analytics.logEvent("journey_scr", "event_game_finish_scr")
            finish()
        }
    }

    override fun setupPlugins() {
        // Must precede the getGameController calls below, which read this field; the cast throws
        // on any other controller type.
        gameController = GameManager.getInstance().gameController as GameController
        getGameController().adapter.adaptPuzzleActivity(this)
        mainRoutinePlugin = DragController(
            this,
            ProvideBlockHelper(this),
            JourneyLayoutHelper(
                binding.bgIv,
                binding.layout,
                binding.solidLayout,
                getGameController()
            ),
            BlockPlugin(this)
        )

        // Timer plugin
        TimerPlugin(this)

        ExitPlugin(this)

        // Ads Plugin
        adsPlugin = ActivityInitializer(this)

        ExtraPlugin(this)
    }
}
