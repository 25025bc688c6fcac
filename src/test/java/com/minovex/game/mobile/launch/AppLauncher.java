package com.minovex.game.mobile.launch;

import android.app.Activity;
import android.app.Application;
import android.app.Dialog;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.view.View;

import java.io.File;
import java.io.FileOutputStream;
import java.time.Duration;

import org.junit.Test;
import org.junit.runner.JUnitCore;
import org.junit.runner.Result;
import org.junit.runner.RunWith;
import org.junit.runner.notification.Failure;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.Shadows;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowLooper;

import app.res.ViewIds;

/**
 * The start command: plays the host's part under Robolectric. Robolectric creates the application
 * from the manifest; the launcher starts the MAIN/LAUNCHER activity as the system does, runs the
 * main looper while screens open, starts each activity the shown one asks for, and writes a PNG of
 * each screen shown into the folder given as the first argument (target/screens).
 */
public final class AppLauncher {
    public static void main(String[] args) {
        if (args.length > 0) System.setProperty("launcher.out", args[0]);
        Result r = new JUnitCore().run(Session.class);
        for (Failure f : r.getFailures()) {
            System.err.println(f.getTrace());
        }
        System.out.println("launcher: " + (r.wasSuccessful() ? "OK" : "FAILED") + " in " + r.getRunTime() + " ms");
        System.exit(r.wasSuccessful() ? 0 : 1);
    }

    @RunWith(HostRunner.class)
    @GraphicsMode(GraphicsMode.Mode.NATIVE)
    public static class Session {
        private int shot;

        @Test
        public void run() throws Exception {
            Application app = RuntimeEnvironment.getApplication();
            Intent intent = app.getPackageManager().getLaunchIntentForPackage(app.getPackageName());
            if (intent == null) throw new IllegalStateException("no MAIN/LAUNCHER activity in the manifest");
            intent.setAction(Intent.ACTION_MAIN).addCategory(Intent.CATEGORY_LAUNCHER);
            Activity current = start(intent);
            Dialog answered = null;
            // Runs the main looper in steps of 100 ms of clock time (with time for the background
            // threads, such as the splash animation's load), up to 20 s, following each
            // activity the shown one starts. The first start's privacy dialog waits for the user:
            // the launcher shoots it and plays the user's one tap on its agree button.
            for (int step = 0; step < 200; step++) {
                HostRunner.idle();
                Dialog dialog = ShadowDialog.getLatestDialog();
                if (dialog != null && dialog != answered && dialog.isShowing()) {
                    answered = dialog;
                    shoot(dialog.getWindow().getDecorView(), "PrivacyDialog");
                    View agree = dialog.findViewById(ViewIds.shimmer);
                    if (agree != null) {
                        System.out.println("launcher: the user agrees on the privacy dialog");
                        agree.performClick();
                    }
                }
                Intent next = Shadows.shadowOf(current).getNextStartedActivity();
                if (next == null) next = Shadows.shadowOf(app).getNextStartedActivity();
                if (next != null) {
                    current = start(next);
                }
            }
            shoot(current);
        }

        private Activity start(Intent intent) throws Exception {
            Class<? extends Activity> cls = Class.forName(intent.getComponent().getClassName()).asSubclass(Activity.class);
            ActivityController<? extends Activity> c = Robolectric.buildActivity(cls, intent).setup();
            HostRunner.showWindow(c.get());
            System.out.println("launcher: shown " + cls.getSimpleName());
            shoot(c.get());
            return c.get();
        }

        private void shoot(Activity a) throws Exception {
            shoot(a.getWindow().getDecorView().getRootView(), a.getClass().getSimpleName());
        }

        private void shoot(View root, String name) throws Exception {
            if (root.getWidth() <= 0 || root.getHeight() <= 0) return;
            Bitmap bmp = Bitmap.createBitmap(root.getWidth(), root.getHeight(), Bitmap.Config.ARGB_8888);
            root.draw(new Canvas(bmp));
            File dir = new File(System.getProperty("launcher.out", "target/screens"));
            dir.mkdirs();
            File out = new File(dir, String.format("%02d-%s.png", shot++, name));
            try (FileOutputStream fos = new FileOutputStream(out)) {
                bmp.compress(Bitmap.CompressFormat.PNG, 100, fos);
            }
            System.out.println("launcher: wrote " + out.getPath());
        }
    }
}
