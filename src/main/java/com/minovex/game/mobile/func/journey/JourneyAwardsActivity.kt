/*
 * A screen that shows journey awards in two tabs backed by a view pager. On creation it counts the
 * stored awards on the IO dispatcher, then, back on the main thread, hides the tab strip and
 * divider and blocks swiping when there are none. After that it wires the back button, the pager
 * adapter and the tab titles, and reports a screen-show event. All of this runs inside a
 * lifecycle-scoped coroutine, so it is cancelled if the activity is destroyed first.
 */
package com.minovex.game.mobile.func.journey

import android.os.Bundle
import android.view.View
import androidx.lifecycle.lifecycleScope
import androidx.viewbinding.ViewBinding
import app.journey.AwardsPagerAdapter
import app.graphics2.setCustomClickListener
import com.google.android.material.tabs.TabLayout
import com.google.android.material.tabs.TabLayoutMediator
import com.minovex.game.mobile.base.BaseBindingActivity
import com.minovex.game.mobile.utils.EventReporter
import app.binding.ActivityAwardsBinding
import app.collection.DatabaseManager
import app.res.StringResources
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext

class JourneyAwardsActivity : BaseBindingActivity() {

    /**
     * Assigned in getBindingView; as a lateinit, reading it before then throws.
     */
    lateinit var binding: ActivityAwardsBinding

    override fun getBindingView(): ViewBinding {
        binding = ActivityAwardsBinding.inflate(layoutInflater)
        return binding
    }

    override fun onCreateInit(savedInstanceState: Bundle?) {
        lifecycleScope.launch {
            // Only the list's size is used; the query runs off the main thread, and execution
            // resumes on the main thread for the view updates.
            val unlock = withContext(Dispatchers.IO) { DatabaseManager.getInstance().journeyDao.getAllAwards().size }
            if (unlock == 0) {
                binding.awardsTab.visibility = View.GONE
                binding.divideView.visibility = View.GONE
                // With no awards, swiping is disabled, and since the tabs are hidden too, the user
                // stays on the first page.
                binding.viewPager.isUserInputEnabled = false
            } else {
                binding.awardsTab.visibility = View.VISIBLE
                binding.divideView.visibility = View.VISIBLE
            }
            binding.awardsTab.addOnTabSelectedListener(object : TabLayout.OnTabSelectedListener {
                override fun onTabSelected(tab: TabLayout.Tab?) {
                }

                override fun onTabUnselected(tab: TabLayout.Tab?) {
                }

                override fun onTabReselected(tab: TabLayout.Tab?) {

                }

            })
            // Calls the base class's onBackPressed, bypassing any override declared in this
            // activity.
            binding.backBtn.setCustomClickListener { super@JourneyAwardsActivity.onBackPressed() }
            binding.viewPager.adapter = AwardsPagerAdapter(this@JourneyAwardsActivity)
            TabLayoutMediator(
                binding.awardsTab,
                binding.viewPager
            ) { tab, position ->
                tab.text = when (position) {
                    // Position 0 gets the gift title and every other position gets the postcard
                    // title; for example, position 1 shows the postcard string.
                    0 -> resources.getString(StringResources.str_gift)
                    else -> resources.getString(StringResources.str_postcard)
                }
            }.attach()
            // Sent once per coroutine run, after the pager and tabs are set up.
            EventReporter.sendEventScrShow("award_scr", "journey_scr")
        }

    }
}
