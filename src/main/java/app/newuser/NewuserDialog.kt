/*
 * Full-screen, undimmed dialog that hosts the new-user flow and hands its inflated binding to
 * NewuserActivityContainer. Closing the dialog always runs the supplied callback after the normal
 * dismissal.
 */
package app.newuser

import android.content.Context
import android.os.Bundle
import android.view.WindowManager
import com.minovex.game.mobile.func.newuserDialog.NewuserActivityContainer
import app.binding.DialogBoardNewUserBinding
import app.res.StyleRes2
import app.dialog.action.BaseDialog
import app.grid.PuzzleGame

class NewuserDialog(
    context: Context,
    val gameController: PuzzleGame,
    val screenHeight: Int,
    val dismissCallback: () -> Unit
) :
    BaseDialog(context, StyleRes2.AppDialog) {

    /**
     * Assigned in onCreate; reading it earlier throws UninitializedPropertyAccessException.
     */
    private lateinit var binding: DialogBoardNewUserBinding
    override fun dismiss() {
        super.dismiss()
        // Called after super.dismiss(), so the callback sees the dialog already dismissed.
        dismissCallback()
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        binding = DialogBoardNewUserBinding.inflate(layoutInflater)
        setContentView(binding.root)
        window!!.attributes.windowAnimations = StyleRes2.NoAnimDialogStyle
        window!!.setLayout(WindowManager.LayoutParams.MATCH_PARENT, WindowManager.LayoutParams.MATCH_PARENT)
        window!!.setDimAmount(0f)
        // Runs last, after the content view and window settings are in place, so the container
        // works with the final full-screen layout.
        NewuserActivityContainer(gameController, binding, context, screenHeight, this)
            .createOut()
    }

    companion object Companion2 {
    }

}
