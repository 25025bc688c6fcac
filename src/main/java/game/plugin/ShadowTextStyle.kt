/*
 * Adds a drop shadow to styled text: a radius of dp_3, a vertical offset of dp_1_5f, no horizontal
 * offset, and a fixed color, all resolved on each draw.
 */
package game.plugin

import android.graphics.Color
import android.text.TextPaint
import android.text.style.CharacterStyle
import app.res.DimenRes

class ShadowTextStyle(val owner: EncouragePlugin) : CharacterStyle() {
    override fun updateDrawState(tp: TextPaint) {
        tp.setShadowLayer(
            owner.activity.resources.getDimension(DimenRes.dp_3),
            0f,
            owner.activity.resources.getDimension(DimenRes.dp_1_5f),
            Color.parseColor("#3D000000")
        )
    }
}
