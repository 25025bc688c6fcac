package app.library

import android.view.View
import androidx.recyclerview.widget.StaggeredGridLayoutManager
import app.abtest.AbTestManager2
import app.api.GameApiService
import app.base.StringUtils
import app.collection.DatabaseManager
import app.dialog.action.BaseDialog
import app.experiment.UserAbilityLibraryGate
import log.Logger2
import app.valtalio.NetworkEventReporter
import app.network3.ApiClient
import app.res.DrawableIds
import app.task2.StartupTask
import com.google.firebase.crashlytics.FirebaseCrashlytics
import com.minovex.game.mobile.data.entity.StageEntity
import com.minovex.game.mobile.func.game.bean.GlobalState
import com.minovex.game.mobile.retrofit.bean.BaseResponse
import com.minovex.game.mobile.retrofit.bean.CategoryItemBean
import com.minovex.game.mobile.retrofit.bean.MyLibraryResponse
import com.minovex.game.mobile.retrofit.bean.PuzzlePreviewBean
import com.minovex.game.mobile.retrofit.bean.UploadShareBean
import com.minovex.game.mobile.utils.CacheFileUtil
import com.minovex.game.mobile.utils.DebugInfoHelper
import com.minovex.game.mobile.utils.EventReporter
import com.minovex.game.mobile.widget.IToast
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext
import share.UserInfo2

class LibraryFragment {

    private fun lastStage(): StageEntity? {
        return DatabaseManager.getInstance().stageDao.oneCompleteStage
    }

