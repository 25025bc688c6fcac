/*
 * Shows the user's puzzle lists as pager tabs: in progress, finished and collection, plus a shared
 * tab on the Google channel, each labelled with a count read from the database. initView launches
 * setupPages, which builds the child fragments, reads each count on the IO dispatcher, and then
 * wires the adapter, tab layout and pager on the main thread. onResume refreshes the host activity
 * and calls updateTitle, which rereads the same counts and relabels the existing tabs in place.
 * The order of the fragments must match the order of the labels, because both are fixed by the
 * index fields.
 */
package app.library.pages

import android.view.LayoutInflater
import androidx.fragment.app.Fragment
import androidx.lifecycle.lifecycleScope
import androidx.viewbinding.ViewBinding
import app.base.PrefsStore
import app.binding.MyPuzzleBinding
import app.collection.DatabaseManager
import app.res.R
import app.view.BaseBindingFragment
import com.google.firebase.crashlytics.FirebaseCrashlytics
import com.minovex.game.mobile.func.MainActivity
import com.minovex.game.mobile.func.game.bean.GlobalState
import com.minovex.game.mobile.utils.ChannelUtil
import com.minovex.game.mobile.utils.TabFragmentAdapter
import com.minovex.game.mobile.widget.LibraryTabLayoutItem
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext
import com.helpshift.Helpshift

class MyPuzzleFragment : BaseBindingFragment() {

    companion object {
        fun newInstance(): MyPuzzleFragment {
            return MyPuzzleFragment()
        }
    }

    private lateinit var binding: MyPuzzleBinding
    var pageIndex = 0
    private val titles = ArrayList<String>()
    private val firstTabIndex = 1
    private val secondTabIndex = 2
    private val thirdTabIndex = 3

    override fun getBindingView(inflater: LayoutInflater): ViewBinding {
        binding = MyPuzzleBinding.inflate(inflater)
        return binding
    }

    override fun getContentViewResId(): Int = R.layout.fragment_my_puzzle

    /**
     * Reads the pager through the lateinit binding, so calling it before getBindingView has run
     * throws UninitializedPropertyAccessException.
     */
    val currentIndex: Int get() = binding.myPuzzleVp.currentItem

    override fun initView() {
        lifecycleScope.launch {
            setupPages()
        }
    }

    private suspend fun setupPages() {
        val fragments = arrayListOf<Fragment>(
            InProgressFragment.newInstance(), PlayedFragment.newInstance(),
            MyCollectionFragment.newInstance()
        )

        // Each count runs in its own IO block, one after another, and execution returns to the
        // main thread before the views are touched.
        val inProgressLabel = withContext(Dispatchers.IO) {
           getTitle( getString(R.string.unfinished), DatabaseManager.getInstance().stageDao.allInProgressStageCount)
        }
        val finishedLabel = withContext(Dispatchers.IO) {
            getTitle( getString(R.string.str_finished), DatabaseManager.getInstance().stageDao.allFinishedStageCount)
        }
        val collectionLabel = withContext(Dispatchers.IO) {
            getTitle( getString(R.string.str_Collection), DatabaseManager.getInstance().collectionDao.allCollectionsCount)
        }

        // ArrayList.add(index) needs index no greater than size, so these inserts must stay in
        // this order. Adding at 2 before 1 would throw IndexOutOfBoundsException.
        titles.add(0, inProgressLabel)
        titles.add(firstTabIndex, finishedLabel)
        titles.add(secondTabIndex, collectionLabel)

        // The shared page is appended as the fourth fragment, and its label is added at index 3
        // after the first three labels exist.
        if (ChannelUtil.isGoogleChannel()) {
            fragments.add(SharedPuzzlesFragment.newInstance())
            val sharedLabel = withContext(Dispatchers.IO) {
                getTitle( getString(R.string.friends_share), DatabaseManager.getInstance().stageDao.allSharedStageCount)
            }
            titles.add(thirdTabIndex, sharedLabel)
        }

        val adapter = TabFragmentAdapter(childFragmentManager, fragments, titles)
        binding.myPuzzleVp.adapter = adapter
        // A limit equal to the page count keeps every page's fragment alive while the user swipes.
        binding.myPuzzleVp.offscreenPageLimit = fragments.size

        binding.tableLayout.setOnTabClickListener(LibraryTabListener(this))
        binding.tableLayout.setCustomTabView(LibraryTabListener(this))
        binding.tableLayout.setViewPager(binding.myPuzzleVp)

        // The flag selects index 1, the finished tab, not the first tab.
        if (GlobalState.shouldShowMyPuzzleFirst) {
            binding.myPuzzleVp.currentItem = firstTabIndex
        }
    }

