/*
 * Plays the board clear celebration as a two-step chain of runnables on the owner's views.
 * Argument order alone picks the step. (owner, effectController) builds step 0, which hides the
 * light layer, posts an AnimEndAction for it, plays the sweep sound and schedules step 1 on the
 * game board 600 ms later. (effectController, owner) builds step 1, which triggers the global
 * clear effect and plays the board star Lottie. It also plays the clear text Lottie unless the
 * large group feedback effect has already been triggered.
 */
package game.plugin

import android.view.View
import app.threading.AnimEndAction
import app.sound2.SoundManager

// Mode 0 plays the sweep light and schedules mode 1, which plays the board clear animations.
class BoardClearEffect private constructor(
    private val mode: Int,
    val owner: ScatterCountPlugin,
    val effectController: ChipLinkData
) : Runnable {

    /**
     * Both constructors take the same two types, so swapping the arguments silently switches the
     * step that runs.
     */
    constructor(owner: ScatterCountPlugin, effectController: ChipLinkData) : this(0, owner, effectController)

    constructor(effectController: ChipLinkData, owner: ScatterCountPlugin) : this(1, owner, effectController)

    override fun run() {
        when (mode) {
            0 -> {
                val activity = owner.activity
                val flOperate = activity.binding.flOperate
                val flLight: View = activity.binding.flLight
                // The light layer is set invisible before AnimEndAction, which gets flLight and
                // flOperate, is queued on flLight.
                flLight.visibility = View.INVISIBLE
                flLight.post(AnimEndAction(9, flLight, flOperate))
                // Step 1 is a new instance built with the swapped argument order and is posted on
                // the game board view, not on flLight.
                activity.ownBinding.gameBoard.postDelayed(BoardClearEffect(effectController, owner), 600)
                SoundManager.instance.playSweepLight()
            }

            else -> {
                effectController.triggerEffect(
                    EffectPosition.GLOBAL,
                    EffectType.CLEAR_BOAR
                )
                val activity = owner.activity
                activity.binding.lottieBoardStar.apply {
                    visibility = View.VISIBLE
                    setImageAssetsFolder("animi/puzzle_board_star/images")
                    setAnimation("animi/puzzle_board_star/data.json")
                    // Each Lottie view gets a LottieHideListener bound to that same view, so a new
                    // listener is added on every clear.
                    addAnimatorListener(LottieHideListener(activity.binding.lottieBoardStar))
                    playAnimation()
                }
                // When large group feedback was already triggered, only the star animation plays
                // and the clear text stays as it was.
                if (!effectController.isEffectTriggered(
                        EffectPosition.POSITION_LARGE_GROUP,
                        EffectType.LARGE_GROUP_FEEDBACK
                    )
                ) {
                    activity.binding.lottieBoardClearText.apply {
                        visibility = View.VISIBLE
                        setImageAssetsFolder("animi/lottie_clear_board_text/images")
                        setAnimation("animi/lottie_clear_board_text/data.json")
                        addAnimatorListener(LottieHideListener(activity.binding.lottieBoardClearText))
                        playAnimation()
                    }
                }
            }
        }
    }
}
