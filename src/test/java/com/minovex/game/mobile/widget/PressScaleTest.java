/*
 * Each press test puts the pressed layout and a plain sibling view into a fresh activity's window
 * and queues a task through the sibling. It then sends ACTION_DOWN to the layout and runs the main
 * looper, passing only if the sibling's task still ran. The card test turns scaling on first. The
 * dialog test builds a non-cancelable common dialog, clicks its negative button and checks both
 * that the listener fired and that the dialog is still shown.
 */
package com.minovex.game.mobile.widget;

import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.app.Dialog;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;
import android.widget.FrameLayout;

import com.minovex.game.mobile.launch.HostRunner;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowLooper;

import app.res.StringResources;
import app.res.ViewIds;

/**
 * The layouts that shrink while pressed: a press clears only the scale reset that the layout
 * itself posted, so work that other views of the window posted still runs.
 */
@RunWith(HostRunner.class)
public class PressScaleTest {
    @Test
    public void bannerPressKeepsOtherViewsPosts() {
        Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
        assertTrue(pressKeepsOtherViewsPosts(activity, new BannerFrameLayout(activity)));
    }

    @Test
    public void squareFramePressKeepsOtherViewsPosts() {
        Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
        assertTrue(pressKeepsOtherViewsPosts(activity, new ClickScaleSquereFrameLayout(activity)));
    }

    @Test
    public void fixedWidthHeightPressKeepsOtherViewsPosts() {
        Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
        assertTrue(pressKeepsOtherViewsPosts(activity, new FixedWidthHeightFrameLayout(activity)));
    }

    @Test
    public void cardPressKeepsOtherViewsPosts() {
        Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
        SquareCardView card = new SquareCardView(activity);
        // The card is set to scale before the press, so the path that shrinks it is the one
        // exercised.
        card.setScaleAvailable(true);
        assertTrue(pressKeepsOtherViewsPosts(activity, card));
    }

    @Test
    public void collectionCardPressKeepsOtherViewsPosts() {
        Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
        assertTrue(pressKeepsOtherViewsPosts(activity, new CollectionOutLayout(activity)));
    }

    /** A common dialog's negative button that is set not to dismiss runs its listener and stays open. */
    @Test
    public void negativeButtonKeepsTheDialogWhenAsked() {
        Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
        boolean[] clicked = {false};
        Dialog dialog = PbnCommonDialog.builder(activity).setStyle(PbnCommonDialog.STYLE_NOT_CANCELABLE)
                .setNegativeBtn(StringResources.I_understand, (d, which) -> clicked[0] = true, false, false).create();
        dialog.show();
        // Running the looper lets the dialog finish showing before its button is clicked.
        ShadowLooper.idleMainLooper();
        dialog.findViewById(ViewIds.tv_negative).performClick();
        assertTrue(clicked[0]);
        assertTrue(dialog.isShowing());
    }

    /** Another view of the window posts a task, the layout is pressed: true if the task ran. */
    private static boolean pressKeepsOtherViewsPosts(Activity activity, View pressed) {
        FrameLayout root = new FrameLayout(activity);
        View other = new View(activity);
        root.addView(other);
        root.addView(pressed, new FrameLayout.LayoutParams(300, 300));
        activity.setContentView(root);
        // Running the looper once after setContentView settles the window before the task is
        // posted.
        ShadowLooper.idleMainLooper();

        boolean[] ran = {false};
        // The task is queued through the sibling, so it runs only if the press leaves other views'
        // posts in place.
        other.post(() -> ran[0] = true);
        long now = SystemClock.uptimeMillis();
        pressed.dispatchTouchEvent(MotionEvent.obtain(now, now, MotionEvent.ACTION_DOWN, 10, 10, 0));
        // Running the looper after the press runs whatever is still queued, including the
        // sibling's task if it survived.
        ShadowLooper.idleMainLooper();
        return ran[0];
    }
}
