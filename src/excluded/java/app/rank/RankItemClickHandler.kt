/*
 * Click handler, usable as a (View) -> Unit, that opens a RankTopView's reward dialog for one
 * fixed RankItemBean.
 */
package app.rank

import android.view.View
import com.minovex.game.mobile.func.rank.RankTopView
import com.minovex.game.mobile.widget.rank.RankItemBean

class RankItemClickHandler(private val view: RankTopView, private val bean: RankItemBean,
    private val kind: Int,) : (View) -> Unit {
    override fun invoke(clickedView: View) {
		// Every kind value reaches the same showRewardDialog call.
		when (kind) {
            0 -> {
				view.showRewardDialog(bean)
            }

            1 -> {
				view.showRewardDialog(bean)
            }

            else -> {
				view.showRewardDialog(bean)
            }
        }
	}
}
