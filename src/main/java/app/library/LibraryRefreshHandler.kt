package app.library

import app.core.ClickCallback
import com.scwang.smart.refresh.layout.listener.OnLoadMoreListener
import com.scwang.smart.refresh.layout.listener.OnRefreshListener
import com.minovex.game.mobile.base.BaseActivity
import com.minovex.game.mobile.func.game.bean.GlobalState
import com.minovex.game.mobile.utils.EventUtil
import com.minovex.game.mobile.utils.UrlJumpManager
import app.network3.ApiClient
import com.scwang.smart.refresh.layout.api.RefreshLayout
import share.ShareType

class LibraryRefreshHandler(private val fragment: LibraryFragment) : OnRefreshListener ,
    ClickCallback, OnLoadMoreListener {
    /**
     * The result is ignored. The share is opened only for a pending non-app invite while the
     * fragment is attached, so requireActivity cannot throw.
     */
    override fun callback(result: Boolean) {// handles a pending non-app invite share
        val inviteShareBean = GlobalState.inviteShareBean
        if (inviteShareBean != null
            && inviteShareBean.type != ShareType.APP.type
            && fragment.activity != null
        ) {
            UrlJumpManager.dealShareContent(
                fragment.requireActivity() as BaseActivity,
                GlobalState.inviteShareBean
            )
        }}
    override fun onLoadMore(refreshLayout: RefreshLayout) {
        // Skip while a page is still loading, so the same page is never requested twice.
        if (fragment.isLoading) return
        fragment.loadMore(false)
    }

    override fun onRefresh(refreshLayout: RefreshLayout) {
        EventUtil.sendPullRefreshEvent()
        // Reset paging to the first page with an empty cursor, so load-more works again after the
        // refresh. A page still in flight must not block the reload (its result is dropped).
        fragment.isLoading = false
        fragment.noMoreData = false
        fragment.needRefresh = true
        fragment.pageNumber = 1
        fragment.pageToken = ""
        ApiClient.getInstance().updateInstallDays()
        fragment.reloadLibrary(true)
    }

}
