/*
 * Handles requests from the ad's script bridges and sends layout state back to them. expand and
 * close check that the request comes from one of the two registered bridges and that the current
 * state allows it, then post the real work through postTask. doExpand either moves the current
 * webview into an ExpandDialog or loads a URL into a second webview with its own bridge. sendReady
 * and refreshState drive updateLayoutForState, which measures the screen, the ad view and the
 * webview and sends the results as a fixed sequence of mraid script calls.
 */
package com.vallania.sdk.base.common.mraid.v2;

import android.app.Activity;
import android.content.res.Resources;
import android.text.TextUtils;
import android.util.DisplayMetrics;
import android.view.View;
import android.view.ViewGroup;

import app.coroutine.ComposeUtils;
import strings.StringFormatter;
import com.vallania.sdk.base.common.ScriptBuilder;
import com.vallania.sdk.base.common.banner.BannerErrorListener;
import com.vallania.sdk.base.common.campaign.CampaignStates;
import com.vallania.sdk.base.common.executor.TaskExecutor;
import com.vallania.sdk.base.common.logging.VallaniaLog;
import com.vallania.sdk.base.common.mraid.PlacementTypes;
import com.vallania.sdk.base.common.mraid.utils.Utils;
import com.vallania.sdk.base.common.mraid.v2.event.ErrorEvent;
import com.vallania.sdk.base.common.util.ScreenUtils;
import com.vallania.sdk.flow.model.ComponentError;

import java.util.Locale;

public final class MraidBridgeHandler implements MraidEventSink {

    public final MraidConfig config;
    public final LayoutManager layoutManager;
    public final MraidHost host;
    public final ViewStateTracker stateTracker;
    public final WebViewHolder webViews;
    public final CloseHandlerHolder closeHolder;
    public final MraidController2 controller;

    /**
     * A bridge equal to expandedBridge is measured against webViews.expandedView, and every other
     * bridge against webViews.defaultView. expandedBridge stays null until a two-part expand sets
     * it, and a non-null value blocks further expands.
     */
    public MraidBridge defaultBridge;
    public MraidBridge expandedBridge;
    public MraidCallbacks listener;

    // Set while an accepted expand is waiting for its posted task to run.
    private volatile boolean expandPending;

    public MraidBridgeHandler(
            LayoutManager layoutManager,
            MraidConfig config,
            ViewStateTracker stateTracker,
            WebViewHolder webViews,
            MraidController2 controller,
            MraidHost host,
            CloseHandlerHolder closeHolder
    ) {
        this.layoutManager = layoutManager;
        this.config = config;
        this.stateTracker = stateTracker;
        this.webViews = webViews;
        this.controller = controller;
        this.host = host;
        this.closeHolder = closeHolder;
    }

    @Override
    public final void expand(MraidBridge bridge, String url) {
        // Requests from a null bridge, or from one that is neither registered bridge, are dropped
        // without any error report.
        if (isUnknownBridge(bridge)){
            return;
        }

        if (config.isInterstitial()) {
            bridge.reportError("Cannot expand interstitial", "expand");
            return;
        }

        MraidBridge expandedBridge = this.expandedBridge;
        // A second expand is refused while an expanded webview exists, while a two-part bridge
        // exists, or while an accepted expand has not yet run. expandPending covers the gap before
        // doExpand sets expandedBridge.
        boolean hasExpandedWebView = (webViews.expandedView != null)||(expandedBridge != null)||expandPending;

        if (hasExpandedWebView) {
            bridge.reportError("Cannot expand two webviews", "expand");
            return;
        }

        Activity activity = layoutManager.getActivity();
        if (activity == null) {
            bridge.reportError("Cannot expand, Activity is null", "expand");
            return;
        }

        // A null or empty url selects the one-part path that moves the current webview; any other
        // text selects the two-part path.
        boolean hasUrl = !TextUtils.isEmpty(url);

        // Cases are indexes from CampaignStates.of, not raw states. Index 0 goes on only for a
        // one-part expand while stateTracker.expanded is set; with a url it reports the loading
        // error. Index 2 reports an error, index 4 is ignored silently, and any other index goes
        // on to the expand.
        switch (CampaignStates.of(bridge.getState())) {
            case 0:
                if (stateTracker.expanded && !hasUrl) break;
                bridge.reportError("Can not expand while state is loading.", "expand");
                return;
            case 2:
                bridge.reportError("Can not expand while state is expanded.", "expand");
                return;
            case 4:
                return;
            default:
                break;
        }

        // Set before posting, so a request that arrives before the task runs is refused. The
        // finally clears it even if doExpand throws, so a failed expand does not block later ones.
        // Volatile so that a clear made inside the posted task is seen by later callers on other
        // threads.
        expandPending = true;
        postTask(() -> {
            try {
                doExpand(bridge, hasUrl, url, activity);
            } finally {
                expandPending = false;
            }
        });
    }

