/*
 * Defines the data shapes for the login payload and for uploading and downloading unlocked and
 * finished pics, grouped under one object. Data is the only class with logic: it pulls the gem
 * count from UserWallet and the install timestamp from PrefsStore, and reports whether the caller
 * has anything new to send.
 */
package com.minovex.game.mobile.retrofit.bean

import com.minovex.game.mobile.utils.UserWallet
import app.base.PrefsStore

object LoginData {
    data class Data(
        var collection_ids: List<String>,
        var gems: Int = 0,
        var install_date: Long = 0
    ) {
        // Refreshes the fields from local data; returns true if any of them changed.
        fun shouldUpdateAndUpdate(collectionStages: List<String>): Boolean {
            var needUpdate = false
            // An empty list leaves the previous ids in place, while any non-empty list counts as a
            // change even if it matches.
            if (collectionStages.isNotEmpty()) {
                collection_ids = collectionStages
                needUpdate = true
            }
            if (this.gems != UserWallet.getGemNum()) {
                gems = UserWallet.getGemNum()
                needUpdate = true
            }

            // The stored value is divided by 1000, so 5500 becomes 5, and a missing key gives 0.
            if (install_date != PrefsStore.getLong("SP_KEY_USER_FIRST_INSTALL_TIMESTAMP", 0) / 1000) {
                install_date = PrefsStore.getLong("SP_KEY_USER_FIRST_INSTALL_TIMESTAMP", 0) / 1000
                needUpdate = true
            }

            return needUpdate
        }
    }

    // 获取用户解锁的 pic
    data class GetUnlockPic(
        var items: List<RenneLixDayBean>,
        var last_key: String?
    )

    // 获取用户完成的 pic
    data class GetFinishedPic(
        var items: List<PuzzlePreviewBeanWithTime>,
        var last_key: String?
    )

    //    pics：本次上传的pics
    //    delete_pics：需要删除用户记录的pics
    data class PutFinishedPic(
        var pics: List<PicData>? = null,
        var delete_pics: List<String>? = null
    )

    //    unlocked_pics：本次上传的pics
    data class PutUnlockedPic(
        var unlocked_pics: List<PicData>? = null,
    )

    //    id：pic的ID
    //    is_finished：是否完成
    //    finished_time: 完成时间
    //    collection_id: 解锁 pic 时所在的 collection
    data class PicData(
        var id: String,
        var is_finished: Boolean,
        var finished_time: Long?,
        var collection_id: String?
    )

    /**
     * Request bodies that wrap a list of ids.
     */
    data class PaintRequestData(var paint_ids: List<String>)
    data class CollectionRequestData(var collection_ids: List<String>)

    /**
     * Adds a finish time to the fields inherited from RenneLixDayBean and is the item type of
     * GetFinishedPic.
     */
    data class PuzzlePreviewBeanWithTime(var finished_time: Long) : RenneLixDayBean()
}
