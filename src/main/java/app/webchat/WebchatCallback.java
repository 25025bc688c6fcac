/*
 * Declares eight callback methods for webchat events, all returning void; an implementer must
 * supply every one.
 */
package app.webchat;

public interface WebchatCallback {
    void onUserAuthenticationFailure();

    void webchatJsFileLoaded();

    void requestConversationMetadata(String triggerType);

    void onUiConfigChange(String uiViewAction);

    void onWebchatError(String uiViewAction);

    void onWebchatClosed();
    void setHelpcenterData();
    void onWebchatLoaded();

}
