/*
 * Custom FrameLayout that inflates its binding layout into itself when constructed, and holds an
 * icon string map plus a nullable coroutine Job that outside code can set.
 */
package com.minovex.game.mobile.func.game.combo

import android.content.Context
import android.util.AttributeSet
import android.view.LayoutInflater
import android.widget.FrameLayout
import databinding.ComboViewBinding
import kotlinx.coroutines.Job
import java.util.HashMap

class ComboView(context: Context, attributeSet: AttributeSet?) :
    FrameLayout(context, attributeSet) {

    /**
     * Inflating with attachToRoot true adds the layout as this view's child.
     */
    val binding = ComboViewBinding.inflate(LayoutInflater.from(context), this, true)
    private val cacheIconMap = HashMap<Int, String?>()

    var lastJob: Job? = null


}
