/*
 * Runs a full-screen HTML interstitial inside the ad activity as a sequence of pages. onCreate
 * draws edge to edge with the system bars hidden, then builds a page adapter whose callbacks
 * forward clicks, skips and errors back here. If the adapter has pages, it hands them to a page
 * controller that reports each selected page to onPageSelected. That method sets the window
 * background from the page theme and configures the skip control. The skip control and the back
 * key share one rule: they move to the next page, or close the ad on the last one.
 */
package com.almevia.android.ads.internal.rendering.fullscreen.html

import android.graphics.Color
import android.graphics.drawable.ColorDrawable
import android.os.Build
import android.os.Bundle
import android.view.View
import android.view.ViewGroup
import android.view.WindowManager
import androidx.appcompat.content.res.AppCompatResources
import androidx.core.view.WindowCompat
import androidx.core.view.WindowInsetsCompat
import androidx.core.view.WindowInsetsControllerCompat
import com.almevia.android.ads.AdActivity
import com.almevia.android.ads.R
import com.almevia.android.ads.internal.BaseAdImpl
import com.almevia.android.ads.internal.domain.Theme
import com.almevia.android.ads.internal.rendering.fullscreen.BaseInterstitialDelegate
import com.almevia.android.ads.internal.util.AdViewHelper
import com.almevia.android.ads.internal.util.Themes

class HtmlInterstitialDelegate(
    activity: AdActivity,
    private val ad: BaseAdImpl,
) : BaseInterstitialDelegate(activity, ad) {
    /**
     * These three are assigned only in onCreate, after the adapter is known to have pages.
     */
    private lateinit var pageController: PageController
    private lateinit var pageAdapter: PageAdapter
    private lateinit var skipViewHolder: SkipViewHolder
    /**
     * Stays null until onCreate completes, so onDestroy unregisters only if registration happened.
     */
    private var adViewHelper: AdViewHelper? = null

    /**
     * Back is ignored until the skip view reports it is skippable. After that it advances, for
     * example from page 1 to page 2 when count is 3. Default back handling runs only on the last
     * page.
     */
    override fun onBackPressed() {
        if (!skipViewHolder.skippable()) return
        val currentPage = pageController.currentPage
        val adapter = pageAdapter
        if (currentPage < adapter.count - 1) {
            pageController.nextPage()
            return
        }
        super.onBackPressed()
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)

        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.P) {
            window.attributes.layoutInDisplayCutoutMode = WindowManager.LayoutParams.LAYOUT_IN_DISPLAY_CUTOUT_MODE_SHORT_EDGES
        }

        // Together with the cutout mode above and hidden bars, content fills the whole screen,
        // including behind bars and the notch.
        WindowCompat.setDecorFitsSystemWindows(window, false)

        setContentView(R.layout._nova_instl_html)
        val controller = WindowCompat.getInsetsController(window, window.decorView)
        controller.hide(WindowInsetsCompat.Type.systemBars())
        controller.systemBarsBehavior = WindowInsetsControllerCompat.BEHAVIOR_SHOW_TRANSIENT_BARS_BY_SWIPE

        val ad = this.ad
        pageAdapter = PageAdapter(
            ad,
            { view, url, destUrl ->
                ad.onAdClicked(view, url, destUrl)
            },
            { onAdSkip() },
            { msg ->
                dismiss("error:${if (isStarted()) 1 else 0}:$msg")
            },
        )

        // With no pages the activity closes before the controller and skip holder are created.
        if (pageAdapter.isEmpty()) {
            finish()
            return
        }

        val pageContainer: ViewGroup = findViewById(R.id.page_container)
        pageController = PageController(
            pageContainer,
            pageAdapter,
            ::onPageSelected,
        )

        val adSkipView = findViewById<View>(R.id.ad_skip)
        adSkipView.setOnClickListener { onAdSkip() }
        skipViewHolder = SkipViewHolder(adSkipView)

        // Selected only after skipViewHolder is assigned, because onPageSelected, which the
        // controller was given, uses it.
        pageController.currentPage = 0
        adViewHelper = AdViewHelper(pageContainer).also { it.register(ad) }
    }

    /**
     * Same advance-or-dismiss rule as back, but without the skippable check, since the skip view
     * invokes it.
     */
    private fun onAdSkip() {
        val currentPage = pageController.currentPage
        val adapter = pageAdapter
        if (currentPage < adapter.count - 1) {
            pageController.nextPage()
        } else {
            dismiss()
        }
    }

    override fun onDestroy() {
        super.onDestroy()
        adViewHelper?.unregister()
    }

    /**
     * Positions with no item are ignored, leaving the background and skip view unchanged.
     */
    private fun onPageSelected(position: Int) {
        val adapter = pageAdapter
        val page = adapter.getItem(position)
        if (page != null) {
            // AUTO follows the system night mode; a dark page gets a black window background,
            // otherwise white.
            val dark = when (page.theme) {
                Theme.LIGHT -> false
                Theme.DARK -> true
                Theme.AUTO -> Themes.isNightModeActive(activity)
            }
            val color = if (dark) Color.BLACK else Color.WHITE
            window.setBackgroundDrawable(ColorDrawable(color))
            // A page drawing its own close control stops the native skip countdown.
            if (page.useCustomClose) {
                skipViewHolder.stop()
            } else {
                // Non-last pages show skip text with a chevron. The last page shows only a cross,
                // e.g. with count 2, position 0 shows the chevron and position 1 the cross.
                val (skipText, skipIcon) = if (position < adapter.count - 1) {
                    context.getString(R.string._nova_skip) to AppCompatResources.getDrawable(context, R.drawable.ic_nbui_chevron_right_fill)
                } else {
                    (null as String?) to AppCompatResources.getDrawable(context, R.drawable.ic_nbui_cross_fill)
                }
                skipViewHolder.start(
                    page.skipDelay,
                    page.skipCountdown,
                    skipText,
                    skipIcon,
                )
            }
        }
    }
}
