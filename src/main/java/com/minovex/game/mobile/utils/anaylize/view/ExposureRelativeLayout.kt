/*
 * Makes a RelativeLayout serve as an exposure data provider; provideData returns null, so it
 * supplies no data of its own.
 */
package com.minovex.game.mobile.utils.anaylize.view

import android.content.Context
import android.util.AttributeSet
import android.widget.RelativeLayout
import app.task3.DataProvider as ExposureProvider

class ExposureRelativeLayout @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null,
    style: Int = 0
) : RelativeLayout(context, attrs, style), ExposureProvider {

    override fun provideData(): Any? {
        return null
    }
}
