/*
 * A FrameLayout that shows recommended library puzzles in fixed-size groups, always picking the
 * next group ahead of time. preloadNextSet walks toRecommendList from currentShowIndex, skips ids
 * in GlobalState.currentPlayedIds and stores the picked group in preloadNextSetList. When the list
 * runs out it swaps in the buffered preloadList, and when a full group cannot be built it calls
 * requestData. requestData fetches the next page on the IO dispatcher with the lastPageInfo cursor
 * and then returns to the main thread to pick, and possibly show, a group. The activity property
 * must be set before any of these methods run.
 */
package com.minovex.game.mobile.widget.libraryRecommend

import android.animation.Animator
import android.animation.ObjectAnimator
import android.content.Context
import android.util.AttributeSet
import android.widget.FrameLayout
import androidx.lifecycle.lifecycleScope
import app.abtest.AbTestManager2
import app.analytics.event.ModuleShowEvent
import app.api.GameApiService
import app.base.PrefsStore
import app.collection.view.PicViewHolder
import app.modules.AnalyzeModule
import app.network3.ApiClient
import com.minovex.game.mobile.base.BaseActivity
import com.minovex.game.mobile.func.game.bean.GlobalState
import com.minovex.game.mobile.retrofit.bean.MyLibraryResponse
import com.minovex.game.mobile.retrofit.bean.PuzzlePreviewBean
import com.minovex.game.mobile.utils.ThumbnailTaskManager
import com.minovex.game.mobile.widget.BezierInterpolator
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.delay
import kotlinx.coroutines.launch
import log.Logger2

class LibraryRecommendView constructor(context: Context, attributeView: AttributeSet? = null) : FrameLayout(context, attributeView) {
    /**
     * Group size, used both as the number of items in a shown group and to bound the picking loop.
     */
    private var ONE_TIME_COUNT = 0

    //当前展示到的推荐列表索引
    var currentShowIndex = 0

    /**
     * Set before a fetch starts and cleared on the main thread or in the catch, so only one fetch
     * runs at a time.
     */
    var isRequesting = false

    //首次预加载到数据时的引导回调
    var firstShowGuideCallback: (() -> Unit)? = null
    lateinit var activity: BaseActivity
    /**
     * toRecommendList is the list currently walked by currentShowIndex, and preloadList holds the
     * next fetched page until it is swapped in.
     */
    val toRecommendList = ArrayList<PuzzlePreviewBean>()
    val preloadList = ArrayList<PuzzlePreviewBean>()

    private val toRecommendViewHolderList = arrayListOf<PicViewHolder>()
    var preloadNextSetList = arrayListOf<PuzzlePreviewBean>()
    var lastPageInfo = ""
    private var hasData = false

    //只有凑满一组且都未玩过才算可以显示
    fun canShowCurrent(): Boolean {
        if(preloadNextSetList.size==ONE_TIME_COUNT){
            if (preloadNextSetList.isEmpty()) {
                return true
            }

            preloadNextSetList.forEach {
                if (GlobalState.currentPlayedIds.contains(it.id)) {
                    return false
                }
            }
            return true
        }
        return false
    }

    //预加载下一组推荐数据
    fun preloadNextSet(circleTryTime: Int = 0) {//防止循环调用
        // circleTryTime rises by one each time the fetch callback calls back in here, so the
        // preloadNextSet to requestData to preloadNextSet chain stops after the third round.
        if (circleTryTime > 2) return
        // While hidden with no page buffered nothing can be picked yet, so it fetches first and
        // the callback calls back in here.
        if (visibility == GONE && preloadList.size == 0) {
            requestData(circleTryTime, false)
            return
        }

        if (toRecommendList.isEmpty()) {
            toRecommendList.addAll(preloadList)
            preloadList.clear()
        }
        var tempList = ArrayList<PuzzlePreviewBean>()
        var tempShowIndex = currentShowIndex
        var tryCount = 0
        // Past the end of the current list with a buffered page, the page replaces the list and
        // the walk restarts at 0; without a page, the next check simply wraps to 0.
        if (tempShowIndex >= toRecommendList.size && !preloadList.isEmpty()) {
            toRecommendList.clear()
            toRecommendList.addAll(preloadList)
            preloadList.clear()
            tempShowIndex = 0
        }
        if (tempShowIndex >= toRecommendList.size) {
            tempShowIndex = 0
        }
        var isLoopOne = false
        // tryCount rises only when an item is added, so it caps adds at twice the group size;
        // skipped items only move the index, and a skip that reaches the list end ends the walk.
        while (tempShowIndex < toRecommendList.size && tempList.size<ONE_TIME_COUNT && tryCount < ONE_TIME_COUNT*2) {
            if (!GlobalState.currentPlayedIds.contains(toRecommendList[tempShowIndex].id) && !tempList.contains(toRecommendList[tempShowIndex])) {
                tempList.add(toRecommendList[tempShowIndex])
                tempShowIndex++

                if (tempShowIndex >= toRecommendList.size) {
                    if (isLoopOne) {
                        break;
                    }
                    if (preloadList.isNotEmpty()) {
                        toRecommendList.clear()
                        toRecommendList.addAll(preloadList)
                        preloadList.clear()
                    } else {
                        isLoopOne = true
                    }
                    tempShowIndex = 0
                }
                tryCount++
            } else {
                tempShowIndex++
            }
        }
        // A short group leaves currentShowIndex and preloadNextSetList untouched and asks for a
        // load-now fetch, which replaces the list and shows a group when it arrives.
        if (tempList.size < ONE_TIME_COUNT ) {
            requestData(circleTryTime,true)
            return
        }

        // Fetch ahead once the index is within five groups of the list end and no page is
        // buffered; with 20 items and groups of 3, any index above 5 triggers it.
        if (tempShowIndex > toRecommendList.size - ONE_TIME_COUNT*5 && preloadList.isEmpty()) {
            requestData(circleTryTime, false)
        }
        currentShowIndex = tempShowIndex
        preloadNextSetList = tempList
        hasData =true

        tempList.forEach {
            ThumbnailTaskManager.getInstance().addOneTask(it, activity, "library")
        }
    }