    @Override
    public final void close(MraidBridge bridge) {
        // Unknown bridges are ignored here, as in expand.
        if (isUnknownBridge(bridge)) {
            return;
        }

        // Interstitials skip the state check: the registered close callback, if any, runs before
        // the host is dismissed.
        if (config.isInterstitial()) {
            CloseCallback callback = closeHolder.callback;
            if (callback != null){
                callback.onClose();
            }
            host.dismiss();
            return;
        }

        // Index 1 needs nothing. Index 2 posts CloseExpandedTask, and index 3 posts
        // CloseResizedTask with the requesting bridge. Other indexes are only logged.
        switch (CampaignStates.of(bridge.getState())) {
            case 1:
                break;

            case 2:
                postTask(new CloseExpandedTask(this));
                break;

            case 3:
                postTask(new CloseResizedTask(this, bridge));
                break;
            default:
                VallaniaLog.log(
                        VallaniaLog.AdLogEvent.CUSTOM,
                        "MraidBridgeHandler  mraidClose bridge.getState() is unknown"
                );
                break;
        }
    }

    public final boolean isUnknownBridge(MraidBridge bridge) {
        // A bridge equal to either field counts as known whatever its state, closed or not.
        return bridge == null || (bridge != defaultBridge && bridge != expandedBridge);
    }

