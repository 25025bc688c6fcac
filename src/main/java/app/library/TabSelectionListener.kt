/*
 * Listens to the library category tabs. Selecting a tab stores its index globally, swaps its
 * custom view from the unchosen label to the chosen part, refreshes the fragment for the tab's
 * category, plays a click sound and reports the click. Unselecting swaps the two views back.
 */
package app.library

import android.view.View
import android.widget.TextView
import com.google.android.material.tabs.TabLayout
import com.minovex.game.mobile.func.game.bean.GlobalState
import com.minovex.game.mobile.retrofit.bean.CategoryItemBean
import com.minovex.game.mobile.utils.EventReporter as Analytics
import app.res.ViewIds
import app.sound2.SoundManager
import log.Logger2 as Logger

class TabSelectionListener(private val fragment: LibraryFragment) : TabLayout.OnTabSelectedListener {
    override fun onTabReselected(tab: TabLayout.Tab) {
    }

    override fun onTabSelected(tab: TabLayout.Tab) {
        GlobalState.categoryTabIndex = tab.position
        // Each tab needs a custom view holding both views, or this throws.
        val unchosenLabel: View = tab.customView!!.findViewById<TextView>(ViewIds.unchosen_tv)
        val chosenPart: View = tab.customView!!.findViewById(ViewIds.chosen_part)
        unchosenLabel.visibility = View.INVISIBLE
        chosenPart.visibility = View.VISIBLE
        // The tag must be a CategoryItemBean, or the cast throws.
        val category = tab.tag as CategoryItemBean
        Logger.e("onTabSelecteda", category.desc)

        fragment.selectTabRefresh(category)

        SoundManager.instance.playClick()
        // The source is read before hasPendingUpdate is cleared, so only the first selection after
        // a pending update counts as coming from the category dialog.
        val from = if (fragment.hasPendingUpdate) "category_dlg" else "library_scr"
        Analytics.sendCategoryClick(category, from)
        fragment.hasPendingUpdate= false
    }

    override fun onTabUnselected(tab: TabLayout.Tab) {
        val unchosenLabel: View = tab.customView!!.findViewById<TextView>(ViewIds.unchosen_tv)
        val chosenPart: View = tab.customView!!.findViewById(ViewIds.chosen_part)

        unchosenLabel.visibility =  View.VISIBLE
        chosenPart.visibility =  View.INVISIBLE
    }

}
