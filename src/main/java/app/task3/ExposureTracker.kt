/*
 * Tracks how often each puzzle preview item is exposed in a RecyclerView, and posts a delayed task
 * once an item is on screen and its picture has loaded. The two addExpose helpers attach a watcher
 * whose callbacks feed analyzeID from the exposure side. onPicLoaded feeds analyzeID from the
 * image side. Both sides read and write the shared top-level maps, which are keyed by bean id. The
 * two view helpers work out what percent of a view is visible after subtracting the overlap from
 * views that come later in the hierarchy.
 */
package app.task3

import android.graphics.Rect
import android.view.View
import android.view.ViewGroup
import androidx.lifecycle.LifecycleOwner
import androidx.recyclerview.widget.RecyclerView
import app.task2.StartupTask
import com.minovex.game.mobile.MyApplication
import com.minovex.game.mobile.data.entity.StageBasicEntity
import com.minovex.game.mobile.retrofit.bean.PuzzlePreviewBean

// 曝光统计
var exposeMap = HashMap<String, Int>()
/**
 * Keeps the pending runnable for each id, so that a repeated trigger can cancel the earlier post
 * before it schedules a new one.
 */
var exposeRunnableMap = HashMap<String, Runnable>()

// 已加载的图片，id -> from
var picLoadedMap = HashMap<String, String>()

// 上报位置
var positionMap = HashMap<String, Int>()


/**
 * Watcher callbacks for PuzzlePreviewBean items go straight into the exposure counter; passing
 * false marks this as the exposure side rather than the image side.
 */
fun RecyclerView.addExpose(lifecycleOwner: LifecycleOwner?) {
    ExposureWatcher(this, 90, object : ExposureListener<PuzzlePreviewBean> {
        override fun onExposureStateChange(
            bindExposureData: PuzzlePreviewBean,
            position: Int,
            isExposure: Boolean
        ) {
            analyzeID(bindExposureData, false, isExposure)
        }
    }, lifecycleOwner = lifecycleOwner)

}

/**
 * Works like addExpose for StageBasicEntity items, converting each one to a preview bean so that
 * both kinds share one counter per id.
 */
fun RecyclerView.addExpose2(lifecycleOwner: LifecycleOwner?) {
    ExposureWatcher(this, 90, object : ExposureListener<StageBasicEntity> {
        override fun onExposureStateChange(
            bindExposureData: StageBasicEntity,
            position: Int,
            isExposure: Boolean
        ) {
            analyzeID(bindExposureData.transferToPreviewBean(), false, isExposure)
        }
    }, lifecycleOwner = lifecycleOwner)

}

/**
 * isLoaded selects the image-side path, which only makes sure the id has a counter and leaves its
 * value unchanged.
 */
fun analyzeID(bean: PuzzlePreviewBean, isLoaded: Boolean, isExposure: Boolean) {
    try {
        val id = bean.id
        if (!isLoaded) {
            // The counter goes up when an item is exposed and down when it stops being exposed, so
            // overlapping exposures of one id stack up; an exit with no earlier entry starts the
            // counter at 0.
            if (isExposure) {
                if (exposeMap[id] != null) {
                    exposeMap[id] = exposeMap[id]!! + 1
                } else {
                    exposeMap[id] = 1
                }
            } else {
                if (exposeMap[id] != null) {
                    exposeMap[id] = exposeMap[id]!! - 1
                } else {
                    exposeMap[id] = 0
                }
            }

        } else {
            if (exposeMap[id] == null) {
                exposeMap[id] = 0
            }
        }
        // Fires only when the count is 1 and the picture is known. For example, an item scrolls in
        // (0→1) after its picture loaded, or the picture loads while the item is already shown at
        // 1. A second exposure at the same time (1→2) does not fire.
        if (exposeMap[id]!! == 1 && isExposure && picLoadedMap.containsKey(id)) {
            // 曝光了，并且图片已加载
            if (exposeRunnableMap.containsKey(id)) {
                // Cancelling first keeps at most one pending task per id, so leaving and coming
                // back within 500 ms starts the delay again.
                MyApplication.mainHandler.removeCallbacks(exposeRunnableMap[id]!!)
            }
            exposeRunnableMap[id] = StartupTask(9)
            MyApplication.mainHandler.postDelayed(exposeRunnableMap[id]!!, 500L)
        }

    } catch (e: Exception) {

    }
}


