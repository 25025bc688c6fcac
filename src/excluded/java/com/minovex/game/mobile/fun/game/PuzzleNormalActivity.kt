/*
 * Hosts a jigsaw puzzle game screen: it takes the shared GameController from GameInfoHolder,
 * derives guide and feature settings from the current mode, then builds a fixed sequence of
 * plugins that each receive this activity. Most plugins are created only for their constructor
 * side effects, and the activity keeps references only to those it calls later, such as the
 * routine, guide, ads, record and first-game reward plugins. Back presses pass completion and
 * guide checks before exitGame logs, saves progress in the background and may show an exit
 * interstitial. Completion adds a journey or layout-based completion plugin, and the first
 * touch-down hides the reward view.
 */
package com.minovex.game.mobile.`fun`.game

import addon.AssistPlugin
import addon.ExtraGuidePlugin
import addon.GameTypeConfig
import addon.MiscPlugin
import addon.RecordPlugin
import addon.SupportPlugin
import android.view.MotionEvent
import android.view.View
import android.view.ViewStub
import androidx.viewbinding.ViewBinding
import com.google.firebase.crashlytics.FirebaseCrashlytics
import com.minovex.game.mobile.AppConfig
import com.minovex.game.mobile.MyApplication
import com.minovex.game.mobile.debug.DebugToGameActivity
import com.minovex.game.mobile.`fun`.game.bean.GamePicModeEnum
import com.minovex.game.mobile.`fun`.game.bean.GamePicModeInfoUtil
import com.minovex.game.mobile.`fun`.game.bean.GlobalState
import com.minovex.game.mobile.`fun`.game.gameFunc.JigsawPuzzleActivityInterface
import com.minovex.game.mobile.utils.Analytics
import com.minovex.game.mobile.utils.NetworkUtils
import com.minovex.game.mobile.utils.ThreadPools
import com.minovex.game.mobile.widget.BezierInterpolator
import config.RemoteConfig
import controller.GameController
import controller.GameInfoHolder
import databinding.ActivityPuzzleNormalBinding
import flag.GameFlags
import helper.BackgroundHelper
import helper.ModeHelper
import jigsaw.puzzle.game.banana.R
import journey.JourneyCompletePlugin
import journey.JourneyPlugin
import plugin.AdsPlugin
import plugin.AdvancedPlugin
import plugin.BonusPlugin
import plugin.CompleteLayoutPlugin
import plugin.ConfettiPlugin
import plugin.ExtraModePlugin
import plugin.ExtraPlugin
import plugin.FirstGameRewardPlugin
import plugin.GameCompletePlugin
import plugin.GuidePlugin
import plugin.HintAdsPlugin
import plugin.HintPlugin
import plugin.LastPlugin
import plugin.MiscUiPlugin
import plugin.ModePlugin
import plugin.MultiChoosePlugin
import plugin.MultiChoosePluginImpl
import plugin.NormalCompletePlugin
import plugin.PromotionPlugin
import plugin.RecommendHelper
import plugin.StatPlugin
import plugin.TipPlugin
import plugin.ToolbarPlugin
import prefs.PreferenceUtils
import recorder.ActionRecorder
import routine.MainRoutineCallback
import routine.MainRoutinePlugin
import topbar.GameTopBarPlugin

class PuzzleNormalActivity : JigsawPuzzleActivityInterface() {

    /**
     * Set during game init to the inverse of GlobalState.everEntryGame, so it is true only when no
     * game was entered before.
     */
    var isFirstGame = false

    var isShowingOthers = false

    lateinit var binding: ActivityPuzzleNormalBinding

    //数据和actor
    override lateinit var gameController: GameController

    lateinit var recommendHelper: RecommendHelper
    lateinit var gameTypeConfig: GameTypeConfig

    //插件
    lateinit var mainRoutinePlugin: MainRoutinePlugin
    lateinit var guidePlugin: GuidePlugin

