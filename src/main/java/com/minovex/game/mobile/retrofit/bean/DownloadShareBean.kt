/*
 * Serializable mutable record holding two Long times that default to zero and two nested objects
 * that start as new default instances.
 */
package com.minovex.game.mobile.retrofit.bean

import java.io.Serializable

class DownloadShareBean : Serializable {
    var shareTime = 0L
    var share_content =
        ShareContent()
    var be_share_user =
        BeShareUser()
    var be_share_time: Long = 0
}
