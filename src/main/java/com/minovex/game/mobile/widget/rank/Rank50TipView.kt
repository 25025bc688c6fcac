/*
 * Builds a footer text for a rank list entirely in code: a centred RubikTextView with fixed width,
 * text size, colour and font type, spaced by equal margins above and below.
 */
package com.minovex.game.mobile.widget.rank

import android.content.Context
import android.util.AttributeSet
import android.util.TypedValue
import android.view.Gravity
import android.widget.FrameLayout
import com.minovex.game.mobile.widget.bottomtab.RubikTextView
import app.res.ColorResources
import app.res.DimenRes
import app.res.StringResources

class Rank50TipView constructor(context: Context, attributeSet: AttributeSet?) :
    FrameLayout(context, attributeSet) {

    init {
        val textView = RubikTextView(context).apply {
            // The unit is pixels because getDimension already converts the dp resource to pixels;
            // passing the same number as sp would scale it a second time.
            setTextSize(TypedValue.COMPLEX_UNIT_PX, context.resources.getDimension(DimenRes.dp_14))
            setTextColor(resources.getColor(ColorResources.text_08))
            setFontType(1)
            text = context.getString(StringResources.rank_footer)
            gravity = Gravity.CENTER
        }

        // Width is fixed to the dp_316 dimension while the height wraps the text.
        addView(
            textView,
            context.resources.getDimensionPixelSize(DimenRes.dp_316),
            LayoutParams.WRAP_CONTENT
        )

        (textView.layoutParams as LayoutParams).apply {
            // The margins can only be set after addView, since that call is what creates the
            // FrameLayout params being edited here.
            topMargin = context.resources.getDimensionPixelSize(DimenRes.dp_8)
            bottomMargin = context.resources.getDimensionPixelSize(DimenRes.dp_8)
            gravity = Gravity.CENTER
        }.let { textView.layoutParams = it }
    }
}
