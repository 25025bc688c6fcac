/*
 * A debug dialog for editing the particle count range. It builds an `AlertDialog` around a layout
 * with two number fields, prefilled from `ParticleCountConfig`. The positive button's listener
 * validates the fields and saves them, and the negative button's listener dismisses the fragment.
 */
package confetti

import android.app.Dialog
import android.os.Bundle
import android.widget.EditText
import androidx.appcompat.app.AlertDialog
import androidx.fragment.app.DialogFragment
import app.res.LayoutIds
import app.res.ViewIds

class StarFeedbackDebugDialog : DialogFragment() {

    /**
     * Set in `onCreateDialog`. `RangeDialogClickListener` reads them when a button is tapped,
     * which can only happen after they are set.
     */
    lateinit var etMin: EditText
    lateinit var etMax: EditText

    override fun onCreateDialog(savedInstanceState: Bundle?): Dialog {
        val builder = AlertDialog.Builder(requireContext())
        val layout = requireActivity().layoutInflater.inflate(LayoutIds.dialog_stars_feedback_debug, null)

        etMin = layout.findViewById(ViewIds.et_min)
        etMax = layout.findViewById(ViewIds.et_max)

        // The fields are prefilled with the current range, so confirming without edits saves the
        // same values.
        ParticleCountConfig.apply {
            etMin.setText(minCount.toString())
            etMax.setText(maxCount.toString())
        }

        builder.setView(layout)
            .setTitle("星星反馈调试")
            .setPositiveButton("确定", RangeDialogClickListener(this, RangeDialogClickListener.MODE_INPUT))
            .setNegativeButton("取消", RangeDialogClickListener(this, RangeDialogClickListener.MODE_CANCEL))

        return builder.create()
    }
}
