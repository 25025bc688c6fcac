/*
 * Back callback that forwards every back invocation to TestSuiteActivity.h.
 */
package app.backnav;

import android.window.OnBackInvokedCallback;

import com.ironsource.mediationsdk.testSuite.TestSuiteActivity;

public final class BackInvokedForwarder implements OnBackInvokedCallback {
    @Override // android.window.OnBackInvokedCallback
    public final void onBackInvoked() {
        TestSuiteActivity.h();
    }
}
