/*
 * When the animation ends, writes the given number into the TextView, so the exact final value is
 * shown.
 */
package app.claim

import android.animation.Animator
import android.animation.AnimatorListenerAdapter
import android.widget.TextView

class SetTextOnEndListener(private val textView: TextView, private val textValue: Int) : AnimatorListenerAdapter() {
    override fun onAnimationEnd(animation: Animator) {
        textView.text = textValue.toString()
    }
}
