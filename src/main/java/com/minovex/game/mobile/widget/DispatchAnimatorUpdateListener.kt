/*
 * Fades in the splash slogan one character at a time while a ValueAnimator runs. Each frame it
 * rebuilds a SpannableString with one alpha span per character and sets it on the slogan view.
 */
package com.minovex.game.mobile.widget

import android.animation.ValueAnimator
import android.text.SpannableString
import com.minovex.game.mobile.func.SplashActivity
import com.minovex.game.mobile.widget.bottomtab.RubikTextView
import java.io.Serializable
import java.util.HashMap
import kotlin.Pair
import log.Logger2

class DispatchAnimatorUpdateListener(val owner: Any?, val data: Serializable?, val extra: Any?, val type: Int) :
    ValueAnimator.AnimatorUpdateListener {

    override fun onAnimationUpdate(p0: ValueAnimator) {
        when (type) {
            else -> {
                // Every character index needs a map entry, since the !! throws otherwise. The pair
                // is the progress window over which that character goes from hidden to fully
                // shown.
                val progress = p0.animatedValue as Float
                val splashActivity = owner as SplashActivity
                val hashMap = data as HashMap<Int, Pair<Int, Int>>
                val tvSlogan = extra as RubikTextView
                Logger2.e("kellerzxc", "progress = $progress")
                val stringBuilder = SpannableString(splashActivity.slogan)
                for (i in splashActivity.slogan.indices) {
                    val (startItem, endItem) = hashMap[i]!!
                    // Example window (2, 6): progress 4 gives (4-2)/(6-2) = 0.5 and alpha 127.
                    // Progress below 2 gives 0, and above 6 gives 255.
                    var fallPercent = if (progress < startItem) {
                        0f
                    } else {
                        if (progress > endItem) 1f else (progress - startItem) / (endItem - startItem)
                    }
                    val span = AlphaSpan(
                        (fallPercent * 255).toInt()
                    )
                    // Each span covers exactly one character, from i to i+1.
                    stringBuilder.setSpan(span, i, i + 1, 0)
                }

                tvSlogan.text = stringBuilder
                tvSlogan.invalidate()
            }
        }
    }


}
