/*
 * Consumer whose consume ignores its Boolean argument, sets up the help center WebView and loads
 * the given HTML into it. It builds a controller from the service locator's managers and stores it
 * and a chrome client on the listener. It then attaches the clients and the HCInterface JavaScript
 * bridge before loading the page.
 */
package app.helpcenter;

import b6.Logger;
import m6.UiThreadConsumer;
import app.webview.BaseEventModel;
import app.webview.HelpcenterWebChromeClient;
import t5.HelpcenterResourceCacheManager;
import v5.UiHandler;
import x5.ServiceLocator;

public final class HelpCenterWebLaunch extends UiThreadConsumer<Boolean> {
  public final FailureListener helpCenter;
  public final String html;

  public HelpCenterWebLaunch(FailureListener helpCenter2, UiHandler handler, String str) {
    super(handler);
    this.helpCenter = helpCenter2;
    this.html = str;
  }

  // Wires up the help center WebView clients and bridge, then loads the page HTML.
  @Override
  public void consume(Boolean bool) {
    Logger.d("HelpCenter", "Webview is launched");
    ServiceLocator instance = ServiceLocator.getInstance();
    HelpcenterResourceCacheManager helpcenterResourceCacheManager = instance.getHelpcenterResourceCacheManager();
    // Stored on helpCenter first, because the callback registration, web view client and bridge
    // below all read the controller back from there.
    this.helpCenter.controller = new CollectionUtils(instance.getUserManager(), instance.getConfigManager(), instance.getHsThreadingService(), helpcenterResourceCacheManager);
    this.helpCenter.controller.setHelpcenterUiCallback(this.helpCenter);
    HelpcenterWebChromeClient chromeClient = new HelpcenterWebChromeClient("HCWVClient", new BaseEventModel(this.helpCenter, instance.getHsThreadingService()));
    this.helpCenter.chromeClient = chromeClient;
    this.helpCenter.chromeClient.setFilePathCallback(this.helpCenter.filePathCallback);
    this.helpCenter.webView.setWebChromeClient(this.helpCenter.chromeClient);
    this.helpCenter.webView.setWebViewClient(new HelpCenterWebViewClient(helpcenterResourceCacheManager, this.helpCenter.controller));
    this.helpCenter.webView.addJavascriptInterface(new LoadingHelper(this.helpCenter.controller), "HCInterface");
    this.helpCenter.webView.loadDataWithBaseURL("https://localhost", this.html, "text/html", "utf-8", null);
  }
}
