/*
 * Hosts a standard jigsaw puzzle round. getBindingView inflates the layout and adds one of two
 * top-bar bindings, chosen from the game held by GameSession. onCreateInitForGame then takes that
 * controller and builds the plugins, each given this activity. Many plugins depend on the
 * play-mode config, journey stage, score, rotation, grid width or remote config. A few are kept in
 * fields so that touch dispatch, ads, guides, completion and exit can reach them later.
 * getBindingView must run first, because the choice of solroRaPlugin reads which top-bar binding
 * it set.
 */
package com.minovex.game.mobile.func.game

import app.abtest.GameSettings
import app.dialog.action.ActivityCallback
import app.dialog.action.SwitchFunction
import android.annotation.SuppressLint
import android.view.MotionEvent
import android.view.View
import android.widget.FrameLayout
import androidx.viewbinding.ViewBinding
import billing.subscribe.VipManager
import com.google.firebase.crashlytics.FirebaseCrashlytics
import com.minovex.game.mobile.MyApplication
import com.minovex.game.mobile.debug.DebugToGameActivity
import com.minovex.game.mobile.func.game.bean.GamePicModeEnum
import com.minovex.game.mobile.func.game.bean.GamePicModeInfoUtil
import com.minovex.game.mobile.func.game.bean.GlobalState
import com.minovex.game.mobile.func.game.gameFunc.JigsawPuzzleActivityInterface
import com.minovex.game.mobile.retrofit.bean.GameConfigBean
import com.minovex.game.mobile.utils.AdsUtil
import com.minovex.game.mobile.utils.DebugInfoHelper
import com.minovex.game.mobile.utils.EventReporter
import com.minovex.game.mobile.utils.ThreadPools
import com.minovex.game.mobile.utils.setMarginTop
import app.base.PrefsStore
import app.base.StringUtils
import app.complete.CompleteGamePresenter
import app.config2.GameConfigManager
import app.grid.PuzzleGame as GameController
import app.grid.GameSession
import app.res.ActivityTracker
import app.res.DimenRes
import app.res.LayoutIds
import app.binding.SolroRaBinding
import app.binding.SolroRaBinding2
import app.binding.PuzzleActivityBinding
import app.game.AnimatedResourcePlugin
import app.game.AudioAdController
import app.game.HighestScorePlugin
import app.game.RecordHandlePlugin
import app.game.ScoreLogicPlugin
import app.animation.PuzzleCompleteHandler
import app.animation.StartAnimTask
import game.plugin.AdsPlugin
import game.plugin.BaseGameController
import game.plugin.PeldaTixPlugin as BulletScreenPlugin
import game.plugin.ComboPlugin
import com.minovex.game.mobile.func.game.CorePlayPlugin
import game.plugin.ScoreCalculator
import game.plugin.DebugPanel
import game.plugin.EncouragePlugin
import game.plugin.FirstGameRewardPlugin
import game.plugin.GameActivityHelper
import game.plugin.GameCompletePlugin
import game.plugin.GuidePlugin
import game.plugin.HintAddPlugin
import game.plugin.IceBlockPlugin
import game.plugin.ZenmeTroEffectPlugin
import game.plugin.MultiChooseFeature
import game.plugin.MultiChooseFeature as MultiChoosePlugin
import game.plugin.NormalPuzzlePlugin
import game.plugin.PieceLayoutPlugin
import game.plugin.PuzzleChipListener
import game.plugin.PuzzleTouchHandler
import game.plugin.RecommendHelper
import game.plugin.ScatterCountPlugin
import game.plugin.SeePicHintPlugin
import plugin.SegmentAssistPlugin
import game.plugin.SoundLinkPlugin
import game.plugin.TouchJoinPlugin
import app.peldatix.PreLoadHelper
import app.event.ActivityTask
import app.event.GameRecorder
import gameplugin.GamePlugin
import app.effect.BackButtonThemeBinder
import app.effect.PuzzleTopBarAbilities
import app.effect.TopBarLayout
import solrora.SolroRaPresenter

class PuzzleNormalActivity : JigsawPuzzleActivityInterface() {

    companion object {
        const val DEFAULT_VALUE = 0
    }

