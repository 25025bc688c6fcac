/*
 * Serializable mutable bean whose four fields default to zero, empty text or false.
 */
package com.minovex.game.mobile.retrofit.bean

import java.io.Serializable

class BeShareUser : Serializable {
    var avatar_id: Int = 0
    var name: String = ""
    var isNew: Boolean = false
    var luid: String = ""
}
