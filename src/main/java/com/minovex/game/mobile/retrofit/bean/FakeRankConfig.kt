/*
 * Holds ranking setup data and converts the untyped fakeUser rows into RankFakeBean objects,
 * reading each row by position and skipping rows that fail to convert.
 */
package com.minovex.game.mobile.retrofit.bean

class FakeRankConfig(
        val initialScore: ArrayList<Int>,
        val itemsPerGame: Map<String, ArrayList<Int>>,
        var fakeUser: List<List<Any>>?,
        var piecePerRound: HashMap<Int, List<List<Int>>>? = HashMap(),
        var itemPerPiece: HashMap<Int, List<List<Int>>>? = HashMap()
) {
    var rankOtherUsers: ArrayList<RankOtherPeopleUIBean>? = null

    fun getOtherFakeUsers(): List<RankFakeBean> {
        val fakeRankList = ArrayList<RankFakeBean>()
        // fakeUser!! throws when fakeUser is null, because the try only guards each row.
        fakeUser!!.forEach {
            try {
                val fakeRank = RankFakeBean()
                fakeRank.uuId = it[0] as String
                // Numbers are cast from Double and then truncated, so 4.9 gives 4.
                fakeRank.divideNum = (it[1] as Double).toInt()
                fakeRank.finishTime = it[2] as ArrayList<Double>
                // Level is read only when a fourth element exists.
                if (it.size > 3) {
                    fakeRank.level = (it[3] as Double).toInt()
                }
                fakeRankList.add(fakeRank)
            } catch (e: Exception) {
                e.printStackTrace()
            }
        }
        return fakeRankList
    }
}
