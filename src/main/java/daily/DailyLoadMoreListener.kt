/*
 * Routes both load-more triggers, the refresh layout's footer and the grid's scroll callback, to
 * the fragment's loadMore.
 */
package daily

import com.scwang.smart.refresh.layout.api.RefreshLayout
import com.scwang.smart.refresh.layout.listener.OnLoadMoreListener

class DailyLoadMoreListener(private val fragment: DailyFragment) :
    OnLoadMoreListener,
    app.graphics2.LoadMoreListener {
    override fun doLoadMore() {
        fragment.loadMore()
    }

    override fun onLoadMore(refreshLayout: RefreshLayout) {
        fragment.loadMore()
    }
}
