/*
 * Shows one avatar-and-text barrage item that slides across the full screen width and then fades
 * out. bind() sets the picture, the text and two ids, and light() or dark() choose the border
 * colour and the background. enter() makes the item visible, places it off one screen edge and
 * animates it to the other edge over 8000 ms; the end of that slide calls dismiss(). dismiss()
 * fades the item over 400 ms and then hides it. The isShow flag, set in enter() and cleared when
 * the fade ends, is shared between the two calls.
 */
package app.game.effects

import android.content.Context
import android.graphics.Color
import android.util.AttributeSet
import android.view.LayoutInflater
import android.view.View
import android.widget.FrameLayout
import bo.DrawableUtils
import com.minovex.game.mobile.utils.ScreenUtils
import com.minovex.game.mobile.utils.setMarginLeft
import com.minovex.game.mobile.utils.setMarginRight
import com.minovex.game.mobile.widget.BezierInterpolator
import app.res.R
import app.binding.PeldaTixItemBinding
import app.modules.AbTestModule

class BarrageView @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null,
    defStyleAttr: Int = 0
) : FrameLayout(context, attrs, defStyleAttr) {

    /**
     * The layout is inflated with attach set to true, so it becomes a child of this view, and
     * showing or hiding is done on binding.root, not on this view.
     */
    val binding = PeldaTixItemBinding.inflate(
        LayoutInflater.from(context),
        this,
        true
    )
    /**
     * enter() checks the country for exact, case-sensitive equality with these codes; a null
     * country becomes an empty string and never matches.
     */
    val countryCodes = listOf(
        "AE",
        "AF",
        "BH",
        "DJ",
        "DZ",
        "EG",
        "EH",
        "ER",
        "IL",
        "IQ",
        "IR",
        "JO",
        "KM",
        "KW",
        "LB",
        "LY",
        "MA",
        "MR",
        "OM",
        "PS",
        "QA",
        "SA",
        "SD",
        "SO",
        "SY",
        "TN",
        "YE"
    )
    var picId = ""
    var textId = ""
    /**
     * isShow stays true until the fade ends, so a second dismiss() during the fade cancels it and
     * starts it again, while a dismiss() after the fade returns at once.
     */
    var isShow = false

    init {
        binding.root.visibility = View.GONE
        // On tablets, the margin is the resource dimension minus the same dp converted directly;
        // for example 48 px minus 36 px gives 12 px, equal values give 0, and a smaller resource
        // gives a negative margin.
        if (ScreenUtils.isPad(context)) {
            binding.tvText.setMarginLeft(
                context.resources.getDimensionPixelSize(R.dimen.dp_24) - ScreenUtils.dp2px(
                    context,
                    24f
                )
            )
            binding.tvText.setMarginRight(
                context.resources.getDimensionPixelSize(R.dimen.dp_12) - ScreenUtils.dp2px(
                    context,
                    12f
                )
            )
        }
    }

    /**
     * light() and dark() differ only in the border colour and the background resource; both build
     * a new gradient drawable on each call.
     */
    fun light() {
        val color = Color.parseColor("#FFBB69")
        val drawable = DrawableUtils.createGradientDrawable(1)
        drawable.gradientRadius = context.resources.getDimension(R.dimen.dp_18)
        drawable.setColor(color)
        binding.avatarBorder.background = drawable
        binding.flBg.setBackgroundResource(R.drawable.img_barrage_light_bak)
    }

    fun dark() {
        val color = Color.parseColor("#AC66FB")
        val drawable = DrawableUtils.createGradientDrawable(1)
        drawable.gradientRadius = context.resources.getDimension(R.dimen.dp_18)
        drawable.setColor(color)
        binding.avatarBorder.background = drawable
        binding.flBg.setBackgroundResource(R.drawable.img_barrage_dark_bak)
    }

    fun bind(
        textResId: Int,
        avatarResId: Int,
        textId: String,
        picId: String
    ) {
        binding.ivAvatar.setImageResource(avatarResId)
        binding.tvText.setText(textResId)
        this.picId = picId
        this.textId = textId
    }

    fun enter() {
        binding.root.visibility = View.VISIBLE
        // Alpha is reset here because a previous dismiss() leaves the view at alpha 0.
        alpha = 1f
        val width = ScreenUtils.getScreenWidth(context)
        val country = AbTestModule.getCountry(context) ?: ""
        // right-to-left regions scroll the other way
        val isArabic = countryCodes.contains(country)
        // On a 1080 px screen, a normal item goes from +1080 to -1080 and a listed-region item
        // from -1080 to +1080, so it travels 2160 px in 8000 ms at a linear rate.
        translationX = if (isArabic) -width.toFloat() else width.toFloat()
        val endX = if (isArabic) width.toFloat() else -width.toFloat()
        isShow = true
        // A ViewPropertyAnimator end action does not run when the animation is cancelled, so an
        // early dismiss() that cancels this slide does not trigger a second dismiss().
        animate().translationX(endX).setDuration(8000)
            .setInterpolator(BezierInterpolator.linear()).withEndAction(Runnable {
                dismiss()
            }).start()
    }

    fun dismiss(remove: Boolean = false) {
        if (!isShow) return
        // Cancelling stops the slide where it is, so the fade happens at the item's current
        // position.
        animate().cancel()
        animate().alpha(0f).setDuration(400).setInterpolator(BezierInterpolator.easeOut())
            .withEndAction(Runnable {
                isShow = false
                binding.root.visibility = View.GONE
            }).start()
    }
}
