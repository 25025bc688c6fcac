/*
 * Opens an ad's click destination. handleClick picks the URL, using the clicked URL first and the
 * creative's click-through URL as a fallback. It then routes by the creative's browser option,
 * either to a Custom Tab or to BrowserActivity. BrowserActivity receives the URL together with the
 * ad's request, session and creative details as intent extras. The context defaults to the clicked
 * view's context.
 */
package com.almevia.android.ads.internal

import android.app.Activity
import android.content.ActivityNotFoundException
import android.content.Context
import android.content.Intent
import android.net.Uri
import android.view.View

import androidx.browser.customtabs.CustomTabsIntent

import com.almevia.android.ads.browser.BrowserActivity
import com.almevia.android.ads.browser.BrowserMediaHeader
import com.almevia.android.ads.internal.domain.BrowserOption
import com.almevia.android.ads.internal.domain.CampaignObjective
import com.almevia.android.ads.nativead.MediaView
import com.almevia.android.ads.nativead.NativeAd

class AdClickHandler(
    private val view: View,
    private val context: Context = view.context
) {

    private fun openAdInBrowser(context: Context, url: String) {
        val builder = CustomTabsIntent.Builder()

        val intent = builder.build()
        // Launching from a non-Activity context needs the new task flag, otherwise Android refuses
        // to start the activity.
        if (context !is Activity) intent.intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK)
        intent.launchUrl(context, Uri.parse(url))
    }

    private fun openAdInWebView(context: Context, url: String, ad: BaseAdImpl) {
        val intent = Intent(context, BrowserActivity::class.java).apply {
            putExtra("url", url)
            putExtra("request_id", ad.requestId)
            putExtra("ad_id", ad.adId)
            putExtra("ad_unit_id", ad.adUnitId)
            putExtra("ad_clicked_at", ad.adSession.adClickedAt)
            putExtra("ad_token", ad.adSession.ad.encryptedAdToken)
            putExtra(
                "is_app_install",
                ad.adSession.ad.creative.campaignObjective == CampaignObjective.APP_CONVERSION
            )
            putExtra(
                "ad_bundle_id",
                ad.adSession.ad.creative.adBundleId
            )
            // The media header is added only for a video native ad clicked through its MediaView
            // whose video is set to continue playing.
            if (ad is NativeAdImpl && view is MediaView && ad.creativeType == NativeAd.CreativeType.VIDEO) {
                if (ad.creative.video?.isContinuePlay == true) BrowserMediaHeader.putAdToIntent(ad, this)
            }
        }
        if (context !is Activity) intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK)
        context.startActivity(intent)
    }

    fun handleClick(ad: BaseAdImpl, clickedUrl: String? = null) {

        val creative = ad.adSession.ad.creative
        var url = clickedUrl
        // A null or empty clicked URL falls back to the creative's click-through URL, and if that
        // is also empty the click does nothing.
        if (url.isNullOrEmpty()) {
            url = creative.clickThroughUrl
        }
        if (url.isEmpty()) {
            return
        }

        // Browser options other than BROWSER and IN_APP leave the click unhandled.
        when(creative.browserOption) {
            BrowserOption.BROWSER -> {
                // If no app can open the URL, the exception is swallowed and the click is dropped.
                try {
                    openAdInBrowser(context, url)
                } catch (e: ActivityNotFoundException) {}
            }
            BrowserOption.IN_APP -> {
                openAdInWebView(context, url, ad)
            }
            else -> { }
        }
    }
}