    /**
     * Stays null unless gameTypeConfig.multiChoose is true at init, which the special modes G to N
     * turn off.
     */
    var multiChoosePlugin: MultiChoosePlugin? = null
    lateinit var solroRaPlugin: GameTopBarPlugin
    private lateinit var adsPlugin: AdsPlugin
    var recordPlugin: RecordPlugin? = null
    /**
     * Kept so dispatchTouchEvent can reach its reward view; null until game init creates it.
     */
    private var firstGameRewardPlugin: FirstGameRewardPlugin? = null
    /**
     * Assigned only in completeGame, so code that reads it must run after completion has started.
     */
    lateinit var gameCompletePlugin :GameCompletePlugin
    companion object {
        const val DEFAULT_VALUE = 0
    }

    override fun completeGame() {
        super.completeGame()

        // Journey games get a completion plugin without the stub layout; other games inflate the
        // complete layout from the ViewStub and hand that view to CompleteLayoutPlugin.
        gameCompletePlugin = if (gameController.gameMode.isJourneyGame) {
            JourneyCompletePlugin(this)
        } else {
            val vs: ViewStub = binding.stubComplete
            vs.setLayoutResource(R.layout.layout_complete)
            val vm: View = vs.inflate()
            CompleteLayoutPlugin(this, vm)
        }

        gameCompletePlugin.start()
    }

    override fun getRecorder(): ActionRecorder? {
        // Null until game init has created the record plugin.
        return recordPlugin?.recorder
    }

    override fun getBindingView(): ViewBinding {
        // Stores the binding as well as returning it, because onCreateInitForGame reads binding
        // and depends on this having run first.
        binding = ActivityPuzzleNormalBinding.inflate(layoutInflater)
        return binding
    }

