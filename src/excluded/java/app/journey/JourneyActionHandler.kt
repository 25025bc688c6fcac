/*
 * Routes the journey screen's events through one function object. Its integer action picks a
 * branch, so the fragment can pass instances around as callbacks that take an untyped value.
 * Branch 5 renders a JourneyManager state. On success it builds the reward helper, posts
 * JourneyPostTask step 3 to lay out the path, starts the countdown and fills the texts. Other
 * states show the empty or no-network layouts. The retry button installed on failure calls back
 * into this class with action 7, which reinitialises JourneyManager.
 */
package app.journey

import android.content.Intent
import android.view.MotionEvent
import android.view.View
import androidx.appcompat.app.AppCompatActivity
import androidx.lifecycle.lifecycleScope
import app.graphics2.setCustomClickListener
import app.res.DrawableIds
import app.res.StringResources
import com.minovex.game.mobile.base.BaseActivity
import com.minovex.game.mobile.func.MainActivity
import com.minovex.game.mobile.func.game.bean.GlobalState
import com.minovex.game.mobile.func.journey.JourneyAwardsActivity
import com.minovex.game.mobile.utils.EventReporter
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import log.Logger2

// Handles the journey screen's clicks, touches and state changes; [action] selects which one.
class JourneyActionHandler(val fragment: JourneyFragment, val action: Int) : (Any?) -> Unit {

