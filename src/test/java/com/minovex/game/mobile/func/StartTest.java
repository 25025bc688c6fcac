package com.minovex.game.mobile.func;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;
import static com.minovex.game.mobile.launch.HostRunner.idle;
import static com.minovex.game.mobile.launch.HostRunner.showWindow;

import android.app.Application;
import android.app.Dialog;
import android.content.Intent;
import android.os.Bundle;

import androidx.fragment.app.Fragment;

import com.airbnb.lottie.LottieAnimationView;
import com.airbnb.lottie.LottieCompositionFactory;

import com.minovex.game.mobile.MyApplication;
import com.minovex.game.mobile.launch.HostRunner;

import app.journey.JourneyFragment;
import app.library.LibraryFragment;
import app.library.pages.MyPuzzleFragment;
import daily.DailyFragment;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowLooper;

import java.util.List;
import java.util.concurrent.TimeUnit;

import app.res.ViewIds;

/**
 * The start as the system runs it: the application from the manifest, then the launcher splash,
 * which asks for the privacy agreement, plays its animation, waits for its start-up events and
 * opens MainActivity.
 */
@RunWith(HostRunner.class)
public class StartTest {
    @Test
    public void splashOpensMainAfterThePrivacyStep() {
        assertNotNull(splashToMain());
    }

    /** Runs the splash through its privacy step and returns the intent it opens MainActivity with. */
    public static Intent splashToMain() {
        Application app = RuntimeEnvironment.getApplication();
        assertTrue(app instanceof MyApplication);
        Intent launch = app.getPackageManager().getLaunchIntentForPackage(app.getPackageName());
        assertNotNull(launch);
        assertEquals(SplashActivity.class.getName(), launch.getComponent().getClassName());

        SplashActivity splash = Robolectric.buildActivity(SplashActivity.class, launch).setup().get();
        showWindow(splash);
        Dialog privacy = ShadowDialog.getLatestDialog();
        assertNotNull("the first start shows the privacy dialog", privacy);
        privacy.findViewById(ViewIds.shimmer).performClick();

        Intent next = null;
        for (int step = 0; step < 200 && next == null; step++) {
            // Time for the splash animation's load too, which Lottie does off the main thread.
            idle();
            next = shadowOf(splash).getNextStartedActivity();
        }
        assertNotNull("the splash opens the next screen", next);
        // The logo animation, with the image set for the screen's width.
        LottieAnimationView logo = splash.findViewById(ViewIds.splash_lottie);
        assertEquals("animi/splash_lottie_en/images_1080", logo.getImageAssetsFolder());
        assertSame(LottieCompositionFactory.fromAssetSync(splash, "animi/splash_lottie_en/lottie_logo_new.json").getValue(),
                logo.getComposition());
        assertEquals(MainActivity.class.getName(), next.getComponent().getClassName());
        assertTrue(splash.isFinishing());
        return next;
    }

    /**
     * A main screen that the system recreates from saved state restarts the app at the splash and
     * builds nothing on the closing screen.
     */
    @Test
    public void restoredMainRestartsAtTheSplash() {
        ActivityController<MainActivity> controller =
                Robolectric.buildActivity(MainActivity.class).create(new Bundle());
        MainActivity main = controller.get();
        assertTrue(main.isFinishing());
        assertEquals(SplashActivity.class.getName(),
                shadowOf(main).getNextStartedActivity().getComponent().getClassName());
        assertNull("no tabs on the closing screen", main.findViewById(ViewIds.tab_layout));
        controller.destroy();
    }

    @Test
    public void mainComesUpWithItsFourTabs() {
        Intent intent = splashToMain();
        MainActivity main = Robolectric.buildActivity(MainActivity.class, intent).setup().get();
        showWindow(main);
        ShadowLooper.idleMainLooper(100, TimeUnit.MILLISECONDS);

        List<Fragment> shown = main.getSupportFragmentManager().getFragments();
        assertTrue("Library tab", hasFragment(shown, LibraryFragment.class));
        assertTrue("Daily tab", hasFragment(shown, DailyFragment.class));
        assertTrue("Journey tab", hasFragment(shown, JourneyFragment.class));
        assertTrue("My puzzles tab", hasFragment(shown, MyPuzzleFragment.class));

        // A tap on each tab of the bottom bar shows its page.
        int[] tabs = {ViewIds.item_0, ViewIds.item_1, ViewIds.item_2, ViewIds.item_3};
        for (int page : new int[] {1, 2, 3, 0}) {
            main.getBinding().tabLayout.findViewById(tabs[page]).performClick();
            ShadowLooper.idleMainLooper(100, TimeUnit.MILLISECONDS);
            assertEquals(page, main.getCurrentIndex());
        }
        // No game finished yet: the journey tab tells how many games open it.
        for (Fragment fragment : shown) {
            if (fragment instanceof JourneyFragment) {
                assertEquals("Complete 5 more puzzles to start the journey",
                        ((JourneyFragment) fragment).binding.noJourneyTip.getText().toString());
            }
        }
    }

    private static boolean hasFragment(List<Fragment> fragments, Class<? extends Fragment> type) {
        for (Fragment fragment : fragments) {
            if (type.isInstance(fragment)) {
                return true;
            }
        }
        return false;
    }
}