    override fun onCreateInitForGame() {
        // The cast throws if the holder's controller is not a GameController.
        gameController = GameInfoHolder.instance().gameController as GameController
        gameController.adapter.adaptPuzzleActivity(this)

        isFirstGame = !GlobalState.everEntryGame

        //guide
        val gameInfo = gameController.gameInfo
        // On tablets the value is rebuilt from the mode, for example mode G at difficulty 900
        // gives false while mode H gives true; on phones modes G to N keep the existing value and
        // every other mode gets false.
        gameInfo.guideEnabled = if (gameController.isTablet) {
            //配置平板模式游戏的引导
            (GameController.isModeG() && GameController.difficulty() <= 850) || GameController.isModeH()
                    || GameController.isModeI() || GameController.isModeJ() || GameController.isModeK()
                    || GameController.isModeL() || GameController.isModeM() || GameController.isModeN()
        } else {
            //配置手机模式游戏的引导
            if (GameController.isModeG()) {
                gameController.gameInfo.guideEnabled
            } else if (GameController.isModeH()) {
                gameController.gameInfo.guideEnabled
            } else if (GameController.isModeI()) {
                gameController.gameInfo.guideEnabled
            } else if (GameController.isModeJ()) {
                gameController.gameInfo.guideEnabled
            } else if (GameController.isModeK()) {
                gameController.gameInfo.guideEnabled
            } else if (GameController.isModeL()) {
                gameController.gameInfo.guideEnabled
            } else if (GameController.isModeM()) {
                gameController.gameInfo.guideEnabled
            } else if (GameController.isModeN()) {
                gameController.gameInfo.guideEnabled
            } else {
                false
            }
        }
        if (gameInfo.guideEnabled) {
            //调试入口进入时关闭引导
            if (DebugToGameActivity.debugEnabled) {
                gameInfo.guideEnabled = false
            }
        }

        // The same set of eight modes, G to N, that the guide rules above check.
        val specialMode = (GameController.isModeG() || GameController.isModeH() || GameController.isModeI()
                || GameController.isModeJ() || GameController.isModeK() || GameController.isModeL()
                || GameController.isModeM() || GameController.isModeN())

        // Special modes switch off the basic and sweep guides, multi-choose and hint ads and turn
        // on extraPlugin, so showSweepGuide does nothing and no multi-choose plugin is built.
        gameTypeConfig = if (specialMode) {
            GameTypeConfig().apply {
                basicGuide = false
                sweepGuide = false
                multiChoose = false
                extraPlugin = true
                hintAds = false
            }
        } else {
            GameTypeConfig()
        }

        //log base
        recordPlugin = RecordPlugin(this)

        //mode
        ModePlugin(this)

        //misc
        MiscUiPlugin(this)

        //routine
        val usedBinding = binding
        // The background helper gets both the layout and the solid layout, which are also the two
        // views whose clipping is relaxed below.
        val mainRoutinePlugin = MainRoutinePlugin(
            this, ModeHelper(this),
            BackgroundHelper(
                usedBinding.bgIv,
                usedBinding.layout, usedBinding.solidLayout, gameController
            ),
            MainRoutineCallback(this)
        )
        // With clipping off, children of both layouts can draw outside their bounds.
        if (gameController.gameInfo.disableClip) {
            usedBinding.layout.clipChildren = false
            usedBinding.solidLayout.clipChildren = false
        }
        this.mainRoutinePlugin = mainRoutinePlugin

        guidePlugin = GuidePlugin(this)

        ToolbarPlugin(this)

        solroRaPlugin = GameTopBarPlugin(this)
        //推荐
        recommendHelper = RecommendHelper(this)

        HintPlugin(this)

        if (gameTypeConfig.multiChoose) {
            multiChoosePlugin = MultiChoosePluginImpl(this)
        }
        if (gameController.gameMode.isJourneyGame) {
            JourneyPlugin(this)
        } else {
            NormalCompletePlugin(this)
        }

        adsPlugin = AdsPlugin(this)
        if (gameTypeConfig.extraMode) {
            ExtraModePlugin(this)
        }

        if (gameTypeConfig.hintAds) {
            // The hint ads plugin is added once the finish count reaches the remote threshold, for
            // example 3 finishes against a threshold of 3, or when the stored flag is already
            // true, even before that.
            if (GlobalState.everFinishCount >= RemoteConfig.instance.hintAdsGuideAfterCompleteCount || PreferenceUtils.getBoolean(
                    "SP_EVER_SHOW_HINT_ADD_TWO", false
                )
            ) {
                HintAdsPlugin(this)
            }
        }

        //J、M、N模式下，首次进入或水平较弱的玩家才启用
        if (!gameController.gameInfo.guideShown
            && (GameController.isModeJ() || GameController.isModeM() || GameController.isModeN())
            && (!GlobalState.everEntryGame
                    || HintPlugin.SkillLevel.evaluate(GameController.difficulty(), gameController) == HintPlugin.SkillLevel.WEAK)
        ) {
            BonusPlugin(this)
        }

        //extra功能处理
        if (gameController.gameInfo.level >= 12) {
            AdvancedPlugin(this)
        }

        PromotionPlugin(this)

        //还有提示窗的弹出
        if (!gameController.gameInfo.guideShown) {
            TipPlugin(this)
        }
        MiscPlugin(this)

        StatPlugin(this)

        ExtraPlugin(this)

        firstGameRewardPlugin = FirstGameRewardPlugin(this)

        ConfettiPlugin(this)

        SupportPlugin(this)

        AssistPlugin(this)

        if (GameFlags.AppSettingsHolder.instance.isEnabled) {
            ExtraGuidePlugin(this)
        }

        // The last plugin and the enter and ready flags come after every other plugin so they see
        // the fully built set.
        LastPlugin(this)
        GameFlags.applyFlag(GameFlags.FLAG_ENTER_GAME)
        GameFlags.applyFlag(GameFlags.FLAG_GAME_READY)
    }

    override fun showBanner() {
        adsPlugin.loadBanner()
    }

