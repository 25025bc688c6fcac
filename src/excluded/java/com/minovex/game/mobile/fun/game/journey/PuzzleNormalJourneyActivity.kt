/*
 * Hosts a jigsaw puzzle screen in journey mode. It takes the game controller currently registered
 * with the controller manager and builds the main-routine, top bar, journey and ads plugins around
 * it. Lifecycle callbacks and game-state changes are then forwarded to every entry of the plugins
 * collection. The view binding is assembled by hand in inflateBinding, and setupJourneyView fills
 * the completion header, loads the puzzle image and schedules the game start after 500 ms. When
 * the activity is recreated, or no controller is running, setup is skipped entirely. Back presses
 * decide between an exit ad, screen logging and a plain finish, and finish returns to MainActivity
 * when the screen was launched from splash.
 */
package com.minovex.game.mobile.`fun`.game.journey

import ads.BannerAdManager
import android.annotation.SuppressLint
import android.content.Intent
import android.os.Bundle
import android.text.TextUtils
import android.view.View
import android.view.ViewStub
import android.widget.FrameLayout
import android.widget.ImageView
import android.widget.TextView
import androidx.viewbinding.ViewBinding
import androidx.viewbinding.ViewBindings
import com.google.firebase.crashlytics.FirebaseCrashlytics
import com.ironsource.tr
import com.minovex.game.mobile.MyApplication
import com.minovex.game.mobile.`fun`.MainActivity
import com.minovex.game.mobile.`fun`.game.CompleteImageView
import com.minovex.game.mobile.`fun`.game.SolidFrameLayout
import com.minovex.game.mobile.`fun`.game.gameFunc.JigsawPuzzleActivityInterface
import com.minovex.game.mobile.`fun`.game.widget.JourneyGameEntryToastView
import com.minovex.game.mobile.utils.AdIntervalUtil
import com.minovex.game.mobile.utils.AppExecutors
import com.minovex.game.mobile.utils.EventUtil
import com.minovex.game.mobile.utils.GameModeTracker
import com.minovex.game.mobile.utils.ImageLoadUtil
import com.minovex.game.mobile.utils.ImagePathUtil
import com.minovex.game.mobile.widget.shadow.ShadowFrameLayout
import com.minovex.game.mobile.zoom.JigsawZoomLayout2
import controller.GameController
import controller.GameControllerManager
import databinding.ActivityPuzzleJourneyNormalBinding
import databinding.SolroRaBinding
import jigsaw.puzzle.game.banana.R
import journeylevel.JourneyLevelHelper
import layoutplugin.PuzzleLayoutPlugin
import listeners.GameStartRunnable
import listeners.TouchBlocker
import mainroutine.MainRoutineListener
import mainroutine.MainRoutinePlugin
import mode.GameMode
import plugin.AdsPlugin
import plugin.GameCompletePlugin
import plugin.GameTopBarPlugin
import plugin.JourneyPlugin
import pluginbase.AttachedPlugin
import prefs.SpUtil
import routine.ActivityRoutineHelper
import routine.BoardLayoutHelper
import state.GameState
import tasks.ActivityTask
import touch.TouchConsumer

/**
 * Reads binding, gameController and the plugins from several callbacks, so the onActivityCreate
 * setup path must have completed before the later callbacks touch them.
 */
class PuzzleNormalJourneyActivity : JigsawPuzzleActivityInterface() {

    companion object {
        const val TAG_INDEX = 0
    }

    /**
     * Assigned only by inflateBinding; onActivityCreate and lazyPlugin read it, so inflateBinding
     * must have run before either of them.
     */
    lateinit var binding: ActivityPuzzleJourneyNormalBinding
    /**
     * Set only on the normal path of onActivityCreate; the early-return path leaves it unset,
     * which is why onBackPressed checks isInitialized.
     */
    private lateinit var gameController: GameController
    lateinit var mainRoutinePlugin: MainRoutinePlugin
    lateinit var solroRaPlugin: GameTopBarPlugin
    lateinit var journeyPlugin: JourneyPlugin
    lateinit var adsPlugin: AdsPlugin
    /**
     * Created in setupJourneyView, not onActivityCreate; onBackPressed reads isAnimationFinished
     * from it once the puzzle is completed.
     */
    lateinit var gameCompletePlugin: GameCompletePlugin

    /**
     * When true, finish also starts MainActivity; it is restored from the saved bundle or the
     * intent extra "IS_FROM_SPLASH".
     */
    var isFromSplash = false

    /**
     * False between onPause and onResume, true otherwise, including before the first onResume.
     */
    private var isResumed = true

    /**
     * Built on first getLazyPlugin call, so binding must already be assigned at that moment.
     */
    private val lazyPlugin by lazy { PuzzleLayoutPlugin(binding, this) }

