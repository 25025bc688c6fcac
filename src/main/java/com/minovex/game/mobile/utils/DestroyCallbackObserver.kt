/*
 * Runs the supplied callback when the observed lifecycle owner reaches onDestroy, so cleanup can
 * be tied to that owner.
 */
package com.minovex.game.mobile.utils

import androidx.lifecycle.DefaultLifecycleObserver
import androidx.lifecycle.LifecycleOwner

class DestroyCallbackObserver(val callback: () -> Unit): DefaultLifecycleObserver {
    override fun onDestroy(owner: LifecycleOwner) {
        super.onDestroy(owner)
        callback()
    }
}
