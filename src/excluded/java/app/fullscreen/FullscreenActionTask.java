/*
 * Runnable that, when run, calls one of two methods on the stored callback, chosen by the action
 * code fixed at construction.
 */
package app.fullscreen;

import com.five_corp.ad.internal.fullscreen.c;

public final class FullscreenActionTask implements Runnable {
  public final int action;
  public final c fullscreenCallback;

  public FullscreenActionTask(c cVar, int i2) {
    this.action = i2;
    this.fullscreenCallback = cVar;
  }

  @Override
  public final void run() {
    switch (this.action) {
      case 0:
        this.fullscreenCallback.b();
        return;
      // Any action other than 0 lands here and calls a().
      default:
        this.fullscreenCallback.a();
        return;
    }
  }
}