    override fun onActivityCreate(savedInstanceState: Bundle?) {
        // Recreated, or started without a running game controller
        if (savedInstanceState != null || GameControllerManager.getInstance().currentController == null) {
            try {
                GameControllerManager.getInstance()
                // A saved bundle takes priority over the intent; for example, a recreated bundle
                // holding true yields true even if the intent lacks the extra.
                isFromSplash = savedInstanceState?.getBoolean("IS_FROM_SPLASH", false)
                    ?: intent.getBooleanExtra("IS_FROM_SPLASH", false)
                if (isFromSplash) {
                    com.moloco.sdk.xenoss.sdkdevkit.android.adrenderer.internal.nativead.d.A(this)
                } else {
                    // Here isFromSplash is false, so the overridden finish closes the screen
                    // without launching MainActivity.
                    finish()
                }
            } catch (e: Exception) {
                e.printStackTrace()
            }
            return
        }
        // Fresh start with a live controller: only the intent extra is consulted, defaulting to
        // false.
        isFromSplash = intent.getBooleanExtra("IS_FROM_SPLASH", false)

        // The guard above makes currentController non-null here; the cast throws
        // ClassCastException if it is another controller type.
        gameController = GameControllerManager.getInstance().currentController as GameController
        gameController.puzzleAdapter.adaptPuzzleActivity(this)
        // The board helper receives the background image, the board layout and the solid layout,
        // all of which inflateBinding guarantees exist.
        mainRoutinePlugin = MainRoutinePlugin(
            this, ActivityRoutineHelper(this), BoardLayoutHelper(
                binding.bgIv,
                binding.layout,
                binding.solidLayout,
                gameController
            ), MainRoutineListener(this),
        )
        AttachedPlugin(this)
        solroRaPlugin = GameTopBarPlugin(this)
        journeyPlugin = JourneyPlugin(this)
        adsPlugin = AdsPlugin(this)

        // Runs after all plugins above are constructed, so each onCreate can rely on the others
        // existing.
        for (plugin in plugins) {
            plugin.onCreate()
        }

        // Uses -1 when the preference "SP_GAME_THEME_BG" has never been stored.
        applyThemeBackground(
            SpUtil.getInt(
                "SP_GAME_THEME_BG",
                -1
            )
        )
    }

    override fun finish() {
        if (isFromSplash) {
            // A screen launched from splash has MainActivity started first, with no transition
            // animation, before the normal finish.
            startActivity(Intent(this, MainActivity::class.java))
            overridePendingTransition(0, 0)
        }
        super.finish()
    }

