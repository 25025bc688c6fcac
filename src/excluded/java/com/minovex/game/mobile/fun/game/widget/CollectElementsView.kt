/*
 * A frame layout that shows how many elements the player owns and schedules element-collection
 * runnables. Only the one-argument constructor inflates the binding and creates twenty hidden
 * 100×100 element image views, each loaded with the element picture. The other two constructors
 * leave the lateinit binding unset, so any binding-based method on views built that way throws.
 * Setting ownedElementCount also resets initCollectNum and refreshes the count text. Each of the
 * three collect methods posts its runnable with a 200 ms delay rather than running it at once.
 */
package com.minovex.game.mobile.`fun`.game.widget

import android.content.Context
import android.graphics.Color
import android.util.AttributeSet
import android.view.LayoutInflater
import android.view.View
import android.widget.FrameLayout
import android.widget.ImageView
import androidx.media3.exoplayer.drm.l_2
import collect.CollectElementsRunnable
import com.google.android.exoplayer2.drm.k_2
import com.minovex.game.mobile.base.BaseActivity
import com.minovex.game.mobile.`fun`.game.PuzzleNormalActivity
import com.minovex.game.mobile.`fun`.rank.RankHelper
import com.minovex.game.mobile.zoom.JigsawZoomLayout2
import controller.GameController
import databinding.CollectElementsBinding
import jigsaw.puzzle.game.banana.R
import log.Logger2 as Logger

class CollectElementsView : FrameLayout {


    var initCollectNum = 0
    /**
     * The setter keeps initCollectNum equal to the new value and writes it to tvCount, so
     * assigning it before the binding is inflated throws.
     */
    var ownedElementCount = DEFAULT_COUNT
        set(value) {
            field = value
            initCollectNum = value
            setTvCount()
        }

    lateinit var binding: CollectElementsBinding
    private val elementItemViews = arrayListOf<CollectElementItemView>()

    constructor(context: Context) : super(context) {
        val inflater = LayoutInflater.from(getContext())
        binding = CollectElementsBinding.inflate(inflater, this, true)
        // 0..19 is inclusive, so twenty item views are made; they are added directly to this
        // layout rather than to the binding, and start GONE.
        for (i in 0..19) {
            val collectElementItemView = CollectElementItemView(context)
            addView(collectElementItemView, 100, 100)
            collectElementItemView.scaleType = ImageView.ScaleType.FIT_XY
            collectElementItemView.visibility = View.GONE
            elementItemViews.add(collectElementItemView)
            RankHelper.loadPic(
                getContext(),
                RankHelper.PicType.ELEMENT_PIC,
                collectElementItemView
            )
        }
        binding.ivElements.visibility = View.INVISIBLE
    }

    constructor(context: Context, attributeSet: AttributeSet?) : super(context, attributeSet)

    constructor(context: Context, attributeSet: AttributeSet?, i: Int) : super(
        context,
        attributeSet,
        i
    )

    fun setTvCount() {
        binding.tvCount.text = ownedElementCount.toString()
    }

    fun changeExpTvColor(white: Boolean) {
        if (white) {
            binding.tvExp.setTextColor(Color.WHITE)
        } else {
            binding.tvExp.setTextColor(resources.getColor(R.color.text_01))
        }
    }

    fun collectElements(
        values: HashSet<Int>,
        controller: GameController,
        endViewWidth: Int,
        zoomLayout: JigsawZoomLayout2,
        activity: BaseActivity
    ) {
        // Passes values, controller, zoom layout, endViewWidth and the constant 2 to k_2, which
        // runs on the view's UI queue 200 ms later.
        postDelayed(k_2(this, values, controller, zoomLayout, endViewWidth, 2), 200)
    }

    fun collectElements2(
        activity: BaseActivity,
        controller: GameController,
        endViewWidth: Int,
        zoomLayout: JigsawZoomLayout2,
        viewCollectElement: View
    ) {
        Logger.log(5, "extraInfo", "....")
        // Same 200 ms deferral as collectElements, but the target view is handed over instead of a
        // set of values.
        postDelayed(l_2(this, controller, viewCollectElement, endViewWidth, zoomLayout), 200)
    }

    fun collectElementsCommon(
        controller: GameController,
        endViewWidth: Int,
        zoomLayout: JigsawZoomLayout2,
        viewCollectElement: View,
        itemCount:Int
    ) {
        // A zero or negative itemCount schedules nothing; for example, itemCount 3 posts one
        // CollectElementsRunnable carrying 3.
        if(itemCount<=0)return
        postDelayed(CollectElementsRunnable(this, controller, viewCollectElement, itemCount,endViewWidth, zoomLayout),200)
    }

    fun hideElementView(isCountProgress: Boolean) {
        binding.ivElements.visibility = View.INVISIBLE
    }

    fun initPosition(activity: PuzzleNormalActivity) {
        // Loads the element picture into the icon held by the binding.
        RankHelper.loadPic(
            getContext(),
            RankHelper.PicType.ELEMENT_PIC,
            binding.ivElementIcon
        )
    }
    companion object {
        const val DEFAULT_COUNT=0
    }
}