    // With a URL the ad opens in a second webview inside a dialog, otherwise the current webview is moved there.
    public final void doExpand(MraidBridge bridge, boolean twoPart, String url, Activity activity) {
        // Runs inside the posted task, so state may have changed since expand checked it. The host
        // gets the layout manager's current activity, while the rest uses the activity captured
        // when expand was accepted.
        host.attachBridge(layoutManager.getActivity(), bridge);

        if (twoPart) {
            // Here the raw state is compared with 4, unlike the CampaignStates indexes in expand.
            // When it matches, the requesting bridge is first laid out for state 2 with
            // notification, and the default webview is later removed from its parent.
            boolean resized = bridge.getState() == 4;
            if (resized) {
                updateLayoutForState(bridge, 2, true);
            }

            // The new bridge is registered before loading, so isUnknownBridge accepts calls from
            // the second webview. expandedLoaded is reset, so sendReady waits for that page unless
            // loadingCount is zero or below.
            MraidBridge newBridge = new MraidBridge();
            this.expandedBridge = newBridge;
            newBridge.handler = this;
            this.stateTracker.expanded = true;
            this.stateTracker.expandedLoaded = false;

            MraidController2 controller = this.controller;
            if (resized) {
                View defaultView = controller.webViews.defaultView;
                // A missing default webview reports errors but does not stop the flow;
                // onWebViewDetached runs in both branches and the dialog is still built.
                if (defaultView == null) {
                    newBridge.reportError("Can not expand, webview is null.", "expand");
                    ComponentError error = new ComponentError(40003, "expandSelf current activity is null");
                    controller.eventSink.dispatch(new ErrorEvent(error));
                } else {
                    ViewGroup parent = (ViewGroup) defaultView.getParent();
                    if (parent != null) {
                        parent.removeView(defaultView);
                    }
                }
                controller.onWebViewDetached();
            }

            ExpandDialog dialog = new ExpandDialog(controller, activity);
            WebViewHolder holder = controller.webViews;
            // The expanded webview is created lazily in the holder and reused by later expands.
            if (holder.expandedView == null) {
                MraidWebView created = new MraidWebView(holder.context, true);
                created.setHandler(holder.handler);
                holder.expandedView = created;
            }
            MraidWebView expandedView = holder.expandedView;
            if (expandedView == null) {
                throw new IllegalArgumentException("webView null");
            }
            newBridge.webView = expandedView;

            WebViewHolder loadHolder = controller.webViews;
            // Without an activity, the error goes to the holder's banner error listener if one is
            // set, and no URL is loaded.
            if (activity == null) {
                ComponentError error = new ComponentError(40003, "Cannot load two-part expand - no activity found");
                BannerErrorListener errorListener = loadHolder.callbacks.errorListener;
                if (errorListener != null) {
                    errorListener.onError(error);
                }
            } else {
                if (loadHolder.expandedView == null) {
                    MraidWebView created = new MraidWebView(loadHolder.context, true);
                    created.setHandler(loadHolder.handler);
                    loadHolder.expandedView = created;
                }
                MraidWebView loadView = loadHolder.expandedView;
                // addJavascriptInterface only takes effect for pages loaded after it, so the
                // bridge must be exposed before loadUrl for the page's script to reach it.
                loadView.bridge = newBridge;
                loadView.addJavascriptInterface(newBridge, "MASTMRAIDWebView");
                loadView.loadUrl(url);
            }

            // The webview is added to the dialog's root only if it is not already there. It is
            // first detached from any other parent, because a view can have only one parent.
            if (expandedView.getParent() != dialog.rootLayout) {
                if (expandedView.getParent() != null) {
                    ((ViewGroup) expandedView.getParent()).removeView(expandedView);
                }
                dialog.rootLayout.addView(expandedView, new ViewGroup.LayoutParams(-1, -1));
            }
            // The close button is raised above the webview just added before the dialog is shown
            // and stored on the controller.
            dialog.closeButton.bringToFront();
            dialog.show();
            controller.expandDialog = dialog;
            return;
        }

        // One-part path: the existing default webview is detached from its parent, the controller
        // is told, and the same view is placed in a new dialog.
        MraidController2 controller = this.controller;
        // expand checked activity before posting, but a direct caller may pass null. That case
        // dispatches an error event and returns before anything is detached.
        if (activity == null) {
            ComponentError error = new ComponentError(40003, "mraidExpand current activity is null");
            controller.eventSink.dispatch(new ErrorEvent(error));
            return;
        }
        View defaultView = controller.webViews.defaultView;
        if (defaultView == null) {
            bridge.reportError("Can not expand, webview is null.", "expand");
            ComponentError error = new ComponentError(40003, "expandSelf current activity is null");
            controller.eventSink.dispatch(new ErrorEvent(error));
            return;
        }
        ViewGroup parent = (ViewGroup) defaultView.getParent();
        if (parent != null) {
            parent.removeView(defaultView);
        }
        controller.onWebViewDetached();

        ExpandDialog dialog = new ExpandDialog(controller, activity);
        View webView = controller.webViews.defaultView;
        if (webView.getParent() != dialog.rootLayout) {
            if (webView.getParent() != null) {
                ((ViewGroup) webView.getParent()).removeView(webView);
            }
            dialog.rootLayout.addView(webView, new ViewGroup.LayoutParams(-1, -1));
        }
        dialog.closeButton.bringToFront();
        dialog.show();
        controller.expandDialog = dialog;
    }

