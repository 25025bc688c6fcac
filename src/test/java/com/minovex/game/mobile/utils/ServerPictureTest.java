/*
 * Starts the main screen and, for up to 300 rounds, advances the main looper by 100 ms, sleeps
 * briefly and searches the window's view tree for a card image that has received a drawable.
 */
package com.minovex.game.mobile.utils;

import static org.junit.Assert.assertTrue;
import static com.minovex.game.mobile.launch.HostRunner.showWindow;

import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import com.minovex.game.mobile.func.MainActivity;
import com.minovex.game.mobile.launch.HostRunner;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowLooper;

import java.util.concurrent.TimeUnit;

import app.res.ViewIds;

/**
 * Image loading: the library page's cards show their pictures, downloaded from the game
 * server's stand-in and put into each card's image by ImageLoader and Glide.
 */
@RunWith(HostRunner.class)
public class ServerPictureTest {
    @Test
    public void libraryCardsShowTheServersPictures() throws Exception {
        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        showWindow(main);
        boolean shown = false;
        for (int step = 0; step < 300 && !shown; step++) {
            ShadowLooper.idleMainLooper(100, TimeUnit.MILLISECONDS);
            // The real-time sleep lets work off the main thread, such as downloads, move on
            // between looper advances.
            Thread.sleep(20);
            shown = hasLoadedCard(main.getWindow().getDecorView());
        }
        assertTrue("a library card shows its picture", shown);
    }

    /**
     * Searches depth-first and returns true at the first ImageView with the card image id that
     * holds a drawable. A group is true if any of its descendants is, and any other view is false.
     */
    private static boolean hasLoadedCard(View view) {
        if (view.getId() == ViewIds.imageView && view instanceof ImageView && ((ImageView) view).getDrawable() != null) {
            return true;
        }
        if (view instanceof ViewGroup) {
            ViewGroup group = (ViewGroup) view;
            for (int i = 0; i < group.getChildCount(); i++) {
                if (hasLoadedCard(group.getChildAt(i))) {
                    return true;
                }
            }
        }
        return false;
    }
}