    /**
     * Only actions 4 and 5 read value, and each casts it; action 7 and any unknown number share
     * the final else branch.
     */
    override fun invoke(value: Any?) {
        when (action) {
            0 -> {
                EventReporter.sendEventBtnClick("level_btn", "journey_scr")
                // The fragment must be attached to a BaseActivity, because the cast throws
                // otherwise; the click is reported before the level starts.
                JourneyManager.playCurrentLevel(fragment.activity as BaseActivity)
            }
            1 -> {
                fragment.startActivity(
                    Intent(
                        fragment.requireActivity(),
                        JourneyAwardsActivity::class.java
                    )
                )
            }
            2 -> {
                // Advances to the next level and re-renders by calling onResume directly instead
                // of waiting for a lifecycle event.
                JourneyManager.currentIndex++
                fragment.onResume()
            }
            3 -> {
                JourneyManager.clearCurrentJourneyAndReRequest(fragment.requireActivity() as MainActivity)
            }
            4 -> {
                // The cast throws if the caller passes anything other than a MotionEvent.
                val event = value as MotionEvent
                if (event.action == MotionEvent.ACTION_DOWN) {
                    fragment.binding.playBtn.shadowView2.visibility = View.GONE
                    fragment.binding.playBtnPressedView.visibility = View.VISIBLE
                } else if (event.action == MotionEvent.ACTION_UP || event.action == MotionEvent.ACTION_CANCEL) {
                    fragment.binding.playBtn.shadowView2.visibility = View.VISIBLE
                    fragment.binding.playBtnPressedView.visibility = View.GONE
                }
            }
            5 -> {
                // Null, or any state not listed below, falls to the empty else branch and leaves
                // the views as they are.
                val state = value as JourneyManager.JourneyState?
                Logger2.e("yasdvasdew", "journeyState $state")
                when (state) {
                    JourneyManager.JourneyState.LoadSuccess -> {
                        fragment.binding.emptyLayout.visibility = View.GONE
                        // Content is made INVISIBLE rather than GONE, so it keeps its layout size
                        // while the posted chain (step 3, then 0, then 1) sets up the points and
                        // only then makes it visible.
                        fragment.binding.contentLayout.visibility = View.INVISIBLE

                        // A new reward helper is built on every success, replacing any earlier one
                        // held by the fragment.
                        fragment.journeyRewardUtil =
                            JourneyRewardHelper(JourneyManager, fragment.activity as BaseActivity)
                        fragment.journeyRewardUtil.initRewardMap(fragment.requireActivity())
                        fragment.journeyRewardUtil.updateCurrentReward(fragment.activity as AppCompatActivity)

                        fragment.binding.journeyViewGroup.post(JourneyPostTask(fragment, 3))

                        // The job is stored on the fragment so that it can be cancelled, including
                        // by the finished-journey branch just below.
                        fragment.countdownJob = fragment.lifecycleScope.launch(
                            block = JourneyFragment.CountdownJob(fragment)
                        )

                        JourneyManager.readFileToViewBg(
                            fragment.binding.bgView, fragment.binding.scrollView,
                            fragment.binding.topCoverView, fragment.binding.bottomCoverView,
                            JourneyManager.RewardImage.JOURNEY_BG
                        )
                        // This line expects journeyBean to be set once LoadSuccess arrives,
                        // because the !! throws if it is null.
                        fragment.binding.eventNameText.text = JourneyManager.journeyBean!!.event_name

                        // An index at or past the end means every level is done. With 10 entries,
                        // index 10 hides the play button and cancels the countdown launched above.
                        if (JourneyManager.currentIndex >= JourneyManager.journeyBean!!.config_dict.size) {
                            fragment.binding.playBtn.visibility = View.GONE
                            fragment.countdownJob?.cancel()
                            fragment.binding.countdownText.text =
                                fragment.resources.getString(StringResources.well_done)
                        } else {
                            fragment.binding.playBtn.visibility = View.VISIBLE
                            // A '#' is prepended to primary_color, so a value such as FF8800 is
                            // passed as #FF8800.
                            fragment.binding.playBtn.setBgColorStr(
                                "#${JourneyManager.journeyBean!!.primary_color}"
                            )
                            // The index is zero-based, so index 0 is shown as level 1.
                            fragment.binding.levelText.text =
                                String.format(
                                    fragment.requireActivity().getString(StringResources.level_number),
                                    JourneyManager.currentIndex + 1
                                )
                            fragment.binding.playBtnText.text =
                                if (JourneyManager.hasPlayed) fragment.requireActivity().resources.getString(
                                    StringResources.str_continue
                                ) else
                                    fragment.requireActivity().resources.getString(StringResources.Play)
                        }
                        JourneyManager.hasGuide = true

                        EventReporter.sendEventStart(JourneyManager.journeyBean?.event_id)
                    }
                    JourneyManager.JourneyState.NoUnlock -> {
                        fragment.binding.stateLayout.loadingView.visibility = View.GONE
                        fragment.binding.stateLayout.stateContainer.visibility = View.GONE
                        fragment.binding.emptyLayout.visibility = View.VISIBLE
                        fragment.binding.emptyText.text =
                            fragment.requireActivity().resources.getString(StringResources.str_no_journey)
                    }
                    JourneyManager.JourneyState.LoadFail -> {
                        fragment.binding.stateLayout.stateContainer.visibility = View.VISIBLE
                        fragment.binding.stateLayout.loadingView.visibility = View.GONE
                        fragment.binding.stateLayout.noNetView.visibility = View.VISIBLE
                        fragment.binding.stateLayout.noNetImage.setImageResource(DrawableIds.empty_img_networks)
                        fragment.binding.stateLayout.noNetAgainBtn.visibility = View.VISIBLE
                        // Retry builds a handler with action 7, which lands in the final else
                        // branch: it hides the no-network view, shows loading and calls
                        // JourneyManager.init again.
                        fragment.binding.stateLayout.noNetAgainBtn.setCustomClickListener { view ->
                            JourneyActionHandler(fragment, 7).invoke(view)
                        }
                    }
                    JourneyManager.JourneyState.ShouldUpdate -> {
                        fragment.binding.stateLayout.loadingView.visibility = View.GONE
                        fragment.binding.stateLayout.stateContainer.visibility = View.GONE
                        fragment.binding.emptyLayout.visibility = View.VISIBLE
                        fragment.binding.emptyText.text =
                            fragment.requireActivity().resources.getString(StringResources.str_should_update)
                    }
                    JourneyManager.JourneyState.HasUnlockWithNoEverGet -> {
                        fragment.binding.stateLayout.loadingView.visibility = View.GONE
                        fragment.binding.stateLayout.stateContainer.visibility = View.GONE
                        fragment.binding.emptyLayout.visibility = View.VISIBLE

                        // The count is five minus completed games. With 3 completions the message
                        // is formatted with 2; at 5 or more the result is zero or negative, and a
                        // fixed message is shown instead.
                        val str =
                            5 - GlobalState.everFinishCount
                        if (str > 0) {
                            fragment.binding.emptyText.text = String.format(
                                fragment.requireActivity().resources.getString(
                                    StringResources.complete_more_in_journey
                                ), str
                            )
                        } else {
                            fragment.binding.emptyText.text =
                                fragment.requireActivity().resources.getString(StringResources.str_complete_5)
                        }
                    }
                    else -> {}
                }
            }
            6 -> {
                // The preload job runs on the IO dispatcher. Because it is in lifecycleScope, it
                // is cancelled when the fragment's lifecycle is destroyed.
                fragment.lifecycleScope.launch(
                    context = Dispatchers.IO, block = JourneyFragment.LibraryPreloadJob(
                        fragment
                    )
                )
            }
            else -> {
                fragment.binding.stateLayout.noNetView.visibility = View.GONE
                fragment.binding.stateLayout.loadingView.visibility = View.VISIBLE
                // The host must be MainActivity, because the cast throws otherwise.
                JourneyManager.init(fragment.requireActivity() as MainActivity)
            }
        }
    }
}
