/*
 * Help center host actions: opening and closing webchat, closing the help center, setting the
 * status bar color, and handling back presses.
 */
package app.support.ui;

public interface HelpcenterListener {

    void openWebchat();

    void closeWebchat();

    void closeHelpcenter();

    void changeStatusBarColor(String colorHex);

    void handleBackPress(boolean isHelpcenterEnabled);
}