    private fun requestData(circleTryTime: Int, isLoadNow: Boolean = false) {
        // A call made during a fetch is dropped, including its isLoadNow flag.
        if (isRequesting) return
        // Clearing first makes the new page replace any buffered one rather than extend it.
        preloadList.clear()
        isRequesting = true
        activity.lifecycleScope.launch(Dispatchers.IO) {
            try {
                // The !! makes a missing body throw into the catch; the response's pageInfo
                // replaces the cursor and is saved under RECOMMEND_LAST_PAGE_INFO for later
                // requests.
                val body = ApiClient.getInstance().create(GameApiService::class.java).getRecommendPics(lastPageInfo).execute().body()!!
                val tempList = (body.data as MyLibraryResponse).paints.filter { it.type == "PAINT" }
                AbTestManager2.getInstance().dealServerAbInfo(body)
                lastPageInfo = (body.data as MyLibraryResponse).pageInfo
                PrefsStore.setString("RECOMMEND_LAST_PAGE_INFO",lastPageInfo)
                preloadList.addAll(tempList)
                // The flag reset and all list and view updates after the fetch run back on the
                // main thread.
                launch(Dispatchers.Main) {

                    isRequesting = false
                    // Background fill while hidden: pick a group, then fire the first-show guide
                    // callback only if that group can be shown.
                    if (visibility == GONE && preloadList.isNotEmpty() && !isLoadNow) {
                        preloadNextSet(circleTryTime + 1)
                        //preload 到数据标识首次目引导
                        firstShowGuideCallback?.let {
                            if (canShowCurrent()) {
                                it.invoke()
                            }
                        }
                    }
                    // The load-now path discards the old list, restarts at index 0, picks a group
                    // and shows it without animation.
                    if (isLoadNow) {
                        toRecommendList.clear()
                        toRecommendList.addAll(preloadList)
                        preloadList.clear()
                        currentShowIndex = 0
                        preloadNextSet(circleTryTime + 1)
                        showNextSet(isBtnClick = false)
                    }
                }

            } catch (e: Exception) {
                // Any failure only clears the flag; nothing is retried here.
                isRequesting = false
            }
        }
    }

    private fun sendModuleShow() {
        val event = ModuleShowEvent()
        event.setModuleType("library_recommend_refresh")
        event.setSource("library_scr")
        AnalyzeModule.sendEvent(event)
    }

    fun rebindView() {
        toRecommendViewHolderList.forEach {
            it.rebindView(activity)
        }
    }

    /**
     * isEmptyRetry limits the fallback at the end to a single retry.
     */
    fun showNextSet(isEmptyRetry: Boolean = false, isBtnClick: Boolean = false) {
        val canShowCurrent = canShowCurrent()
        if (canShowCurrent) {
            // The module-show event fires only when the view goes from GONE to visible.
            if (visibility == GONE) {
                sendModuleShow()
            }
            visibility = VISIBLE

            //动画
            if (isBtnClick) {
                // toRecommendViewHolderList must hold a holder for every index of the group, or
                // this lookup throws.
                for (index in preloadNextSetList.indices) {
                    val holder = toRecommendViewHolderList[index]
                    holder.itemView.clearAnimation()

                    // Fade out over 200 ms, rebind when it ends, then fade back in after a 200 ms
                    // start delay, so the swap happens while the item is transparent.
                    val fadeAnim = ObjectAnimator.ofFloat(holder.itemView, "alpha", 1f, 0f)
                    fadeAnim.duration = 200L
                    fadeAnim.interpolator = BezierInterpolator.easeInOut()
                    fadeAnim.addListener(object :Animator.AnimatorListener{
                        override fun onAnimationRepeat(animator: Animator) {
                        }

                        override fun onAnimationEnd(animator: Animator) {
                            Logger2.e("sasda","onEND")
                            holder.bindView(preloadNextSetList[index], activity, null, index)

                        }

                        override fun onAnimationCancel(animator: Animator) {
                        }

                        override fun onAnimationStart(animator: Animator) {
                        }


                    })
                    fadeAnim.start()


                    val alphaAnimShow = ObjectAnimator.ofFloat(holder.itemView, "alpha", 0f, 1f)
                    alphaAnimShow.duration = 200L
                    alphaAnimShow.interpolator = BezierInterpolator.easeInOut()
                    alphaAnimShow.startDelay  = 200L
                    alphaAnimShow.start()

                }
                // Picking waits 400 ms, the length of both fades, because the fade-out listeners
                // read preloadNextSetList when they end and an earlier pick would replace it.
                activity.lifecycleScope.launch {//动画结束后，复用当前展示的数据，请继续下一个数据
                    delay(400L)
                    preloadNextSet(0)
                }
            } else {
                // Without a button click, bind directly and pick the following group at once.
                for (index in preloadNextSetList.indices) {
                    val holder = toRecommendViewHolderList[index]
                    holder.bindView(preloadNextSetList[index], activity, null, index)
                }
                preloadNextSet(0)
            }
        } else if (!isEmptyRetry) {// 重新预加载后再尝试显示一次
            preloadNextSet(0)
            showNextSet(isEmptyRetry = true, isBtnClick = false)
        }
    }


}
