/*
 * Serializable wrapper around a mutable list of DownloadShareBean entries that starts empty.
 */
package com.minovex.game.mobile.retrofit.bean

import java.io.Serializable

class DownloadShareBeanList : Serializable {
    var share_info: MutableList<DownloadShareBean> =
        ArrayList()
}