    lateinit var binding: PuzzleActivityBinding
    override lateinit var gameController: GameController
    lateinit var guidePlugin: GuidePlugin
    lateinit var mainRoutinePlugin: GamePlugin
    /**
     * Stays null until onCreateInitForGame runs, so getRecorder returns null before then.
     */
    var recordPlugin: RecordHandlePlugin? = null
    var clearBoardEffectPlugin: ScatterCountPlugin? = null
    var iceBlockPlugin: IceBlockPlugin? = null
    /**
     * Assigned only in completeGame, which picks the journey handler or the inflated completion
     * view; onBackPressed reads it once the game is over.
     */
    lateinit var gameCompletePlugin: BaseGameController
    var highestScorePlugin: HighestScorePlugin? = null
    var originTopBarBinding: SolroRaBinding? = null
    var topBarV3Binding: SolroRaBinding2? = null
    var peldaTixPlugin: BulletScreenPlugin? = null
    var isFirstGame = false
    var isShowingOthers = false
    /**
     * Holds BackButtonThemeBinder when the original top bar was inflated, and SolroRaPresenter
     * when the V3 bar was.
     */
    lateinit var solroRaPlugin: PuzzleTopBarAbilities
    lateinit var recommendHelper: RecommendHelper
    lateinit var preLoadNewPictureHelper: PreLoadHelper
    var multiChoosePlugin: MultiChoosePlugin? = null
    lateinit var corePlayPlugin: CorePlayPlugin
    /**
     * Flags read here: multiChoose, encourageShow and hintAdd decide which plugins are built, and
     * sweep gates showSweepGuide.
     */
    lateinit var gameTypeConfig: PlayModeConfig
    private lateinit var adsPlugin: AdsPlugin

    /**
     * Sets the guideline and the highest-score view's top margin from the same visible top-bar
     * height; the margin is that height plus dp_2.
     */
    override fun getBindingView(): ViewBinding {
        binding = PuzzleActivityBinding.inflate(layoutInflater)

        // A safe cast, so currentGame is null when the session holds no game or a game of another
        // type; TopBarLayout is then called with null.
        val currentGame = GameSession.getInstance().gameController as? GameController

        val topBarVisibleHeight =
            TopBarLayout.getTopBarVisibleHeight(this, currentGame)
        binding.topBarGuideLine.setGuidelineBegin(topBarVisibleHeight.toInt())
        val root = binding.highestScoreBinding.root
        root.setMarginTop(
            resources.getDimensionPixelSize(DimenRes.dp_2) + TopBarLayout.getTopBarVisibleHeight(
                this,
                currentGame
            ).toInt()
        )
        // Score games outside journey mode use the V3 top bar
        if (currentGame == null ||
            currentGame.stage.isJourneyGame() ||
            (!currentGame.isStepGame && currentGame.gameInfo.score < 0)
        ) {
            originTopBarBinding = SolroRaBinding.inflate(layoutInflater)
            originTopBarBinding?.root?.let {
                binding.topBarContainer.addView(
                    it,
                    FrameLayout.LayoutParams(
                        FrameLayout.LayoutParams.MATCH_PARENT,
                        TopBarLayout.getTopBarVisibleHeight(this, currentGame).toInt()
                    )
                )
            }
        } else {
            topBarV3Binding = SolroRaBinding2.inflate(layoutInflater)
            topBarV3Binding?.root?.let {
                binding.topBarContainer.addView(
                    it,
                    FrameLayout.LayoutParams(
                        FrameLayout.LayoutParams.MATCH_PARENT,
                        TopBarLayout.getTopBarVisibleHeight(this, currentGame).toInt()
                    )
                )
            }
        }

        return binding
    }

    /**
     * isOperatingPieceOrDoingAnim reads this flag back.
     */
    override fun markDoingAnim(isAnim: Boolean) {
        mainRoutinePlugin.gameTouchPlugin.isDoingAnimation = isAnim
    }

    /**
     * The parent's completeGame runs before the completion handler is created and started.
     */
    override fun completeGame() {
        super.completeGame()
        if (gameController.stage.isJourneyGame()) {
            gameCompletePlugin = PuzzleCompleteHandler(this)
        } else {
            val completeView: View? =
                binding.stubComplete.apply {
                    layoutResource = LayoutIds.layout_complete
                }.inflate()

            // The !! assumes that inflating the stub returned a view.
            gameCompletePlugin =
                CompleteGamePresenter(this, completeView!!)
        }
        gameCompletePlugin.completeGame()
    }


