/*
 * Forwards a platform back-invoked event to one of several ad screens' back handlers, picked by
 * the integer kind fixed at construction.
 */
package ads

import android.window.OnBackInvokedCallback
import com.five_corp.ad.AdActivity
import com.google.android.material.motion.MaterialBackHandler
import com.inmobi.ads.rendering.InMobiAdActivity
import com.ironsource.sdk.controller.ControllerActivity
import com.ogury.ad.internal.x3_2
import com.ogury.ad.interstitial.ui.InterstitialActivity
import io.bidmachine.rendering.internal.a_2
import yads.ja2

class BackInvokeCallback(
    private val target: Any,
    private val kind: Int
) : OnBackInvokedCallback {
    override fun onBackInvoked() {
        // kind decides which type target is cast to: 0 through 5 each map to one handler, and any
        // other value falls through to AdActivity.a(). A target of the wrong type throws
        // ClassCastException only when back is invoked, not at construction.
        when (kind) {
            0 -> {
                (target as a_2).a()
            }

            1 -> {
                (target as MaterialBackHandler).handleBackInvoked()
            }

            2 -> {
                ControllerActivity.b(target as ControllerActivity)
            }

            3 -> {
                x3_2.a(target as InterstitialActivity)
            }

            4 -> {
                ja2.a(target as ja2)
            }

            5 -> {
                InMobiAdActivity.a(target as InMobiAdActivity)
            }

            else -> {
                (target as AdActivity).a()
            }
        }
    }
}