    /**
     * Inflates without a parent, then resolves each required child; any lookup failure leaves the
     * run block early with id still pointing at the missing view.
     */
    override fun inflateBinding(): ViewBinding {
        val view = layoutInflater.inflate(R.layout.activity_puzzle_journey_normal, null, false)
        // Each required child is looked up in turn; the id of the first missing one is reported
        var id = R.id.ad_banner
        run {
            val adBanner = ViewBindings.findChildViewById<FrameLayout>(view, id) ?: return@run
            id = R.id.bg_iv
            val bgIv = ViewBindings.findChildViewById<ImageView>(view, id) ?: return@run
            id = R.id.debug_game_mode_tv
            // The two debug text views are required to exist but are not kept in the binding.
            ViewBindings.findChildViewById<TextView>(view, id) ?: return@run
            id = R.id.debug_zoom_scale
            ViewBindings.findChildViewById<TextView>(view, id) ?: return@run
            id = R.id.draging_fl
            val dragingFl = ViewBindings.findChildViewById<FrameLayout>(view, id) ?: return@run
            id = R.id.fl_operate
            val flOperate = ViewBindings.findChildViewById<FrameLayout>(view, id) ?: return@run
            id = R.id.fl_rcl
            val flRcl = ViewBindings.findChildViewById<ShadowFrameLayout>(view, id) ?: return@run
            id = R.id.fl_rcl_bg
            val flRclBg = ViewBindings.findChildViewById<FrameLayout>(view, id) ?: return@run
            id = R.id.fl_share_container
            val flShareContainer = ViewBindings.findChildViewById<FrameLayout>(view, id) ?: return@run
            // Cast throws ClassCastException if the layout root is not a FrameLayout.
            val root = view as FrameLayout
            id = R.id.image_frame
            val imageFrame = ViewBindings.findChildViewById<View>(view, id) ?: return@run
            id = R.id.image_origin
            val imageOrigin = ViewBindings.findChildViewById<CompleteImageView>(view, id) ?: return@run
            id = R.id.img_share
            val imgShare = ViewBindings.findChildViewById<ImageView>(view, id) ?: return@run
            id = R.id.jigsaw_slogan
            val jigsawSlogan = ViewBindings.findChildViewById<ImageView>(view, id) ?: return@run
            id = R.id.layout
            val layout = ViewBindings.findChildViewById<FrameLayout>(view, id) ?: return@run
            id = R.id.linked_dragging_fl
            val linkedDraggingFl = ViewBindings.findChildViewById<FrameLayout>(view, id) ?: return@run
            id = R.id.solid_layout
            val solidLayout = ViewBindings.findChildViewById<SolidFrameLayout>(view, id) ?: return@run
            id = R.id.start_anim_part
            val startAnimPart = ViewBindings.findChildViewById<FrameLayout>(view, id) ?: return@run
            id = R.id.stub_complete
            val stubComplete = ViewBindings.findChildViewById<ViewStub>(view, id) ?: return@run
            id = R.id.stub_debug
            val stubDebug = ViewBindings.findChildViewById<ViewStub>(view, id) ?: return@run
            id = R.id.toast_view
            val toastView = ViewBindings.findChildViewById<JourneyGameEntryToastView>(view, id) ?: return@run
            id = R.id.top_bar_container
            val topBarContainer = ViewBindings.findChildViewById<FrameLayout>(view, id) ?: return@run
            id = R.id.top_bar_include
            val topBarInclude = ViewBindings.findChildViewById<View>(view, id) ?: return@run
            // The included top bar is bound separately and passed into the outer binding.
            val topBar = SolroRaBinding.bind(topBarInclude)
            id = R.id.touch_receive_fl
            val touchReceiveFl = ViewBindings.findChildViewById<FrameLayout>(view, id) ?: return@run
            id = R.id.zoomLayout
            val zoomLayout = ViewBindings.findChildViewById<JigsawZoomLayout2>(view, id) ?: return@run
            binding = ActivityPuzzleJourneyNormalBinding(
                root, adBanner, bgIv, dragingFl, flOperate, flRcl, flRclBg, flShareContainer, root,
                imageFrame, imageOrigin, imgShare, jigsawSlogan, layout, linkedDraggingFl, solidLayout,
                startAnimPart, stubComplete, stubDebug, toastView, topBarContainer, topBar, touchReceiveFl,
                zoomLayout
            )
            return binding
        }
        // Reached only when a lookup failed; for example, a missing fl_rcl leaves id equal to
        // R.id.fl_rcl and its resource name appears in the message.
        val resourceName = view.resources.getResourceName(id)
        throw NullPointerException("Missing required view with ID: $resourceName")
    }

    override fun setupJourneyView() {
        // completeBinding supplies the header views (back container, title, level icon and text)
        // configured below.
        gameCompletePlugin = GameCompletePlugin(this)
        val testBinding = gameCompletePlugin.completeBinding
        val zoomLayout = binding.zoomLayout
        try {
            gameCompletePlugin.attach(this)
            val gameController = gameController
            val imageKey: String = gameController.puzzle.imageId
            solroRaPlugin
            ImageLoadUtil.loadImage(
                this, ImagePathUtil.getImageUrl(imageKey), binding.imageOrigin
            )
            EventUtil.logGameStart(gameController)
            // A max zoom of 1.0 and a disabled layout keep the board at its base scale while the
            // start sequence runs.
            zoomLayout.setMaxZoom(1.0f)
            zoomLayout.isEnabled = false
            binding.stubDebug.visibility = View.GONE
            zoomLayout.setOnTouchListener(TouchConsumer(2))
            binding.bgIv.visibility = View.GONE
            binding.touchReceiveFl.visibility = View.GONE
            testBinding.backContainer.visibility = View.VISIBLE
            // Journey levels show the journey title, the level icon and a numbered label; other
            // levels show the level title and a back-to-journey label.
            testBinding.titleTv.setText(
                if (JourneyLevelHelper.isJourneyLevel(gameController.levelInfo.level)) gameCompletePlugin.journeyTitle else gameCompletePlugin.levelTitle
            )
            testBinding.levelIv.visibility =
                if (JourneyLevelHelper.isJourneyLevel(gameController.levelInfo.level)) View.VISIBLE else View.GONE
            // The number shown is level + 2; for example, level 5 renders as 7 in the level_number
            // string.
            testBinding.levelTv.text = if (JourneyLevelHelper.isJourneyLevel(gameController.levelInfo.level)) String.format(
                this.resources.getString(R.string.level_number),
                gameController.levelInfo.level + 2
            ) else resources.getString(R.string.str_back_journey)
            testBinding.backContainer.setOnTouchListener(TouchBlocker(1))
            // The banner container is hidden, the shared banner destroyed and leftover child views
            // removed, so no banner stays on the board.
            binding.adBanner.visibility = View.GONE
            BannerAdManager.destroyBanner()
            if (binding.adBanner.childCount > 0) {
                binding.adBanner.removeAllViews()
            }
            GameModeTracker.setMode(GameMode.fromValue(gameController.puzzle.mode))
            val colors: MutableList<Int> = mutableListOf()
            // The start runnable runs 500 ms later on the main handler, after this method and the
            // plugin onViewSetup calls have returned.
            MyApplication.mainHandler.postDelayed(
                GameStartRunnable(
                    binding, gameCompletePlugin, this, gameController, colors, mutableListOf(), 1
                ), 500
            )
        } catch (e: Exception) {
            FirebaseCrashlytics.getInstance().recordException(e)
            val msg = e.message
            // Empty or null messages are recorded to Crashlytics but not logged as a game error.
            if (!TextUtils.isEmpty(msg)) {
                var e2 = msg!!
                var maxLength = 80
                // Messages are cut to at most 80 characters; a 120-character message logs its
                // first 80, a 30-character one logs whole.
                EventUtil.logGameError(
                    e2.substring(
                        0, kotlin.math.min(
                            e2.length, maxLength
                        )
                    )
                )
            }
            // Rethrown, so the plugin onViewSetup loop below runs only when setup succeeded.
            throw e
        }

        for (plugin in plugins) {
            plugin.onViewSetup()
        }
    }

