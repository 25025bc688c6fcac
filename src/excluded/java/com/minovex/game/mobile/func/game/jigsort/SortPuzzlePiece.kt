/*
 * Sort-game puzzle piece that stacks a move shadow, a selection outline, the inner image and an
 * outer shadow image in one FrameLayout. setPoints builds the type-specific layers and must run
 * before the first measure or layout, because onMeasure and onLayout use the lateinit shadowView.
 * The shadow is measured and placed shadowMargin beyond every edge. Clipping is turned off on the
 * piece and its parent so that this overflow stays visible. The lock, selection and move-shadow
 * methods toggle these layers' visibility, and locking also sets z and canMove.
 */
package com.minovex.game.mobile.func.game.jigsort

import android.content.Context
import android.view.View
import android.view.ViewGroup
import android.widget.FrameLayout
import android.widget.ImageView
import com.minovex.game.mobile.widget.InsideSortView
import com.minovex.game.mobile.widget.OutsideSelectView
import com.minovex.game.mobile.widget.shadow.PieceShadowView
import app.res.R
import piece.PieceInfoHolder

class SortPuzzlePiece(context: Context) : JourneyGamePuzzlePieces(context) {
    var type = 0


    /**
     * Distance the move shadow extends past each edge, read in pixels from the dp_16 dimension.
     */
    var shadowMargin: Float = context.resources.getDimension(R.dimen.dp_16)
    lateinit var shadowOutIv: ImageView
    lateinit var shadowView: PieceShadowView

    lateinit var insideView: InsideSortView
    lateinit var outSideView: OutsideSelectView


    override fun init(context: Context) {
        super.init(context)
        shadowOutIv = ImageView(context)
        shadowOutIv.scaleType = ImageView.ScaleType.FIT_XY
        addView(shadowOutIv, -1, -1)
        // Without this the shadow, laid out outside the piece's bounds, would be cut off.
        clipChildren = false
    }

    override fun onAttachedToWindow() {
        super.onAttachedToWindow()
        // The parent must stop clipping too, or the part of the shadow drawn beyond the piece
        // would be cut at the piece's bounds.
        if (parent != null) {
            (parent as ViewGroup).clipChildren = false
        }

    }

    override fun onLayout(changed: Boolean, left: Int, top: Int, right: Int, bottom: Int) {
        super.onLayout(changed, left, top, right, bottom)
        // This runs after the default layout and overrides the shadow's placement: with a 16px
        // margin on a 100x100 piece, the shadow spans -16 to 116 on both axes.
        shadowView.layout(
            -shadowMargin.toInt(), -shadowMargin.toInt(),
            width + shadowMargin.toInt(), height + shadowMargin.toInt()
        )
    }

    override fun onMeasure(widthMeasureSpec: Int, heightMeasureSpec: Int) {
        super.onMeasure(widthMeasureSpec, heightMeasureSpec)
        // Sizes come from the incoming specs, not the measured size: a 100px spec with a 16px
        // margin gives a 132px EXACTLY spec, and toInt truncates any fraction.
        val sourceWidth = MeasureSpec.getSize(widthMeasureSpec)
        val sourceHeight = MeasureSpec.getSize(heightMeasureSpec)
        val shadowWidth = MeasureSpec.makeMeasureSpec(
            (sourceWidth + shadowMargin * 2).toInt(),
            MeasureSpec.EXACTLY
        )
        val shadowHeight = MeasureSpec.makeMeasureSpec(
            (sourceHeight + shadowMargin * 2).toInt(),
            MeasureSpec.EXACTLY
        )
        shadowView.measure(shadowWidth, shadowHeight)
    }

    /**
     * The same type is given to each layer and to the points lookup, so all three layers share one
     * shape.
     */
    @Throws(Exception::class)
    fun setPoints(type: Int) {
        this.type = type
        //1. 下层的外部拼块阴影
        outSideView = OutsideSelectView(context, null)
        outSideView.visibility = GONE
        outSideView.type = type
        outSideView.initByType(type)
        // Index 0 places the outline beneath the existing children. The cast holds because the
        // parent is this FrameLayout, and the params are then widened to MATCH_PARENT.
        addView(outSideView, 0)
        outSideView.layoutParams = (outSideView.layoutParams as FrameLayout.LayoutParams).apply {
            width = -1
            height = -1
        }

        //2. 内部拼块
        insideView = InsideSortView(context, null)
        insideView.type = type
        insideView.initByType(type)
        // Added last, so the inner piece draws above every earlier child.
        addView(insideView, -1, -1)

        //3. 移动时候的阴影
        shadowView = PieceShadowView(context).apply {
            setArgs(
                shadowMargin, 0f, context.resources.getDimension(R.dimen.dp_4),
                context.resources.getDimension(R.dimen.dp_8), 32
            )
            // The outline points come from the shared holder, keyed by type.
            setPoints(PieceInfoHolder.piecePointsHelper.getInnerPointsInfoByType(type))
            setType(type)
            visibility = GONE
        }
        // Added at index 0 after the outline, so the shadow becomes the bottom-most child. Its
        // MATCH_PARENT size is overridden by the manual measure and layout.
        addView(shadowView, 0)
        shadowView.layoutParams = shadowView.layoutParams.apply {
            width = -1; height = -1
        }

    }

    fun bringToBottom(view: View) {
        // A z of -1 draws the view beneath siblings that keep the default z of 0.
        view.z = -1f
    }


    fun setLocked(needAnim: Boolean = false) {
        canMove = false
        clearSelectState()
        // canMove and the outline change at once; only the hiding steps and the z change wait
        // 300ms when needAnim is true.
        if (needAnim) {
            postDelayed({
                insideView.visibility = GONE
                bringToBottom(this)
                shadowOutIv.visibility = GONE
            }, 300)
        } else {
            insideView.visibility = GONE
            bringToBottom(this)
            this.shadowOutIv.visibility = GONE
        }
    }

    fun showMoveShadow() {
        shadowView.visibility = VISIBLE
    }

    fun hideMoveShadow() {
        shadowView.visibility = GONE
    }

    fun clearSelectState() {
        outSideView.visibility = GONE
    }

    fun setClickSelect() {
        outSideView.visibility = VISIBLE
    }

}
