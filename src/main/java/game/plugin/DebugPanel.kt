/*
 * Builds a debug overlay for the puzzle screen by inflating a stub layout and wiring its controls.
 * Two buttons flip the showHotRect and hideIndex flags held on this instance, two seek bars push
 * their progress into Haptics.instance fields, and one button re-reads the stored ability from
 * PrefsStore.
 */
package game.plugin

import android.view.View
import android.widget.SeekBar
import app.base.PrefsStore
import app.binding.LayoutGameDebugBinding
import app.graphics2.setCustomClickListener
import com.minovex.game.mobile.func.game.PuzzleNormalActivity

class DebugPanel(activity: PuzzleNormalActivity) {
    /**
     * Inflating the stub replaces it in the layout, and a ViewStub can be inflated only once, so a
     * second DebugPanel built for the same activity fails here.
     */
    val binding: LayoutGameDebugBinding = LayoutGameDebugBinding.bind(activity.binding.stubDebug.inflate())

    init {
        binding.apply {
            // Flips showHotRect, not hideIndex; btnFastComplete below is the button that flips
            // hideIndex.
            btnHideIndex.setOnClickListener {
                showHotRect = !showHotRect
            }
            btnSolidPieces.setOnClickListener {
            }

            btnFastComplete.setOnClickListener {
                hideIndex = !hideIndex
            }

            btnSortStupid.setOnClickListener {
            }

            // Both konfetti controls read the same flag, which defaults to false, so they stay
            // hidden until OPEN_KONFETTI_DEBUG is stored as true.
            konfettiParamConfig.visibility = if (PrefsStore.getBoolean("OPEN_KONFETTI_DEBUG", false)) View.VISIBLE else View.GONE
            konfettiPlay.visibility = if (PrefsStore.getBoolean("OPEN_KONFETTI_DEBUG", false)) View.VISIBLE else View.GONE
            binding.btnChangeAbility.setCustomClickListener {
                // Refreshes the label with the stored value.
                refreshAbilityText()
            }
            // Fills the label once at construction so it shows the stored value before any click.
            refreshAbilityText()

            binding.seekBar1.setOnSeekBarChangeListener(object : SeekBar.OnSeekBarChangeListener {
                override fun onProgressChanged(p0: SeekBar, p1: Int, p2: Boolean) {
                    binding.tvValue1.text = "持续时间: $p1"
                    // Each progress change, whether from the user or from code, is written
                    // straight into Haptics.instance with no range check beyond the seek bar's own
                    // bounds.
                    Haptics.instance.DEBUG_LAST_TIME = p1
                }

                override fun onStartTrackingTouch(p0: SeekBar?) {

                }

                override fun onStopTrackingTouch(p0: SeekBar?) {

                }
            })
            binding.seekBar2.setOnSeekBarChangeListener(object : SeekBar.OnSeekBarChangeListener {
                override fun onProgressChanged(p0: SeekBar?, p1: Int, p2: Boolean) {
                    binding.textView2.text = "强度: $p1"
                    // Same pattern as seekBar1, but the value goes to DEBUG_LAST_STRENGTH and the
                    // label is textView2.
                    Haptics.instance.DEBUG_LAST_STRENGTH = p1
                }

                override fun onStartTrackingTouch(p0: SeekBar?) {

                }

                override fun onStopTrackingTouch(p0: SeekBar?) {

                }
            })
        }
    }

    fun refreshAbilityText() {
        // Falls back to ScoreCalculator.defaultConfig.initAbility until last_user_mean is stored.
        val ability = PrefsStore.getInt("last_user_mean", ScoreCalculator.defaultConfig.initAbility)
        binding.btnChangeAbility.text = "能力值: $ability"
    }

    /**
     * Flipped only by btnHideIndex above and starts false for each new panel.
     */
    var showHotRect = false
    var hideIndex = false

    companion object DebugSettings {
        /**
         * Exposes the companion object itself as a static field, so Java callers can reach
         * DEBUG_ABILITY_LEVEL and DEBUG_USER_ABILITY through settings.
         */
        @JvmField val settings = this
        var DEBUG_ABILITY_LEVEL = 0
        var DEBUG_USER_ABILITY = -1
    }


}
