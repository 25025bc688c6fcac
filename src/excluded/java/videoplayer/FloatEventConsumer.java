/*
 * Consumer that forwards a stored pair of floats to a listener, choosing the listener type and
 * callback by type.
 */
package videoplayer;

import com.smaato.sdk.core.util.fi.Consumer;
import com.smaato.sdk.video.vast.vastplayer.VastVideoPlayer;
import com.smaato.sdk.video.vast.vastplayer.b_2;

public final class FloatEventConsumer implements Consumer {

    public final int type;

    public final float first;

    public final float second;

    public FloatEventConsumer(float first, float second, int type) {
        this.type = type;
        this.first = first;
        this.second = second;
    }

    @Override
    public final void accept(Object object) {
        // Type 0 calls onStart(first, second) on a VastVideoPlayer.EventListener; any other type
        // casts to b_2.a_2 and calls onVideoClicked with the same pair.
        switch (type){
            case 0:
                final VastVideoPlayer.EventListener listener =  (VastVideoPlayer.EventListener) object;
                listener.onStart(first, second);
                return;
            default:
                final b_2.a_2 listener_ =  (b_2.a_2) object;
                listener_.onVideoClicked(first, second);
                return;

        }
    }
}
