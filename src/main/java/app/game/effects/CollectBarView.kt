/*
 * Shows the collected-element counter bar and holds a pool of 20 hidden item views that serve as
 * flying pieces during collection. The constructor inflates the icon, count text and container,
 * loads the element picture into each pooled view and places the container below the top bar.
 * collectElements() posts the collection work after a delay. setOwnedElementCount() and
 * setTvCount() show the count, and changeBg() applies theme colours. setUIElementFromOut() points
 * the view fields at views passed in by the caller and sets uiBound, which stops hideElementView()
 * and changes the path HideElementRunnable takes.
 */
package app.game.effects

import android.content.Context
import android.graphics.Color
import android.util.AttributeSet
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.FrameLayout
import android.widget.ImageView
import com.minovex.game.mobile.base.BaseActivity
import com.minovex.game.mobile.func.game.PuzzleNormalActivity
import com.minovex.game.mobile.func.game.widget.CollectElementItemView
import com.minovex.game.mobile.func.rank.RankManager
import com.minovex.game.mobile.utils.setMarginTop
import com.minovex.game.mobile.widget.bottomtab.RubikTextView
import com.minovex.game.mobile.zoom.JigsawZoomLayout2
import app.res.R
import app.grid.PuzzleGame
import app.binding.ViewCollectElementBinding
import app.effect.ThemeSelectAbility
import app.effect.TopBarLayout

/**
 * 收集条目
 */
public class CollectBarView @JvmOverloads constructor(
    context: Context, attrs: AttributeSet? = null,
    defStyleAttr: Int = 0, defStyleRes: Int = 0
) : FrameLayout(context, attrs, defStyleAttr, defStyleRes) {

    companion object {
        const val DEFAULT_FLAG = 0
    }

    /**
     * These four fields first refer to the binding's views but can be swapped by
     * setUIElementFromOut(), so other code should use the fields, not binding.
     */
    var elementIcon: ImageView
    var elementNumText: RubikTextView
    var elementNumTempText: RubikTextView
    var elementTopLayout: ViewGroup
    // true once the element views were handed in from outside
    var uiBound = false

    /**
     * HideElementRunnable reads the isAnimating flag of each pooled view to decide whether the
     * container may be hidden.
     */
    val itemViews = ArrayList<CollectElementItemView>()

    lateinit var binding: ViewCollectElementBinding

    /**
     * ownedCount is the value shown by setTvCount(); initCollectNum keeps the starting count given
     * to setOwnedElementCount().
     */
    var ownedCount = 0

    var initCollectNum = 0

    init {
        binding = ViewCollectElementBinding.inflate(LayoutInflater.from(context), this, true)
        elementTopLayout = binding.container
        elementIcon = binding.collectItemView
        elementNumText = binding.titleText
        elementNumTempText = binding.countText

        // The range 0..19 is inclusive, so 20 views are created, each added with 100 by 100 px
        // layout params and kept GONE until it is used.
        for (i in 0..19) {
            val elementItemView = CollectElementItemView(context)
            addView(elementItemView, 100, 100)
            elementItemView.scaleType = ImageView.ScaleType.FIT_XY
            elementItemView.visibility = GONE
            itemViews.add(elementItemView)
            //加载要显示的icon
            RankManager.loadImageView(
                context,
                RankManager.ImageType.ELEMENT_PIC,
                elementItemView
            )
        }
        // INVISIBLE keeps the container's layout space, unlike GONE. The top margin is the visible
        // top-bar height plus dp_16, truncated to an int; for example, 120 px plus 48.5 px gives
        // 168.
        elementTopLayout.visibility = View.INVISIBLE
        val marginTop =
            (TopBarLayout.getTopBarVisibleHeight(context) + resources.getDimension(R.dimen.dp_16)).toInt()
        elementTopLayout.setMarginTop(marginTop)
    }

    /**
     * The index selects both the lighter background colour and the light or dark text colour. Any
     * exception, such as an index outside the array, is caught and ignored, which leaves the
     * previous colours in place.
     */
    fun changeBg(index: Int) {
        try {
            binding.shadowLayout.setBgColor(ThemeSelectAbility.getLighterColorArray()[index])
            if (!ThemeSelectAbility.isLightTheme(index)) {
                binding.titleText.setTextColor(Color.WHITE)
            } else {
                binding.titleText.setTextColor(resources.getColor(R.color.text_01))
            }
        } catch (throwable: Exception) {
        }
    }

    /**
     * The same set instance is handed to the posted runnable, so changes made to it before the
     * delay ends are visible when the runnable runs.
     */
    fun collectElements(
        set: HashSet<Int>,
        gameController: PuzzleGame,
        elementWidth: Int,
        zoomLayout: JigsawZoomLayout2,
        activity: BaseActivity
    ) {
        val view: View = activity.findViewById<View>(R.id.layout_highest_score)
        val addDelay = if (view.visibility == View.VISIBLE) 2000L else 200L

        postDelayed(
            androidx.media3.exoplayer.drm.TaskRunnable(
                this,
                set,
                gameController,
                zoomLayout,
                elementWidth,
                5
            ), addDelay
        )
    }

    /**
     * Both count fields start at the same value; only ownedCount is displayed.
     */
    fun setOwnedElementCount(initCount: Int) {
        ownedCount = initCount
        initCollectNum = initCount
        setTvCount()
    }

    fun setTvCount() {
        elementNumText.text = ownedCount.toString()
    }

    /**
     * When outside views are bound, their visibility is left to the caller; otherwise the
     * container becomes INVISIBLE, and isComplete does not change the result.
     */
    fun hideElementView(isComplete: Boolean) {
        if (uiBound) return

        elementTopLayout.visibility =
            INVISIBLE
    }

    /**
     * The picture loads into whatever elementIcon refers to at the time of the call, so after
     * setUIElementFromOut() it fills the outside icon.
     */
    fun initPosition(activity: PuzzleNormalActivity) {
        //加载要显示的icon
        RankManager.loadImageView(
            context,
            RankManager.ImageType.ELEMENT_PIC,
            elementIcon
        )
    }

    /**
     * The binding's own views remain in this layout, but the fields no longer refer to them.
     */
    fun setUIElementFromOut(
        llElementTop: ViewGroup,
        ivElementIcon: ImageView,
        tvElementNum: RubikTextView,
        tvElementNumTemp: RubikTextView
    ) {
        elementTopLayout = llElementTop
        elementIcon = ivElementIcon
        elementNumText = tvElementNum
        elementNumTempText = tvElementNumTemp
        uiBound = true
    }

}
