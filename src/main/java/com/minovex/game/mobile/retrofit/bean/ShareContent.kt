package com.minovex.game.mobile.retrofit.bean

import java.io.Serializable

/**
 * Serializable share payload: id, type and gem amount, each with a default.
 */
class ShareContent : Serializable {
    var id: String = ""
    var type: String = ""
    var gem_val: Int = 0
}
