/*
 * Dispatches a view click to one of many fixed handlers: the constructor pairs a target object
 * with an integer type, and onClick picks the branch by type, casts target to the class that
 * branch expects and passes it, usually with the clicked view, to that handler. Nothing checks the
 * pairing when the listener is built, so a target that does not match its type fails with
 * ClassCastException only when the view is clicked. Types 0 to 28 have their own branches, and
 * every other value falls through to the toggle at the end.
 */
package app.click

import android.util.Pair
import android.view.View
import androidx.appcompat.widget.ListPopupWindow
import com.applovin.mediation.nativeAds.MaxNativeAd
import com.applovin.mediation.nativeAds.MaxNativeAdView
import com.facebook.internal.l0_2
import com.five_corp.ad.internal.layouter.g
import com.five_corp.ad.internal.view.G
import com.five_corp.ad.internal.view.c
import com.google.android.material.datepicker.MaterialDatePicker
import com.minovex.game.mobile.debug.LottieTestActivity
import com.minovex.game.mobile.widget.CommonDialog
import com.minovex.game.mobile.widget.bottomtab.CommonBottomBarView
import com.moloco.sdk.xenoss.sdkdevkit.android.adrenderer.internal.ui.f
import com.ogury.ad.internal.a2_2
import com.almevia.android.ads.internal.rendering.addon.DisplayCardAddonViewHolder
import com.almevia.android.ads.internal.rendering.fullscreen.html.HtmlInterstitialDelegate
import com.almevia.android.ads.nativead.NativeAdViewHelper
import com.almevia.msp.debug.DebugActivity
import com.pubmatic.sdk.common.ctaoverlay.POBCTAOverlayHandler
import com.pubmatic.sdk.nativead.renderer.POBMediaViewRendererHelper
import com.pubmatic.sdk.video.player.POBMuteButton
import com.smaato.sdk.core.mvvm.view.SmaatoSdkViewDelegate
import com.smaato.sdk.core.ui.WatermarkImageButton
import com.smaato.sdk.nativead.view.NativeAdRendererImpl
import com.smaato.sdk.nativead.view.RendererHelper
import com.smaato.sdk.richmedia.widget.ClosableView
import com.yandex.div.core.view2.errors.ErrorView
import com.yandex.mobile.ads.features.debugpanel.ui.IntegrationInspectorActivity
import net.pubnative.lite.sdk.models.NativeAd
import yads.r61
import yads.rb_2

/**
 * Both fields are public so the pair stays readable after construction; type alone decides which
 * cast and handler run.
 */
class SwitchClickListener(@JvmField val target: Any, @JvmField val type: Int) : View.OnClickListener {
    override fun onClick(v: View) {
        when (type) {
            0 -> (target as g).a(v)
            1 -> MaxNativeAdView.b(target as MaxNativeAd, v)
            2 -> (target as l0_2).cancel()
            3 -> MaterialDatePicker.a(target as MaterialDatePicker<*>, v)
            4 -> CommonDialog.p(target as CommonDialog, v)
            5 -> CommonBottomBarView.a(target as CommonBottomBarView, v)
            6 -> f.a(target as f, v)
            7 -> HtmlInterstitialDelegate.a(target as HtmlInterstitialDelegate, v)
            8 -> NativeAdViewHelper.a(target as NativeAdViewHelper, v)
            // Here the target is a ListPopupWindow, not an instance of the class that owns the
            // handler.
            9 -> DebugActivity.i(target as ListPopupWindow, v)
            10 -> POBCTAOverlayHandler.b(target as POBCTAOverlayHandler, v)
            11 -> POBMediaViewRendererHelper.c(target as POBMediaViewRendererHelper, v)
            12 -> POBMuteButton.b(target as POBMuteButton, v)
            13 -> SmaatoSdkViewDelegate.b(target as SmaatoSdkViewDelegate, v)
            14 -> WatermarkImageButton.a(target as WatermarkImageButton, v)
            15 -> NativeAdRendererImpl.b(target as NativeAdRendererImpl, v)
            // This handler takes the view first and the target, cast to Runnable, second.
            16 -> RendererHelper.b(v, target as Runnable)
            17 -> ClosableView.a(target as ClosableView, v)
            18 -> (target as G).a(v)
            // Types 19 and 20 both call into c but need different targets: a Pair here, an
            // instance of c in the next branch.
            19 -> c.a(target as Pair<*, *>, v)
            20 -> (target as c).a(v)
            21 -> a2_2.a(target as a2_2, v)
            22 -> IntegrationInspectorActivity.d(target as IntegrationInspectorActivity, v)
            23 -> DisplayCardAddonViewHolder.a(target as DisplayCardAddonViewHolder, v)
            24 -> r61.a(target as r61, v)
            25 -> rb_2.a(target as rb_2, v)
            26 -> (target as NativeAd).onNativeClick(v)
            27 -> ErrorView.a(target as ErrorView, v)
            // The number view is reset to 9995 with five digit slots before animating to 10002,
            // which needs all five; the safe calls make this branch do nothing while binding4 or
            // its numberView is null.
            28 -> {
                val activity = target as LottieTestActivity
                activity.binding4?.numberView?.setStartNumber(9995)
                activity.binding4?.numberView?.setDigitSlotCount(5)
                activity.binding4?.numberView?.animateToNumber(10002, 100)
            }

            else -> {
                // Reached by any type outside 0 to 28, negatives included; it passes the opposite
                // of the current o0 flag, so repeated clicks alternate it.
                val c = target as io.bidmachine.media3.ui.c
                c.updateIsFullscreen(!c.o0)
            }
        }
    }
}
