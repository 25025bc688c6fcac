package com.minovex.game.mobile.widget.rank

import androidx.lifecycle.Observer
import animation.RankChallengeStartDialog

/**
 * Observer of RankManager.timeObserver shared by the rank dialogs; type picks the dialog whose
 * remaining-time text follows the value.
 */
class LiveDataObserver(private val target: Any, private val type: Int) : Observer<String> {

    override fun onChanged(value: String) {
        when (type) {
            5 -> (target as RankChallengeStartDialog).binding.remainTimeText.text = value
        }
    }
}
