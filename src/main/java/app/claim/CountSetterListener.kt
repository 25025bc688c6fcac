/*
 * When a count-up animation ends, writes the target number into the text view so the final label
 * matches even if update frames fell short.
 */
package app.claim

import android.animation.Animator
import android.animation.AnimatorListenerAdapter
import android.widget.TextView

class CountSetterListener(private val textView: TextView, private val targetValue: Int) :
    AnimatorListenerAdapter() {

    override fun onAnimationEnd(animation: Animator) {
        // 最终设置，防止数值不对
        textView.text = targetValue.toString()
    }
}
