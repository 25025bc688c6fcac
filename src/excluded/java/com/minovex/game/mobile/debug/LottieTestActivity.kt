/*
 * A debug screen that hides the system UI on creation and again whenever the window regains focus.
 * It posts a KonfettiLaunchRunnable, built from the flParticles view and this activity, to run
 * 5000 ms later. The button gets a SwitchClickListener built with this activity and 28.
 * PartyListener hides a KonfettiView once any of its listed parties finishes.
 */
package com.minovex.game.mobile.debug

import android.os.Bundle
import android.view.View
import androidx.viewbinding.ViewBinding
import app.ability.KonfettiLaunchRunnable
import app.binding.LottieTestBinding
import app.click.SwitchClickListener
import com.minovex.game.mobile.base.BaseBindingActivity
import nl.dionsegijn.konfetti.core.Party
import nl.dionsegijn.konfetti.xml.KonfettiView
import nl.dionsegijn.konfetti.xml.listeners.OnParticleSystemUpdateListener

class LottieTestActivity : BaseBindingActivity() {
    var binding: LottieTestBinding? = null

    companion object {
        const val zero = 0
    }

    override fun getBindingView(): ViewBinding {
        // onCreateInit dereferences binding with !!, so this assignment has to happen before
        // onCreateInit runs.
        binding = LottieTestBinding.inflate(layoutInflater)
        return binding as LottieTestBinding
    }

    override fun onCreateInit(savedInstanceState: Bundle?) {
        hideSystemUI()
        // Posting on the view runs the runnable on the main thread after 5000 ms, and the runnable
        // holds a reference to this activity until then.
        binding!!.flParticles.postDelayed(KonfettiLaunchRunnable(binding!!.flParticles, this), 5000)
        binding?.button?.setOnClickListener(SwitchClickListener(this, 28))
    }

    override fun onResume() {
        super.onResume()
    }

    override fun onWindowFocusChanged(hasFocus: Boolean) {
        super.onWindowFocusChanged(hasFocus)
        // Re-hiding on each focus gain restores the hidden system bars after anything that brought
        // them back while the window lost focus.
        if (hasFocus) {
            hideSystemUI()
        }
    }

    class PartyListener(
        val parties: List<Party>,
        val konfettiView: KonfettiView
    ) :
        OnParticleSystemUpdateListener {
        override fun onParticleSystemEnded(view: KonfettiView, party: Party, activeSystems: Int) {
            // End events for parties not in the list are ignored, and parties are matched with ==.
            if (parties.any { it == party }) {
                konfettiView.visibility = View.GONE
            }
        }
        override fun onParticleSystemStarted(view: KonfettiView, party: Party, activeSystems: Int) { }
    }
}
