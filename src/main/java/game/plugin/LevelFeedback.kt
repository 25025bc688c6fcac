/*
 * Plays a celebration that grows with each call to triggerLevelFeedback. A counter picks stage 1,
 * 2, or 3-and-above, and each stage shows side firework-tube Lottie animations, a text animation
 * and, through helper classes, a confetti burst. Level 1 only sets up the left tube and hands
 * playback to a composition-loaded listener. Levels 2 and 3 lay out both tubes and play them with
 * a sound and the text, then post a confetti invoker 600 ms later. The levelNPartyList methods
 * build the Party setups, with faster and often denser emitters on tablets; activeEncourageView
 * tracks the text view so hideIfShow can cancel it.
 */
package game.plugin

import android.animation.Animator
import android.animation.AnimatorListenerAdapter
import android.view.Gravity
import android.view.View
import android.widget.FrameLayout
import app.effect.TopBarLayout
import app.sound2.SoundManager
import com.airbnb.lottie.LottieAnimationView
import com.google.firebase.crashlytics.FirebaseCrashlytics
import app.res.DimenRes
import com.minovex.game.mobile.func.game.PuzzleNormalActivity
import com.minovex.game.mobile.utils.ScreenUtils
import com.minovex.game.mobile.utils.removeSelf
import com.minovex.game.mobile.utils.ViewUtils.safePostDelay
import java.util.concurrent.TimeUnit
import nl.dionsegijn.konfetti.core.Party
import nl.dionsegijn.konfetti.core.Position
import nl.dionsegijn.konfetti.core.emitter.Emitter
import nl.dionsegijn.konfetti.core.models.Size

/**
 * Holds the feedback state for one puzzle screen; activity defaults to plugin.activity, so both
 * refer to the same screen unless a caller passes another one.
 */
