/*
 * A confirm dialog whose +50 button raises the player's collected count through RankManager, while
 * Cancel only closes it.
 */
package com.minovex.game.mobile.func.rank

import android.app.AlertDialog
import android.app.Dialog
import android.os.Bundle
import androidx.fragment.app.DialogFragment
import androidx.fragment.app.FragmentManager
import com.minovex.game.mobile.base.BaseActivity

/** Debug builds only: adds 50 collected elements to the player's rank (RankManager.debugAddRank). */
class RankDebugDialog : DialogFragment() {

    companion object {
        fun show(fm: FragmentManager) {
            RankDebugDialog().show(fm, "RankDebugDialog")
        }
    }

    override fun onCreateDialog(savedInstanceState: Bundle?): Dialog {
        // Pressing +50 adds 50 to RankManager.collectNum, whose setter saves the count in the
        // background only while an event bean is loaded; the host must be a BaseActivity, or the
        // cast throws.
        return AlertDialog.Builder(requireContext())
            .setTitle("Rank debug")
            .setPositiveButton("+50") { _, _ -> RankManager.debugAddRank(requireActivity() as BaseActivity) {} }
            .setNegativeButton("Cancel", null)
            .create()
    }
}
