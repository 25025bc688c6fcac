/*
 * A sortable puzzle piece view that layers a shadow, a select frame, an inner view and an overlay
 * image, and shows or hides them by state. setPoints builds the shadow, the frame and the inner
 * view for a given type. Until it runs, the lateinit members used by the selection, shadow and
 * lock methods are unset. onMeasure and onLayout size the shadow shadowMargin beyond each edge,
 * and clipChildren is turned off on the view and its parent so the overhang stays visible.
 * setLocked freezes a piece in place and pushes it below free pieces.
 */
package app.puzzle

import android.content.Context
import android.view.View
import android.view.ViewGroup
import android.widget.FrameLayout
import android.widget.ImageView
import app.res.DimenRes
import com.minovex.game.mobile.widget.InsideSortView
import com.minovex.game.mobile.widget.OutsideSelectView
import com.minovex.game.mobile.widget.shadow.PieceShadowView

class SortPieceView(context: Context) : SortPiece(context) {
    lateinit var outSideView: OutsideSelectView
    lateinit var insideView: InsideSortView
    lateinit var shadowView: PieceShadowView
    lateinit var shadowOutIv: ImageView

    var shadowMargin = resources.getDimension(DimenRes.dp_16)

    override fun initViews(context: Context) {
        super.initViews(context)
        shadowOutIv = ImageView(context)
        shadowOutIv.scaleType = ImageView.ScaleType.FIT_XY
        addView(shadowOutIv, LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT)
        clipChildren = false
    }

    /**
     * A z of -1 draws the view beneath siblings at the default z of 0, so locked pieces sit under
     * moving ones.
     */
    fun bringToBottom(v: View) {
        v.z = -1f
    }

    fun clearSelectState() {
        outSideView.visibility = GONE
    }

    fun setClickSelect() {
        outSideView.visibility = VISIBLE
    }

    fun hideMoveShadow() {
        shadowView.visibility = GONE
    }

    fun showMoveShadow() {
        shadowView.visibility = VISIBLE
    }

    public override fun onAttachedToWindow() {
        super.onAttachedToWindow()
        if (parent != null) {
            (parent as ViewGroup).clipChildren = false
        }
    }

    /**
     * The shadow extends shadowMargin past every edge. With a 48 px margin and a 200×200 piece, it
     * spans from -48 to 248, which matches the size given in onMeasure.
     */
    public override fun onLayout(changed: Boolean, left: Int, top: Int, right: Int, bottom: Int) {
        super.onLayout(changed, left, top, right, bottom)
        shadowView.layout(
            -shadowMargin.toInt(),
            -shadowMargin.toInt(),
            width + shadowMargin.toInt(),
            height + shadowMargin.toInt()
        )
    }

    public override fun onMeasure(widthMeasureSpec: Int, heightMeasureSpec: Int) {
        super.onMeasure(widthMeasureSpec, heightMeasureSpec)
        // The sizes come from the incoming specs rather than from the measured size, and each
        // gains twice the margin.
        val puzzleViewWidth = MeasureSpec.getSize(widthMeasureSpec)
        val puzzleViewHeight = MeasureSpec.getSize(heightMeasureSpec)
        shadowView.measure(
            MeasureSpec.makeMeasureSpec(
                (puzzleViewWidth + shadowMargin * 2).toInt(),
                MeasureSpec.EXACTLY
            ),
            MeasureSpec.makeMeasureSpec(
                (puzzleViewHeight + shadowMargin * 2).toInt(),
                MeasureSpec.EXACTLY
            )
        )
    }

    /**
     * Callable from Java as setLockedState. The 300 ms delay matches the swap animation length,
     * and change2Pieces calls this without a delay after its animation has finished.
     */
    @JvmName("setLockedState")
    fun setLocked(needAnim: Boolean = false) {
        isFree = false
        clearSelectState()
        if (needAnim) {
            postDelayed({
                insideView.visibility = View.GONE
                bringToBottom(this)
                shadowOutIv.visibility = View.GONE
            }, 300)
        } else {
            insideView.visibility = GONE
            bringToBottom(this)
            shadowOutIv.visibility = View.GONE
        }
    }

    @Throws(Exception::class)
    fun setPoints(type: Int) {
        this.type = type

        outSideView = OutsideSelectView(context, null)
        outSideView.visibility = GONE
        outSideView.type = type
        outSideView.initByType(type)
        // Added at index 0, so the frame sits beneath the inner view and the overlay image.
        addView(outSideView, 0)
        val lp = outSideView.layoutParams as FrameLayout.LayoutParams
        lp.width = FrameLayout.LayoutParams.MATCH_PARENT
        lp.height = FrameLayout.LayoutParams.MATCH_PARENT
        outSideView.setLayoutParams(lp)

        insideView = InsideSortView(context, null)
        insideView.type = type
        insideView.initByType(type)
        addView(insideView, LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT)

        shadowView = PieceShadowView(context)
        shadowView.setArgs(
            shadowMargin,
            0f,
            resources.getDimension(DimenRes.dp_4),
            resources.getDimension(DimenRes.dp_8),
            (64 / 2).toInt()
        )
        shadowView.points = PieceSplitter.getInnerPointsInfoByType(type)
        shadowView.type = type
        shadowView.visibility = GONE
        // Added at index 0 after the frame, so the shadow ends up lowest of all children.
        addView(shadowView, 0)

        shadowView.layoutParams = shadowView.layoutParams.apply {
            width = FrameLayout.LayoutParams.MATCH_PARENT
            height = FrameLayout.LayoutParams.MATCH_PARENT
        }
    }

    /**
     * Set by setPoints and passed to the frame, the inner view and the shadow.
     */
    var type = 0
}
