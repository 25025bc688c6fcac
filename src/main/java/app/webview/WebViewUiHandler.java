/*
 * Callbacks to the host UI for web view code: attach a WebView, start a file chooser with a
 * request code, forward intents, and keep the callback that receives chosen attachment URIs.
 */
package app.webview;

import android.content.Intent;
import android.net.Uri;
import android.webkit.ValueCallback;
import android.webkit.WebView;

public interface WebViewUiHandler {
    void addWebviewToCurrentUI(WebView webView);

    void openFileChooser(Intent intent, int i);

    void sendIntentToSystemApp(Intent intent);

    void setAttachmentFilePathCallback(ValueCallback<Uri[]> valueCallback);
}
