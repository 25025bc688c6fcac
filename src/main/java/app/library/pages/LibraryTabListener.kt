/*
 * Builds the tab views for MyPuzzleFragment's SmartTabLayout and handles tab clicks. Each tab is a
 * LibraryTabLayoutItem titled from the pager adapter, with id 3000 plus its index, so tab 2 gets
 * 3002.
 */
package app.library.pages

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.viewpager.widget.PagerAdapter
import com.minovex.game.mobile.utils.EventUtil
import com.minovex.game.mobile.widget.LibraryTabLayoutItem
import com.ogaclejapan.smarttablayout.SmartTabLayout
import app.res.R
import app.sound2.SoundManager

internal class LibraryTabListener(private val owner: MyPuzzleFragment) : SmartTabLayout.TabProvider, SmartTabLayout.OnTabClickListener {
    override fun createTabView(viewGroup: ViewGroup, i: Int, adapter: PagerAdapter): View {
        val tabItem = LayoutInflater.from(owner.context)
            .inflate(R.layout.item_indicator_mywork, null) as LibraryTabLayoutItem
        tabItem.id = 3000 + i
        tabItem.setText(adapter.getPageTitle(i))
        return tabItem
    }

    override fun onTabClicked(position: Int) {
        SoundManager.instance.playClick()
        EventUtil.sendMyPuzzleTabChange(owner.pageIndex, position)
        EventUtil.sendMyPuzzleTabClick(owner.pageIndex, position)
        // Updated last so both events above receive the previous index alongside the new one.
        owner.pageIndex = position
    }
}
