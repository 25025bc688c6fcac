/*
 * Consumer that carries a target object and two ints and, depending on type, passes them to a
 * surface-related static helper or listener. The runtime types of both the target and the accepted
 * object depend on type.
 */
package videoplayer;

import android.view.Surface;
import android.view.SurfaceHolder;

import com.smaato.sdk.core.util.fi.Consumer;
import com.smaato.sdk.video.vast.vastplayer.VideoPlayerView;
import com.smaato.sdk.video.vast.vastplayer.b_2;
import com.smaato.sdk.video.vast.widget.VastSurfaceHolder;

public final class SurfaceChangeConsumer implements Consumer {

    public final int type;

    /**
     * Typed as Object: a VideoPlayerView for type 0, a Surface for type 1 and a SurfaceHolder
     * otherwise; a mismatch throws ClassCastException in accept.
     */
    public final Object target;

    public final int first;

    public final int second;

    public SurfaceChangeConsumer(final Object target, final int first, final int second, final int type) {
        this.type = type;
        this.target = target;
        this.first = first;
        this.second = second;
    }

    @Override
    public final void accept(final Object object) {
        switch (type){
            case 0:
                final VideoPlayerView view =  (VideoPlayerView) target;
                final b_2 presenter = (b_2)object;
                VideoPlayerView.l(view, first, second, presenter);
                return;
            case 1:
                final Surface surface =  (Surface) target;
                final b_2 presenter_ = (b_2)object;
                VideoPlayerView.k(surface, first, second, presenter_);
                return;
            default:
                final SurfaceHolder surfaceHolder =  (SurfaceHolder) target;
                final VastSurfaceHolder.OnSurfaceChangedListener listener = (VastSurfaceHolder.OnSurfaceChangedListener)object;
                // The holder's surface is read when accept runs, not when the consumer is built.
                final Surface surface_ = surfaceHolder.getSurface();
                // With a null surface the listener is not called at all.
                if(surface_ != null) {
                    listener.onSurfaceChanged(surface_, first, second);
                }
                return;
        }
    }
}