    /**
     * gameController has to be set first, because nearly every later step reads it.
     */
    override fun onCreateInitForGame() {
        gameController = GameSession.getInstance().gameController as GameController
        gameController.screenAdapter.adaptPuzzleActivity(this)

        isFirstGame = !GlobalState.everEntryGame

        // Steps stay off while a recorded game is being played back, even when the controller
        // reports a step game.
        val realStepGame = gameController.checkIsStepGame() && !DebugToGameActivity.inPlayingRecord
        gameController.gameInfo.stepEnabled = realStepGame

        // The prop check comes first, so a game that matches both checks gets initStepHasProp.
        gameTypeConfig =
            if (isInCorePlayHasProp()) PlayModeConfig.initStepHasProp() else if (isInCorePlay()) PlayModeConfig.initStep()
            else PlayModeConfig.initNormal()

        recordPlugin = RecordHandlePlugin(this)

        // These plugins and several below are built without keeping a reference here.
        PieceLayoutPlugin(this)
        NormalPuzzlePlugin(this)

        mainRoutinePlugin = GamePlugin.buildMainPuzzlePlugin(this)

        guidePlugin = GuidePlugin(this)
        GameCompletePlugin(this)
        // Depends on originTopBarBinding, which getBindingView set earlier.
        solroRaPlugin =
            if (originTopBarBinding != null) BackButtonThemeBinder(this) else SolroRaPresenter(
                this
            )

        recommendHelper = RecommendHelper(this)
        preLoadNewPictureHelper =
            PreLoadHelper(this, recommendHelper, gameController.picId, gameController.isStepGame)

        corePlayPlugin = CorePlayPlugin(this)
        if (gameTypeConfig.multiChoose)
            multiChoosePlugin = MultiChooseFeature(this)

        if (gameController.stage.isJourneyGame()) {
            StartAnimTask(this)
        } else {
            GameActivityHelper(this)
        }

        adsPlugin = AdsPlugin(this)

        if (DebugInfoHelper.isShowDebugInfo()) {
            DebugPanel(this)
        }

        // dispatchTouchEvent uses this field, which is declared further down and stays null until
        // this line runs.
        touchPlugin = FirstGameRewardPlugin(this)

        if (gameTypeConfig.encourageShow)
            EncouragePlugin(this)

        // Either condition is enough. For example, with a threshold of 3, a user who has finished
        // 3 games gets the plugin, and so does one with the pref flag set who has finished none.
        if (gameTypeConfig.hintAdd) {
            if (GlobalState.everFinishCount >= GameConfigManager.gameConfigEntity.hintAdsGuideAfterCompleteCount || PrefsStore.getBoolean(
                    "SP_EVER_SHOW_HINT_ADD_TWO",
                    false
                )
            ) {
                HintAddPlugin(this)
            }
        }

        // Segments 25 W18, W21 and W22/23: only on the first game or for weak users
        if (!gameController.gameInfo.isRotate && (
                    gameController.useSegmentSplit25W18() && (!GlobalState.everEntryGame || ScoreCalculator.AbilityLevel.fromScore(
                        gameController.userAbility,
                        gameController
                    ) == ScoreCalculator.AbilityLevel.WEAK) ||

                            (gameController.useSegmentSplit25W21() && (!GlobalState.everEntryGame || ScoreCalculator.AbilityLevel.fromScore(
                                gameController.userAbility,
                                gameController
                            ) == ScoreCalculator.AbilityLevel.WEAK)) ||
                            (gameController.useSegmentSplit25W22Or23() && (!GlobalState.everEntryGame || ScoreCalculator.AbilityLevel.fromScore(
                                gameController.userAbility,
                                gameController
                            ) == ScoreCalculator.AbilityLevel.WEAK)))
        )
            SegmentAssistPlugin(this)

        // The threshold is inclusive: a grid width of 12 gets the picture hint plugin and 11 does
        // not.
        if (gameController.gridWidth >= 12)
            SeePicHintPlugin(this)

        SoundLinkPlugin(this)
        ComboPlugin(this)
        clearBoardEffectPlugin = ScatterCountPlugin(this)
        // Uses the same test as the highest-score plugin below: not journey, and either a step
        // game or a score of 0 or more.
        if (!gameController.stage.isJourneyGame() && (gameController.isStepGame || gameController.gameInfo.score >= 0))
            ScoreLogicPlugin(this)

        if (!gameController.gameInfo.isRotate)
            TouchJoinPlugin(this)

        ZenmeTroEffectPlugin(this)

        if (!gameController.stage.isJourneyGame() && (gameController.isStepGame || gameController.gameInfo.score >= 0)) {
            highestScorePlugin = HighestScorePlugin(this)
        }

        PuzzleChipListener(this)

        if (GameSettings.getInstance().isAnimatedPicExp1()) {
            AnimatedResourcePlugin(this)
        }

        // Needs a non-VIP user and an audio config. It also needs either a non-empty audio tag or
        // the config's whetherOpen flag.
        val audioAdConfig: GameConfigBean.AudioAdConfig? = GameConfigManager.audioConfig
        if (!VipManager.getInstance()
                .isVIP() && audioAdConfig != null && (!StringUtils.isEmpty(GameConfigManager.audioTag) || audioAdConfig.whetherOpen)
        ) {
            AudioAdController(this)
        }

        PuzzleTouchHandler(this)
        peldaTixPlugin = BulletScreenPlugin(this)
    }

    private var touchPlugin: FirstGameRewardPlugin? = null

