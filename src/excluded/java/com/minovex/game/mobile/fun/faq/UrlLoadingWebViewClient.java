/*
 * A WebViewClient that handles link navigation inside the WebView it serves, and that reports a
 * crashed render process as handled.
 */
package com.minovex.game.mobile.fun.faq;

import android.webkit.RenderProcessGoneDetail;
import android.webkit.WebView;
import android.webkit.WebViewClient;

import runtime.KotlinMetadataAnnotation;
import runtime.jvm.internal.ParamCheckUtils;

@KotlinMetadataAnnotation
public final class UrlLoadingWebViewClient extends WebViewClient {
    @Override // android.webkit.WebViewClient
    public boolean shouldOverrideUrlLoading(WebView view, String url) {
        ParamCheckUtils.checkNotNullParameter(view, "view");
        ParamCheckUtils.checkNotNullParameter(url, "url");
        // The URL is loaded in the same view. Returning false then lets the WebView carry on with
        // the navigation itself, instead of handing it to another app.
        view.loadUrl(url);
        return false;
    }

    // Reports the render process crash as handled so the app is not killed.
    @Override // android.webkit.WebViewClient
    public boolean onRenderProcessGone(WebView view, RenderProcessGoneDetail detail) {
        return true;
    }
}
