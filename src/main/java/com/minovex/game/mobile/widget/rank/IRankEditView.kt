/*
 * Declares the show, dismiss, visibility and callback contract a rank edit panel must provide.
 */
package com.minovex.game.mobile.widget.rank

import com.minovex.game.mobile.base.BaseActivity

interface IRankEditView {
    fun show(selectIndex: Int = 0)
    fun dismiss(isSave: Boolean)
    fun isVisible(): Boolean
    fun setSelectCallback(callback: () -> Unit)
    fun setOwnerActivity(activity: BaseActivity)
}
