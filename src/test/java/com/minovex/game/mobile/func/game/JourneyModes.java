package com.minovex.game.mobile.func.game;

import static com.minovex.game.mobile.launch.HostRunner.idle;
import static com.minovex.game.mobile.launch.HostRunner.nextStarted;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;

import android.app.Activity;
import android.content.Intent;

import java.util.ArrayList;
import java.util.List;

import com.minovex.game.mobile.func.MainActivity;
import com.minovex.game.mobile.launch.HostRunner;
import com.minovex.game.mobile.retrofit.bean.PuzzlePreviewBean;
import com.minovex.game.mobile.utils.EnterGameUtilKt;

import org.robolectric.Robolectric;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.util.ReflectionHelpers;

import app.api.GameApiService;
import app.network3.ApiClient;

/**
 * For the journey modes' tests: a picture of the given mode from the game server enters the game
 * as the library's and the journey's cards do (onEnterGame), and the game screen it opens.
 */
public final class JourneyModes {
    private JourneyModes() {
    }

    /** The screen that onEnterGame opens for the game server's picture of this mode. */
    public static Intent enter(String mode) throws Exception {
        PuzzlePreviewBean picture = picture(mode);
        // Shown, as the screen whose card is tapped is: the game reads its window's insets.
        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        HostRunner.showWindow(main);
        EnterGameUtilKt.onEnterGame(main, picture, 0, 0, null, false, false, false);
        return nextStarted(main);
    }

    /** The game server's picture of this mode. */
    public static PuzzlePreviewBean picture(String mode) throws Exception {
        PuzzlePreviewBean picture = null;
        for (PuzzlePreviewBean p : ApiClient.getInstance().create(GameApiService.class)
                .getLibraryList(1, 200, "").execute().body().getData().getPaints()) {
            if (mode.equals(p.getMode())) {
                picture = p;
            }
        }
        assertNotNull("the game server holds a " + mode + " picture", picture);
        return picture;
    }

    /**
     * Starts the game screen as the system does and shows its window from its first layout on
     * (Robolectric adds windows hidden; the modes lay their pieces out from the board's size once
     * the opening animation, posted at attach, ends).
     */
    public static <T extends Activity> T open(Class<T> screen, Intent intent) {
        ActivityController<T> game = Robolectric.buildActivity(screen, intent).create().start().postCreate(null).resume();
        OPENED.add(game);
        T activity = game.get();
        ReflectionHelpers.setField(activity, "mDecor", activity.getWindow().getDecorView());
        ReflectionHelpers.callInstanceMethod(Activity.class, activity, "makeVisible");
        ReflectionHelpers.setField(activity.getWindow().getDecorView().getParent(), "mAppVisible", true);
        for (int step = 0; step < 10; step++) {
            idle();
        }
        return activity;
    }

    private static final List<ActivityController<?>> OPENED = new ArrayList<>();

    /** Closes the game screens opened here, as the player leaving them does. */
    public static void closeAll() {
        for (ActivityController<?> game : OPENED) {
            game.pause().stop().destroy();
        }
        OPENED.clear();
    }

    public static void assertOpens(Class<?> screen, Intent intent) {
        assertEquals(screen.getName(), intent.getComponent().getClassName());
    }
}
