package com.minovex.game.mobile.func;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.app.Dialog;
import android.content.Intent;

import androidx.fragment.app.Fragment;

import com.minovex.game.mobile.MyApplication;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowLooper;

import java.util.List;
import java.util.concurrent.TimeUnit;

import app.journey.JourneyFragment;
import app.res.ViewIds;
import app.library.LibraryFragment;
import app.library.pages.MyPuzzleFragment;
import daily.DailyFragment;

/**
 * The start as the system runs it: the application from the manifest, the launcher splash, which
 * waits for its start-up events and opens MainActivity, and MainActivity's four tabs.
 */
@RunWith(RobolectricTestRunner.class)
public class StartTest {
    @Test
    public void splashOpensMainWithItsFourTabs() {
        Application app = RuntimeEnvironment.getApplication();
        assertTrue(app instanceof MyApplication);
        Intent launch = app.getPackageManager().getLaunchIntentForPackage(app.getPackageName());
        assertNotNull(launch);
        assertEquals(SplashActivity.class.getName(), launch.getComponent().getClassName());

        SplashActivity splash = Robolectric.buildActivity(SplashActivity.class, launch).setup().get();
        ShadowLooper.idleMainLooper();
        org.robolectric.util.ReflectionHelpers.callInstanceMethod(splash.getWindow().getDecorView().getViewRootImpl(), "dispatchAppVisibility", org.robolectric.util.ReflectionHelpers.ClassParameter.from(boolean.class, true));
        ShadowLooper.idleMainLooper();
        System.out.println("DBG0 wv=" + splash.getWindow().getDecorView().getWindowVisibility() + " decor=" + splash.getWindow().getDecorView().getVisibility());
        // The first start asks for the privacy agreement; its positive button goes on.
        Dialog privacy = ShadowDialog.getLatestDialog();
        assertNotNull("the privacy step shows its dialog", privacy);
        privacy.findViewById(ViewIds.shimmer).performClick();
        Intent next = null;
        for (int step = 0; step < 200 && next == null; step++) {
            ShadowLooper.idleMainLooper(100, TimeUnit.MILLISECONDS);
            next = shadowOf(splash).getNextStartedActivity();
        }
        System.out.println("DBG decor=" + splash.getWindow().getDecorView().getVisibility() + " wv=" + splash.defaultBinding.splashLottie.getWindowVisibility() + " att=" + splash.defaultBinding.splashLottie.isAttachedToWindow() + " dv=" + splash.defaultBinding.splashLottie.getDrawable() + "," + (splash.defaultBinding.splashLottie.getDrawable() == null ? null : splash.defaultBinding.splashLottie.getDrawable().isVisible()) + " reg=" + org.greenrobot.eventbus.EventBus.getDefault().isRegistered(splash) + " shown=" + splash.defaultBinding.splashLottie.isShown() + " prog=" + splash.defaultBinding.splashLottie.getProgress() + " fin=" + splash.isFinishing() + " anim=" + splash.defaultBinding.splashLottie.isAnimating() + " alpha=" + splash.defaultBinding.logoIcon.getAlpha() + " luid=" + splash.getLuidInited() + " data=" + com.minovex.game.mobile.utils.PaintJsonSource.useInnerData + " ab=" + com.minovex.game.mobile.func.game.bean.GlobalState.abTestInited + " main=" + splash.getMainStarted());
        assertNotNull("the splash opens the next screen", next);
        assertEquals(MainActivity.class.getName(), next.getComponent().getClassName());

        MainActivity main = Robolectric.buildActivity(MainActivity.class, next).setup().get();
        ShadowLooper.idleMainLooper();
        List<Fragment> tabs = main.getSupportFragmentManager().getFragments();
        assertTrue(tabs.stream().anyMatch(f -> f instanceof LibraryFragment));
        assertTrue(tabs.stream().anyMatch(f -> f instanceof DailyFragment));
        assertTrue(tabs.stream().anyMatch(f -> f instanceof JourneyFragment));
        assertTrue(tabs.stream().anyMatch(f -> f instanceof MyPuzzleFragment));
    }
}
