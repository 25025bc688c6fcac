/*
 * Serializable holder of four mutable strings, each required at construction with no defaults.
 */
package com.minovex.game.mobile.retrofit.bean

import java.io.Serializable

class ConfigDict(
    var level_resource: String,
    var special_type: String,
    var level_type : String,
    var special_reward_resource: String
) : Serializable {
}
