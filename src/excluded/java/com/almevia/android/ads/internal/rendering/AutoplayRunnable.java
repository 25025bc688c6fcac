/*
 * Wraps one renderer's autoplay call as a Runnable that can be scheduled for later; kind 0 runs
 * the MediaViewVideoRenderer helper, and any other kind runs the MediaViewVideoRenderer2 helper.
 */
package com.almevia.android.ads.internal.rendering;

// Shared runnable; kind selects which renderer's autoplay helper runs.
public final class AutoplayRunnable implements Runnable {
    public final int kind;
    public final MediaViewRenderer renderer;

    public AutoplayRunnable(MediaViewRenderer mediaViewRenderer, int kind) {
        this.kind = kind;
        this.renderer = mediaViewRenderer;
    }

    @Override
    public final void run() {
        switch (this.kind) {
            case 0:
                // The cast means a renderer passed with kind 0 must be a MediaViewVideoRenderer,
                // or run throws ClassCastException.
                MediaViewVideoRenderer.AutoplayHelper.runAutoplay((MediaViewVideoRenderer) this.renderer);
                return;
            default:
                // Every kind other than 0 lands here, so the renderer must then be a
                // MediaViewVideoRenderer2.
                MediaViewVideoRenderer2.AutoplayHelper.runAutoplay((MediaViewVideoRenderer2) this.renderer);
                return;
        }
    }
}
