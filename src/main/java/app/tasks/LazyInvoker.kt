/*
 * Packs many parameterless actions into one function class. Each instance holds a target and a
 * kind, and invoking it casts the target to the type that kind expects and runs one step. Kinds 7
 * to 12 return an iterator over an array or iterable. Kinds 16 and 17 build and return a new
 * object. The remaining kinds call a method on the target and return Unit.
 */
package app.tasks

import ads.SwitchingUpdateListener
import android.animation.ValueAnimator
import app.base.PrefsStore
import app.library.pages.MyCollectionFragment
import com.minovex.game.mobile.func.MainActivity
import com.minovex.game.mobile.func.account.AccountDetailActivity
import com.minovex.game.mobile.func.rank.CommonShimmerLayout
import com.minovex.game.mobile.func.rank.RankDetailActivity
import com.minovex.game.mobile.func.rank.RankPromotionDetailActivity
import com.minovex.game.mobile.widget.BezierInterpolator
import gamecomplete.CheckRemainDialogsTask
import gamecomplete.GalviViaTask
import gamecomplete.ShowDailyTaskTask
import gamecomplete.ShowGalviViaTask
import java.io.File
import java.io.RandomAccessFile

// Shared lambda body: `kind` selects which action runs on `target`.
class LazyInvoker(val target: Any?, val kind: Int) : () -> Any? {
    /**
     * A target of the wrong type for its kind throws ClassCastException. Any kind outside 7 to 22
     * falls to the else branch and must carry a CheckRemainDialogsTask.
     */
    override fun invoke(): Any? {
        return when (kind) {
            7 -> (target as CharArray).iterator()
            8 -> (target as FloatArray).iterator()
            9 -> (target as BooleanArray).iterator()
            10 -> (target as Array<*>).iterator()
            11 -> (target as DoubleArray).iterator()
            12 -> (target as Iterable<*>).iterator()
            13 -> { (target as MainActivity).updateAvatar(); Unit }
            14 -> { (target as MyCollectionFragment).openMoreCollections(); Unit }
            15 -> {
                val activity = target as AccountDetailActivity
                // Clears the stored login state flag before the activity is finished.
                PrefsStore.setBoolean("LOGIN_SERVER_STATE", false)
                activity.finish()
                Unit
            }
            // Opens the file read-only; the caller receives the open RandomAccessFile and is
            // responsible for closing it.
            16 -> { target as File; RandomAccessFile(target, "r") }
            17 -> {
                val layout = target as CommonShimmerLayout
                val animator = ValueAnimator.ofFloat(0.0f, 1.0f)
                // The animator is returned unstarted, and its progress from 0 to 1 over 600 ms
                // reaches the layout only through this listener, created with kind 15.
                animator.addUpdateListener(SwitchingUpdateListener(layout, 15))
                animator.setInterpolator(BezierInterpolator.linear())
                animator.setDuration(600L)
                animator
            }
            18 -> { (target as RankDetailActivity).afterUpdateMe(); Unit }
            19 -> { (target as RankPromotionDetailActivity).afterUpdateMe(); Unit }
            20 -> { target as GalviViaTask; target.completeAndRemove(); Unit }
            21 -> { target as ShowDailyTaskTask; target.completeAndRemove(); Unit }
            22 -> { target as ShowGalviViaTask; target.completeAndRemove(); Unit }
            else -> { target as CheckRemainDialogsTask; target.completeAndRemove(); Unit }
        }
    }
}
