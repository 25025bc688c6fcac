/*
 * Runs one of two static TestSuiteActivity calls on the given activity, chosen by the mode fixed
 * at construction: mode 0 calls c and any other mode calls i.
 */
package app.backnav;

import com.ironsource.mediationsdk.testSuite.TestSuiteActivity;

public final class ActivityRunnable implements Runnable {
    public final TestSuiteActivity activity;
    public final int mode;

    public ActivityRunnable(TestSuiteActivity testSuiteActivity, int i) {
        this.mode = i;
        this.activity = testSuiteActivity;
    }

    @Override // java.lang.Runnable
    public final void run() {
        // Only 0 is matched explicitly, so any non-zero mode takes the default branch.
        switch (mode) {
            case 0:
                TestSuiteActivity.c(activity);
                return;
            default:
                TestSuiteActivity.i(activity);
                return;
        }
    }
}
