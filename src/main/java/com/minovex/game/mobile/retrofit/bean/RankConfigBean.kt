/*
 * Holds one rank's image assets, reward table and sound names as a Serializable object. The two
 * sound fields are read from snake_case JSON keys and default to empty strings.
 */
package com.minovex.game.mobile.retrofit.bean

import com.google.gson.annotations.SerializedName
import java.io.Serializable

class RankConfigBean(
    var element: String, var element_pic: String, var element_pic_pad: String,
    var pop_pic: String, var pop_pic_pad: String, var top_pic: String, var top_pic_pad: String,
    var reward: ArrayList<RewardBean>, var fake_config: String,
    @SerializedName("explosion_sound") var explosionSound: String = "",
    @SerializedName("collect_sound") var collectSound: String = ""
) : Serializable {
    /**
     * One reward row of four integer fields, kept in the reward list.
     */
    class RewardBean(
        var place: Int,
        var people: Int,
        var hint: Int,
        var gem: Int
    )
}
