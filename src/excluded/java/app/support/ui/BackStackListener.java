/*
 * Translates each back stack change in HSMainActivity into a call to its static g, with two flags
 * chosen by the type of the fragment that h() returns.
 */
package app.support.ui;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;

import com.helpshift.activities.HSMainActivity;

import app.webchat.RewardDialog;

import app.helpcenter.FailureListener;

public final class BackStackListener implements FragmentManager.OnBackStackChangedListener {

    public final HSMainActivity activity;

    public BackStackListener(HSMainActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onBackStackChanged() {
        int i = HSMainActivity.m;
        HSMainActivity activity = this.activity;
        Fragment currentFragment = activity.h();

        // No fragment gives (false, true), RewardDialog gives (false, false) and FailureListener
        // gives (true, false); any other fragment type makes no call.
        if (currentFragment == null) {
            HSMainActivity.g(activity, false, true);
        } else if (currentFragment instanceof RewardDialog) {
            HSMainActivity.g(activity, false, false);
        } else if (currentFragment instanceof FailureListener) {
            HSMainActivity.g(activity, true, false);
        }
    }
}
