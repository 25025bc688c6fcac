/*
 * Handles the end of two different requests, chosen by mode. Any non-zero mode treats context as a
 * LibraryFragment and value as a banner list response. Mode 0 treats context as an event id and
 * value as the Throwable from getEventDetailFromNet.
 */
package com.minovex.game.mobile.utils

import com.minovex.game.mobile.utils.ListFileUtils as CacheFileUtil

import app.data.FlagWithName
import app.library.LibraryAdapter
import app.library.LibraryFragment
import log.Logger2 as AppLogger
import app.valtalio.NetworkEventReporter
import com.minovex.game.mobile.retrofit.bean.BannerBean
import com.minovex.game.mobile.retrofit.bean.BaseListResponse
import org.greenrobot.eventbus.EventBus

class EventLoadCallback(
    private val context: Any,
    private val startTime: Long,
    private val mode: Int,
) : (Any) -> Unit {

    override fun invoke(value: Any) {
        if (this.mode != 0) {
            val fragment = context as LibraryFragment
            val response = value as BaseListResponse<BannerBean>

            // Banners are cached to disk under BANNER and kept in LibraryAdapter before the
            // adapter is refreshed.
            CacheFileUtil.saveListToFile(fragment.context, response.data as java.io.Serializable, "BANNER")
            LibraryAdapter.bannerBeans = ArrayList(response.data)
            fragment.jigsawBannerAdapter.setDatas(response.data)
            fragment.jigsawBannerAdapter.notifyDataSetChanged()
            // The pager moves to item 1 only on a load while needLoadBanner is set, and only with
            // at least two banners.
            if (fragment.needLoadBanner && response.data.size > 1) {
                fragment.binding.banner.currentItem = 1
            }
            fragment.needLoadBanner = false


            NetworkEventReporter.handleSuccess(
                NetworkEventReporter.BANNER,
                (System.currentTimeMillis() - startTime).toInt()
            )

            AppLogger.d("reShowBanner", "loadBannerRemote")
            fragment.checkShowBanner()
        } else {
            val eventId = context as String
            // Marking the id finished and removing it from eventLoadingMap lets a later call start
            // a new request for it.
            eventInitFinishMap[eventId] = true
            eventLoadingMap.remove(eventId)
            (value as Throwable).printStackTrace()
            NetworkEventReporter.handleException(
                value,
                NetworkEventReporter.EVENT,
                (System.currentTimeMillis() - startTime).toInt(),
                eventId
            )
            // Listeners get a false flag for the id, matching the true flag posted on success.
            EventBus.getDefault().post(FlagWithName(false, eventId))
        }
    }

}
