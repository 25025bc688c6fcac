/*
 * Shows a looping Lottie guide animation loaded from bundled assets and hides itself on the first
 * touch. show() makes the view visible, points the animation at its image folder and JSON file,
 * and starts playback; dismiss(), reached from the touch listener or called directly, hides the
 * view and cancels the animation.
 */
package com.minovex.game.mobile.widget.libraryRecommend

import android.content.Context
import android.util.AttributeSet
import android.view.MotionEvent
import android.view.View
import android.widget.FrameLayout
import com.airbnb.lottie.LottieAnimationView
import jigsaw.puzzle.game.banana.R

class RecommendGuideView : FrameLayout {

    val lottieAnimView: LottieAnimationView

    init {
        inflate(context, R.layout.view_refresh_guide, this)
        lottieAnimView = findViewById(R.id.lottie_anim_view)
        // Any touch that starts on the guide hides it, without consuming the event
        setOnTouchListener(object : View.OnTouchListener {
            override fun onTouch(v: View?, event: MotionEvent?): Boolean {
                if (event?.action == MotionEvent.ACTION_DOWN) {
                    dismiss()
                }
                return false
            }
        })
    }

    constructor(context: Context, attrs: AttributeSet?) : super(context, attrs) {

    }

    fun dismiss() {
        visibility = GONE
        lottieAnimView.cancelAnimation()
    }

    fun show() {
        visibility = VISIBLE
        lottieAnimView.setImageAssetsFolder("animi/library_refresh_guide/images/")
        lottieAnimView.setAnimation("animi/library_refresh_guide/data.json")
        // A repeat count of -1 repeats the animation without end, so it keeps playing until it is
        // cancelled, as dismiss() does.
        lottieAnimView.repeatCount = -1
        lottieAnimView.playAnimation()
    }
}