    /**
     * An exit counts as pending if either a pending action exists or the flag set by
     * setExitPending is true.
     */
    override fun hasPendingExit(): Boolean {
        return mainRoutinePlugin.exitState().pendingAction() != null || mainRoutinePlugin.exitState().isPending
    }

    override fun setExitPending(pending: Boolean) {
        mainRoutinePlugin.exitState().isPending = pending
    }

    override fun onBackPressed() {
        // Covers the early-return path of onActivityCreate, where no controller or plugins were
        // set up.
        if (!::gameController.isInitialized) {
            finish()
            return
        }
        // While the completion animation is still playing, back presses are ignored entirely.
        if (gameController.puzzle?.isCompleted == true && !gameCompletePlugin.isAnimationFinished) {
            return
        }
        // Queued on the IO executor on every back press that passes the two checks above, before
        // any branch is chosen.
        AppExecutors.instance.ioExecutor.execute(ActivityTask(this, 13))


        if (gameController.puzzle.isCompleted) {
            EventUtil.logScreenShow("journey_scr", "event_game_finish_scr")
            finish()
        } else {
            // The exit ad is offered only when 30000 ms have passed since the last interval mark
            // and the controller permits it; the screen finishes from the ad callback.
            if (AdIntervalUtil.isIntervalPassed(30000L, false) && gameController.canShowExitAd()) {
                adsPlugin.showExitAd("jigsaw_exit") {
                    finish()
                }
                MyApplication.mainHandler.postDelayed(tr(this, 26), 2500)
            } else {
                // No ad: the level screen is logged and the activity closes at once.
                EventUtil.logScreenShow("journey_scr", "level_game_scr")
                finish()
            }
        }
    }

    override fun onDestroy() {
        // Plugins receive onDestroy after the activity's own teardown has run.
        super.onDestroy()
        for (plugin in plugins) {
            plugin.onDestroy()
        }
    }

    override fun onPause() {
        super.onPause()
        isResumed = false
        for (plugin in plugins) {
            plugin.onPause()
        }
    }

    override fun onResume() {
        super.onResume()
        isResumed = true
        for (plugin in plugins) {
            plugin.onResume()
        }
    }

    @SuppressLint("MissingSuperCall")
    override fun onSaveInstanceState(outState: Bundle) {
        super.onSaveInstanceState(outState)
        // Lets onActivityCreate restore the splash origin when the activity is recreated.
        outState.putBoolean("IS_FROM_SPLASH", isFromSplash)
    }

    override fun onGameStateChanged(
        success: Boolean, newState: GameState?, moveCount: Int
    ) {
        // Only newState and moveCount are passed on to the plugins.
        for (plugin in plugins) {
            plugin.onGameStateChanged(newState, moveCount)
        }
    }

    override fun getLazyPlugin(): PuzzleLayoutPlugin = lazyPlugin

    /**
     * Throws UninitializedPropertyAccessException if called after onActivityCreate took its
     * early-return path.
     */
    override fun getGameController(): GameController = gameController

    override fun showInterstitial() {
        // Delegates to the ads plugin, which exists only when onActivityCreate completed its
        // normal path.
        adsPlugin.showInterstitial()
    }
}
