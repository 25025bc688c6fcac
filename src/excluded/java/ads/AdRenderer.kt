/*
 * Builds and tears down an ad layout. show() first calls reset(), then creates a FrameLayout
 * styled with the configured background or the phase color, and fills an "ads" container and a
 * "controls" container with presenter views. It then inserts the layout at index 0 of the parent.
 * Presenters placed in the ads container are tracked in renderedAds, and removeAd() reapplies the
 * background once none of them remain. reset() cancels the background animation and detaches
 * everything.
 */
package ads

import adform.AdForm
import android.content.Context
import android.view.ViewGroup
import android.widget.FrameLayout
import app.ui.LayoutHelper
import app.ui.removeFromParent
import app.ui.setBackgroundColorSafely
import config.AdConfig2
import data.AdRepository
import widget.ElementsContainer

/**
 * Renderizador de anuncios.
 */
internal class AdRenderer(
    private val assetsHolder: Any,
    context: Context,
    repository: AdRepository,
    val phaseParams: AdConfig2
) {

    /**
     * Created once, from the application context, and only when the phase config has a background.
     */
    private val background: BackgroundApplier? =
        phaseParams.background?.let { cfg ->
            createBackgroundApplier(cfg, context.applicationContext, repository)
        }

    private var contentLayout: FrameLayout? = null
    /**
     * -1 means no ads container exists. addAdElement compares container ids with this value to
     * decide whether to track a presenter, so it is set before any ads are added.
     */
    private var adsContainerId: Int = -1
    private val renderedAds = HashSet<AdPresenter>()

    val contentView: ViewGroup?
        get() = contentLayout

    fun show(
        rootContainer: ViewGroup,
        parent: ViewGroup,
        adsElements: List<AdPresenter>,
        controlElements: List<AdPresenter>
    ): Boolean {
        val context = parent.context
        // Clearing first lets show be called again without stacking layouts or keeping presenters
        // from the previous call.
        reset()

        val newLayout = FrameLayout(context).apply {
            id = LayoutHelper.generateViewId()
        }
        // Sin fondo configurado se usa el color de fondo de la fase
        background?.applyToView(assetsHolder, newLayout)
            ?: newLayout.setBackgroundColorSafely(phaseParams.backgroundColor)

        contentLayout = newLayout

        val adsContainer = ElementsContainer(context).apply {
            id = LayoutHelper.generateViewId()
            adsContainerId = id
            tag = "ads"
        }
        adsElements.forEach { addAdElement(context, rootContainer, adsContainer, adsElements, it) }
        contentLayout?.addView(adsContainer, LayoutHelper.createMatchParentParams())

        val controlsContainer = ElementsContainer(context).apply { tag = "controls" }
        controlElements.forEach { addAdElement(context, rootContainer, controlsContainer, controlElements, it) }
        contentLayout?.addView(controlsContainer, LayoutHelper.createMatchParentParams())

        // Index 0 places the ad layout beneath the parent's existing children.
        parent.addView(contentLayout, 0, LayoutHelper.createMatchParentParams())
        return true
    }

    fun reset() {
        background?.cancelAnimation()
        renderedAds.clear()
        adsContainerId = -1
        contentLayout?.let { layout ->
            layout.removeAllViews()
            layout.removeFromParent()
        }
        contentLayout = null
    }

    fun addAdElement(
        context: Context,
        rootContainer: ViewGroup,
        container: ElementsContainer,
        adPresenters: List<AdPresenter>,
        adPresenter: AdPresenter
    ) {
        // Presenters without a view or an ad spec are skipped without any log.
        val view = adPresenter.view ?: return
        val adElement = adPresenter.adSpec ?: return
        val lp = adElement.elementLayoutParams
        // A non-positive size becomes -1; for example, a width of 0 px is requested as -1.
        val widthReq = lp.getWidthPx(context).let { if (it <= 0) -1 else it }
        val heightReq = lp.getHeightPx(context).let { if (it <= 0) -1 else it }
        val layoutParams = ElementsContainer.LayoutParams(widthReq, heightReq).apply {
            applyLayout(context, lp, adPresenters)
        }
        container.addView(view, layoutParams)
        // Failures are logged rather than thrown, and the presenter is then left untracked while
        // its view stays in the container.
        try {
            adPresenter.attachToContainer(rootContainer)
            if (container.id == adsContainerId) renderedAds.add(adPresenter)
        } catch (t: Throwable) {
            AdLogger.logError(t)
        }
    }

    fun removeAd(adElement: AdForm) {
        renderedAds.remove(adElement)
        // The background is reapplied only when the last tracked ad is gone; if no layout is
        // shown, nothing happens.
        if (renderedAds.isEmpty()) {
            val layout = contentLayout ?: return
            background?.applyToView(
                assetsHolder,
                layout,
                reverse = false,
                animationConfig = BackgroundApplier.AnimationConfig()
            )
        }
    }

    companion object
}
