package com.minovex.game.mobile.widget.rank

import androidx.lifecycle.Observer
import animation.RankChallengeStartDialog
import galvivia.RankDialog
import galvivia.RankDialog2

/**
 * Observer of RankManager.timeObserver shared by the rank dialogs; type picks the dialog whose
 * remaining-time text follows the value.
 */
class LiveDataObserver(private val target: Any, private val type: Int) : Observer<String> {

    override fun onChanged(value: String) {
        when (type) {
            2 -> (target as RankDialog).binding.timeTv.text = value
            3 -> (target as RankDialog2).binding.timeTv.text = value
            5 -> (target as RankChallengeStartDialog).binding.remainTimeText.text = value
        }
    }
}