    override fun onResume() {
        if (savedState != null) {
            return
        }
        super.onResume()
        // If the host activity is not a MainActivity, the cast throws. Crashlytics records the
        // exception, and updateTitle is skipped along with it.
        try {
            (activity as MainActivity).updateAvatar()
            updateTitle()
        } catch (e: Exception) {
            FirebaseCrashlytics.getInstance().recordException(e)
        }

        // This is a one-shot flag: the rank editor opens once, and the flag is then cleared.
        if (PrefsStore.getBoolean("SP_SHOW_RANK_FIRST_EDIT_DLG", false)) {
            (activity as MainActivity).showRankEditView()
            PrefsStore.setBoolean("SP_SHOW_RANK_FIRST_EDIT_DLG", false)
        }
        Helpshift.requestUnreadMessageCount(true)
    }

    // Appends the count in parentheses when it is positive.
    private fun getTitle(title: String, count: Int): String {
        // For example, a count of 5 gives the label followed by "(5)", while 0 or a negative count
        // returns the label unchanged.
        if (count > 0) {
            return "$title($count)"
        }
        return title
    }

    fun updateTitle() {
        lifecycleScope.launch {
            val title1 = withContext(Dispatchers.IO) {
                val inProgressCount =
                    DatabaseManager.getInstance().stageDao.allInProgressStageCount
               getTitle( getString(R.string.unfinished),inProgressCount )
            }

            val title2 = withContext(Dispatchers.IO) {
                val finishedCount =
                    DatabaseManager.getInstance().stageDao.allFinishedStageCount
               getTitle( getString(R.string.str_finished),finishedCount )
            }

            val title3 = withContext(Dispatchers.IO) {
                val collectionCount =
                    DatabaseManager.getInstance().collectionDao.allCollectionsCount
                getTitle( getString(R.string.str_Collection),collectionCount)
            }

            // Tabs exist only after setupPages has attached the pager, so an early resume skips
            // relabeling. Tabs 1 and 2 are assumed to exist whenever tab 0 does.
            if (binding.tableLayout.getTabAt(0) != null) {
                (binding.tableLayout.getTabAt(0) as LibraryTabLayoutItem).setText(title1)
                (binding.tableLayout.getTabAt(1) as LibraryTabLayoutItem).setText(title2)
                (binding.tableLayout.getTabAt(2) as LibraryTabLayoutItem).setText(title3)
            }

            // Builds for other channels never create a fourth tab, so the shared count is not
            // read.
            if (!ChannelUtil.isGoogleChannel()) {
                return@launch
            }

            val title4 = withContext(Dispatchers.IO) {
                val sharedStageCount =
                    DatabaseManager.getInstance().stageDao.allSharedStageCount
                getTitle( getString(R.string.friends_share),sharedStageCount)
            }

            // The fourth tab is checked on its own because it exists only when setupPages added
            // the shared page.
            if (binding.tableLayout.getTabAt(3) != null) {
                (binding.tableLayout.getTabAt(3) as LibraryTabLayoutItem).setText(title4)
            }
        }
    }
}
