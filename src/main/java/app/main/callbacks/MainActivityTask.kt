/*
 * Runs one main-screen UI step chosen by its action code. Code 0 shows the bottom tab layout and
 * code 1 hides it. Code 2 uses the root view's height to decide whether this device may join two
 * tests. Any other code returns the pager to its first page.
 */
package app.main.callbacks

import android.view.View
import app.res.DimenRes
import com.minovex.game.mobile.func.MainActivity
import com.minovex.game.mobile.func.game.bean.GlobalState
import com.minovex.game.mobile.utils.ScreenUtils

class MainActivityTask(private val activity: MainActivity, private val action: Int) : Runnable {
    override fun run() {
        when (action) {
            0 -> {
                activity.mainBinding.tabLayout.visibility = View.VISIBLE
            }
            1 -> {
                val noFlag = MainActivity.DEFAULT_INDEX
                // Away from index 0, the activity's showBottomTab(false) hides the tab; on index 0
                // the tab is made invisible directly, so its space is kept.
                if (activity.getCurrentIndex() != 0)
                    activity.showBottomTab(false)
                else
                    activity.mainBinding.tabLayout.visibility = View.INVISIBLE
            }
            2 -> {
                val noFlag = MainActivity.DEFAULT_INDEX
                var couldJoinRecommendPageTest = false
                val isPad = ScreenUtils.isPad(activity)
                // Only tall, non-tablet screens qualify for these tests
                val bigScreenLimit = 2 * activity.resources.getDimensionPixelSize(DimenRes.dp_345)
                // Root height is read here, so this step must run after layout. For example, if
                // dp_345 is 1035 px, the limit is 2070, so a 2100 px root qualifies.
                GlobalState.couldJoinDiffDialogTest = !isPad && activity.mainBinding.root.height > bigScreenLimit
                val bigPage = 2 * activity.resources.getDimensionPixelSize(DimenRes.dp_360)
                if (!isPad && activity.mainBinding.root.height > bigPage) {
                    couldJoinRecommendPageTest = true
                }
                GlobalState.couldJoinRecommendPageTest = couldJoinRecommendPageTest
            }
            else -> activity.mainBinding.viewPager.setCurrentItem(0)
        }
    }
}