/**
 * 获取view及其各级父view在父view中排在后面的兄弟节点
 */
fun getParentsBrotherLevelViewList(view: View?): List<View> {
    // Walks upward until the parent is not a ViewGroup, collecting at each level the children that
    // come after the current view in child order.
    view ?: return emptyList()
    val parent = view.parent
    if (parent is ViewGroup) {
        val list = ArrayList<View>()
        val index = parent.indexOfChild(view)
        for (i in parent.indexOfChild(view) + 1 until parent.childCount) {
            val brotherView = parent.getChildAt(i)
            if (brotherView != view) {
                list.add(brotherView)
            }
        }
        // 递归调用，继续寻找
        list.addAll(getParentsBrotherLevelViewList(parent))
        return list
    } else {
        return emptyList()
    }

}


/**
 * 获取view可见区域面积百分比
 */
fun getVisibleAreaPercent(view: View?, brotherViews: List<View>?): Int {
    if (view == null) {
        return 0
    }
    if (view.visibility != View.VISIBLE) {
        return 0
    }

    val thisRect = Rect()
    // getGlobalVisibleRect returns false when none of the view is on screen, which gives 0.
    if (view.getGlobalVisibleRect(thisRect)) {

        var maxCoverAreaByBrotherView = 0
        if (brotherViews != null) {
            val visibleBrotherList = brotherViews.filter { it.visibility == View.VISIBLE }
            visibleBrotherList.forEach {
                val brotherRect = Rect()
                it.getGlobalVisibleRect(brotherRect)
                // Clamping the sibling's rect to this view's rect turns it into the intersection
                // of the two.
                if (Rect.intersects(thisRect, brotherRect)) {

                    // 1.校正矩形位置
                    if (brotherRect.left < thisRect.left) {
                        brotherRect.left = thisRect.left
                    }
                    if (brotherRect.top < thisRect.top) {
                        brotherRect.top = thisRect.top
                    }
                    if (brotherRect.right > thisRect.right) {
                        brotherRect.right = thisRect.right
                    }
                    if (brotherRect.bottom > thisRect.bottom) {
                        brotherRect.bottom = thisRect.bottom
                    }

                    val duplicateWidth = brotherRect.right - brotherRect.left
                    val duplicateHeight = brotherRect.bottom - brotherRect.top
                    val duplicateArea = duplicateWidth * duplicateHeight

                    // Only the single largest overlap is kept; covers from several siblings are
                    // not added together.
                    if (maxCoverAreaByBrotherView < duplicateArea) {
                        maxCoverAreaByBrotherView = duplicateArea
                    }
                }
            }
        }

        // The denominator is the full size of the view, not just its on-screen part, so clipping
        // by scrolling also lowers the percent.
        val totalArea = view.width * view.height
        if (totalArea == 0) {
            return 0
        }

        val thisVisibleWidth = thisRect.right - thisRect.left
        val thisVisibleHeight = thisRect.bottom - thisRect.top
        val thisVisibleArea = thisVisibleWidth * thisVisibleHeight

        val realVisibleArea = thisVisibleArea - maxCoverAreaByBrotherView
        // For example, a 100x200 view showing 100x150, with a 100x50 sibling overlap, gives
        // (15000-5000)/20000*100 = 50.
        val percent = realVisibleArea * 1.0f / totalArea * 100

        return percent.toInt()

    }
    return 0
}

fun onPicLoaded(bean: PuzzlePreviewBean, isSuccess: Boolean, position: Int, from: String) {
    // The source and position are stored even when loading failed; only a successful load runs the
    // exposure check.
    picLoadedMap[bean.id] = from
    positionMap[bean.id] = position
    if (isSuccess) {
        analyzeID(bean, true, true)
    }
}
