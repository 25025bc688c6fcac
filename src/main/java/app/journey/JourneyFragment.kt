/*
 * Hosts the journey screen: it inflates JourneyBinding, wires the play, reward and debug buttons,
 * and reacts to JourneyManager's journeyState LiveData. On the first resume it registers one
 * observer that switches between the loading, locked and content views; in NORMAL it restarts the
 * countdown coroutine and builds journeyRewardUtil before calling refreshJourneyContent. Later
 * resumes only refresh the content, and only when the state is NORMAL. countdownJob is the one
 * handle to the running countdown and is cancelled before each restart, on ALL_FINISH,
 * END_TIME_ERROR and NOT_START, and in onDestroy.
 */
package app.journey

import android.graphics.Matrix
import android.view.LayoutInflater
import android.view.View
import android.widget.ImageView
import androidx.core.content.ContextCompat
import androidx.viewbinding.ViewBinding
import app.binding.JourneyBinding
import app.graphics2.setCustomClickListener
import com.minovex.game.mobile.MyApplication as AppInitializer
import app.res.DimenRes
import app.res.DrawableIds
import app.res.StringResources
import app.view.BaseBindingFragment
import com.google.firebase.crashlytics.FirebaseCrashlytics
import com.minovex.game.mobile.base.BaseActivity
import com.minovex.game.mobile.func.MainActivity
import com.minovex.game.mobile.func.game.bean.GlobalState
import com.minovex.game.mobile.utils.DebugInfoHelper
import com.minovex.game.mobile.utils.EventReporter
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.Job
import kotlinx.coroutines.launch

class JourneyFragment : BaseBindingFragment() {
    /**
     * Separates the first onResume, which registers the observer, from later ones, which only
     * refresh; it turns false once the observer is added.
     */
    private var isFirstResume = true
    /**
     * Kept so that each launch of countdownLoop first cancels the loop before it, leaving at most
     * one writing timeRemainTv.
     */
    private var countdownJob: Job? = null

    /**
     * Assigned in getBindingView; reading it before then throws.
     */
    lateinit var binding: JourneyBinding
    /**
     * Created only when the NORMAL state arrives, so the award button and refreshJourneyContent
     * depend on that state having been reached.
     */
    private lateinit var journeyRewardUtil : JourneyRewardHelper

    companion object {
        fun newInstance(): JourneyFragment {
            return JourneyFragment()
        }
    }

    override fun initView() {
        binding.playBtn.setCustomClickListener{
            JourneyGuideDialog(requireActivity() as MainActivity) {}.show()
        }
        binding.titleTv.setTypeface(AppInitializer.instance.fontGeorGia)
        binding.awardButton.setCustomClickListener {
            journeyRewardUtil.showJourneyRewardDialog()
            EventReporter.sendEventBtnClick("festival_btn", "journey_scr")
        }
        val drawable = ContextCompat.getDrawable(requireContext(), DrawableIds.ic_time_journey)
        // The icon needs explicit bounds because setCompoundDrawables, unlike the
        // WithIntrinsicBounds variant, uses the drawable's own bounds and draws nothing when they
        // are empty.
        drawable?.setBounds(0, 0, requireActivity().resources.getDimensionPixelSize(DimenRes.dp_16), requireActivity().resources.getDimensionPixelSize(DimenRes.dp_16))
        binding.timeRemainTv.setCompoundDrawables(drawable, null, null, null)


        // The cast requires the fragment to be attached to MainActivity.
        JourneyManager.instance.init(activity as MainActivity)
        binding.journeyTitle.setTypeface(AppInitializer.instance.fontGeorGia)
        // Debug controls only: one restarts the countdown, and the other clears the saved debug
        // list and asks JourneyManager for its data again.
        if (DebugInfoHelper.isShowDebugInfo()) {
            binding.debugTv.visibility = View.VISIBLE
            binding.debugTv.setCustomClickListener {
                countdownJob?.cancel()
                countdownJob = CoroutineScope(Dispatchers.Main).launch(Dispatchers.Main) { countdownLoop(this) }
            }
            binding.debugTvRequestAgain.visibility = View.VISIBLE
            binding.debugTvRequestAgain.setCustomClickListener {
                DebugInfoHelper.debugInfoSaveList.clear()
                JourneyManager.instance.requestData()
            }
        }
        val imageView = binding.bgView
        imageView.scaleType = ImageView.ScaleType.MATRIX
        // With the MATRIX scale type, an identity matrix draws the image unscaled from the view's
        // top-left corner.
        imageView.imageMatrix = Matrix()
        binding.playBtn.setCustomTouchEffect {
            imageView.setOnTouchListener(it)
            false
        }
    }

