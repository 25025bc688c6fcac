/*
 * Runs a journey level as a drag-based puzzle screen. setupPlugins takes the shared GameController
 * from GameManager and wires a DragController over the binding's views, plus timer, top bar, exit,
 * ads, extra and score plugins; initGame adds the completion layout. onBackPressed reads both: it
 * ignores back while a finished game's completion layout isn't ready, else queues an executor task
 * and either shows an exit interstitial or logs an event and finishes.
 */
package com.minovex.game.mobile.`fun`.game.normal

import activityplugins.ActivityInitializer
import activityplugins.ExitPlugin
import activityplugins.LayoutSetup
import activityplugins.TopBarCallback
import activityplugins.TopBarPlugin
import androidx.viewbinding.ViewBinding
import topbar.TopBarData
import com.ironsource.environment.thread.a_2
import com.ironsource.iv
import com.minovex.game.mobile.MyApplication
import com.minovex.game.mobile.`fun`.game.controller.GameController
import com.minovex.game.mobile.`fun`.game.controller.GameManager
import com.minovex.game.mobile.`fun`.game.gameFunc.JigsawPuzzleActivityInterface
import com.minovex.game.mobile.utils.Analytics
import com.minovex.game.mobile.utils.AppExecutors
import com.minovex.game.mobile.utils.ConfigUtils
import remoteconfig.RemoteConfig
import gameplugins.ScorePlugin
import gameplugins.TimerPlugin
import gameplugins.ExtraPlugin
import routine.DragController
import routine.ModePlugin
import normallayout.ActivityHelper
import normallayout.PuzzleLayoutHelper
import databinding.JourneyBinding
import jigsaw.puzzle.game.banana.R

class PuzzleNormalJourneyActivity : JigsawPuzzleActivityInterface() {

    companion object {
        const val DEFAULT_INDEX = 0
    }

    /**
     * Assigned only in setupPlugins; onBackPressed checks isInitialized, so a back press before
     * that just finishes.
     */
    private lateinit var gameController: GameController
    lateinit var binding: JourneyBinding

    lateinit var mainRoutinePlugin: DragController
    lateinit var topBarPlugin: TopBarPlugin<TopBarData>
    private lateinit var adsPlugin: ActivityInitializer
    /**
     * Created in initGame; its ready flag gates back presses once the game is finished.
     */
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
        gameCompletePlugin = LayoutSetup(this)
        gameCompletePlugin.setup()
    }

    override fun isMainRoutineFinished(): Boolean {
        // True once the drag routine has a selection or reports ready; either alone is enough.
        return mainRoutinePlugin.state.selected != null || mainRoutinePlugin.state.ready
    }

    override fun onBackPressed() {
        if (!::gameController.isInitialized) {
            finish()
            return
        }
        // Finished game whose completion layout isn't ready: the back press is swallowed and the
        // screen stays.
        if (gameController.gameData != null && gameController.gameData.isFinished) {
            if (!gameCompletePlugin.ready) {
                return
            }
        }
        // Queued for every back press that passes the guards above, before the ad or finish
        // branch.
        AppExecutors.executor.execute(a_2(this, 29))
        // Null gameData counts as ongoing, since null != true.
        if (gameController.gameData?.isFinished != true) { // Ongoing game
            // The ad path needs the remote flag, read with false as fallback, and a ready
            // interstitial; otherwise the exit is logged and the screen closes at once.
            if (ConfigUtils.getBoolean(
                    RemoteConfig.values.cdTimeInterAdsForJourney,
                    false
                ) && gameController.isInterstitialReady
            ) {
                adsPlugin.showInterstitial("jigsaw_exit") { finish() }
                // Posted 2500 ms later on the main handler whether or not the ad callback has
                // already finished the activity.
                MyApplication.mainHandler.postDelayed(iv(this, 23), 2500L)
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
        // Must come first: the getGameController calls below read this field. The cast throws if
        // the manager holds another controller type.
        gameController = GameManager.getInstance().gameController as GameController
        getGameController().adapter.adaptPuzzleActivity(this)
        val bindingCur = binding
        mainRoutinePlugin = DragController(
            this,
            ActivityHelper(this),
            PuzzleLayoutHelper(
                bindingCur.bgIv,
                bindingCur.layout,
                bindingCur.solidLayout,
                getGameController()
            ),
            ModePlugin(this)
        )

        // Timer plugin
        TimerPlugin(this)

        // Title by game type: 101 gives an empty title, 102 the block_fit string, any other type
        // final_touch.
        val title: String = if (getGameController().config.gameType == 101) {
            ""
        } else if (getGameController().config.gameType == 102) {
            resources.getString(R.string.block_fit)
        } else {
            resources.getString(R.string.final_touch)
        }
        val top = binding.topBarInclude
        topBarPlugin = TopBarPlugin(this, top, TopBarCallback(this), title)
        ExitPlugin(this)

        // Ads Plugin
        adsPlugin = ActivityInitializer(this)

        ExtraPlugin(this)
        ScorePlugin(this)
    }
}
