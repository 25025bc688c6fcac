package com.minovex.game.mobile.launch;

import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.content.Intent;

import com.minovex.game.mobile.MyApplication;
import com.minovex.game.mobile.func.MainActivity;

import org.junit.runners.model.FrameworkMethod;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.junit.runners.model.InitializationError;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.Shadows;
import org.robolectric.internal.AndroidSandbox;
import org.robolectric.internal.bytecode.Sandbox;
import org.robolectric.shadows.ShadowLooper;
import org.robolectric.util.ReflectionHelpers;

import java.lang.reflect.Method;
import java.util.concurrent.TimeUnit;

/**
 * Robolectric as the host that installs the manifest's content providers before
 * Application.onCreate, as Android does (the app starts its GRT tracking and the game server's
 * stand-in from providers). Robolectric leaves that off by default.
 */
public class HostRunner extends RobolectricTestRunner {
    public HostRunner(Class<?> testClass) throws InitializationError {
        super(testClass);
    }

    @Override
    protected AndroidSandbox getSandbox(FrameworkMethod method) {
        AndroidSandbox sandbox = super.getSandbox(method);
        Object environment = sandbox.getTestEnvironment();
        try {
            Method install = environment.getClass().getMethod("setInstallContentProviders", boolean.class);
            install.invoke(environment, true);
        } catch (ReflectiveOperationException e) {
            throw new IllegalStateException(e);
        }
        return sandbox;
    }

    /**
     * Each test starts the app anew, as a device starts a new process, but Robolectric keeps the
     * statics of the one process: the ad SDK's activity tracker (app.adconfig.AppContext), which
     * registers with the first Application only, is let go, so that this test's start registers it
     * with its own Application (whose resumed activity shows the ads).
     */
    @Override
    protected void beforeTest(Sandbox sandbox, FrameworkMethod method, Method bootstrappedMethod) throws Throwable {
        Class<?> tracker = sandbox.getRobolectricClassLoader().loadClass("app.adconfig.AppContext");
        tracker.getField("application").set(tracker.getMethod("get").invoke(null), null);
        super.beforeTest(sandbox, method, bootstrappedMethod);
    }

    /** The host's part: the window manager shows the activity's window (Robolectric leaves it gone). */
    public static void showWindow(Activity activity) {
        if (activity.getWindow().getDecorView().getViewRootImpl() == null) {
            // With a paused choreographer (a test's choice) the window is attached at the next frame.
            ShadowLooper.idleMainLooper(org.robolectric.shadows.ShadowChoreographer.getFrameDelay().toMillis(), TimeUnit.MILLISECONDS);
        }
        ReflectionHelpers.callInstanceMethod(activity.getWindow().getDecorView().getViewRootImpl(), "dispatchAppVisibility",
                ReflectionHelpers.ClassParameter.from(boolean.class, true));
        ShadowLooper.idleMainLooper();
    }

    /** 100 ms of the main looper, and time for the background threads (database, network). */
    public static void idle() {
        ShadowLooper.idleMainLooper(100, TimeUnit.MILLISECONDS);
        try {
            Thread.sleep(30);
        } catch (InterruptedException e) {
            throw new AssertionError(e);
        }
    }

    /** Waits for the start's tasks on the global pool (DatabaseManager's count of finished games among them). */
    public static void globalPoolDone() {
        java.util.concurrent.ThreadPoolExecutor pool = (java.util.concurrent.ThreadPoolExecutor)
                com.minovex.game.mobile.utils.ThreadPools.getInstance().getGlobalThreadPool();
        for (int step = 0; step < 100 && pool.getActiveCount() > 0; step++) {
            idle();
        }
    }

    /** The app takes one tap in 300 ms of wall time (GlobalThrottledClickListener): the pause before a player's next tap. */
    public static void tapPause() {
        ShadowLooper.idleMainLooper();
        try {
            Thread.sleep(350);
        } catch (InterruptedException e) {
            throw new AssertionError(e);
        }
    }

    /** The next activity the given one starts, as the system would be asked to, within 30 s of looper time. */
    public static Intent nextStarted(Activity activity) {
        Intent next = null;
        for (int step = 0; step < 300 && next == null; step++) {
            idle();
            next = Shadows.shadowOf(activity).getNextStartedActivity();
        }
        assertNotNull(activity.getClass().getSimpleName() + " opens the next screen", next);
        return next;
    }

    /**
     * The start with the ad SDK: the privacy policy agreed as the splash's dialog does, MainActivity
     * started, whose first resume runs the consent check that starts the SDK (AdModule); waits until
     * it is up and its loads ("hint" rewarded and the rest) have been answered.
     */
    public static MainActivity startWithAds() {
        privacy.PrivacyFacade.agreePrivacyPolicy(RuntimeEnvironment.getApplication());
        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        showWindow(main);
        for (int step = 0; step < 300 && !ads.mixer.AdMixer.get().initialized; step++) {
            idle();
        }
        assertTrue("the ad SDK starts from the consent check", ads.mixer.AdMixer.get().initialized);
        // The SDK starts once a process and Robolectric keeps its statics from test to test, so its
        // init success (which runs loadAds) may have come in an earlier test: loadAds as it does.
        MyApplication.loadAds();
        for (int step = 0; step < 10; step++) {
            idle();
        }
        return main;
    }
}