    public final void sendReady(MraidBridge bridge) {
        // A null bridge is ignored.
        if (bridge == null) {
            return;
        }

        // Goes on only when the tracker is ready, the bridge's raw state is 1, and either
        // loadingCount is zero or below or the bridge's own page has loaded. That means
        // defaultLoaded for defaultBridge, expandedLoaded for expandedBridge, and nothing extra
        // for any other bridge. E.g. loadingCount 1 with defaultLoaded false stops the default
        // bridge here.
        if (!(config.loadingCount <= 0
                || (bridge != defaultBridge || stateTracker.defaultLoaded) && (bridge != expandedBridge || stateTracker.expandedLoaded))
                || !stateTracker.isReady() || bridge.getState() != 1) {
            return;
        }
        int placementType = config.placementType;

        if (!bridge.isClosed()) {
            VallaniaLog.log(
                    VallaniaLog.AdLogEvent.CUSTOM, "Bridge-V2 setPlacementType: ".concat(PlacementTypes.toName(placementType))
            );

            // Placement type 2 is announced as interstitial, every other value as inline.
            String state = placementType == 2 ? "interstitial" : "inline";
            String js = ScriptBuilder.build("mraid.setPlacementType('", state, "');");

            bridge.webView.runJavascript(js);
        }

        // Features 1 to 6 are enabled on every bridge that passes the checks, whether closed or
        // not.
        bridge.enableFeature(1);
        bridge.enableFeature(2);
        bridge.enableFeature(3);
        bridge.enableFeature(4);
        bridge.enableFeature(5);
        bridge.enableFeature(6);

        // The default bridge is laid out without notification, for state 2 or 3 depending on the
        // placement index, and then the tracker is told of state 2. Placement indexes other than 0
        // and 1 skip the layout but still notify. Any other bridge gets state 3 with notification,
        // which also sends its expand properties.
        if (bridge == defaultBridge) {
            switch (CampaignStates.of(config.placementType)) {
                case 0:
                    updateLayoutForState(bridge, 2, false);
                    break;
                case 1:
                    updateLayoutForState(bridge, 3, false);
                    break;
            }

            stateTracker.onStateChanged(2, bridge);
        } else {
            updateLayoutForState(bridge, 3, true);
        }
        // ready is fired last, after placement, features and layout values, so the page has those
        // values when its ready handlers run. A bridge closed in the meantime gets nothing.
        if (bridge.isClosed()) {
            return;
        }

        VallaniaLog.log(VallaniaLog.AdLogEvent.CUSTOM, "Bridge-V2 sendReady: ");
        bridge.webView.runJavascript("mraid.fireEvent('ready');");
    }

