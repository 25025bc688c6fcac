package com.minovex.game.mobile.retrofit.bean

/**
 * Mutable holder whose fields start at zero, empty values and level one.
 */
class RankFakeBean {
    var divideNum: Int = 0
    var uuId: String = ""
    var finishTime: ArrayList<Double> = arrayListOf()
    var level: Int = 1
}