    /**
     * Once everFinishCount reaches LEAST_FINISH_GAME_COUNT, it hides the locked view, shows the
     * loading view and initialises JourneyManager again. Otherwise the tip shows how many games
     * are still needed, e.g. a limit of 3 with 1 finished shows 2.
     */
    fun refreshUnlockState() {
        if (GlobalState.everFinishCount >= JourneyManager.instance.LEAST_FINISH_GAME_COUNT) {
            binding.noJourneyPart.visibility = View.GONE
            binding.loadingPart.loading.visibility = View.VISIBLE
            binding.loadingPart.loadingTip.visibility = View.VISIBLE
            JourneyManager.instance.init(requireActivity() as MainActivity)
        } else {
            binding.noJourneyTip.setText(String.format(requireActivity().resources.getString(StringResources.complete_more_in_journey), JourneyManager.instance.LEAST_FINISH_GAME_COUNT - GlobalState.everFinishCount))
        }
    }

    /**
     * Syncs the reward, path view, play button text and level label with JourneyManager's
     * currentIndex, and needs journeyBean and journeyRewardUtil to be set. When currentIndex
     * reaches the number of config_dict entries (e.g. index 10 with 10 entries), the play button
     * is hidden, the countdown stops and the label shows the well-done text without its icon.
     */
    fun refreshJourneyContent() {
        journeyRewardUtil.updateCurrentReward(activity as BaseActivity)
        binding.journeyView.updateView(binding.touchCover)
        val currentIndex = JourneyManager.instance.currentIndex
        if (currentIndex >= JourneyManager.instance.journeyBean!!.config_dict.size) {
            binding.playBtn.visibility = View.GONE
            countdownJob?.cancel()
            binding.timeRemainTv.text = resources.getString(StringResources.well_done)
            binding.timeRemainTv.setCompoundDrawables(null, null, null, null)
        }
        if (JourneyManager.instance.hasPlayed) {
            binding.playTv.text = requireActivity().resources.getString(StringResources.str_continue)
        } else {
            binding.playTv.text = requireActivity().resources.getString(StringResources.Play)
        }
        // The level shown is one-based, so currentIndex 0 displays level 1.
        binding.levelTv.text = String.format(requireActivity().getString(StringResources.level_number), JourneyManager.instance.currentIndex + 1)
    }

    override fun getBindingView(inflater: LayoutInflater): ViewBinding {
        // The binding is also stored in the field that the rest of the fragment reads.
        binding = JourneyBinding.inflate(inflater)
        return binding
    }

