/*
 * A Runnable whose taskType picks one of three hint jobs: 0 triggers a single hint on the owner, 1
 * releases the animation lock and refreshes the scatter count, and any other value hides a zero
 * hint counter once a hint ad is ready.
 */
package app.effect

import android.view.View
import app.modules.AdModule
import com.google.firebase.crashlytics.FirebaseCrashlytics

class DelayedHintTask(val owner: HintAbility, val taskType: Int) : Runnable {
    override fun run() {
        when(taskType) {
            0 -> {
                // Exceptions from the hint are swallowed so a failing hint does not propagate out
                // of run.
                try { owner.reallyHint(1) } catch (ignored: Exception) {}
            }
            1 -> {
                // 清除动画延迟解锁
                owner.activity.markDoingAnim(false)
                owner.activity.clearBoardEffectPlugin?.updateScatterCount(true)
            }
            else -> {
                try {
                    if (owner.tvHintNum == null || owner.tvHintNum.visibility != View.VISIBLE) return
                    val hintText = owner.tvHintNum.text.toString()
                    // Trims characters at or below a space from both ends, so " 0 " ends with s=1
                    // and e=1 and yields "0"; an all-blank text yields an empty string, which
                    // never matches "0".
                    var s = 0
                    var e = hintText.length - 1
                    var flag = 0
                    while (s <= e) {
                        val char = if (flag == 0) hintText[s] else hintText[e]
                        val white = char <= ' '
                        if (flag == 0) {
                            if (!white) flag = 1 else ++s
                        } else {
                            if (!white) break else --e
                        }
                    }
                    val hintNumStr = hintText.subSequence(s, e + 1).toString()
                    // hintNum是0且已有可用广告时, 隐藏数字
                    if ("0" == hintNumStr) {
                        if (AdModule.isValid("hint", "hint_0_click")) {
                            owner.tvHintNum.visibility = View.GONE
                        }
                    }
                } catch (e : Exception) {
                    // Failures are reported to Crashlytics instead of propagating.
                    FirebaseCrashlytics.getInstance().recordException(e)
                }
            }
        }
    }
}
