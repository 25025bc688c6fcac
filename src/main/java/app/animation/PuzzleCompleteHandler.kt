/*
 * Drives the level-complete screen of a puzzle activity. Construction inflates the completion
 * layout into a stub and caches its texts. completeGame then locks the game board and shows the
 * cover with next-level or back-to-journey labels. It also removes the banner ad, credits the
 * level's gem reward and shrinks the layout when the screen adapter asks for it. initOperation
 * wires the share, next and back buttons, and the back path finishes the activity;
 * showGemCompleteDialog opens the gem dialog and sets the flag that CompleteAdListener checks
 * before opening it again.
 */
package app.animation

import android.annotation.SuppressLint
import android.content.res.Resources
import android.text.TextUtils
import android.util.TypedValue
import android.view.View
import android.widget.FrameLayout
import android.widget.LinearLayout
import androidx.lifecycle.Observer
import com.minovex.game.mobile.widget.ConsumeTouchListener
import com.google.firebase.crashlytics.FirebaseCrashlytics
import com.minovex.game.mobile.MyApplication
import com.minovex.game.mobile.func.game.PuzzleNormalActivity
import com.minovex.game.mobile.func.game.gameFunc.GameActivityInterface
import com.minovex.game.mobile.utils.EventReporter
import com.minovex.game.mobile.utils.ImageLoader
import com.minovex.game.mobile.utils.UserStateCache
import com.minovex.game.mobile.utils.UserWallet
import app.binding.LevelCompleteBinding
import app.grid.GameSession
import app.grid.PuzzleGame
import app.journey.JourneyManager
import app.modules.AdModule
import app.res.DimenRes
import app.res.LayoutIds
import app.res.StringResources
import app.ui2.ThrottledClickListener
import game.plugin.BaseGameController
import galvivia.CompleteGalviViaDialog

