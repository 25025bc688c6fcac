/*
 * Ad form whose content is a ProgressView. register passes this form to host, provideView returns
 * the view, and onProgress forwards playback position, duration and progress to it.
 */
package adview2

import android.content.Context
import android.view.View

import element.AdElement

import extras.AdFormExtras

import form.AdFormListener
import form.BaseAdForm

import repository.AdRepository

import ad.tracking.AdEventSink

import widget.ProgressView

class AdFormView(
    context: Context,
    assetsHolder: Any,
    repository: AdRepository,
    adElementParams: AdElement,
    adFormListener: AdFormListener,
    eventCallback: AdEventSink,
    extra: AdFormExtras?
) : BaseAdForm(
    context, assetsHolder, repository, adElementParams, adFormListener, eventCallback, extra
) {

    /**
     * Created once with the form, so every progress update reaches the same view that provideView
     * hands out.
     */
    val view = ProgressView(context)

    override fun register() {
        host.register(this)
    }

    override fun provideView(): View = view

    override fun onProgress(position: Long, duration: Long, progress: Float) {

        view.setProgress(position, duration, progress)
    }

}
