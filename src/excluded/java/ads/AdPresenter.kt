/*
 * Contract for a displayable ad: lifecycle calls, readiness, its ad element and view, with
 * container hooks that default to doing nothing.
 */
package ads

import android.view.View
import android.view.ViewGroup
import model.AdElement

interface AdPresenter {
    fun start()
    fun show()
    fun destroy()
    fun pause()

    fun getAdSpec(): AdElement?
    fun isReady(): Boolean
    fun getView(): View
    fun resume()

    fun attachToContainer(rootContainer: ViewGroup) {}
    fun onHostDetached() {}
}
