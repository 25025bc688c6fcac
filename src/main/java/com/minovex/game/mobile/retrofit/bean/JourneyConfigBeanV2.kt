/*
 * Holds a V2 journey's colour, guide and background resources and its config entries.
 */
package com.minovex.game.mobile.retrofit.bean

import java.io.Serializable

class JourneyConfigBeanV2(
    var primary_color: String,
    var guide_resource: String,
    var background_resource: String,
    var config_dict: List<ConfigDict>
) : Serializable
