/*
 * When an image download finishes, sends an end event for the current picture to analytics, then
 * logs the raw result code.
 */
package app.game;

import com.minovex.game.mobile.utils.ImageLoader;

import app.analytics.event.EndGifEvent;

import app.modules.AnalyzeModule;

import log.Logger2;

public final class DownloadResultListener implements ImageLoader.DownloadCallback {
    public final AnimatedResourcePlugin owner;

    public DownloadResultListener(AnimatedResourcePlugin owner) {
        this.owner = owner;
    }

    @Override
    public final void downLoadFinish(int finalState) {
        AnimatedResourcePlugin plugin = this.owner;
        // State is 1 only for a positive result before the owning plugin has completed, e.g.
        // finalState 1 with no completion gives "1", while 0, a negative value or an already
        // completed plugin gives "0".
        int state = finalState > 0 && !plugin.getHasComplete() ? 1 : 0;
        EndGifEvent event = new EndGifEvent();
        event.setPicId(plugin.getActivity().getGameController().getPicId());
        event.setState(state != 0 ? "1" : "0");
        AnalyzeModule.sendEvent(event);

        Logger2.e("zhangsantest", "download result " + finalState);
    }
}
