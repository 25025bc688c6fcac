package player;

import android.graphics.SurfaceTexture;
import android.view.TextureView;

/**
 * Minimal SurfaceTextureListener — {@link #onSurfaceTextureAvailable} and
 * {@link #onSurfaceTextureDestroyed} stay abstract; the other callbacks are no-op defaults.
 */
public interface TextureListener extends TextureView.SurfaceTextureListener {

    @Override
    default void onSurfaceTextureSizeChanged(SurfaceTexture surface, int width, int height) {}

    /**
     * Called on every new frame, so anything added here runs at frame rate.
     */
    @Override
    default void onSurfaceTextureUpdated(SurfaceTexture surface) {}
}