    private suspend fun loadMore(
        coroutineScope: CoroutineScope,
        bean: CategoryItemBean,
        isROAS: Boolean,
        required_roas: Boolean
    ) {
        UserAbilityLibraryGate.startUserAbilityLibraryExp()
        val startReqTime = System.currentTimeMillis()
        val future: BaseResponse<MyLibraryResponse>
        try {
            // A null body fails the !! check and goes to the catch block. It is reported as a
            // failed request.
            if (bean == getLibraryListBean()) {
                // 获取Library页数据
                future = ApiClient.getInstance().create(GameApiService::class.java)
                        .getLibraryList(pageNumber, 200, nextPageCursor)
                        .execute()
                        .body()!!
            } else if (bean.type != "COLLECTION") {
                // 获取category页数据
                future = ApiClient.getInstance().create(GameApiService::class.java)
                        .getCategoryListSync(bean.route, pageNumber, 200, nextPageCursor)
                        .execute()
                        .body() !!
            } else {
                // 获取collection页数据
                future = ApiClient.getInstance().create(GameApiService::class.java)
                        .getCollectionsCor(pageNumber, 200)
            }
            var type = if (bean == getLibraryListBean()) {
                NetworkEventReporter.LIBRARY_REQUEST
            } else if (bean.type == "COLLECTION") {
                NetworkEventReporter.COLLECTION
            } else {
                NetworkEventReporter.CATEGORY_DETAIL
            }
            // The elapsed time since the request started is reported in milliseconds.
            NetworkEventReporter.handleSuccess(type, (System.currentTimeMillis() - startReqTime).toInt())
            AbTestManager2.getInstance().dealServerAbInfo(future)
            if (DebugInfoHelper.isShowDebugInfo()) {
                if (ROAS_to_use && isROAS) {
                    Logger2.e("af_tag", "response ROAS")
                } else {
                    Logger2.e("af_tag", "response normal")
                }
            }
            // While ROAS_to_use is set, only the response requested with isROAS is applied; any
            // other response that arrives first is dropped. The flag is then cleared, so later
            // pages are accepted normally.
            if (ROAS_to_use && !isROAS) {
                return
            }
            ROAS_to_use = false
            // A result for a category the user has already left is discarded here, before
            // nextPageCursor changes. Otherwise the cursor of the current category would be
            // overwritten.
            if (currentCategory != bean) {
                return
            }
            // An empty cursor means this is the first page. The new-tag animation is queued a
            // second later, but only when no dialog is showing.
            if (StringUtils.isEmpty(nextPageCursor) && !BaseDialog.isShow) {
                GlobalState.shouldShowNewTagLottie = true
                binding.libraryRecyclerView.postDelayed(StartupTask(8), 1000L)
                newTagLottieCount++
            }
            // The cursor advances as soon as the response is accepted, on the calling thread.
            // pageNumber advances only later, on the main thread, after the merge.
            nextPageCursor = future.data.pageInfo
            Logger2.e("lastPageInfo", nextPageCursor)
            // An empty page marks the end. Load-more is then switched off below.
            if (future.data.paints.size == 0) {
                noMoreData = true
            }
            coroutineScope.launch(Dispatchers.Main) {
                run {
                    // The user may have switched category while the request was running
                    if (currentCategory != bean) {
                        return@launch
                    }
                    // The second argument is true from page 2 on, so page 1 replaces the list and
                    // later pages are added to it.
                    val allListData = libraryItemAdapter
                            .mergeCurrentList(
                                    future.data.paints as ArrayList<PuzzlePreviewBean>,
                                    pageNumber != 1,
                                    required_roas
                            )
                    pageNumber++
                    if (gridManager is StaggeredGridLayoutManager) {
                        (gridManager as StaggeredGridLayoutManager).invalidateSpanAssignments()
                    }
                    libraryItemAdapter.setData(allListData)
                    recordStartDuration()
                    // The load-more listener is installed only once, after the first successful
                    // load.
                    if (needRefresh) {
                        needRefresh = false
                        binding.refreshLayout.setEnableLoadMore(true)
                        binding.refreshLayout.finishLoadMore()
                        binding.refreshLayout.setOnLoadMoreListener(LibraryRefreshHandler(this@LibraryFragment))
                    }
                    if (noMoreData) {
                        binding.refreshLayout.setEnableLoadMore(false)
                    }
                    // The list is cached only while it holds at most 600 items. The library list
                    // is stored under "LIBRARY" and other lists under "CATEGORY_key" plus the
                    // bean's desc.
                    if (libraryItemAdapter.originList != null && libraryItemAdapter.originList.size <= 600) {
                        if (bean == getLibraryListBean()) {
                            CacheFileUtil.saveListToFile(
                                    context,
                                    libraryItemAdapter.originList,
                                    "LIBRARY"
                            )
                        } else {
                            CacheFileUtil.saveListToFile(
                                    context,
                                    libraryItemAdapter.originList,
                                    "CATEGORY_key" + bean.desc
                            )
                        }
                    }
                    needRefresh = false
                    loading = false
                    binding.refreshLayout.finishRefresh()
                    binding.refreshLayout.finishLoadMore()
                    if (binding.loadingLayout.loadingPart.visibility == View.VISIBLE) {
                        binding.loadingLayout.loadingPart.visibility = View.GONE
                    }
                    AbTestManager2.getInstance().dealServerAbInfo(future)
                }
            }
        } catch (e: Exception) {
            // loading and ROAS_to_use are reset on failure so a later request is not blocked or
            // discarded.
            coroutineScope.launch(Dispatchers.Main) {
                loading = false
                ROAS_to_use = false
                Logger2.e("LibraryFragment", e.toString())
                val type = if (bean == getLibraryListBean()) {
                    NetworkEventReporter.LIBRARY_REQUEST
                } else if (bean.type == "COLLECTION") {
                    NetworkEventReporter.COLLECTION
                } else {
                    NetworkEventReporter.CATEGORY_DETAIL
                }
                NetworkEventReporter.handleException(
                    e,
                    type,
                    (System.currentTimeMillis() - startReqTime).toInt()
                )
                if (binding.refreshLayout != null) {
                    binding.refreshHeader.setUpdateTvStr(null)
                    binding.refreshLayout.finishRefresh()
                    binding.refreshLayout.finishLoadMore()
                }
                if (binding.loadingLayout.loadingPart != null) {
                    // The error view replaces the spinner only while the first-load spinner is
                    // still visible. When content is already on screen, only the refresh and
                    // load-more indicators stop.
                    if (binding.loadingLayout.loadingPart.visibility == View.VISIBLE) {
                        binding.loadingLayout.errorPart?.visibility = View.VISIBLE
                        binding.loadingLayout.pageLoading?.visibility = View.GONE
                        binding.loadingLayout.emptyImage?.setImageResource(DrawableIds.empty_img_networks)
                    }
                }
            }
        }
    }

    /**
     * Uploads the shared invite info and reports whether the upload succeeded.
     */
    private suspend fun shareUpload(userInfo: UserInfo2) {
        try {
            val bean = UploadShareBean(userInfo)
            bean.be_share_user.setNew(true)
            ApiClient.getInstance().create(GameApiService::class.java)
                    .uploadShareBean(
                            bean
                    )
            if (DebugInfoHelper.isShowDebugInfo()) {
                withContext(Dispatchers.Main) {
                    IToast.showLong("应用分享信息已上传")
                }
            }
            EventReporter.sendBeSharedEvent(userInfo, true)
        } catch (e: Exception) {
            // A failed upload is reported with false and recorded in Crashlytics. No success event
            // is sent.
            EventReporter.sendBeSharedEvent(userInfo, false)
            FirebaseCrashlytics.getInstance().recordException(e)
        }
    }
}
