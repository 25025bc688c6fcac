/*
 * Mounts a view binding into a host parent and gives it a lifecycle of its own that follows the
 * host. plugin inflates the layout, adds its root to the locator's parent, moves the plugin
 * lifecycle to CREATED and starts observing the host. Host start, resume, pause and stop are
 * mirrored, and host destroy or plugout removes the view and ends in DESTROYED. Calling plugin
 * again while active first plugs out, which moves the view.
 */
package com.minovex.game.mobile.widget

import android.util.Log
import android.view.LayoutInflater
import android.view.ViewGroup
import androidx.lifecycle.DefaultLifecycleObserver
import androidx.lifecycle.Lifecycle
import androidx.lifecycle.LifecycleOwner
import androidx.lifecycle.LifecycleRegistry
import androidx.viewbinding.ViewBinding
import com.minovex.game.mobile.utils.removeSelf

class UIBasePlugin<T: Any, VB : ViewBinding>(
    private val externalLifecycleOwner: LifecycleOwner,
    private val bindingInflater: (LayoutInflater, ViewGroup, Boolean) -> VB
) : LifecycleOwner, DefaultLifecycleObserver {

    private var currentBinding: VB? = null

    private val TAG = "PluginLifecycle"

    /**
     * Makes a second plugin call move the view and stops plugout from acting twice.
     */
    private var isPluggedIn = false

    private var lifecycleRegistry = LifecycleRegistry(this)

    override val lifecycle: androidx.lifecycle.Lifecycle
        get() = lifecycleRegistry

    fun plugin(locator: PluginLocator, data: T) {
        if (isPluggedIn) {
            Log.d(TAG, "Plugin is already active. Plugging out first to move it.")
            plugout()
        }
        isPluggedIn = true
        val inflater = LayoutInflater.from(locator.parentView.context)
        // attachToParent is false; the root is added below with the locator's layout params
        // instead.
        val binding = bindingInflater.invoke(inflater, locator.parentView, false)
        render(data)
        locator.parentView.addView(binding.root, locator.layoutParams)
        currentBinding = binding
        if (lifecycle.currentState == Lifecycle.State.DESTROYED) {
            // A registry that has reached DESTROYED cannot move back up, so a re-plugged plugin
            // gets a fresh one, and observers added to the old registry do not carry over.
            lifecycleRegistry = LifecycleRegistry(this)
        }
        lifecycleRegistry.currentState = Lifecycle.State.CREATED
        // Adding the observer replays the host's past events, so an already resumed host drives
        // the plugin through STARTED to RESUMED at once.
        externalLifecycleOwner.lifecycle.addObserver(this)
    }

    open fun render(data: T) {

    }


    fun plugout() {
        if (!isPluggedIn) {
            Log.w(TAG, "Plugin is not plugged in.")
            return
        }
        isPluggedIn = false
        // The state reaches DESTROYED before the view is removed, so observers of this plugin see
        // the end while the view is still attached.
        lifecycleRegistry.currentState = Lifecycle.State.DESTROYED
        externalLifecycleOwner.lifecycle.removeObserver(this)
        currentBinding?.root?.removeSelf()
        currentBinding = null
    }

    override fun onStart(owner: LifecycleOwner) {
        lifecycleRegistry.currentState = Lifecycle.State.STARTED
        Log.d(TAG, "Host is ON_START -> Plugin is now STARTED")
    }

    override fun onResume(owner: LifecycleOwner) {
        lifecycleRegistry.currentState = Lifecycle.State.RESUMED
        Log.d(TAG, "Host is ON_RESUME -> Plugin is now RESUMED")
    }

    override fun onPause(owner: LifecycleOwner) {
        lifecycleRegistry.currentState = Lifecycle.State.STARTED
        Log.d(TAG, "Host is ON_PAUSE -> Plugin is now STARTED")
    }

    override fun onStop(owner: LifecycleOwner) {
        lifecycleRegistry.currentState = Lifecycle.State.CREATED
        Log.d(TAG, "Host is ON_STOP -> Plugin is now CREATED")
    }

    override fun onDestroy(owner: LifecycleOwner) {
        Log.d(TAG, "Host is ON_DESTROY -> Plugin is being forced to plugout")
        // Host destruction tears the plugin down; plugout also stops observing the host.
        if (isPluggedIn) {
            plugout()
        }
    }
}
