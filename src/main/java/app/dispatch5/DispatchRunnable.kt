/*
 * Runs one of several UI side effects on a single target, picked by an integer kind, so callers
 * can post it as a Runnable. Each branch casts the target itself, so the target's type must match
 * the kind.
 */
package app.dispatch5

import android.view.View

import androidx.appcompat.app.AppCompatActivity

import com.minovex.game.mobile.widget.shadow.CombinedShadowView
import app.game.StarShadowView

import game.plugin.Haptics

import app.auth.LoginDialog
import app.analytics.event.BarrageShowEvent
import app.game.effects.BarrageView
import app.game.effects.CollectBarView
import app.modules.AnalyzeModule
import app.sound2.SoundManager

/**
 * [Runnable] that performs one of several actions on [target], chosen by [kind].
 */
class DispatchRunnable(@JvmField val target: Any?, @JvmField val kind: Int) : Runnable {
    /**
     * Kind values without a branch do nothing. In every branch, target must be of
     * the cast type or a ClassCastException is thrown.
     */
    override fun run() {
        when (kind) {
            2 -> {
                // Both callbacks are empty, so closing or confirming the dialog triggers nothing
                // from here.
                LoginDialog(
                    target as AppCompatActivity,
                    {},
                    {},
                    1,
                ).show()
            }
            7 -> {
                val scv = target as CombinedShadowView
                scv.setVisibility(View.GONE)
            }
            8 -> {
                for (star in (target as StarShadowView).starList) {
                    // Stars fade to alpha 0 over 500 ms but stay in the layout.
                    star.animate().alpha(0f).setDuration(500).start()
                }
            }
            9 -> {
                val bv = target as BarrageView
                bv.isShow = false
                bv.binding.getRoot().setVisibility(View.GONE)
                val event = BarrageShowEvent()
                event.setType("end_show")
                // The analytics event carries the picId and textId the view holds at the moment it
                // is hidden.
                event.setPicId(bv.picId)
                event.setTextId(bv.textId)
                AnalyzeModule.sendEvent(event)
            }
            10 -> {
                val bar = target as CollectBarView
                // The lock on the bar keeps concurrent kind-10 runs from losing increments.
                synchronized(bar) { bar.ownedCount++ }
                SoundManager.instance.playCollect()
                Haptics.instance.vibrate(Haptics.VibrateStyle.VERY_WEK)
                // setTvCount runs outside the lock.
                bar.setTvCount()
            }
        }
    }
}
