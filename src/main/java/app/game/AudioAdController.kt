/*
 * Shows a small audio ad in the top-right corner of the puzzle screen once the player has been
 * idle for a configured time, and turns the music stream down while the ad plays. The init block
 * reads the caps, idle wait and volume range from GameConfigManager.audioConfig, and
 * onActivityCreate adds the ad container and starts loading the ad. Piece moves, locks, links,
 * resume and the entry-ad callback all call waitAudioAdsRunnable, which restarts the idle timer,
 * so audioRunnable fires only after waitMillis with none of those events. checkAndShowAudioAds
 * applies the round, session and daily caps, then shows the ad or polls every 5 seconds until it
 * is ready. All timers share one main-looper handler and are cleared on pause, game completion and
 * destroy.
 */
package app.game

import android.content.Context
import android.graphics.Color
import android.media.AudioManager
import android.os.Handler
import android.os.Looper
import android.view.Gravity
import android.view.View
import android.view.ViewGroup
import android.widget.FrameLayout
import com.google.firebase.crashlytics.FirebaseCrashlytics
import com.minovex.game.mobile.func.game.bean.GlobalState
import com.minovex.game.mobile.func.game.gameFunc.GameActivityInterface
import com.minovex.game.mobile.utils.EventReporter as Analytics
import com.minovex.game.mobile.utils.RewardVideoAdListener
import com.minovex.game.mobile.utils.ScreenUtils
import app.res.ColorResources
import app.res.DimenRes
import app.config2.GameConfigManager
import adsdk.AudioAdConfig
import app.grid.PuzzleGame as GameController
import log.Logger2
import game.plugin.ChipLinkData
import game.plugin.EnterGameAdListener
import game.plugin.GameActivityObserver
import game.plugin.UiShowExtra
import app.modules.AbTestModule
import app.modules.AdModule
import app.effect.TopBarLayout
import java.util.Random
import kotlin.math.max
import kotlin.math.roundToInt

private const val TAG: String = "AUDIO_ADS_INFO"

/**
 * 音频广告显示控制器
 */
