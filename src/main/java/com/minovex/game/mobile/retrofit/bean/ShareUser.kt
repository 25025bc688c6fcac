package com.minovex.game.mobile.retrofit.bean

import java.io.Serializable

/**
 * Serializable identity of a sharing user: id, name and avatar index.
 */
class ShareUser : Serializable {
    var luid: String = ""
    var name: String = ""
    var avatar_id: Int = 0
}
