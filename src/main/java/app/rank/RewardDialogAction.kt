/*
 * Deferred action that logs a challenge_bonus_dlg show event and opens a RankRewardDialog with gem
 * and hint counts, passing onDone to the dialog wrapped in a LazyMessageSupplier. The constructor
 * used sets mode: the RankConfigBean.RewardBean constructor sets 0 and uses that reward directly.
 * The RankBean constructor sets 1 and takes the reward at index from the bean's config list.
 * invoke() casts reward back according to mode and runs the matching private overload.
 */
package app.rank

import com.minovex.game.mobile.base.BaseActivity
import com.minovex.game.mobile.retrofit.bean.RankBean
import com.minovex.game.mobile.retrofit.bean.RankConfigBean
import com.minovex.game.mobile.utils.EventReporter

class RewardDialogAction : () -> Unit {
    val mode: Int
    val tag: String
    val index: Int
    val step: Int
    val reward: Any
    val activity: BaseActivity
    val onDone: () -> Unit


    override fun invoke() {
        when (mode) {
            0 -> invoke(tag, reward as RankConfigBean.RewardBean, index, step, activity, onDone)
            else -> invoke(tag, reward as RankBean, index, step, activity, onDone)
        }
    }

    private fun invoke(tag: String, reward: RankBean, index: Int, step: Int, activity: BaseActivity, onDone: () -> Unit) {
        EventReporter.sendEventDlgShow("challenge_bonus_dlg", "auto", tag)
        // With an index out of range, such as -1 or 3 for a three-entry list, no dialog is shown
        // and onDone runs immediately so the caller still continues.
        if (index < reward.config.reward.size && index >= 0) {
            val remReward = reward.config.reward[index]
                // This path passes step and then index + 1 to the dialog, while the RewardBean
                // path passes index and then step + 1.
                RankRewardDialog.newInstance(
                    remReward.gem, remReward.hint,
                    step, index + 1,
                    LazyMessageSupplier(onDone, 1)
                ).show(activity.supportFragmentManager, "HintAndGemsRewardDialog")
        } else {
            onDone()
        }
    }

    constructor(tag: String, index: Int, reward: RankBean, step: Int, activity: BaseActivity, onDone: () -> Unit) {
        this.tag = tag
        this.mode = 1
        this.index = index
        this.step = step
        this.activity = activity
        this.onDone = onDone
        this.reward = reward
    }

    private fun invoke(tag: String, reward: RankConfigBean.RewardBean, index: Int, step: Int, activity: BaseActivity, onDone: () -> Unit) {
        EventReporter.sendEventDlgShow("challenge_bonus_dlg", "auto", tag)
        RankRewardDialog.newInstance(reward.gem, reward.hint, index, step + 1,
            LazyMessageSupplier(onDone, 0)
        ).show(activity.supportFragmentManager, "HintAndGemsRewardDialog")
    }

    constructor(tag: String, reward: RankConfigBean.RewardBean, index: Int, step: Int, activity: BaseActivity, onDone: () -> Unit) {
        this.tag = tag
        this.mode = 0
        this.index = index
        this.step = step
        this.activity = activity
        this.onDone = onDone
        this.reward = reward
    }
}
