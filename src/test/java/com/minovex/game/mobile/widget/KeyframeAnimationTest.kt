/*
 * Plays a 300 ms keyframe animation on a bare view and checks the end values of its scale and
 * rotation.
 */
package com.minovex.game.mobile.widget

import android.view.View
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.shadows.ShadowLooper
import java.util.concurrent.TimeUnit

/** The keyframe effect the reward and score views play: each property ends on its target. */
@RunWith(RobolectricTestRunner::class)
class KeyframeAnimationTest {
    @Test
    fun keyframesEndOnTheirTargets() {
        val view = View(RuntimeEnvironment.getApplication())
        // Scale runs over 0..150 and rotation over 100..300 of the 300 ms, so the two overlap
        // between 100 and 150.
        view.animateKeyframes(300) {
            scale(1f, 1.5f, 0..150)
            rotation(0f, 90f, 100..300)
        }
        // Advancing 400 ms goes past the 300 ms end, so each property must rest on its final
        // value.
        ShadowLooper.idleMainLooper(400, TimeUnit.MILLISECONDS)
        assertEquals(1.5f, view.scaleX, 0.001f)
        assertEquals(1.5f, view.scaleY, 0.001f)
        assertEquals(90f, view.rotation, 0.001f)
    }
}
