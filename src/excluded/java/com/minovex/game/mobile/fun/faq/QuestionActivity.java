/*
 * An activity that shows a web form in a WebView with a back button. initView builds the form URL,
 * loads it into the faq_webview, enables multiple windows and JavaScript, and installs
 * UrlLoadingWebViewClient. The btnBack FrameLayout gets a BackClickListener bound to this
 * activity. Each view is reached through findCachedView, which caches a view by id once
 * findViewById returns it.
 */
package com.minovex.game.mobile.fun.faq;

import android.os.Bundle;
import android.view.View;
import android.webkit.WebView;
import android.widget.FrameLayout;

import com.minovex.game.mobile.MyApplication;
import com.minovex.game.mobile.R$id;
import com.minovex.game.mobile.base.BaseActivity;

import app.game.mobile.ui.fun.faq.BackClickListener;

import java.util.LinkedHashMap;
import java.util.Map;

import jigsaw.puzzle.game.banana.R;

import runtime.KotlinMetadataAnnotation;
import runtime.jvm.internal.ParamCheckUtils;

@KotlinMetadataAnnotation
public final class QuestionActivity extends BaseActivity {

    public static final int DEFAULT_VALUE = 0;

    /**
     * Holds only views that were actually found. Missing ids are not recorded.
     */
    public Map<Integer, View> viewCache = new LinkedHashMap<>();

    // Looks up a view by id and caches it once found.
    public View findCachedView(int id) {
        View result;
        Map<Integer, View> map = this.viewCache;
        View view = map.get(Integer.valueOf(id));
        // A null from findViewById is returned uncached, so a later call searches again.
        if (view == null) {
            View found = findViewById(id);
            if (found != null) {
                map.put(Integer.valueOf(id), found);
                result = found;
            } else {
                result = null;
            }
            return result;
        }
        return view;
    }

    @Override // com.minovex.game.mobile.base.BaseActivity
    public int getLayoutId() {
        return R.layout.activity_question;
    }

    @Override // com.minovex.game.mobile.base.BaseActivity
    public void initView(Bundle bundle) {
        // stringPlus appends MyApplication.versionName to the end of the fixed form address. The
        // version text therefore becomes the tail of the last prefilled entry value.
        String url = ParamCheckUtils.stringPlus("https://docs.google.com/forms/d/e/FORM_ID_PLACEHOLDER/viewform?usp=pp_url&entry.1589984202=Thanks+for+your+time.+++++++++++++++++++++++++++++++++++++++++++++", MyApplication.versionName);
        ((WebView) findCachedView(R$id.faq_webview)).loadUrl(url);
        ((WebView) findCachedView(R$id.faq_webview)).getSettings().setSupportMultipleWindows(true);
        ((WebView) findCachedView(R$id.faq_webview)).getSettings().setJavaScriptEnabled(true);
        ((WebView) findCachedView(R$id.faq_webview)).setWebViewClient(new UrlLoadingWebViewClient());
        ((FrameLayout) findCachedView(R$id.btnBack)).setOnClickListener(new BackClickListener(this));
    }
}
