package game.plugin

import android.view.View
import android.widget.SeekBar
import androidx.core.view.updateLayoutParams
import app.base.PrefsStore
import app.binding.LayoutGameDebugBinding
import app.graphics2.setCustomClickListener
import com.minovex.game.mobile.func.game.PuzzleNormalActivity

class DebugPanel(activity: PuzzleNormalActivity) {
    /**
     * Inflates the stub at construction. A ViewStub inflates only once, so a second DebugPanel on
     * the same activity fails here.
     */
    val binding: LayoutGameDebugBinding = LayoutGameDebugBinding.bind(activity.binding.debugPanelStub.inflate())

    init {
        binding.apply {
            btnHideIndex.setOnClickListener {
                showHotRect = !showHotRect
                activity.debug(this.btnHideIndex, "关闭指示", this@DebugPanel.showHotRect) {
                    activity.viewModel.chip.emitLinkBoxIndex().call(hideIndex)
                }
            }
            btnSolidPieces.setOnClickListener {
                // toggleSolidPieces returns a function; the second () invokes it.
                activity.viewModel.puzzle.toggleSolidPieces()()
            }

            btnFastComplete.setOnClickListener {
                hideIndex = !hideIndex
                activity.debug(this.btnFastComplete, "快速完成", this@DebugPanel.hideIndex) {

                    // Pairs whose first is false count as uncompleted. Their second values go to
                    // updateCompleteBoxStatus with false.
                    val uncompletedBoxes = activity.viewModel.puzzle.completeBoxes.value.filter { !it.first }
                    activity.viewModel.puzzle.updateCompleteBoxStatus(uncompletedBoxes.map { it.second }, false)
                }
            }

            btnSortStupid.setOnClickListener {
                // sortStupid returns a function; the second () invokes it.
                activity.viewModel.chip.sortStupid()()
            }

            // Read once at construction, so a change to OPEN_KONFETTI_DEBUG shows only when the
            // panel is built again.
            konfettiParamConfig.visibility = if (PrefsStore.getBoolean("OPEN_KONFETTI_DEBUG", false)) View.VISIBLE else View.GONE
            konfettiParamConfig.setCustomClickListener { 
                KonfettiSweepDebugFragment.launchIfNeeded(activity)
            }
            konfettiPlay.visibility = if (PrefsStore.getBoolean("OPEN_KONFETTI_DEBUG", false)) View.VISIBLE else View.GONE
            konfettiPlay.setCustomClickListener { 
                // Does nothing while playKonfettiForDebug is null.
                StarFeedbackAbility.playKonfettiForDebug?.invoke()
            }
            starsFeedBackConfig.setCustomClickListener { 
                StarFeedbackDebugFragment.launchIfNeeded(activity)
            }
            val sendPeldaTix = binding.sendPeldaTix
            sendPeldaTix.setCustomClickListener {
                activity.viewModel.peldaTixState.value = true
            }
            binding.clearAudioCache.setCustomClickListener {
                AudioUtils.clearAudioCache()
            }
            binding.btnAbilityConfig.run {
                setCustomClickListener {
                    val dialog = DebugTextFragment().apply {
                        desText = genText()
                        url = PrefsStore.getString(CPName.SR_URL)
                        onShow = {
                            it.findViewById<View>(R.id.tv_des).updateLayoutParams {
                                // Layout params take raw pixels, so 500 and 200 are not
                                // density-scaled.
                                height = 500
                            }
                            it.findViewById<View>(R.id.tv_url).updateLayoutParams {
                                height = 200
                            }
                            it.findViewById<View>(R.id.btn_1).setOnClickListener {
                                // Stores whatever url holds at tap time. It starts as the stored
                                // SR_URL.
                                PrefsStore.setString(CPName.SR_URL, url)
                            }
                            it.findViewById<View>(R.id.btn_2).setOnClickListener {
                                desText = genText()
                            }
                        }
                    }
                    activity.queryFragment.restoreFragment(dialog)

                }

            }
            binding.btnChangeAbility.setCustomClickListener {
                activity.changeAbility(it)
                // Refreshed after the change so the label shows the newly stored value.
                refreshAbilityText()
            }
            refreshAbilityText()

            binding.seekBar1.setOnSeekBarChangeListener(object : SeekBar.OnSeekBarChangeListener {
                override fun onProgressChanged(p0: SeekBar, p1: Int, p2: Boolean) {
                    // Also runs on programmatic progress changes, since the fromUser flag p2 is
                    // ignored.
                    binding.tvValue1.text = "持续时间: $p1"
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
        // Falls back to rankAbility.initAbility until last_user_mean is stored.
        val ability = PrefsStore.getInt("last_user_mean", rankAbility.initAbility)
        binding.btnChangeAbility.text = "能力值: $ability"
    }

    var showHotRect = false
    var hideIndex = false

    companion object DebugSettings {
        var DEBUG_ABILITY_LEVEL = 0
        var DEBUG_USER_ABILITY = -1
    }


}
