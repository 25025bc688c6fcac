/*
 * Keeps the previous check's exposed items in inExposureList and reports only differences from it:
 * each check collects the items exposed now and diffs the two lists. Checks run after each scroll,
 * once posted from the constructor, and after resume; isActive blocks them between pause and
 * resume. Only LinearLayoutManager and StaggeredGridLayoutManager give a visible range; with any
 * other layout manager a check does nothing.
 */
package app.task3

import androidx.lifecycle.DefaultLifecycleObserver
import androidx.lifecycle.LifecycleOwner
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import androidx.recyclerview.widget.StaggeredGridLayoutManager
import com.minovex.game.mobile.utils.anaylize.InExposureData

/**
 * Watches a RecyclerView's items: an item whose view is a DataProvider counts as exposed while at
 * least exposureValidAreaPercent of it is visible (siblings drawn over it subtracted). The listener
 * hears each change of state; on pause every exposed item is reported hidden, on resume they are
 * checked again.
 */
class ExposureWatcher<T>(
    val recyclerView: RecyclerView,
    val exposureValidAreaPercent: Int,
    val exposureStateListener: ExposureListener<T>,
    lifecycleOwner: LifecycleOwner? = null
) {
    /**
     * Membership tests below use InExposureData's equals, pairing the data with its adapter
     * position.
     */
    val inExposureList = ArrayList<InExposureData<Any?>>()
    var isActive = true

    init {
        recyclerView.addOnScrollListener(object : RecyclerView.OnScrollListener() {
            override fun onScrolled(recyclerView: RecyclerView, dx: Int, dy: Int) {
                checkExposure()
            }
        })
        lifecycleOwner?.lifecycle?.addObserver(object : DefaultLifecycleObserver {
            override fun onPause(owner: LifecycleOwner) {
                isActive = false
                // Items are reported hidden before the list is cleared, so after resume they count
                // as new and are reported exposed again.
                inExposureList.forEach { notify(it, false) }
                inExposureList.clear()
            }

            override fun onResume(owner: LifecycleOwner) {
                isActive = true
                // Posted, so the check runs on a later main-thread message rather than inside the
                // lifecycle callback.
                recyclerView.post { checkExposure() }
            }
        })
        recyclerView.post { checkExposure() }
    }

    private fun visibleRange(): VisibleItemPositionRange? {
        return when (val manager = recyclerView.layoutManager) {
            is LinearLayoutManager -> VisibleItemPositionRange(
                manager.findFirstVisibleItemPosition(), manager.findLastVisibleItemPosition()
            )
            is StaggeredGridLayoutManager -> VisibleItemPositionRange(
                manager.findFirstVisibleItemPositions(null).minOrNull() ?: -1,
                manager.findLastVisibleItemPositions(null).maxOrNull() ?: -1
            )
            else -> null
        }
    }

    fun checkExposure() {
        if (!isActive) return
        val range = visibleRange() ?: return
        val now = ArrayList<InExposureData<Any?>>()
        // A first position of -1 means nothing is visible; the current list stays empty, so every
        // item exposed before is reported hidden.
        if (range.firstVisibleItemPosition >= 0) {
            for (position in range.firstVisibleItemPosition..range.lastVisibleItemPosition) {
                // Positions without a laid-out view or whose view does not provide data are
                // skipped and never count as exposed.
                val view = recyclerView.layoutManager?.findViewByPosition(position) ?: continue
                val data = (view as? DataProvider)?.provideData() ?: continue
                if (getVisibleAreaPercent(view, getParentsBrotherLevelViewList(view)) >= exposureValidAreaPercent) {
                    now.add(InExposureData(data, position))
                }
            }
        }
        // Hidden items are reported before new ones, e.g. before {A, B} and now {B, C}: A false,
        // then C true, B nothing.
        inExposureList.filter { it !in now }.forEach { notify(it, false) }
        now.filter { it !in inExposureList }.forEach { notify(it, true) }
        inExposureList.clear()
        inExposureList.addAll(now)
    }

    @Suppress("UNCHECKED_CAST")
    private fun notify(item: InExposureData<Any?>, isExposure: Boolean) {
        // T is erased, so the cast does not check; a ClassCastException appears only inside the
        // listener when it uses the value, and is dropped here, leaving that change unreported.
        try {
            exposureStateListener.onExposureStateChange(item.data as T, item.position, isExposure)
        } catch (e: ClassCastException) {
        }
    }
}
