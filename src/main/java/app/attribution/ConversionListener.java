/*
 * Base callback for attribution results. Every hook is a no-op, so subclasses override only the
 * events they need.
 */
package app.attribution;

import androidx.annotation.NonNull;

import java.util.Map;

public abstract class ConversionListener {
    public void onConversionDataSuccess(Map<String, String> dataMap) {}
    public void onConversionDataFail(String error) {}
    public void onDeepLinkFound(@NonNull DeepLinkData deepLinkData) {}
}
