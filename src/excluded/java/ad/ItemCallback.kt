/*
 * Runs one presenter action when called back, chosen by type: 0 starts it, 1 destroys it, and any
 * other value pauses it.
 */
package ad

import ads.AdPresenter
import ads.RunCallback

class ItemCallback(private val item: AdPresenter, private val type: Int) : RunCallback {
    override fun onRun() {
        when (type) {
            0 -> {
                item.start()
            }
            1 -> {
                item.destroy()
            }
            else -> {
                item.pause()
            }
        }
    }
}
