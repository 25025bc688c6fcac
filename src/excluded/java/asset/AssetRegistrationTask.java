/*
 * Loads one file from the app's packaged assets when loadAsset is called, wraps its stream in a
 * StreamProvider and hands that provider to the shared ProviderRegistry.
 */
package asset;

import android.content.Context;

import java.io.IOException;
import java.io.InputStream;

import provider.BasePlugin;
import provider.ProviderRegistry;
import provider.StreamProvider;

public final class AssetRegistrationTask extends BasePlugin {
    public final Context context;
    public final String assetPath;

    public AssetRegistrationTask(Context context, String assetPath) {
        this.context = context;
        this.assetPath = assetPath;
    }

    @Override
    public final void loadAsset() {
        InputStream inputStream = null;
        StreamProvider provider;
        try {
            inputStream = context.getAssets().open(assetPath);
            provider = new StreamProvider(inputStream);
        } catch (IOException e) {
            // An IOException here becomes an unchecked IllegalStateException that names the asset
            // path and keeps the original as its cause, so nothing is registered.
            throw new IllegalStateException(assetPath + " missing from assets", e);
        } finally {
            if (inputStream != null) {
                try {
                    inputStream.close();
                } catch (IOException ignored) {
                    // intentionally left blank
                }
            }
        }
        // Registration runs only after the stream has been closed in the finally block.
        ProviderRegistry.registerProvider(provider);
    }
}
