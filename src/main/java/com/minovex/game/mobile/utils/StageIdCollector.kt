/*
 * Appends stage ids to a caller-owned list, with mode choosing how. Modes 0 and 1 take a list of
 * ids and keep only those the stage table reports as finished. Any other mode adds the single
 * string it is given.
 */
package com.minovex.game.mobile.utils

import app.collection.DatabaseManager

class StageIdCollector(
    private val target: ArrayList<String>,
    private val mode: Int,
) : (Any) -> Unit {

    override fun invoke(items: Any) {

        when (this.mode) {
            0 -> {
                val list = items as List<String>
                val finished = DatabaseManager.getInstance().stageDao.getAllFinishedStageInList(list)
                this.target.addAll(finished)
            }

            1 -> {
                val list = items as List<String>
                val finished = DatabaseManager.getInstance().stageDao.getAllFinishedStageInList(list)
                this.target.addAll(finished)
            }

            2 -> {
                this.target.add(items as String)
            }

            else -> {
                this.target.add(items as String)
            }
        }

    }

}
