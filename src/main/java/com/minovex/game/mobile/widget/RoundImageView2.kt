/*
 * Shapes a Material ShapeableImageView from XML attributes: a corner radius is applied only to the
 * corners picked by a bit mask, and an optional flag makes the height match the width spec. The
 * two- and three-argument constructors build this shape once in init. setAllRadius and
 * setTopRadius later rebuild the same shapeAppearanceModel and override the corners they touch.
 */
package com.minovex.game.mobile.widget

import android.content.Context
import android.util.AttributeSet
import com.google.android.material.imageview.ShapeableImageView
import com.google.android.material.shape.CornerFamily
import app.res.StyleableRes

class RoundImageView2 : ShapeableImageView {
    /**
     * This constructor skips init, so the view keeps the default shape and isSquare stays false.
     */
    constructor(context: Context?) : super(context)

    constructor(
        context: Context, attrs: AttributeSet?
    ) : super(context, attrs) {
        init(context, attrs)
    }

    constructor(
        context: Context, attrs: AttributeSet?,
        defStyle: Int
    ) : super(context, attrs, defStyle) {
        init(context,attrs)
    }

    /**
     * Read by onMeasure and set only from the XML attribute in init, so it is false when no
     * attributes are given.
     */
    private var isSquare = false

    /**
     * Reads the radius (default 0) and the corner mask (default 15, every corner), then rounds
     * only the masked corners on a copy of the current model. Corners whose bit is clear keep the
     * shape they already had; for example, a mask of 3 rounds just the top two corners.
     */
    fun init(context: Context, attributeSet: AttributeSet?) {
        val ty = context.obtainStyledAttributes(attributeSet, StyleableRes.RoundImageView2)
        val roundRadius = ty.getDimension(StyleableRes.RoundImageView2_round_radius, 0f)
        // Corner bit flags: 1 top-left, 2 top-right, 4 bottom-right, 8 bottom-left (15 = all)
        val position = ty.getInt(StyleableRes.RoundImageView2_cornerPosition, 15)
        isSquare = ty.getBoolean(StyleableRes.RoundImageView2_is_square, false)

        val shapeBuilder = shapeAppearanceModel.toBuilder()
        if(position and 1 > 0) {
            shapeBuilder.setTopLeftCorner(CornerFamily.ROUNDED, roundRadius)
        }
        if(position and 2 > 0) {
            shapeBuilder.setTopRightCorner(CornerFamily.ROUNDED, roundRadius)
        }
        if(position and 4 > 0) {
            shapeBuilder.setBottomRightCorner(CornerFamily.ROUNDED, roundRadius)
        }
        if(position and 8 > 0) {
            shapeBuilder.setBottomLeftCorner(CornerFamily.ROUNDED, roundRadius)
        }
        // The change only takes effect when the built model is assigned back.
        shapeAppearanceModel = shapeBuilder.build()

        // This must come after the last read, because the TypedArray cannot be used once it is
        // recycled.
        ty.recycle()
    }

    override fun onMeasure(widthMeasureSpec: Int, heightMeasureSpec: Int) {
        try {
            // The height spec is replaced by an EXACTLY spec of the width spec's size, so a 300px
            // width spec gives a 300px-tall view.
            if(isSquare) {
                super.onMeasure(
                        widthMeasureSpec,
                        MeasureSpec.makeMeasureSpec(MeasureSpec.getSize(widthMeasureSpec), MeasureSpec.EXACTLY)
                )
            } else {
                super.onMeasure(widthMeasureSpec, heightMeasureSpec)
            }
        }catch(e: OutOfMemoryError) {
            // Measure once more after an out-of-memory failure
            if(isSquare) {
                super.onMeasure(
                        widthMeasureSpec,
                        MeasureSpec.makeMeasureSpec(MeasureSpec.getSize(widthMeasureSpec), MeasureSpec.EXACTLY)
                )
            } else {
                super.onMeasure(widthMeasureSpec, heightMeasureSpec)
            }
        }

    }

    /**
     * Overrides the XML mask: every corner becomes rounded with this radius.
     */
    fun setAllRadius(radius: Float) {
        val builder = shapeAppearanceModel.toBuilder()
        builder.setAllCorners(CornerFamily.ROUNDED, radius)
        shapeAppearanceModel = builder.build()
    }

    /**
     * Only the two top corners change; the bottom corners keep their current shape.
     */
    fun setTopRadius(radius: Float) {
        val builder = shapeAppearanceModel.toBuilder()
        builder.setTopLeftCorner(CornerFamily.ROUNDED, radius)
        builder.setTopRightCorner(CornerFamily.ROUNDED, radius)
        shapeAppearanceModel = builder.build()
    }
}
