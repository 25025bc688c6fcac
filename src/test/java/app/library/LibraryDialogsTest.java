/*
 * Two tests of dialogs that the library page of a freshly set-up MainActivity opens. The first
 * waits for AdMixer to initialise and for a hint rewarded ad to be ready. It then opens the
 * add-gems CommonDialog from the gem counter, watches the fragment manager for a GalviViaDialog
 * and its root container for a PropFlyView, and checks the 10-gem credit and that both dialogs
 * close. The second turns notifications off and sets push preference flags, waits for the prompt
 * with the push-guide title, and checks the settings intent its button starts. Each click follows
 * a 350 ms sleep, and asynchronous steps are awaited with bounded idle loops.
 */
package app.library;

import static com.minovex.game.mobile.launch.HostRunner.idle;
import static com.minovex.game.mobile.launch.HostRunner.showWindow;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;

import android.app.Dialog;
import android.app.NotificationManager;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.view.ViewGroup;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;

import com.minovex.game.mobile.MyApplication;
import com.minovex.game.mobile.func.MainActivity;
import com.minovex.game.mobile.launch.HostRunner;
import com.minovex.game.mobile.utils.AdsUtil;
import com.minovex.game.mobile.widget.CommonDialog;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.Shadows;
import org.robolectric.shadows.ShadowDialog;

import app.modules.AdModule;
import app.reward.PropFlyView;
import app.res.ViewIds;
import com.minovex.game.mobile.utils.UserWallet;

/** The dialogs the library page opens from its own buttons. */
@RunWith(HostRunner.class)
public class LibraryDialogsTest {
    /**
     * The gem counter opens the add-gems dialog; its video button shows a rewarded ad (the MAX
     * stand-in), which adds 10 gems, and the reward dialog flies the gems into its counter, then closes.
     */
    @Test
    public void addGemsDialogRewardsAVideoWithFlyingGems() throws InterruptedException {
        // Privacy is agreed before the activity is built, so the start runs with the policy
        // accepted.
        privacy.PrivacyFacade.agreePrivacyPolicy(RuntimeEnvironment.getApplication());
        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        showWindow(main);
        // Ads are loaded only after AdMixer reports initialized; if it never does, the loop gives
        // up after 300 idles.
        for (int step = 0; step < 300 && !ads.mixer.AdMixer.get().initialized; step++) {
            idle();
        }
        MyApplication.loadAds();
        // Each check passes a fresh id from AdsUtil.createNewId().
        for (int step = 0; step < 100 && !AdModule.isReady("hint", "free_gem", AdsUtil.createNewId()); step++) {
            idle();
        }
        LibraryFragment library = null;
        // If more than one LibraryFragment is attached, the last one found is used.
        for (Fragment fragment : main.getSupportFragmentManager().getFragments()) {
            if (fragment instanceof LibraryFragment) {
                library = (LibraryFragment) fragment;
            }
        }
        assertNotNull(library);
        // The baseline is read before the dialog opens, so the +10 below is measured from here.
        int gems = UserWallet.getGemNum();

        // A real 350 ms wall-clock pause before the click.
        Thread.sleep(350);
        library.binding.gemPart.performClick();
        idle();
        Dialog dialog = ShadowDialog.getLatestDialog();
        assertTrue("the gem counter opens the add-gems dialog", dialog instanceof CommonDialog && dialog.isShowing());
        // The reward dialog's gems fly in as a PropFlyView added to its container.
        boolean[] flew = {false};
        // One-element arrays let the anonymous callbacks hand results back, since captured locals
        // must be effectively final.
        app.dailytask.GalviViaDialog[] reward = {null};
        // Registered before the video button is clicked so the reward dialog's view creation is
        // caught; the false argument limits the callbacks to this FragmentManager's own fragments,
        // not nested ones.
        main.getSupportFragmentManager().registerFragmentLifecycleCallbacks(new FragmentManager.FragmentLifecycleCallbacks() {
            @Override
            public void onFragmentViewCreated(FragmentManager fm, Fragment f, View v, Bundle state) {
                if (f instanceof app.dailytask.GalviViaDialog) {
                    reward[0] = (app.dailytask.GalviViaDialog) f;
                    ((ViewGroup) v.findViewById(ViewIds.root)).setOnHierarchyChangeListener(new ViewGroup.OnHierarchyChangeListener() {
                        @Override
                        public void onChildViewAdded(View parent, View child) {
                            // |= keeps flew true once any PropFlyView has been added, whatever
                            // children come later.
                            flew[0] |= child instanceof PropFlyView;
                        }

                        @Override
                        public void onChildViewRemoved(View parent, View child) {
                        }
                    });
                }
            }
        }, false);
        Thread.sleep(350);
        dialog.findViewById(ViewIds.btn1_layout).performClick();
        // Ends once the reward dialog has appeared and then been removed; if it never appears, all
        // 100 steps run and the assertions below report it.
        for (int step = 0; step < 100 && (reward[0] == null || reward[0].isAdded()); step++) {
            idle();
        }
        assertEquals("the video's reward is 10 gems", gems + 10, UserWallet.getGemNum());
        assertFalse("the add-gems dialog closes", dialog.isShowing());
        assertNotNull("the reward dialog opens", reward[0]);
        assertTrue("it flies the gems to its counter", flew[0]);
        assertFalse("and closes once they land", reward[0].isAdded());
    }

    /**
     * The push prompt task (library page's queue, notifications off, the second prompt already
     * shown): open-settings opens the app's notification settings and closes.
     */
    @Test
    public void pushPromptOpensNotificationSettings() throws InterruptedException {
        // The shadow NotificationManager reports notifications disabled before the activity
        // starts.
        Shadows.shadowOf((NotificationManager) RuntimeEnvironment.getApplication()
                .getSystemService(Context.NOTIFICATION_SERVICE)).setNotificationsEnabled(false);
        // Both push flags are written before MainActivity is built, so the start reads them.
        app.base.PrefsStore.setBoolean("FIRST_PUSH", false);
        app.base.PrefsStore.setBoolean("SHOW_SECOND_PUSH", false);
        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        showWindow(main);
        String title = main.getString(app.res.StringResources.push_guide_title);
        CommonDialog prompt = null;
        for (int step = 0; step < 300 && prompt == null; step++) {
            idle();
            // All shown dialogs are scanned, not just the latest, and the prompt is picked out by
            // its title, since other dialogs may show as well.
            for (Dialog shown : ShadowDialog.getShownDialogs()) {
                if (shown instanceof CommonDialog && shown.isShowing()
                        && title.contentEquals(((CommonDialog) shown).getMainTitleText())) {
                    prompt = (CommonDialog) shown;
                }
            }
        }
        assertNotNull("the library page's queue shows the open-settings prompt", prompt);
        // Read with a default of true, so false means the flag was stored as false.
        assertFalse("it shows once", app.base.PrefsStore.getBoolean("SHOW_THIRD_PUSH", true));
        Thread.sleep(350);
        prompt.findViewById(ViewIds.btn1_layout).performClick();
        Intent settings = HostRunner.nextStarted(main);
        assertEquals("android.settings.APP_NOTIFICATION_SETTINGS", settings.getAction());
        // The settings intent must name this app's package in the APP_PACKAGE extra.
        assertEquals(main.getPackageName(), settings.getStringExtra("android.provider.extra.APP_PACKAGE"));
        for (int step = 0; step < 50 && prompt.isShowing(); step++) {
            idle();
        }
        assertFalse("it closes", prompt.isShowing());
    }
}
