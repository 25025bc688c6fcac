/*
 * Makes a LinearLayout serve as an exposure data provider; provideData returns null, so it
 * supplies no data of its own.
 */
package com.minovex.game.mobile.utils.anaylize.view

import android.content.Context
import android.util.AttributeSet
import android.widget.LinearLayout
import app.task3.DataProvider as ExposureProvider

class ExposureLinearLayout @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null,
    style: Int = 0
) : LinearLayout(context, attrs, style), ExposureProvider {

    override fun provideData(): Any? {
        return null
    }
}
