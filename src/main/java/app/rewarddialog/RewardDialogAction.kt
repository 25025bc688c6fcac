/*
 * Routes one callback type to two dialog actions, so one class serves as both time observer and
 * close listener.
 */
package app.rewarddialog

import com.minovex.game.mobile.utils.EventReporter

// kind 0: 更新剩余时间文本, 其他: 关闭按钮点击
class RewardDialogAction(private val dialog: MultiRewardDialog,private val kind:Int): Function1<Any?,Unit> {
    override fun invoke(o: Any?) {
        if (kind == 0) {
            dialog.binding.timeTv.text = o as String?
        }else {
            EventReporter.sendEventBtnClick("ok_btn","reward_multiplier_dlg")
            dialog.dismiss()
        }
    }
}
