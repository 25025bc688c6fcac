/*
 * After suspending 11 seconds, shows the container and loads the mainPage banner into it, unless
 * the AF_STATUS preference equals "Organic"; a missing preference reads as empty.
 */
package game.plugin

import android.view.View
import app.base.PrefsStore
import com.minovex.game.mobile.utils.AdsUtil
import kotlinx.coroutines.delay

internal suspend fun showBannerNow(plugin: AdsPlugin) {
    delay(11000)
    val status = PrefsStore.getString("AF_STATUS", "")
    if ("Organic" != status) {
        plugin.activity.binding.bannerContainer.visibility = View.VISIBLE
        val flayout = plugin.activity.binding.bannerContainer
        AdsUtil.showBanner("mainPage", flayout, "mainPage")
    }
}
