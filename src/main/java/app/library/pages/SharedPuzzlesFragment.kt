/*
 * Shows a grid of shared puzzles built from shared collections and shared stages. initView sets up
 * the grid, adapter and refresh layout and registers for events. Each onResume, and each
 * DeletePicEvent through onResume, runs initData. initData loads both sources on the IO
 * dispatcher, merges and sorts them by share time, replaces the adapter contents and switches
 * between the list and the empty-state panel. The bus registration made in initView is undone in
 * onDestroy.
 */
package app.library.pages

import android.view.LayoutInflater
import android.view.View
import androidx.lifecycle.lifecycleScope
import androidx.recyclerview.widget.GridLayoutManager
import androidx.viewbinding.ViewBinding
import app.binding.FragmentSharedPuzzlesBinding
import app.collection.DatabaseManager
import event.DeletePicEvent
import app.library.LibraryAdapter
import app.res.StringResources
import app.task3.addExpose2
import app.view.BaseBindingFragment
import com.minovex.game.mobile.base.BaseActivity
import com.minovex.game.mobile.retrofit.bean.PuzzlePreviewBean
import com.minovex.game.mobile.utils.DebugInfoHelper
import com.minovex.game.mobile.utils.ScreenUtils
import log.Logger2
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext
import org.greenrobot.eventbus.Subscribe
import org.greenrobot.eventbus.ThreadMode

open class SharedPuzzlesFragment : BaseBindingFragment() {
    lateinit var binding : FragmentSharedPuzzlesBinding

    lateinit var gridManager: GridLayoutManager
    lateinit var adapter: LibraryAdapter

    /**
     * Handed to the adapter when it is built, and read by the span lookup to size each position.
     */
    var puzzleBeans: kotlin.collections.ArrayList<PuzzlePreviewBean> = kotlin.collections.ArrayList()

    companion object {
        fun newInstance(): SharedPuzzlesFragment {
            return SharedPuzzlesFragment()
        }
    }

    override fun getBindingView(inflater: LayoutInflater): ViewBinding {
        binding = FragmentSharedPuzzlesBinding.inflate(inflater)
        return binding
    }


    final override fun initView() {
        // The grid has three columns on a pad and two elsewhere.
        gridManager = if(ScreenUtils.isPad(this.context)){
            GridLayoutManager(this.context, 3)
        }else{
            GridLayoutManager(this.context, 2)
        }

        // Paint items take one cell; the others fill the row (one cell short on pads)
        gridManager.spanSizeLookup = object :GridLayoutManager.SpanSizeLookup(){
            override fun getSpanSize(position: Int): Int {
                // Positions past the end of puzzleBeans, such as extra adapter rows, take one
                // cell. With three columns on a pad, a non-paint item takes 3 - 1 = 2 cells. With
                // two columns elsewhere, it takes both cells.
                if (position<=puzzleBeans.size-1) {
                    if (puzzleBeans[position].type == "PAINT") {
                        return 1
                    }
                    if(ScreenUtils.isPad(context)){
                        return  gridManager.spanCount - 1
                    }
                    return gridManager.spanCount
                }else{
                    return 1
                }
            }
        }

        adapter = LibraryAdapter(puzzleBeans, binding.playedRv, requireActivity() as BaseActivity)
        binding.playedRv.adapter = adapter
        binding.playedRv.layoutManager = gridManager
        binding.playedRv.addExpose2(this)
        // Pull-to-refresh and auto load-more are turned off, so the layout only gives the
        // overscroll bounce.
        binding.smartRefreshLayout.setEnableOverScrollDrag(true)
        binding.smartRefreshLayout.setEnableRefresh(false)
        binding.smartRefreshLayout.setEnableAutoLoadMore(false)
        // Registration must happen before onDeleteBic can receive events, and onDestroy must undo
        // it.
        registerBus()
    }

    /**
     * This runs in lifecycleScope, so the work is cancelled with the fragment's lifecycle and the
     * view updates run back on the launching context.
     */
    open fun initData() {
        lifecycleScope.launch {
            // The two queries run one after the other: the collection query starts only after the
            // stage query returns.
            val sharedStageList = withContext(Dispatchers.IO) {
                DatabaseManager.getInstance().stageDao.getAllSharedStage()
            }
            val collectionEntities = withContext(Dispatchers.IO) {
                DatabaseManager.getInstance().collectionDao.sharedCollections
            }
            val tempList = ArrayList<PuzzlePreviewBean>()
            // Collections are added before stages. Because sortWith is stable, a collection and a
            // stage with equal share times keep that order.
            for (entity in collectionEntities) {
                tempList.add(entity.changeToCollectionBean().toPreviewBean())
            }

            for (stage in sharedStageList){
                tempList.add(stage.transferToPreviewBean())
            }
            // Most recently shared first
            if (tempList.size > 1) {
                // Passing o2 before o1 gives descending order, so share times 5, 9 and 7 come out
                // as 9, 7, 5. If shareTime can be null, compareValues ranks null lowest, so those
                // items go last.
                tempList.sortWith(Comparator { o1, o2 ->
                    compareValues(
                        o2.sharePreviewBean.shareTime,
                        o1.sharePreviewBean.shareTime
                    )
                })
            }

            // This logging runs only when debug info is enabled.
            if(DebugInfoHelper.isShowDebugInfo()){
                for(t in tempList){
                    Logger2.e("shareTime ",t.type+" "+t.sharePreviewBean.shareTime)
                }
            }

            // The adapter's contents are replaced, not appended to. The whole data set changes, so
            // the adapter is notified with a full refresh.
            adapter.previewBeans.clear()
            adapter.previewBeans.addAll(tempList)

            adapter.notifyDataSetChanged()

            // The check runs after the new data is filled in, so the empty panel and the list are
            // never both shown.
            if (adapter.previewBeans.isEmpty()) {
                binding.emptyPart.rootLayout.visibility = View.VISIBLE
                binding.emptyPart.label.text = resources.getString(StringResources.no_shared_puzzles)
                binding.playedRv.visibility = View.GONE
            } else {
                binding.emptyPart.rootLayout.visibility = View.GONE
                binding.playedRv.visibility = View.VISIBLE
            }
        }


    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    fun onDeleteBic(deletePicEvent: DeletePicEvent){
        // Reloading through onResume keeps the savedState guard for reloads caused by deletions
        // too.
        onResume()
    }
    override fun onDestroy() {
        super.onDestroy()
        unregisterBus()
    }

    override fun onResume() {
        // When savedState is non-null, this returns before super.onResume, so neither the base
        // resume nor the reload runs.
        if (savedState != null) {
            return
        }
        super.onResume()
        initData()
    }

}
