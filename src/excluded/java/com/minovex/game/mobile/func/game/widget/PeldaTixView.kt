/*
 * Shows a banner with avatar and text that slides across the whole screen. bind fills the avatar
 * and text and keeps two ids; enter makes the view visible, places it off-screen on one side and
 * moves it linearly to the other side over 8 seconds. The side is flipped when the country
 * reported by AbTestManager is in mirroredCountries. dismiss fades out an active banner and can
 * remove it from its parent, and isShow tracks whether a slide or fade is running. dark and light
 * swap the background colors and image.
 */
package com.minovex.game.mobile.func.game.widget

import android.content.Context
import android.graphics.Color
import android.util.AttributeSet
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.FrameLayout

import com.applovin.impl.js_2
import com.minovex.abtest.AbTestManager
import com.minovex.game.mobile.utils.ScreenUtils
import com.minovex.game.mobile.utils.setMarginLeft
import com.minovex.game.mobile.utils.setMarginRight
import com.minovex.game.mobile.widget.BezierInterpolator

import app.res.R

import databinding.PeldaTixBinding

class PeldaTixView @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null,
    defStyleAttr: Int = 0
) : FrameLayout(context, attrs, defStyleAttr) {
    private val binding =
        PeldaTixBinding.inflate(LayoutInflater.from(context), this, true)
    /**
     * True from enter until the slide or fade end action runs; dismiss does nothing while it is
     * false.
     */
    var isShow = false

    // In these countries the bullet runs from left to right
    private val mirroredCountries = listOf(
        "AE", // United Arab Emirates
        "AF", // Afghanistan
        "BH", // Bahrain
        "DJ", // Djibouti
        "DZ", // Algeria
        "EG", // Egypt
        "EH", // Western Sahara
        "ER", // Eritrea
        "IL", // Israel
        "IQ", // Iraq
        "IR", // Iran
        "JO", // Jordan
        "KM", // Comoros
        "KW", // Kuwait
        "LB", // Lebanon
        "LY", // Libya
        "MA", // Morocco
        "MR", // Mauritania
        "OM", // Oman
        "PS", // Palestine
        "QA", // Qatar
        "SA", // Saudi Arabia
        "SD", // Sudan
        "SO", // Somalia
        "SY", // Syria
        "TN", // Tunisia
        "YE"  // Yemen
    )
    /**
     * Set by bind and not read in this class.
     */
    var picId = ""
    var textId = ""

    init {
        // The banner stays hidden until enter is called.
        binding.root.visibility = View.GONE
        // On a pad, each margin is the resource dimension minus the same number of dp converted
        // directly; it is nonzero only when the pad dimension resource differs from that plain dp
        // value.
        if (ScreenUtils.isPad(context)) {
            binding.tvText.setMarginLeft(
                context.resources.getDimensionPixelSize(R.dimen.dp_24) - ScreenUtils.dp2px(
                    context, 24f
                )
            )
            binding.tvText.setMarginRight(
                context.resources.getDimensionPixelSize(R.dimen.dp_12) - ScreenUtils.dp2px(
                    context, 12f
                )
            )
        }
    }

    fun bind(textResId: Int, avatarResId: Int, textId: String, picId: String) {
        binding.ivAvatar.setImageResource(avatarResId)
        binding.tvText.setText(textResId)
        this.picId = picId
        this.textId = textId
    }

    fun enter() {
        binding.root.visibility = View.VISIBLE
        alpha = 1f
        val screenWidth = ScreenUtils.getScreenWidth(context)
        // A null country becomes an empty string, which is not in the list, so the banner is not
        // mirrored.
        val isMirror = mirroredCountries.contains(AbTestManager.getInstance().getCountry(context) ?: "")
        // With a 1080 px screen, the normal banner starts at +1080 and ends at -1080, right to
        // left; the mirrored one starts at -1080 and ends at +1080.
        translationX = if (isMirror) {
            -screenWidth.toFloat()
        } else {
            screenWidth.toFloat()
        }

        val animator = if (isMirror) {
            screenWidth.toFloat()
        } else {
            -screenWidth.toFloat()
        }
        isShow = true
        // translationX is an absolute target, and the linear interpolator keeps a constant speed
        // over the 8000 ms.
        animate().translationX(animator).setDuration(8000)
            .setInterpolator(BezierInterpolator.linear())
            .withEndAction {
                isShow = false
            }.start()
    }

    fun dismiss(remove: Boolean = false) {
        if (!isShow) {
            return
        }
        // Cancelling stops the slide before the 400 ms fade; isShow stays true until the fade's
        // end action.
        animate().cancel()
        animate().alpha(0f).setDuration(400)
            .setInterpolator(BezierInterpolator.easeOut())
            .withEndAction {
                isShow = false
                // Removal is skipped when the parent is not a ViewGroup.
                if (remove) {
                    (parent as? ViewGroup)?.removeView(this)
                }
            }.start()
    }

    fun dark() {
        // The returned drawable gets a dp_18 gradient radius and a fixed color, and the bar takes
        // the dark background image.
        val drawable = js_2.h(1)
        drawable.gradientRadius = context.resources.getDimension(R.dimen.dp_18)
        drawable.setColor(Color.parseColor("#AC66FB"))
        binding.viewColorBg.background = drawable
        binding.layoutBarrageBg.setBackgroundResource(R.drawable.img_barrage_dark_bak)
    }

    fun light() {
        // Same steps as dark with the light color and light background image.
        val drawable = js_2.h(1)
        drawable.gradientRadius = context.resources.getDimension(R.dimen.dp_18)
        drawable.setColor(Color.parseColor("#FFBB69"))
        binding.viewColorBg.background = drawable
        binding.layoutBarrageBg.setBackgroundResource(R.drawable.img_barrage_light_bak)
    }
}