class AudioAdController(val activity: GameActivityInterface) : GameActivityObserver(activity),
    EnterGameAdListener {
    /**
     * Set once in onCompleteGame; from then on no timer is scheduled and no ad is shown.
     */
    private var gameCompleted = false
    /**
     * True while the idle timer is queued; polling stops when it sees this, so a restarted idle
     * timer takes over from polling.
     */
    private var audioPending = false
    /**
     * Music volume read before lowering; 0 means resumeVolume restores nothing.
     */
    var currentVolume = 0
    /**
     * Volume this class set; resumeVolume restores only while the stream is still at this value,
     * so a volume the user changed is left alone.
     */
    var afterLowerVolume = 0
    /**
     * Milliseconds: audioDyeingTime seconds times 1000 minus 300, e.g. 5 gives 4700.
     */
    private var dyeingDelay = 0
    /**
     * True only when audioConfig was present and every init step before it succeeded;
     * waitAudioAdsRunnable does nothing otherwise.
     */
    private var configLoaded = false
    private var adsEnabled = false
    /**
     * -1 means no daily cap is checked.
     */
    private var dayMaxCount = -1
    /**
     * Idle wait in milliseconds, from invalidOpSec, e.g. 3 seconds gives 3000.
     */
    private var waitMillis: Long = 0
    /**
     * Compared with GlobalState.audioAdsTimes, a counter this class increments but never resets.
     */
    private var sessionMaxCount = 0
    val handler = Handler(Looper.getMainLooper())
    /**
     * Compared with showTimes, which counts shows made by this instance only.
     */
    private var roundMaxCount = 0
    var showTimes = 0
    /**
     * Lowering happens only when the current volume, as a percentage of the maximum, is above
     * this.
     */
    private var volumeUpperLimitPercent = 0
    private var lowerVolumeMin = 0
    private var lowerVolumeMax = 0
    /**
     * Show id of the last attempt; polling retries reuse it so they are reported under the same
     * id.
     */
    private var showId = ""

    private var dyeingDone: Boolean = false
    /**
     * Assigned only in onActivityCreate when ads are enabled; the code that reads it returns early
     * when ads are disabled.
     */
    lateinit var audioFl: FrameLayout

    /**
     * Sends the A/B test tag once; after dyeingDone is set, waitAudioAdsRunnable stops
     * rescheduling it.
     */
    var dyeingRunable: Runnable = object : Runnable {
        override fun run() {
            Logger2.e(TAG, "dyeing tag")
            AbTestModule.dyeingServerTag(GameConfigManager.audioTag)
            dyeingDone = true
            handler.removeCallbacks(this)
        }
    }

    /**
     * 音频广告 自动展示Runnable
     */
    var audioRunnable: Runnable = object : Runnable {
        // Clears the pending flag first, so the polling that checkAndShowAudioAds may start is not
        // blocked by it.
        override fun run() {
            audioPending = false
            checkAndShowAudioAds(false)
            handler.removeCallbacks(this)
        }
    }

    var pollingRunnable: Runnable = object : Runnable {
        override fun run() {
            // Stops without rescheduling when ads are off, the game is over or a new idle timer is
            // queued.
            if (!adsEnabled || gameCompleted || audioPending) {
                return
            }
            Logger2.e(TAG, "polling audio ads readiness")
            // Readiness is checked under the retry placement with the saved show id.
            if (AdModule.isReady("audio", "game_scr_retry", showId)) {
                Logger2.e(TAG, "audio ads is ready after polling")
                checkAndShowAudioAds(true)
            } else {
                // Not ready yet, so it queues itself again for another check in 5 seconds.
                handler.postDelayed(this, 5000L)
            }
        }
    }

    /**
     * 检查和显示音频广告
     */
    fun checkAndShowAudioAds(pollingRetry: Boolean) {
        try {
            if (!adsEnabled) {
                return
            }
            Logger2.e(TAG, "checkShowVitaAudioAds")
            // Cap checks: any reached round or session limit ends the attempt silently.
            if (gameCompleted || GlobalState.audioAdsTimes >= sessionMaxCount || showTimes >= roundMaxCount) return
        } catch (e: Exception) {
            FirebaseCrashlytics.getInstance().recordException(e)
            return
        }

        try {
            val audioAdLimiter = AudioAdLimiter
            // The daily cap is only consulted when one is configured.
            if (dayMaxCount != -1) {
                if (!audioAdLimiter.canShowAd(dayMaxCount)) {
                    return
                }
            }
            val placeId = if (pollingRetry) "game_scr_retry" else "game_scr"
            // A normal attempt gets a fresh show id; a polling retry keeps the earlier one.
            val currentShowId = if (pollingRetry) showId else AdModule.createShowId()
            showId = currentShowId
            val isReadyATiming = AdModule.isReady(
                "audio",
                placeId,
                currentShowId,
            )
            // The timing event is sent on every attempt, whether the ad is ready or not.
            Analytics.sendAdShowTiming(
                currentShowId,
                "audio",
                "audio_normal",
                placeId
            )

            // Drops the previous close listener; a new one is attached only after a successful
            // show.
            AdModule.setADListener("audio", null)
            if (isReadyATiming) {
                Logger2.e(TAG, "audio ads is ready")
                // All three counters are increased before the show call, so a show that then fails
                // still counts.
                audioAdLimiter.addShowCount()
                showTimes += 1
                GlobalState.audioAdsTimes += 1
                AdModule.showAudio(
                    "audio",
                    audioFl,
                    placeId
                )
                // Volume is lowered right after the ad starts and restored by the close listener
                // below.
                checkAndLowerVolume()

                AdModule.setADListener("audio", object : RewardVideoAdListener() {
                    override fun onADClose(s: String) {
                        super.onADClose(s)
                        Logger2.e(TAG, "audio ads is CLOSED")
                        resumeVolume()
                    }
                })
            } else {
                Logger2.e(TAG, "audio ads is not ready")
                // Removing before posting keeps at most one polling run queued.
                handler.removeCallbacks(pollingRunnable)
                handler.postDelayed(pollingRunnable, 5000L)
            }
        } catch (e: Exception) {
            FirebaseCrashlytics.getInstance().recordException(e)
        }
    }

    /**
     * 检查和降低音量
     */
    fun checkAndLowerVolume() {
        if (!adsEnabled) return
        val audioManager = activity.getSystemService(Context.AUDIO_SERVICE) as AudioManager?
        if (audioManager != null) {
            val currentSystemVolume = audioManager.getStreamVolume(AudioManager.STREAM_MUSIC)
            val maxSystemVolume = audioManager.getStreamMaxVolume(AudioManager.STREAM_MUSIC)
            currentVolume = currentSystemVolume
            // Example: volume 12 of 15 is 80%; with a limit of 60 it is lowered.
            if (currentSystemVolume * 100f / maxSystemVolume > volumeUpperLimitPercent) {
                val toVolumePercent: Float = lowerVolumeMin + Random().nextFloat() * (lowerVolumeMax - lowerVolumeMin)
                // Example: range 20–40 picks, say, 30%; 0.30 × 15 = 4.5 rounds to 5. The floor of
                // 1 keeps the stream from being muted.
                val toVolume: Int = max((toVolumePercent / 100f * maxSystemVolume).roundToInt(), 1)
                audioManager.setStreamVolume(AudioManager.STREAM_MUSIC, toVolume, 0)
                afterLowerVolume = toVolume
            }
        }
    }

    //============================================ 事件监听 ======================================
    override fun onActivityCreate() {
        super.onActivityCreate()
        // Without ads enabled no container is created and nothing is loaded.
        if (!adsEnabled) {
            return
        }
        try {
            val containerView: ViewGroup = activity.ownBinding.frRoot
            //将音频广告容器加到view中
            audioFl = FrameLayout(activity)
            audioFl.id = View.generateViewId()
            var layoutParams = FrameLayout.LayoutParams(
                activity.resources.getDimensionPixelSize(DimenRes.dp_70),
                activity.resources.getDimensionPixelSize(DimenRes.dp_70)
            )
            layoutParams.gravity = Gravity.TOP or Gravity.END
            layoutParams.marginEnd = activity.resources.getDimensionPixelSize(DimenRes.dp_12)
            // Places the container just below the visible top bar, plus an 18dp gap.
            layoutParams.topMargin = TopBarLayout.getTopBarVisibleHeight(
                activity,
                activity.gameController as GameController
            )
                .toInt() + activity.resources.getDimensionPixelSize(DimenRes.dp_18)

            audioFl.layoutParams = layoutParams
            containerView.addView(audioFl)
            AdModule.setAudioAdDisplay(
                "audio",
                activity.getColor(ColorResources.primary01),
                Color.parseColor("#FFBB00"),
                activity.getColor(ColorResources.white),
                AudioAdConfig.AudioAdPosition.TOP_RIGHT
            )
            AdModule.load("audio")

            // On tablets the margins are replaced with 9dp at the top and 210dp at the right.
            if (ScreenUtils.isPad(activity)) {
                layoutParams = audioFl.layoutParams as FrameLayout.LayoutParams
                layoutParams.setMargins(
                    0,
                    activity.resources.getDimensionPixelOffset(DimenRes.dp_9),
                    activity.resources.getDimensionPixelOffset(DimenRes.dp_210),
                    0
                )
                audioFl.layoutParams = layoutParams
            }
        } catch (e: Exception) {
            FirebaseCrashlytics.getInstance().recordException(e)
        }
    }

    init {
        dayMaxCount = -1
        try {
            if (GameConfigManager.audioConfig != null) {
                adsEnabled = GameConfigManager.audioConfig!!.whetherOpen
                dayMaxCount = GameConfigManager.audioConfig!!.dayMaxCount
                if (adsEnabled) {
                    // invalidOpSec is in seconds.
                    waitMillis = (GameConfigManager.audioConfig!!.invalidOpSec * 1000).toLong()
                    sessionMaxCount = GameConfigManager.audioConfig!!.sessionMaxCount
                    roundMaxCount = GameConfigManager.audioConfig!!.roundMaxCount
                    volumeUpperLimitPercent =
                        GameConfigManager.audioConfig!!.volumeUpperLimitPercent
                    val autoLowerVolumeRandomRange =
                        GameConfigManager.audioConfig!!.autoLowerVolumeRandomRange
                    // Expects "min,max" percentages such as "20,40"; a missing part or a
                    // non-number throws, the exception is recorded and configLoaded stays false.
                    val split = autoLowerVolumeRandomRange.split(",")
                    lowerVolumeMin = Integer.parseInt(split.get(0))
                    lowerVolumeMax = Integer.parseInt(split.get(1))
                    Logger2.e(
                        TAG, "WAIT_TIME:" + waitMillis + "," +
                                "SESSION_MAX_TIMES:" + sessionMaxCount + "," +
                                "MAX_TIME:" + roundMaxCount + "," +
                                "VOLUMN_MAX:" + volumeUpperLimitPercent + "," +
                                "toVolumnMin:" + lowerVolumeMin + "," +
                                "toVolumnMax:" + lowerVolumeMax
                    )
                }

                // Set even when ads are disabled, so the dyeing tag is still scheduled in that
                // case.
                dyeingDelay =
                    (GameConfigManager.audioDyeingTime * 1000 - 300)
                configLoaded = true
            }
        } catch (e: Exception) {
            FirebaseCrashlytics.getInstance().recordException(e)
        }
    }

    override fun onActivityResume() {
        super.onActivityResume()
        // Returning to the screen restarts the idle wait from zero.
        waitAudioAdsRunnable()
    }

    override fun onActivityPause() {
        super.onActivityPause()
        handler.removeCallbacks(audioRunnable)
        handler.removeCallbacks(pollingRunnable)
        // Once the tag has been sent there is nothing queued to remove.
        if (!dyeingDone) {
            handler.removeCallbacks(dyeingRunable)
        }
    }

    override fun onActivityDestroy() {
        super.onActivityDestroy()
        handler.removeCallbacks(audioRunnable)
        handler.removeCallbacks(pollingRunnable)
        handler.removeCallbacks(dyeingRunable)
        // Volume restore and ad teardown only apply when ads were set up.
        if (!adsEnabled) {
            return
        }
        resumeVolume()
        AdModule.destroy("audio")
        AdModule.setADListener("audio", null)
    }

    /**
     * Moving a piece counts as activity and restarts the idle timer.
     */
    override fun onChipMoveInOut(isOut: Boolean, piece: JigsawPieceView, indexInScreen: Int) {
        super.onChipMoveInOut(isOut, piece, indexInScreen)
        waitAudioAdsRunnable()
    }

    override fun onChipLock(data: ChipLinkData) {
        super.onChipLock(data)
        waitAudioAdsRunnable()
    }

    override fun onChipLink(linkData: ChipLinkData) {
        super.onChipLink(linkData)
        waitAudioAdsRunnable()
    }

    override fun onCompleteGame() {
        super.onCompleteGame()
        try {
            handler.removeCallbacks(audioRunnable)
            handler.removeCallbacks(pollingRunnable)
            handler.removeCallbacks(dyeingRunable)
            // Set even when ads are disabled, so later calls to waitAudioAdsRunnable return at
            // once.
            gameCompleted = true
            if (!adsEnabled) {
                return
            }
            // Takes the ad container off the screen when the game ends.
            if (audioFl.parent != null) {
                val rootView: ViewGroup = audioFl.parent as ViewGroup
                rootView.removeView(audioFl)
            }
        } catch (e: Exception) {
            FirebaseCrashlytics.getInstance().recordException(e)
        }
    }

    override fun onShowWhenEnterGameNoAdsOrAdsClosed(extra: UiShowExtra) {
        waitAudioAdsRunnable()
    }

    fun resumeVolume() {
        try {
            if (!adsEnabled) return
            val audioManager = activity.getSystemService(Context.AUDIO_SERVICE) as AudioManager
            val currentSystemVolume = audioManager.getStreamVolume(AudioManager.STREAM_MUSIC)
            // Restores only when a volume was saved and the stream still sits at the lowered
            // level.
            if (currentVolume != 0 && currentSystemVolume == afterLowerVolume) {
                audioManager.setStreamVolume(AudioManager.STREAM_MUSIC, currentVolume, 0)
            }
        } catch (e: Exception) {
            FirebaseCrashlytics.getInstance().recordException(e)
        }
    }

    /**
     * 等待音频广告触发
     */
    fun waitAudioAdsRunnable() {
        if (gameCompleted) return
        if (!configLoaded) {
            return
        }
        if (adsEnabled) {
            // Removing both runnables before posting means each call moves the ad back to
            // waitMillis after the latest activity.
            handler.removeCallbacks(audioRunnable)
            handler.removeCallbacks(pollingRunnable)
            handler.postDelayed(audioRunnable, waitMillis)
            audioPending = true
        }
        // Each call pushes the tag back, so it fires dyeingDelay after the last activity, and only
        // once.
        if (!dyeingDone) {
            // 只需要触发一次
            handler.removeCallbacks(dyeingRunable)
            handler.postDelayed(dyeingRunable, dyeingDelay.toLong())
        }
    }
}