    fun exitGame() {
        val gameInfo = gameController.gameInfo
        GamePicModeInfoUtil.addLogicEvent(GamePicModeEnum.EXIT_GAME, System.currentTimeMillis())
        // Raises the stored exit count by exactly one.
        gameInfo.behaviorTagParams.gameExitCount = ++gameInfo.behaviorTagParams.gameExitCount
        Analytics.logGameEvent(gameController, "game_exit")
        Analytics.logFirebaseEvent(gameController, "game_exit")
        // Progress is saved on a background thread, so the activity can finish before the save
        // completes.
        ThreadPools.instance.backgroundExecutor.execute { gameController.saveProgress() }
        //根据进度判断是否展示退出插屏
        if (!gameController.gameInfo.finished){ if (NetworkUtils.isNetworkAvailable(false)) {
            val gameProgress = gameController.progress()
            // The threshold is a percentage of the piece count, for example 50 with 120 pieces
            // gives 60 placed pieces.
            val exitProgress =  RemoteConfig.instance.exitProgressForInterAds * gameController.gameInfo.pieces.size / 100
            if (gameProgress >= exitProgress) {

                // The first callback finishes the activity; separately a delayed task logs the
                // screen event and finishes after 2500 ms.
                adsPlugin.showInterAd(
                    "jigsaw_exit",
                    { finish() },
                    {}
                )
                MyApplication.mainHandler.postDelayed({
                    Analytics.logScreenEvent(AppConfig.getInstance().appContext, "game_scr")
                    finish()
                }, 2500L)
            }else{
                Analytics.logScreenEvent(AppConfig.getInstance().appContext, "game_scr")
                finish();
            }
        }else{
            Analytics.logScreenEvent(AppConfig.getInstance().appContext, "game_scr")
            finish();
        }} else{
            Analytics.logScreenEvent(AppConfig.getInstance().appContext, "game_scr")
            finish();
        }
    }

    override fun isOperatingPieceOrDoingAnim(): Boolean {
        //尚无操作对象、有动画中的块、正在动画或仍有引导块时返回true
        return (mainRoutinePlugin.operatingPiece == null || mainRoutinePlugin.animState()
            .currentPiece() != null || mainRoutinePlugin.animState().doingAnim
                || !gameController.guidePieceList.isEmpty())
    }

    override fun markDoingAnim(doingAnim: Boolean) {
        mainRoutinePlugin.animState().doingAnim = doingAnim
    }

    override fun showSweepGuide() {
        if (gameTypeConfig.sweepGuide) {
            guidePlugin.showGuide(GuidePlugin.GuideType.SWEEP_GUIDE)
        }
    }

    override fun onBackPressed() {
        // Back before game init has set the controller simply closes the screen.
        if (!::gameController.isInitialized){
            finish()
            return
        }
        // Once the game is finished, back is ignored until the completion plugin reports it is
        // completed.
        if (gameController.gameInfo != null && gameController.gameInfo.finished)
            if (gameCompletePlugin != null)
                if (!gameCompletePlugin.isCompleted)
                    return
        // If the back-sweep guide is shown, that back press is used up and the game stays open.
        if (guidePlugin.showGuide(GuidePlugin.GuideType.BACK_SWEEP_GUIDE)) {
            return
        }
        try {
            exitGame()
        } catch (e: Exception) {
            // Any failure while exiting is reported to Crashlytics and the screen still closes.
            FirebaseCrashlytics.getInstance().recordException(e)
            finish()
        }
    }

    override fun dispatchTouchEvent(ev: MotionEvent?): Boolean {
        if (ev?.action == MotionEvent.ACTION_DOWN) {
            firstGameRewardPlugin?.let {
                // rewardShown is set before the animations start, so only the first touch-down
                // hides the reward view and later ones skip it.
                if (!it.rewardShown) {
                    it.rewardView?.let { view ->
                        it.rewardShown = true
                        //向上移出并淡出的动画
                        val duration = it.animDuration
                        // The view slides up by the dp_40 dimension and fades to zero alpha over
                        // the same duration, then becomes GONE when the fade ends.
                        view.view.animate().translationY(-view.view.resources.getDimension(R.dimen.dp_40))
                            .setDuration(duration).setInterpolator(BezierInterpolator.easeOut())
                            .start();
                        view.view.animate().alpha(0F).setDuration(duration)
                            .setInterpolator(BezierInterpolator.easeOut())
                            .withEndAction { it.rewardView?.view?.visibility = View.GONE }
                            .start();
                    }
                }
            }
        }

        // The touch is always passed on, so hiding the reward view never consumes the event.
        return super.dispatchTouchEvent(ev)
    }
}