class PuzzleCompleteHandler(puzzleActivity: PuzzleNormalActivity) :
    BaseGameController(puzzleActivity) {
    internal val activity: PuzzleNormalActivity
    val resources: Resources
    val gameController: PuzzleGame
    /**
     * Set false in onActivityPause and true in onActivityResume; starts true.
     */
    internal var isResumed = true
    val binding: LevelCompleteBinding
    internal var isReady = false
    internal val praiseTexts: Array<String>
    internal val encourageTexts: Array<String>
    private val continueText: String
    private val completeAllText: String
    /**
     * Set by showGemCompleteDialog and never cleared here; CompleteAdListener reads it so an ad
     * close does not open the dialog twice.
     */
    var hasShowGemCompleteDialog = false

    /**
     * Texts are resolved once from resources, so the labels follow the locale active when the
     * handler is created.
     */
    init {
        activity = puzzleActivity
        resources = puzzleActivity.resources
        praiseTexts = arrayOf(
            resources.getString(StringResources.str_excellent),
            resources.getString(StringResources.str_fantastic),
            resources.getString(StringResources.str_bravo)
        )
        encourageTexts = arrayOf(
            resources.getString(StringResources.very_good),
            resources.getString(StringResources.well_done),
            resources.getString(StringResources.great_job)
        )
        continueText = resources.getString(StringResources.continue_next_level)
        completeAllText = resources.getString(StringResources.complete_all_level)

        gameController = puzzleActivity.gameController
        // The layout resource must be set before inflate, and ViewStub.inflate works only once
        // because the stub leaves its parent, so a second handler on the same activity would
        // throw.
        puzzleActivity.ownBinding.stubComplete.layoutResource = LayoutIds.layout_complete3
        val view = puzzleActivity.ownBinding.stubComplete.inflate()
        binding = LevelCompleteBinding.bind(view)
    }

    /**
     * Each pixel size is multiplied by scale and rounded with +0.5f before truncation, e.g. 90 px
     * at 0.95 gives 85.5 + 0.5 = 86. Text sizes use the unrounded float with COMPLEX_UNIT_PX, so
     * they are not scaled by density again.
     */
    fun scaleLayout(gameActivity: GameActivityInterface, scale: Float) {
        // The casts assume completeContent sits in a FrameLayout and the other views in a
        // LinearLayout; any other parent type throws ClassCastException. Reassigning layoutParams
        // is what applies the new values.
        var lp: FrameLayout.LayoutParams =
            binding.completeContent.layoutParams as FrameLayout.LayoutParams

        lp.bottomMargin =
            (gameActivity.resources.getDimensionPixelSize(DimenRes.dp_32) * scale + 0.5f).toInt()
        binding.completeContent.layoutParams = lp

        var lp1: LinearLayout.LayoutParams =
            (binding.tvTitle.layoutParams as LinearLayout.LayoutParams)
        lp1.topMargin =
            (gameActivity.resources.getDimensionPixelSize(DimenRes.dp_24) * scale + 0.5f).toInt()
        lp1.bottomMargin =
            (gameActivity.resources.getDimensionPixelSize(DimenRes.dp_11) * scale + 0.5f).toInt()
        lp1.height =
            (gameActivity.resources.getDimensionPixelSize(DimenRes.dp_33) * scale + 0.5f).toInt()
        binding.tvTitle.layoutParams = lp1
        binding.tvTitle.setTextSize(
            TypedValue.COMPLEX_UNIT_PX,
            gameActivity.resources.getDimension(DimenRes.dp_24) * scale
        )

        var lp2: LinearLayout.LayoutParams =
            binding.tvSubTitle.layoutParams as LinearLayout.LayoutParams
        lp2.bottomMargin =
            (gameActivity.resources.getDimensionPixelSize(DimenRes.dp_21) * scale + 0.5f).toInt()
        binding.tvSubTitle.layoutParams = lp2
        binding.tvSubTitle.setTextSize(
            TypedValue.COMPLEX_UNIT_PX,
            gameActivity.resources.getDimension(DimenRes.dp_20) * scale
        )

        var lp3: LinearLayout.LayoutParams =
            binding.btnNextLevel.layoutParams as LinearLayout.LayoutParams
        lp3.height =
            (gameActivity.resources.getDimensionPixelSize(DimenRes.dp_68) * scale + 0.5f).toInt()
        lp3.width =
            (gameActivity.resources.getDimensionPixelSize(DimenRes.dp_304) * scale + 0.5f).toInt()
        binding.btnNextLevel.layoutParams = lp3
        binding.tvNextLevel.setTextSize(
            TypedValue.COMPLEX_UNIT_PX,
            gameActivity.resources.getDimension(DimenRes.dp_20) * scale
        )

        var lp4: LinearLayout.LayoutParams =
            binding.btnBack.layoutParams as LinearLayout.LayoutParams
        lp4.height =
            (gameActivity.resources.getDimensionPixelSize(DimenRes.dp_56) * scale + 0.5f).toInt()
        lp4.width =
            (gameActivity.resources.getDimensionPixelSize(DimenRes.dp_292) * scale + 0.5f).toInt()
        lp4.topMargin =
            (gameActivity.resources.getDimensionPixelSize(DimenRes.dp_6) * scale + 0.5f).toInt()
        binding.btnBack.layoutParams = lp4
        binding.btnBack.setTextSize(
            TypedValue.COMPLEX_UNIT_PX,
            gameActivity.resources.getDimension(DimenRes.dp_20) * scale
        )
    }

    fun showGemCompleteDialog() {
        // Reward, picture, level type and level all come from the activity's view holder.
        val gemCompleteDialog = CompleteGalviViaDialog.newInstance(
            baseActivity.ownBinding.rewardNum,
            baseActivity.ownBinding.picId,
            baseActivity.ownBinding.levelType,
            baseActivity.ownBinding.thisLevel
        )
        // The controller and the dialog listeners are attached before show, so the dialog has them
        // when it starts.
        gemCompleteDialog.gameController = this.gameController
        defaultSetCompletDialogListener(gemCompleteDialog)
        gemCompleteDialog.show(baseActivity.supportFragmentManager, "")
        // Set only after show returns; CompleteAdListener reads it.
        hasShowGemCompleteDialog = true
    }

    /**
     * puzzle complete action.
     */
    @SuppressLint("ClickableViewAccessibility")
    override fun completeGame() {
        var ownBinding = baseActivity.ownBinding
        try {
            // Button listeners are wired first, so they exist before the cover becomes visible.
            initOperation()
            var completes: ArrayList<View> = ArrayList()
            // Reuses the drawable already held by the see-picture ability; when it has none, the
            // original is loaded by picId into the same view.
            val drawable = activity.solroRaPlugin.seePicBtnAbility.originDrawable
            if (drawable != null) {
                ownBinding.imgOrigin.setImageDrawable(drawable);
            } else {
                ImageLoader.loadOriginImageGlide(
                    ownBinding.activity,
                    gameController.picId,
                    ownBinding.imgOrigin
                )
            }
            sendGameEnd(true)
            // Capping zoom at 1, disabling the zoom layout and consuming its touches keeps the
            // finished board from being moved or played.
            ownBinding.zoomLayout.setMaxZoom(1f)
            ownBinding.zoomLayout.isEnabled = false
            ownBinding.stubDebug.visibility = View.GONE
            ownBinding.zoomLayout.setOnTouchListener(ConsumeTouchListener())
            ownBinding.gameBoard.visibility = View.GONE
            ownBinding.touchReceiveFl.visibility = View.GONE
            // The cover also consumes touches (set below), so taps do not fall through to the
            // views under it.
            binding.completeCover.visibility = View.VISIBLE
            // With a next level the subtitle reads the continue text and the back button is shown;
            // on the last level the completion text is shown and the back button is hidden,
            // leaving the next button as the only way out.
            var subTitle =
                if (JourneyManager.hasNextLevel(ownBinding.thisLevel)) continueText else completeAllText
            binding.tvSubTitle.text = subTitle
            binding.btnBack.visibility =
                if (JourneyManager.hasNextLevel(ownBinding.thisLevel)) View.VISIBLE else View.GONE
            var nextStr: String
            if (JourneyManager.hasNextLevel(ownBinding.thisLevel)) {
                nextStr = ownBinding.activity.resources.getString(StringResources.level_number)
                // The label is formatted with thisLevel + 2, e.g. thisLevel 4 gives 6.
                nextStr = String.format(nextStr, ownBinding.thisLevel + 2)
            } else {
                nextStr = ownBinding.activity.resources.getString(StringResources.str_back_journey)
            }
            binding.tvNextLevel.text = nextStr
            binding.completeCover.setOnTouchListener(ConsumeTouchListener())
            // The banner is hidden, the mainPage ad destroyed and any child views removed, so no
            // ad stays on the completion screen.
            val adLayout = baseActivity.ownBinding.adBanner
            adLayout.visibility = View.GONE
            AdModule.destroy("mainPage")
            if (adLayout.childCount > 0) {
                adLayout.removeAllViews()
            }

            // Gems are credited before the optional scaling, so an exception thrown while scaling
            // still leaves the reward added.
            UserWallet.addGem(ownBinding.rewardNum)
            var liveData = UserStateCache.selectedCountLiveData
            var selectedObserver = ArrayList<Observer<Any>>()
            // Scaling runs only for a completeBottomScale of 0.99 or below; at 1.0 the inflated
            // layout keeps its XML sizes.
            if (gameController != null && gameController.screenAdapter.completeBottomScale <= 0.99f) {
                scaleLayout(ownBinding.activity, gameController.screenAdapter.completeBottomScale)
            }
        } catch (e: Exception) {
            // Every exception is recorded in Crashlytics and then rethrown, so the caller still
            // sees the failure.
            FirebaseCrashlytics.getInstance().recordException(e)
            var msg = e.message
            // TextUtils.isEmpty is true for null as well, so the msg!! below cannot throw.
            if (!TextUtils.isEmpty(msg)) {
                // Event payload is limited to the first 80 characters
                msg = msg!!.substring(0, minOf(80, msg.length))
                EventReporter.sendEventPuzzleCompleteException(msg)
            }
            throw e
        }
    }

    /**
     * Share goes to ShareClickListener. Next starts the level through JourneyManager when a
     * following level exists; otherwise it acts like back.
     */
    override fun initOperation() {
        val ownBinding = baseActivity.ownBinding
        ownBinding.imgShare.setOnClickListener(ShareClickListener(ownBinding))

        binding.btnNextLevel.setOnClickListener(object : ThrottledClickListener() {
            override fun onMultiClick(v: View) {
                if (JourneyManager.hasNextLevel(baseActivity.ownBinding.thisLevel)) {
                    // The level is started with true, and the next-level click is reported only on
                    // this branch.
                    JourneyManager.playCurrentLevel(
                        baseActivity,
                        true
                    )
                    EventReporter.sendEventBtnClick(
                        "next_level_btn",
                        "level_finish_scr"
                    )
                } else {
                    onBackPress()
                }
            }
        })

        binding.btnBack.setOnClickListener(object : ThrottledClickListener() {
            override fun onMultiClick(v: View) {
                onBackPress()
            }
        })
    }

    override fun onActivityPause() {
        super.onActivityPause()
        isResumed = false
    }

    override fun onActivityResume() {
        super.onActivityResume()
        isResumed = true
    }

    /**
     * Resets the session's entry info before finishing, and overridePendingTransition(0, 0) turns
     * off the exit animation. It then reports a next_level_btn click and a journey_scr screen
     * show, whichever button led here.
     */
    fun onBackPress() {
        GameSession.getInstance().gameEntryInfo.reset()
        baseActivity.finish()
        baseActivity.overridePendingTransition(0, 0)
        EventReporter.sendEventBtnClick(
            "next_level_btn",
            "level_finish_scr"
        )

        EventReporter.sendEventScrShow(
            "journey_scr",
            "level_finish_scr"
        )


    }
}