    override fun onResume() {
        super.onResume()
        // Everything after super.onResume() runs only when savedState is null.
        if (savedState == null) {
            if (isFirstResume) {
                binding.loadingPart.loading.visibility = View.VISIBLE
                binding.loadingPart.loadingTip.visibility = View.VISIBLE
                // Registering only on the first resume avoids adding another observer on each
                // return to the screen, and using this fragment as the owner ties delivery to its
                // lifecycle.
                JourneyManager.instance.journeyState.observe(this, androidx.lifecycle.Observer {
                    when (it) {
                        JourneyManager.JourneyState.NORMAL -> {
                            countdownJob?.cancel()
                            countdownJob = CoroutineScope(Dispatchers.Main).launch(Dispatchers.Main) { countdownLoop(this) }
                            binding.noJourneyPart.visibility = View.GONE
                            binding.loadingPart.loading.visibility = View.GONE
                            binding.loadingPart.loadingTip.visibility = View.GONE
                            // Rebuilt on each NORMAL update, before refreshJourneyContent, which
                            // uses it.
                            journeyRewardUtil = JourneyRewardHelper(JourneyManager, requireContext())
                            journeyRewardUtil.initRewardMap(requireActivity())
                            // Points are set up here before refreshJourneyContent calls updateView
                            // on the same view.
                            binding.journeyView.initPoints(JourneyManager, binding.touchCover)
                            refreshJourneyContent()
                        }

                        // ALL_FINISH stops the countdown but leaves the loading indicator showing.
                        JourneyManager.JourneyState.ALL_FINISH -> {
                            countdownJob?.cancel()
                            binding.noJourneyPart.visibility = View.GONE
                            binding.loadingPart.loading.visibility = View.VISIBLE
                            binding.loadingPart.loadingTip.visibility = View.VISIBLE
                        }

                        JourneyManager.JourneyState.NOT_ENOUGH_GAME -> {
                            binding.noJourneyPart.visibility = View.VISIBLE
                            binding.loadingPart.loading.visibility = View.GONE
                            binding.loadingPart.loadingTip.visibility = View.GONE
                            // Fills the tip with the number of games still needed, or starts
                            // initialising again if enough games are now finished.
                            refreshUnlockState()
                        }

                        JourneyManager.JourneyState.END_TIME_ERROR -> {
                            binding.noJourneyPart.visibility = View.GONE
                            binding.loadingPart.loading.visibility = View.GONE
                            binding.loadingPart.loadingTip.visibility = View.GONE
                            countdownJob?.cancel()
                        }

                        JourneyManager.JourneyState.NOT_START -> {
                            binding.noJourneyPart.visibility = View.VISIBLE
                            binding.loadingPart.loading.visibility = View.GONE
                            binding.loadingPart.loadingTip.visibility = View.GONE
                            countdownJob?.cancel()
                        }

                        else -> {}
                    }
                })
                isFirstResume = false
            } else {
                // Later resumes refresh only in NORMAL, because only that branch of the observer
                // builds journeyRewardUtil and the path points.
                if (JourneyManager.instance.journeyState.value == JourneyManager.JourneyState.NORMAL) {
                    try {
                        if (binding.journeyView.isJourneyViewInitial()) {
                            refreshJourneyContent()
                        } else {
                            // When the path view is not ready yet, the refresh is posted to the
                            // view's queue so that it runs later on the main thread.
                            binding.journeyView.post {
                                refreshJourneyContent()
                            }
                        }
                    } catch (e: Exception) {
                        // Only exceptions thrown directly by the refresh are caught here; the
                        // posted refresh runs outside this try.
                        FirebaseCrashlytics.getInstance().recordException(e)
                    }
                }
            }
            // Checked on every resume, using whatever state JourneyManager holds at that moment.
            if (JourneyManager.instance.journeyState.value == JourneyManager.JourneyState.NOT_ENOUGH_GAME) {
                if (DebugInfoHelper.isShowDebugInfo()) {
                    binding.debugTvUnlock.visibility = View.VISIBLE
                    binding.debugTvUnlock.setCustomClickListener {
                        // libraryPreloadJob reads files on this IO scope and switches to Main
                        // itself for its view changes.
                        CoroutineScope(Dispatchers.IO).launch(Dispatchers.IO) { libraryPreloadJob(this) }
                    }
                }
                refreshUnlockState()
            }
        }
    }

    override fun onDestroy() {
        // Cancelled here because its scope is not bound to the fragment's lifecycle and would
        // otherwise keep running.
        countdownJob?.cancel()
        super.onDestroy()
    }

}
