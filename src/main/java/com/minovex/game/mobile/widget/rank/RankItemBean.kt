/*
 * Mutable holder for one leaderboard row's display data, with a flag marking the current player.
 */
package com.minovex.game.mobile.widget.rank

class RankItemBean {

    var rankName : String  = ""
    var rankNum : Int  = 0
    var collectNum : Int  = 0
    var rewardType : Int  = -1
    var avater : String  ?= null
    var frame : FrameType  = FrameType.NONE
    var frameCount : Int  = 0
    var isMe : Boolean  = false

}
