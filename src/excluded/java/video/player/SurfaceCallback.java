/*
 * Consumer that reports the held SurfaceHolder's current surface to a listener passed into accept.
 * Type 0 expects an OnSurfaceAvailableListener, and any other type expects an
 * OnSurfaceDestroyedListener. If getSurface returns null, neither branch calls the listener.
 */
package video.player;

import android.graphics.Rect;
import android.view.Surface;
import android.view.SurfaceHolder;

import com.smaato.sdk.core.util.fi.Consumer;
import com.smaato.sdk.video.vast.widget.VastSurfaceHolder;

public final class SurfaceCallback implements Consumer {

    /**
     * Sets how accept casts its argument. A listener of the other kind causes a ClassCastException
     * at the cast.
     */
    public final int type;
    public final SurfaceHolder surfaceHolder;

    public SurfaceCallback(SurfaceHolder surfaceHolder, int i) {
        this.type = i;
        this.surfaceHolder = surfaceHolder;
    }

    @Override // com.smaato.sdk.core.util.fi.Consumer
    public final void accept(Object obj) {
        switch (this.type) {
            case 0: {
                VastSurfaceHolder.OnSurfaceAvailableListener listener = (VastSurfaceHolder.OnSurfaceAvailableListener) obj;
                Surface surface = this.surfaceHolder.getSurface();
                if (surface != null) {
                    // The frame size is passed through as is; for example, a 1080x1920 frame
                    // reports width 1080 and height 1920.
                    Rect surfaceFrame = this.surfaceHolder.getSurfaceFrame();
                    listener.onSurfaceAvailable(surface, surfaceFrame.width(), surfaceFrame.height());
                }
                return;
            }
            default: {
                VastSurfaceHolder.OnSurfaceDestroyedListener listener = (VastSurfaceHolder.OnSurfaceDestroyedListener) obj;
                Surface surface = this.surfaceHolder.getSurface();
                if (surface != null) {
                    listener.onSurfaceDestroyed(surface);
                }
                return;
            }
        }
    }
}