    /**
     * Only ACTION_DOWN is passed to the reward plugin, and this happens before normal dispatch;
     * the safe call skips touches that arrive before the plugin exists.
     */
    override fun dispatchTouchEvent(ev: MotionEvent?): Boolean {
        if (ev?.action == MotionEvent.ACTION_DOWN) {
            touchPlugin?.touchDown()
        }
        return super.dispatchTouchEvent(ev)
    }

    override fun showBanner() {
        adsPlugin.showBanner()
    }

    override fun showSweepGuide() {
        if (gameTypeConfig.sweep)
            guidePlugin.showSweepGuide()
    }

    /**
     * Passes true to the scatter count update; does nothing if the plugin has not been created.
     */
    fun sendMultiPieces() {
        clearBoardEffectPlugin?.updateScatterCount(true)
    }

    /**
     * Returns true if any of the listed segment splits is active. W18, W21 and W22Or23 also gate
     * segment assist, so those games count as core play too.
     */
    fun isInCorePlay() = gameController.useSegmentSplit25W15Or24() ||
            gameController.useSegmentSplit25W16() ||
            gameController.useSegmentSplit25W17() ||
            gameController.useSegmentSplit25W18() ||
            gameController.useSegmentSplit25W19() ||
            gameController.useSegmentSplit25W20Or27Or32() ||
            gameController.useSegmentSplit25W21() ||
            gameController.useSegmentSplit25W22Or23()

    fun isInCorePlayHasProp() = gameController.useSegmentSplit27Or28Or29Or30Or32()

    override fun getRecorder(): GameRecorder? {
        return recordPlugin?.recorder
    }

    /**
     * Reports busy while the touch plugin is not yet initialized. Returns false only when no piece
     * is selected, no animation is running and there are no guide pieces.
     */
    override fun isOperatingPieceOrDoingAnim(): Boolean {
        if (!mainRoutinePlugin.isTouchPluginInited) {
            return true
        }
        if (mainRoutinePlugin.gameTouchPlugin.getCurrentSelectPiece() == null &&
            !mainRoutinePlugin.gameTouchPlugin.isDoingAnimation &&
            gameController.gameInfo.guidePieces.isEmpty()
        ) {
            return false
        }
        return true
    }

    /**
     * Never calls super; leaving always goes through finish, either here or in exitGame.
     */
    @SuppressLint("MissingSuperCall")
    override fun onBackPressed() {
        // Back pressed before setup has run just closes the activity.
        if (!::gameController.isInitialized) {
            finish()
            return
        }
        // Back is ignored while a finished game's completion animation is still running, or when
        // the guide plugin reports a sweep-state check on return.
        if (gameController.isGameOver &&
            (gameCompletePlugin != null) &&
            !gameCompletePlugin.isCompleteAnimationFinished
            || guidePlugin.showCheckSweepStateWhenReturn()
        ) {
            return
        }

        // If exitGame throws, the exception goes to Crashlytics and the activity still closes.
        try {
            exitGame()
        } catch (e: Exception) {
            FirebaseCrashlytics.getInstance().recordException(e)
            finish()
        }
    }

    /**
     * Logs the exit, increments the exit count and queues ActivityTask(this, 2) on the global pool
     * before deciding how to leave.
     */
    fun exitGame() {
        val gameInfo = gameController.gameInfo
        GamePicModeInfoUtil.addLogicEvent(
            GamePicModeEnum.EXIT_GAME,
            System.currentTimeMillis()
        )
        gameInfo.tagParams.gameExitCount++
        EventReporter.sendGameUserInfo(gameController, "game_exit")
        EventReporter.sendGamePicModeInfo(gameController, "game_exit")
        GlobalState.thisSessionLastGameFinish = false
        ThreadPools.getInstance().globalThreadPool.execute(ActivityTask(this, 2))
        // A finished game reports the screen event and closes with no ad.
        if (gameController.isGameOver) {
            EventReporter.sendEventScrShow(
                ActivityTracker.getInstance().previousActivityAnalyzeName, "game_scr"
            )
            finish()
        } else {
            // An interstitial is tried only when the ad rules allow it and progress is past the
            // controller's threshold. After showing it, ActivityTask(this, 1) is posted to the
            // main handler 2500 ms later.
            if (AdsUtil.shouldShowInterAds(false) && gameController.isOverProgressPercent()) {
                adsPlugin.showInterAds(
                    "jigsaw_exit",
                    ActivityCallback(this, 1),
                    SwitchFunction(17) as () -> Unit
                )
                MyApplication.mainHandler.postDelayed(ActivityTask(this, 1), 2500)
            } else {
                // Without an ad, the screen event is reported and the activity closes at once.
                EventReporter.sendEventScrShow(
                    ActivityTracker.getInstance().previousActivityAnalyzeName, "game_scr"
                )
                finish()
            }
        }
    }
}