    public final void updateLayoutForState(MraidBridge bridge, int state, boolean notifyState) {
        VallaniaLog.log(VallaniaLog.AdLogEvent.CUSTOM, StringFormatter.format(" updateMRAIDLayoutForState: ", notifyState));

        // A null bridge only logs, which lets refreshState pass expandedBridge or defaultBridge
        // without checking them first.
        if (bridge == null) {
            VallaniaLog.log(VallaniaLog.AdLogEvent.CUSTOM, "MraidBridgeHandler  Bridge is null");
            return;
        }

        // expandedBridge is measured against the expanded webview; any other bridge, including an
        // unregistered one, is measured against the default webview.
        View webView = (bridge == expandedBridge) ? this.webViews.expandedView : this.webViews.defaultView;

        if (webView == null) {
            VallaniaLog.log(VallaniaLog.AdLogEvent.CUSTOM, "MraidBridgeHandler  WebView is null");
            return;
        }

        // Max size comes from the system display metrics and screen size from ScreenUtils. Both
        // are converted to dp and kept apart, since they are read from different sources.
        DisplayMetrics dm = Resources.getSystem().getDisplayMetrics();

        int screenWidth = Utils.pxToDp(ScreenUtils.getScreenWidth());
        int screenHeight = Utils.pxToDp(ScreenUtils.getScreenHeight());

        int width = Utils.pxToDp(dm.widthPixels);
        int height = Utils.pxToDp(dm.heightPixels);

        // The layout manager is itself a View: its size and on-screen location give the default
        // position, and all four values are zero when it is null.
        View adView = this.layoutManager;
        int layoutWidth;
        int layoutHeight;
        int defaultX;
        int defaultY;
        if (adView != null) {
            float f = adView.getWidth();
            float f2 = adView.getHeight();
            layoutWidth = Utils.pxToDp(f);
            layoutHeight = Utils.pxToDp(f2);
            int[] array = new int[2];
            adView.getLocationOnScreen(array);
            defaultX = Utils.pxToDp(array[0]);
            defaultY = Utils.pxToDp(array[1]);
        } else {
            VallaniaLog.log(VallaniaLog.AdLogEvent.CUSTOM, "MraidBridgeHandler layoutManager.getAdView() NullPointerException ");
            defaultX = 0;
            defaultY = 0;
            layoutWidth = 0;
            layoutHeight = 0;
        }
        float f3 = webView.getWidth();
        float f4 = webView.getHeight();
        int currentWidth = Utils.pxToDp(f3);
        int currentHeight = Utils.pxToDp(f4);
        int[] array2 = new int[2];
        webView.getLocationOnScreen(array2);
        // The current position starts as the webview's own on-screen bounds in dp.
        int x = Utils.pxToDp(array2[0]);
        int y = Utils.pxToDp(array2[1]);
        // For state index 1 the current bounds copy the default position. For index 2 they become
        // the max size at 0,0, e.g. a 360 by 640 dp display gives x 0, y 0, width 360, height 640.
        // Other indexes keep the webview's measured bounds.
        int stateIndex = CampaignStates.of(state);
        if (stateIndex != 1) {
            if (stateIndex == 2) {
                currentWidth = width;
                x = 0;
                y = 0;
                currentHeight = height;
            }
        } else {
            x = defaultX;
            y = defaultY;
            currentWidth = layoutWidth;
            currentHeight = layoutHeight;
        }
        // Interstitials report the screen size as max, default and current size, and 0,0 as the
        // default position. The current x and y keep the values chosen above.
        if (config.isInterstitial()) {
            width = screenWidth;
            currentWidth = width;
            layoutWidth = currentWidth;
            height = screenHeight;
            currentHeight = height;
            layoutHeight = currentHeight;
            defaultX = 0;
            defaultY = 0;
        }

        // Each script call below has its own isClosed check. A closed bridge still has its state
        // change passed to the tracker.
        if (!bridge.isClosed()) {
            VallaniaLog.log(
                    VallaniaLog.AdLogEvent.CUSTOM, androidx.compose.animation.a_2.k(screenWidth, screenHeight, "Bridge-V2 setScreenSize: width:", ",height:")
            );
            StringBuilder sb = new StringBuilder("mraid.setScreenSize({width:");
            sb.append(screenWidth);
            sb.append(",height:");
            String js = ComposeUtils.appendIntAndString(sb, "});", screenHeight);
            bridge.webView.runJavascript(js);
        }

        if (!bridge.isClosed()) {
            VallaniaLog.log(
                    VallaniaLog.AdLogEvent.CUSTOM, androidx.compose.animation.a_2.k(width, height, "Bridge-V2 setMaxSize: width:", ",height:")
            );
            StringBuilder sb2 = new StringBuilder("mraid.setMaxSize({width:");
            sb2.append(width);
            sb2.append(",height:");
            String js2 = ComposeUtils.appendIntAndString(sb2, "});", height);
            bridge.webView.runJavascript(js2);
        }

        if (!bridge.isClosed()) {
            VallaniaLog.log(
                    VallaniaLog.AdLogEvent.CUSTOM, androidx.compose.animation.a_2.k(layoutWidth
                    , layoutHeight, "Bridge-V2 setDefaultPosition: width:", ",height:")
            );
            StringBuilder sb3 = new StringBuilder("mraid.setDefaultPosition({x:");
            sb3.append(defaultX);
            sb3.append(",y:");
            androidx.fragment.app.a_2.s(defaultY, layoutWidth, ",width:", ",height:", sb3);

            String js3 = ComposeUtils.appendIntAndString(sb3, "});", layoutHeight);
            bridge.webView.runJavascript(js3);
        }

        // Expand properties are sent only for state 3 with notification. A width or height of zero
        // or less is replaced by the current size, e.g. 0 by 0 with current 320 by 50 becomes 320
        // by 50. The object is changed in place, so the filled size stays even when nothing is
        // sent.
        if (notifyState && state == 3) {
            VallaniaLog.log(
                    VallaniaLog.AdLogEvent.CUSTOM, "Bridge-V2 getExpandProperties: " + bridge.expandProperties
            );
            ExpandProperties props = bridge.expandProperties;
            if (props.height <= 0 || props.width <= 0) {
                props.width = currentWidth;
                props.height = currentHeight;
            }

            if (!bridge.isClosed()) {
                bridge.expandProperties = props;
                String propsJson = props.toString();
                VallaniaLog.log(
                        VallaniaLog.AdLogEvent.CUSTOM, "Bridge-V2 setExpandProperties: ".concat(propsJson)
                );

                String js4 = "mraid.setExpandProperties(" + propsJson + ");";

                bridge.webView.runJavascript(js4);
            }
        }
        // The tracker hears of the new state after the size and default-position calls, and before
        // current position, viewability and exposure are sent.
        if (notifyState) {
            stateTracker.onStateChanged(state, bridge);
        }

        if (!bridge.isClosed()) {
            VallaniaLog.log(
                    VallaniaLog.AdLogEvent.CUSTOM, androidx.fragment.app.a_2.l(",y:", x, y,
                    androidx.compose.animation.a_2.u(currentWidth, currentHeight, "Bridge-V2 setCurrentPosition: width:", ",height:", ", x:")
                    ));
            StringBuilder sb5 = new StringBuilder("mraid.setCurrentPosition({x:");
            sb5.append(x);
            sb5.append(",y:");
            androidx.fragment.app.a_2.s(y, currentWidth, ",width:", ",height:", sb5);
            String js5 = ComposeUtils.appendIntAndString(sb5, "});", currentHeight);
            bridge.webView.runJavascript(js5);
        }

        // Viewability is taken from isShown, so the webview and all its ancestors must be visible
        // and attached; overlap by other windows or views is not checked.
        boolean isVisible = webView.isShown();

        if (!bridge.isClosed()) {
            VallaniaLog.log(VallaniaLog.AdLogEvent.CUSTOM, StringFormatter.format("Bridge-V2 setViewable: ", isVisible));
            String argString = isVisible ? "true" : "false";
            String js6 = ScriptBuilder.build("mraid.setViewable('", argString, "');");

            bridge.webView.runJavascript(js6);
        }

        // Exposure is all or nothing: 100 when the view is visible and the state is not 5, else 0.
        // The viewport and visible rectangle reuse the current bounds, and the occlusion rectangle
        // is always empty.
        int calculatedExposurePct = (state != 5 && isVisible) ? 100 : 0;

        if (!bridge.isClosed()) {
            Locale locale = Locale.US;
            StringBuilder builder =
                    androidx.compose.animation.a_2.u(calculatedExposurePct, currentWidth,
                            "{exposedPercentage: ", ", viewport: {width: ", ", height: ");
            androidx.fragment.app.a_2.s(currentHeight, x, "}, visibleRectangle: {x: ", ", y: ", builder);
            androidx.fragment.app.a_2.s(y, currentWidth, ", width: ", ", height: ", builder);
            String debugMsg = ComposeUtils.appendIntAndString(
                    builder, ", occlusionRectangle: {x: 0,y: 0,width: 0,height: 0}}}", currentHeight
            );

            VallaniaLog.log(VallaniaLog.AdLogEvent.CUSTOM, "Bridge-V2 setCurrentExposure: value ".concat(debugMsg));

            bridge.webView.runJavascript("mraid.setExposureChange(" + debugMsg + ");");

        }

        // Orientation and lock are read from the host even when the bridge is closed; only sending
        // them is skipped. The boolean prints as true or false.
        String orientation = host.getOrientation();
        boolean orientationLocked = host.isOrientationLocked();

        if (bridge.isClosed()) {
            return;
        }

        StringBuilder sb = new StringBuilder("mraid.setCurrentAppOrientation({orientation:'");
        sb.append(orientation);
        sb.append("',locked:");
        sb.append(orientationLocked);
        sb.append("});");

        String js = sb.toString();

        bridge.webView.runJavascript(js);
    }

    public final void refreshState() {
        // Placement index 0 lays out both bridges again for state 3. The expanded one comes first
        // and only while stateTracker.expanded is set, and only the default one notifies. Index 1
        // lays out the default bridge with notification and reattaches it to the host with the
        // current activity; other indexes do nothing.
        int state = CampaignStates.of(config.placementType);
        switch (state) {
            case 0:
                if (stateTracker.expanded) {
                    updateLayoutForState(expandedBridge, 3, false);
                }
                updateLayoutForState(defaultBridge, 3, true);
                return;

            case 1:
                MraidBridge bridge = defaultBridge;
                if (bridge != null) {
                    updateLayoutForState(bridge, 3, true);
                    host.attachBridge(layoutManager.getActivity(), defaultBridge);
                }
                return;

            default:
                return;
        }
    }

    public final void postTask(Runnable task) {
        // Null tasks are dropped. Others are wrapped in EdgePieceFilter together with this handler
        // and handed to the shared TaskExecutor.executor.
        if (task == null) {
            return;
        }
        EdgePieceFilter runnable = new EdgePieceFilter(this, task);
        TaskExecutor.executor.execute(runnable);
    }
}
