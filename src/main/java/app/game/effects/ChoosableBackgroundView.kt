/*
 * A theme tile that shows a theme item's icon, together with a selection image that appears only
 * while the tile is chosen.
 */
package app.game.effects

import android.content.Context
import android.util.AttributeSet
import android.view.LayoutInflater
import android.widget.FrameLayout
import app.binding.ViewSelectBgBinding
import galvivia.ThemeChooserDialog

class ChoosableBackgroundView @JvmOverloads constructor(
    context: Context, attrs: AttributeSet? = null, defStyleAttr: Int = 0, defStyleRes: Int = 0
) : FrameLayout(context, attrs, defStyleAttr, defStyleRes) {

    private val binding: ViewSelectBgBinding =
        ViewSelectBgBinding.inflate(LayoutInflater.from(this.context), this, true)

    var isChosen: Boolean = false
        set(value) {
            field = value
            binding.ivBgSelected.visibility = if (value) VISIBLE else GONE
        }

    fun getBackgroundParam() = bg
    fun setBackgroundParam(value: ThemeChooserDialog.ThemeItem?) {
        bg = value
        // A null item clears the stored item but leaves the images set by the previous item.
        if (value == null) return
        binding.ivBg.setImageResource(value.iconRes)
        // The selection overlay's image comes from the item's labelRes, so each theme can supply
        // its own.
        binding.ivBgSelected.setImageResource(value.labelRes)
    }

    private var bg: ThemeChooserDialog.ThemeItem? = null
}
