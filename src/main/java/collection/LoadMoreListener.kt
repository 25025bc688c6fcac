package collection

import com.minovex.game.mobile.func.category.collection.CollectionListActivity
import com.scwang.smart.refresh.layout.api.RefreshLayout
import com.scwang.smart.refresh.layout.listener.OnLoadMoreListener

/**
 * Asks the list for its next page, from the refresh footer or from the end of the scrolled grid.
 */
class LoadMoreListener(private val activity: CollectionListActivity) : OnLoadMoreListener,
    app.graphics2.LoadMoreListener {
    override fun onLoadMore(refreshLayout: RefreshLayout) {
        activity.loadData()
    }

    override fun doLoadMore() {
        activity.loadData()
    }
}
