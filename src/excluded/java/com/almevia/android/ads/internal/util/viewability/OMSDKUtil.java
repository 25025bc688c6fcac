/*
 * Builds Open Measurement (OMID) ad sessions for native display, native video and HTML WebView
 * ads, and injects the OMID service script into HTML. Each create method first activates the SDK
 * with a Context and returns null if it stays inactive, then pairs a configuration of creative
 * type, impression type and event owners with a context built from one partner name and the app
 * version. Native sessions also load the service script from a raw resource and turn URL strings
 * into verification resources; an IOException on that path yields null instead of a session.
 */
package com.almevia.android.ads.internal.util.viewability;

import android.app.Activity;
import android.content.Context;
import android.content.res.Resources;
import android.view.View;
import android.webkit.WebView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.iab.omid.library.newsbreak1.Omid;
import com.iab.omid.library.newsbreak1.ScriptInjector;
import com.iab.omid.library.newsbreak1.adsession.AdSession;
import com.iab.omid.library.newsbreak1.adsession.AdSessionConfiguration;
import com.iab.omid.library.newsbreak1.adsession.AdSessionContext;
import com.iab.omid.library.newsbreak1.adsession.CreativeType;
import com.iab.omid.library.newsbreak1.adsession.ImpressionType;
import com.iab.omid.library.newsbreak1.adsession.Owner;
import com.iab.omid.library.newsbreak1.adsession.Partner;
import com.iab.omid.library.newsbreak1.adsession.VerificationScriptResource;
import com.almevia.android.ads.R;
import com.almevia.android.ads.internal.NovaInternal;

import java.io.IOException;
import java.io.InputStream;
import java.net.MalformedURLException;
import java.net.URL;
import java.util.ArrayList;
import java.util.List;

public class OMSDKUtil {

    /**
     * Partner name sent with every session, paired with the app version from NovaInternal.
     */
    private static final String PARTNER_NAME = "ExamplePartner";

    @Nullable
    public static AdSession createNativeAdSession(Context context, List<String>
            verificationScriptResourceUrls) {
        // Activation must come before the isActive check; when the SDK stays inactive the method
        // returns null, which is why it is marked Nullable.
        Omid.activate(context);

        if (!Omid.isActive()) {
            return null;
        }

        // Native display: impressions count on viewability, the native layer owns impression
        // events, and Owner.NONE means no media events are reported; the final false is the
        // isolate-verification-scripts flag.
        AdSessionConfiguration adSessionConfiguration = AdSessionConfiguration
                .createAdSessionConfiguration(
                        CreativeType.NATIVE_DISPLAY, ImpressionType.VIEWABLE, Owner.NATIVE,
                        Owner.NONE, false
                );

        AdSessionContext adSessionContext;
        try {
            // The service script and verification list are built here; a malformed URL throws
            // MalformedURLException, a subclass of IOException, so one bad URL in the list makes
            // the whole method return null. The null and empty string fill the content URL and
            // custom reference data.
            adSessionContext = AdSessionContext.createNativeAdSessionContext(
                    Partner.createPartner(PARTNER_NAME, NovaInternal.INSTANCE.getAppVersion()),
                    getOmidJs(context), getVerificationScriptResources
                            (verificationScriptResourceUrls), null, ""
            );
            return AdSession.createAdSession(adSessionConfiguration, adSessionContext);
        } catch (IOException e) {
            return null;
        }
    }

    @Nullable
    public static AdSession createNativeVideoSession(Context context, List<String>
            verificationScriptResourceUrls) {
        Omid.activate(context);

        if (!Omid.isActive()) {
            return null;
        }

        // Video: impressions count when rendering begins and the native layer owns both impression
        // and media events, unlike the display session, which reports no media events.
        AdSessionConfiguration adSessionConfiguration = AdSessionConfiguration
                .createAdSessionConfiguration(
                        CreativeType.VIDEO, ImpressionType.BEGIN_TO_RENDER, Owner.NATIVE,
                        Owner.NATIVE, false
                );

        AdSessionContext adSessionContext;
        try {
            adSessionContext = AdSessionContext.createNativeAdSessionContext(
                    Partner.createPartner(PARTNER_NAME, NovaInternal.INSTANCE.getAppVersion()),
                    getOmidJs(context), getVerificationScriptResources
                            (verificationScriptResourceUrls), null, ""
            );
            return AdSession.createAdSession(adSessionConfiguration, adSessionContext);
        } catch (IOException e) {
            return null;
        }
    }

    @Nullable
    public static AdSession createHtmlAdSession(WebView webView) {
        Omid.activate(webView.getContext());

        if (!Omid.isActive()) {
            return null;
        }

        // No script or verification list is read for HTML sessions, so this path needs no
        // IOException catch; the WebView is passed itself and the two empty strings fill content
        // URL and custom reference data.
        AdSessionContext adSessionContext = AdSessionContext
                .createHtmlAdSessionContext(Partner.createPartner(PARTNER_NAME, NovaInternal.INSTANCE.getAppVersion()),
                        webView, "", "");

        AdSessionConfiguration adSessionConfiguration = AdSessionConfiguration
                .createAdSessionConfiguration(CreativeType.HTML_DISPLAY, ImpressionType
                        .BEGIN_TO_RENDER, Owner.NATIVE, Owner.NONE, false);

        AdSession session = AdSession.createAdSession(adSessionConfiguration, adSessionContext);
        return session;
    }

    public static void addFriendlyObstructions(View view, AdSession adSession) {
    }

    /**
     * Inserts the service script into the given HTML; any failure, from reading the resource or
     * from the injector, returns the input HTML unchanged instead of propagating.
     */
    public static String injectScriptContentIntoHtml(Context context, String htmlString) {
        try {
            return ScriptInjector.injectScriptContentIntoHtml(getOmidJs(context), htmlString);
        } catch (Exception e) {
            return htmlString;
        }
    }

    /**
     * Walks up the parent chain and returns the first view Context that is an Activity, or null
     * when none is found.
     */
    private static Context getActivityContext(View view) {
        while (view != null && view.getParent() instanceof View) {
            Context context = view.getContext();
            if (context instanceof Activity) {
                return context;
            }
            view = (View) view.getParent();
        }
        return null;
    }

    /**
     * Reads the bundled service script as UTF-8 text; try-with-resources closes the stream even
     * when reading throws.
     */
    private static String getOmidJs(Context context) throws IOException {
        Resources resources = context.getResources();
        try (InputStream inputStream = resources.openRawResource(R.raw.omsdk_v1_4_10)) {
            byte[] buffer = new byte[inputStream.available()];
            int count = inputStream.read(buffer);
            String wholeFile = new String(buffer, 0, count, "UTF-8");
            return wholeFile;
        }
    }

    @NonNull
    private static List<VerificationScriptResource> getVerificationScriptResources(List<String>
                                                                                           verificationScriptResourceUrls) throws MalformedURLException {
        // Always returns a list, empty when the input is null or empty, so the session context
        // never receives null here.
        List<VerificationScriptResource> verificationScriptResources = new ArrayList<>();
        if (verificationScriptResourceUrls != null) {
            for (String url : verificationScriptResourceUrls) {
                // Each URL becomes a resource with no vendor key or parameters; the first
                // malformed URL throws, and no partial list is returned.
                VerificationScriptResource resource = VerificationScriptResource
                        .createVerificationScriptResourceWithoutParameters(new URL(url));
                verificationScriptResources.add(resource);
            }
        }
        return verificationScriptResources;
    }
}
