/*
 * A FrameLayout that carries one arbitrary bound object and returns it from provideData for the
 * DataProvider contract.
 */
package com.minovex.game.mobile.utils.anaylize.view

import android.content.Context
import android.util.AttributeSet
import android.widget.FrameLayout
import app.task3.DataProvider

open class ExposureFrameLayout @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null,
    style: Int = 0
) : FrameLayout(context, attrs, style), DataProvider {

    /**
     * Starts null; provideData returns whatever was last assigned here, so assign it before the
     * data is read.
     */
    var exposureBindData: Any? = null

    override fun provideData(): Any? {
        return exposureBindData
    }
}
