/*
 * A confirm dialog whose OK button sets the player's collected count to that of the top other
 * player on the current leaderboard, while Cancel only closes it.
 */
package com.minovex.game.mobile.func.rank

import android.app.AlertDialog
import android.app.Dialog
import android.os.Bundle
import androidx.fragment.app.DialogFragment
import androidx.fragment.app.FragmentManager
import com.minovex.game.mobile.base.BaseActivity

/** Debug builds only: brings the player level with the first place (RankManager.debugAddSecondPlace). */
class RankDebugQuickPass : DialogFragment() {

    companion object {
        fun show(fm: FragmentManager) {
            RankDebugQuickPass().show(fm, "RankDebugQuickPass")
        }
    }

    override fun onCreateDialog(savedInstanceState: Bundle?): Dialog {
        // debugAddSecondPlace copies the count of the first row that is not the player; with no
        // event loaded the list is empty and the count stays. The host must be a BaseActivity for
        // the cast.
        return AlertDialog.Builder(requireContext())
            .setTitle("Rank quick pass")
            .setPositiveButton("OK") { _, _ -> RankManager.debugAddSecondPlace(requireActivity() as BaseActivity) {} }
            .setNegativeButton("Cancel", null)
            .create()
    }
}