class LevelFeedback(
    val plugin: EncouragePlugin,
    val activity: PuzzleNormalActivity = plugin.activity,
) {

    /**
     * Counts calls to triggerLevelFeedback. It is incremented before dispatch, so the first call
     * sees 1, the second sees 2, and every later call falls to level 3. playEncourageText also
     * reads it to choose the text asset, so it must already be updated when the text plays.
     */
    var currentLevel = 0
    /**
     * Holds the most recently added text animation view, or null once that view has ended; the end
     * listener compares by identity so an older view finishing does not clear a newer one.
     */
    private var activeEncourageView: LottieAnimationView? = null

    /**
     * Registers the end listeners once per instance, so each tube hides itself after its animation
     * ends; configBothSideFireworksTube and level1Feedback make the tubes VISIBLE again on each
     * use.
     */
    init {
        activity.binding.sideFireworksTube.addAnimatorListener(object : AnimatorListenerAdapter() {
            override fun onAnimationEnd(animation: Animator) {
                activity.binding.sideFireworksTube.visibility = View.GONE
            }
        })
        activity.binding.sideFireworksTubeRight.addAnimatorListener(object : AnimatorListenerAdapter() {
            override fun onAnimationEnd(animation: Animator) {
                activity.binding.sideFireworksTubeRight.visibility = View.GONE
            }
        })
    }

    /**
     * Shows the firework tubes on both sides of the board; the right one mirrors the left one.
     */
    fun configBothSideFireworksTube() {
        val left = activity.binding.sideFireworksTube
        // Left side: anchored to the top-left corner
        left.visibility = View.VISIBLE
        left.setImageAssetsFolder("animi/lottie_firework_tube_super_lock/images")
        left.setAnimation("animi/lottie_firework_tube_super_lock/data.json")
        // The cast assumes the tube sits in a FrameLayout; any other parent throws
        // ClassCastException, which triggerLevelFeedback catches and records.
        left.layoutParams = (left.layoutParams as FrameLayout.LayoutParams).apply {
            width = activity.resources.getDimensionPixelSize(DimenRes.dp_96)
            height = activity.resources.getDimensionPixelSize(DimenRes.dp_96)
            // A negative margin pushes part of the 96-dp square past the left edge of the root.
            leftMargin = -activity.resources.getDimensionPixelSize(DimenRes.dp_36)
            // Places the tube at 68% of the root height left after subtracting rcl_height, then
            // raises it by dp_45. Example: root 2000 px, rcl_height 400 px and dp_45 135 px give
            // 1600 × 0.68 = 1088, then 953 px. The height is read at call time, so before layout
            // it is 0 and the margin comes out negative.
            topMargin = ((activity.ownBinding.frRoot.height - activity.resources.getDimensionPixelSize(DimenRes.rcl_height)) * 0.68F).toInt()
                .minus(
                    activity.resources.getDimensionPixelSize(DimenRes.dp_45),
                )
            gravity = Gravity.LEFT or Gravity.TOP
        }

        val right = activity.binding.sideFireworksTubeRight
        // Right side: mirror of left (flipped horizontally)
        right.rotationY = 180f
        right.visibility = View.VISIBLE
        right.setImageAssetsFolder("animi/lottie_firework_tube_super_lock/images")
        right.setAnimation("animi/lottie_firework_tube_super_lock/data.json")
        right.layoutParams = (right.layoutParams as FrameLayout.LayoutParams).apply {
            width = activity.resources.getDimensionPixelSize(DimenRes.dp_96)
            height = activity.resources.getDimensionPixelSize(DimenRes.dp_96)
            rightMargin = -activity.resources.getDimensionPixelSize(DimenRes.dp_36)
            // Uses the same vertical formula as the left tube, so the two tubes stay level.
            topMargin = ((activity.ownBinding.frRoot.height - activity.resources.getDimensionPixelSize(DimenRes.rcl_height)) * 0.68F).toInt()
                .minus(
                    activity.resources.getDimensionPixelSize(DimenRes.dp_45),
                )
            gravity = Gravity.TOP or Gravity.RIGHT
        }
    }

    /**
     * Cancels and removes the current text view only while it is still animating; a view that has
     * ended has already removed itself through its end listener.
     */
    fun hideIfShow() {
        activeEncourageView?.let {
            if (it.isAnimating) {
                it.cancelAnimation()
                it.removeSelf()
            }
        }
    }

    /**
     * Prepares only the left tube and nothing is played here. The rest is left to FlowerAnimationLoadListener
     * once the composition has loaded.
     */
    fun level1Feedback() {
        // Configure the left firework tube
        activity.binding.sideFireworksTube.visibility = View.VISIBLE
        activity.binding.sideFireworksTube.setImageAssetsFolder("animi/lottie_firework_tube_super_lock/images")
        activity.binding.sideFireworksTube.setAnimation("animi/lottie_firework_tube_super_lock/data.json")

        activity.binding.sideFireworksTube.layoutParams =
            (activity.binding.sideFireworksTube.layoutParams as FrameLayout.LayoutParams).apply {
                width = activity.resources.getDimensionPixelSize(DimenRes.dp_96)
                height = activity.resources.getDimensionPixelSize(DimenRes.dp_96)
                leftMargin = -activity.resources.getDimensionPixelSize(DimenRes.dp_36)
                topMargin =
                    ((activity.ownBinding.frRoot.height - activity.resources.getDimensionPixelSize(DimenRes.rcl_height)) * 0.68F).toInt()
                        .minus(
                            activity.resources.getDimensionPixelSize(DimenRes.dp_45),
                        )
                // Sets only TOP here, unlike configBothSideFireworksTube, so FrameLayout has no
                // horizontal gravity and places the view from the left edge using leftMargin,
                // which gives the same spot as LEFT.
                gravity = Gravity.TOP
            }

        // Clears earlier listeners first, so repeated level-1 triggers attach only one
        // FlowerAnimationLoadListener.
        activity.binding.sideFireworksTube.removeAllLottieOnCompositionLoadedListener()
        // The listener receives this instance and the tube, so it can call back into this class
        // once the composition is ready.
        activity.binding.sideFireworksTube.addLottieOnCompositionLoadedListener(FlowerAnimationLoadListener(this, activity.binding.sideFireworksTube))
    }

    /**
     * Builds the level-1 confetti: a single burst from near the left edge, 4% across and 68% down,
     * aimed at 300 degrees to match the lone left tube. Tablets get maxSpeed 105 and up to 70
     * particles; phones get 54 and 50. Each emitter runs for 220 ms.
     */
    fun level1PartyList(): List<Party> {
        val colors = listOf(0x43B8FF, 0xFCE18A, 0xFF6262)

        return if (ScreenUtils.isPad(activity)) {
            listOf(
                // Fireworks from the left edge
                Party(
                    angle = 300,
                    spread = 45,
                    speed = 6f,
                    maxSpeed = 105f,
                    damping = 0.9f,
                    size = listOf(Size(8), Size(12), Size(16)),
                    colors = colors,
                    shapes = plugin.shapeList,
                    timeToLive = 1200L,
                    position = Position.Relative(0.04, 0.68),
                    emitter = Emitter(220L, TimeUnit.MILLISECONDS).max(70),
                ),
            )
        } else {
            listOf(
                // Fireworks from the left edge
                Party(
                    angle = 300,
                    spread = 45,
                    speed = 6f,
                    maxSpeed = 54f,
                    damping = 0.9f,
                    size = listOf(Size(8), Size(12), Size(16)),
                    colors = colors,
                    shapes = plugin.shapeList,
                    timeToLive = 1200L,
                    position = Position.Relative(0.04, 0.68),
                    emitter = Emitter(220L, TimeUnit.MILLISECONDS).max(50),
                ),
            )
        }
    }

    /**
     * Plays both tubes, the sound and the text at once. KonfettiPartyInvoker runs 600 ms later, with 0
     * here and 1 in level3Feedback.
     */
    fun level2Feedback() {
        val leftLottie = activity.binding.sideFireworksTube
        val rightLottie = activity.binding.sideFireworksTubeRight
        // Must run before playAnimation so that both tubes are visible and have their assets and
        // layout; the end listeners from init hide the tubes again.
        configBothSideFireworksTube()
        leftLottie.playAnimation()
        rightLottie.playAnimation()
        SoundManager.instance.playFlower()
        playEncourageText()

        val callback = KonfettiPartyInvoker(this, 0)
        // The delayed callback is posted through the left tube view, so the confetti starts 600 ms
        // after the tubes begin playing.
        safePostDelay(leftLottie, 600, callback)
    }

    /**
     * Builds two bursts that mirror each other: 300 degrees from 4% across and 240 degrees from
     * 96% across, each 30 degrees either side of the upward 270. Phones use maxSpeed 48, slower
     * than level 1's 54, and tablets use 90.
     */
    fun level2PartyList(): List<Party> {
        val colors = listOf(0x43B8FF, 0xFCE18A, 0xFF6262)

        return if (ScreenUtils.isPad(activity)) {
            listOf(
                // Fireworks from the left edge
                Party(
                    angle = 300,
                    spread = 45,
                    speed = 6f,
                    maxSpeed = 90f,
                    damping = 0.9f,
                    size = listOf(Size(8), Size(12), Size(16)),
                    colors = colors,
                    shapes = plugin.shapeList,
                    timeToLive = 1200L,
                    position = Position.Relative(0.04, 0.68),
                    emitter = Emitter(220L, TimeUnit.MILLISECONDS).max(70),
                ),
                // Fireworks from the right edge
                Party(
                    angle = 240,
                    spread = 45,
                    speed = 6f,
                    maxSpeed = 90f,
                    damping = 0.9f,
                    size = listOf(Size(8), Size(12), Size(16)),
                    colors = colors,
                    shapes = plugin.shapeList,
                    timeToLive = 1200L,
                    position = Position.Relative(0.96, 0.68),
                    emitter = Emitter(220L, TimeUnit.MILLISECONDS).max(70),
                ),
            )
        } else {
            listOf(
                // Fireworks from the left edge
                Party(
                    angle = 300,
                    spread = 45,
                    speed = 6f,
                    maxSpeed = 48f,
                    damping = 0.9f,
                    size = listOf(Size(8), Size(12), Size(16)),
                    colors = colors,
                    shapes = plugin.shapeList,
                    timeToLive = 1200L,
                    position = Position.Relative(0.04, 0.68),
                    emitter = Emitter(220L, TimeUnit.MILLISECONDS).max(50),
                ),
                // Fireworks from the right edge
                Party(
                    angle = 240,
                    spread = 45,
                    speed = 6f,
                    maxSpeed = 48f,
                    damping = 0.9f,
                    size = listOf(Size(8), Size(12), Size(16)),
                    colors = colors,
                    shapes = plugin.shapeList,
                    timeToLive = 1200L,
                    position = Position.Relative(0.96, 0.68),
                    emitter = Emitter(220L, TimeUnit.MILLISECONDS).max(50),
                ),
            )
        }
    }

    /**
     * Runs the same sequence as level2Feedback and differs only in the invoker index. Every call
     * after the second reaches this method, so the same celebration repeats.
     */
    fun level3Feedback() {
        val leftLottie = activity.binding.sideFireworksTube
        val rightLottie = activity.binding.sideFireworksTubeRight
        configBothSideFireworksTube()
        leftLottie.playAnimation()
        rightLottie.playAnimation()
        SoundManager.instance.playFlower()
        playEncourageText()

        val callback = KonfettiPartyInvoker(this, 1)
        safePostDelay(leftLottie, 600, callback)
    }

    /**
     * Builds the strongest setup: spread widens to 60 degrees, and emitters cap at 90 particles on
     * tablets and 70 on phones, with maxSpeed 105 and 60.
     */
    fun level3PartyList(): List<Party> {
        val colors = listOf(0x43B8FF, 0xFCE18A, 0xFF6262)

        return if (ScreenUtils.isPad(activity)) {
            listOf(
                // Fireworks from the left edge
                Party(
                    angle = 300,
                    spread = 60,
                    speed = 6f,
                    maxSpeed = 105f,
                    damping = 0.9f,
                    size = listOf(Size(8), Size(12), Size(16)),
                    colors = colors,
                    shapes = plugin.shapeList,
                    timeToLive = 1200L,
                    position = Position.Relative(0.04, 0.68),
                    emitter = Emitter(220L, TimeUnit.MILLISECONDS).max(90),
                ),
                // Fireworks from the right edge
                Party(
                    angle = 240,
                    spread = 60,
                    speed = 6f,
                    maxSpeed = 105f,
                    damping = 0.9f,
                    size = listOf(Size(8), Size(12), Size(16)),
                    colors = colors,
                    shapes = plugin.shapeList,
                    timeToLive = 1200L,
                    position = Position.Relative(0.96, 0.68),
                    emitter = Emitter(220L, TimeUnit.MILLISECONDS).max(90),
                ),
            )
        } else {
            listOf(
                // Fireworks from the left edge
                Party(
                    angle = 300,
                    spread = 60,
                    speed = 6f,
                    maxSpeed = 60f,
                    damping = 0.9f,
                    size = listOf(Size(8), Size(12), Size(16)),
                    colors = colors,
                    shapes = plugin.shapeList,
                    timeToLive = 1200L,
                    position = Position.Relative(0.04, 0.68),
                    emitter = Emitter(220L, TimeUnit.MILLISECONDS).max(70),
                ),
                // Fireworks from the right edge
                Party(
                    angle = 240,
                    spread = 60,
                    speed = 6f,
                    maxSpeed = 60f,
                    damping = 0.9f,
                    size = listOf(Size(8), Size(12), Size(16)),
                    colors = colors,
                    shapes = plugin.shapeList,
                    timeToLive = 1200L,
                    position = Position.Relative(0.96, 0.68),
                    emitter = Emitter(220L, TimeUnit.MILLISECONDS).max(70),
                ),
            )
        }
    }

    // Shows the encouragement text animation for the current level below the top bar
    fun playEncourageText() {
        // Levels 1 and 2 pick their own assets; 0 and any value of 3 or more fall to the else
        // asset. The image folder below must follow the same branches so that each animation finds
        // its images.
        val animFile = when (currentLevel) {
            1 -> "animi/lottie_huge_block_lock_well_done/data.json"
            2 -> "animi/lottie_huge_block_lock_excellent/data.json"
            else -> "animi/lottie_huge_block_lock_unbelievable/data.json"
        }
        val imageFolder = when (currentLevel) {
            1 -> "animi/lottie_huge_block_lock_well_done/images"
            2 -> "animi/lottie_huge_block_lock_excellent/images"
            else -> "animi/lottie_huge_block_lock_unbelievable/images"
        }

        // The view is fixed at dp_256 by dp_56 and centred horizontally in the root.
        val width = activity.resources.getDimensionPixelSize(DimenRes.dp_256)
        val height = activity.resources.getDimensionPixelSize(DimenRes.dp_56)

        activity.ownBinding.frRoot.apply {
            // Creates a new view on each call and stores it in activeEncourageView before adding
            // it; an earlier view that is still playing is not removed here, so quick repeated
            // calls can stack views until each one ends.
            val view = LottieAnimationView(this@LevelFeedback.activity).also {
                activeEncourageView = it
                it.setAnimation(animFile)
                it.setImageAssetsFolder(imageFolder)

                addView(
                    it,
                    FrameLayout.LayoutParams(width, height).apply {
                        gravity = Gravity.CENTER_HORIZONTAL
                        // Places the text dp_6 below the visible height of the top bar, which
                        // depends on the game controller's state at call time.
                        topMargin = activity.resources.getDimensionPixelSize(DimenRes.dp_6) +
                            TopBarLayout.getTopBarVisibleHeight(activity, activity.gameController).toInt()
                    },
                )
            }
            // When the animation ends, the listener removes the view and clears
            // activeEncourageView only if that field still points to this view.
            view.addAnimatorListener(object : AnimatorListenerAdapter() {
                override fun onAnimationEnd(animation: Animator) {
                    view.removeSelf()
                    if (activeEncourageView === view) activeEncourageView = null
                }
            })
            view.playAnimation()
        }
    }

    /**
     * Advances the level and then dispatches. Any Throwable from the stage is sent to Crashlytics
     * and swallowed, so a failed animation does not crash the screen. The counter has already
     * moved, so the next call still goes on to the next stage.
     */
    fun triggerLevelFeedback() {
        try {
            currentLevel++
            when (currentLevel) {
                1 -> level1Feedback()
                2 -> level2Feedback()
                else -> level3Feedback()
            }
        } catch (e: Throwable) {
            FirebaseCrashlytics.getInstance().recordException(e)
        }
    }
}
