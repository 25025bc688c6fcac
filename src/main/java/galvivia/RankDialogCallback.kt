/*
 * Performs two RankDialog steps: action 0 takes an Int, shows particlesView and posts
 * RankConfettiRunnable with it and 28. Any other action takes the clicked View and closes the
 * dialog through dismissWithAnim.
 */
package galvivia

import android.view.View

// The action value selects which of the dialog's deferred steps this callback performs
internal class RankDialogCallback(private val dialog: RankDialog, private val action: Int) : (Any?) -> Unit {
    override fun invoke(
        current: Any?
    ) {
        when (action) {
            0 -> {
                val increment: Int = current as Int
                val particlesView: View = dialog.binding!!.particlesView
                particlesView.visibility = View.VISIBLE
                particlesView.post(RankConfettiRunnable(dialog, particlesView, increment, 28))
            }
            else -> {
                val view: View = current as View
                dialog.binding!!.rankListView.setShouldDestroy(true)
                dialog.dismissWithAnim()
            }
        }
    }
}
