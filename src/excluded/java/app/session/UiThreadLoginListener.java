package app.session;

import java.util.Map;

import app.listener.LoginListener2;
import app.thread.UiHandler;

/**
 * Forwards login callbacks to the delegate listener on the UI thread
 */
public class UiThreadLoginListener implements LoginListener2 {
  public final UiHandler uiRunner;
  public final LoginListener2 delegate;
  /**
   * Public constructor
   *
   * @param uiThreadRunner UI Thread runner
   * @param delegate       Callback listener
   */
  public UiThreadLoginListener(UiHandler uiThreadRunner, LoginListener2 delegate) {
    this.uiRunner = uiThreadRunner;
    this.delegate = delegate;
  }
  @Override
  public void onLoginFailure(final String errorCode, final Map<String, String> errorDetails) {
    // The delegate is checked when the task runs on the UI thread, not when it is posted; a null
    // delegate makes every callback a no-op.
    Runnable task = new Runnable() {
      @Override
      public void run() {
        if (delegate != null)
          delegate.onLoginFailure(errorCode, errorDetails);
      }
    };
    // Returns after posting, so the delegate is always called later and never from the calling
    // thread.
    uiRunner.runOnUIThread(task);
  }
  @Override
  public void onLoginSuccess() {
    Runnable task = new Runnable() {
      @Override
      public void run() {
        if (delegate != null)
          delegate.onLoginSuccess();
      }
    };
    uiRunner.runOnUIThread(task);
  }
}
