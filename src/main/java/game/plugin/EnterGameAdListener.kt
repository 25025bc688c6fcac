/*
 * Single-method callback that hands a UiShowExtra to its implementer.
 */
package game.plugin

interface EnterGameAdListener {
    fun onShowWhenEnterGameNoAdsOrAdsClosed(uiShowExtra: UiShowExtra)
}
