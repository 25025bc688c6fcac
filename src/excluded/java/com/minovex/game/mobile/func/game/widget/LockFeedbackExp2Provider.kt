/*
 * Wraps a StarsShiningView as a no-argument function; each call returns the view's Exp2 drawable
 * list.
 */
package com.minovex.game.mobile.func.game.widget

import android.graphics.drawable.Drawable

class LockFeedbackExp2Provider(private val view: StarsShiningView): () -> List<Drawable> {
    override fun invoke(): List<Drawable> {
        // 调用View的方法来获取Drawable列表
        return view.generateLockFeedbackExp2DrawableList()
    }
}
