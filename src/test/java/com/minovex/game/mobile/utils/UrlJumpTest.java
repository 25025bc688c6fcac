package com.minovex.game.mobile.utils;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.robolectric.Shadows.shadowOf;
import static com.minovex.game.mobile.launch.HostRunner.showWindow;

import android.content.Intent;

import com.minovex.game.mobile.func.MainActivity;
import com.minovex.game.mobile.func.category.collection.CollectionListActivity;
import com.minovex.game.mobile.func.category.collectionDetail.CollectionDetailActivity;
import com.minovex.game.mobile.func.difficultyChoose.DifficultyChooseActivity;
import com.minovex.game.mobile.func.journey.JourneyAwardsActivity;
import com.minovex.game.mobile.func.rank.RankDetailActivity;
import com.minovex.game.mobile.launch.HostRunner;
import com.minovex.push.data.NotificationBean;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowLooper;

import java.util.concurrent.TimeUnit;

/**
 * Issue 10, deep links: a push's link reaches the started main screen, UrlJumpManager reads its
 * type and opens the type's screen (pictures and collections fetched from the game server's
 * stand-in first).
 */
@RunWith(HostRunner.class)
public class UrlJumpTest {
    @Test
    public void eachLinkTypeOpensItsScreen() {
        ActivityController<MainActivity> controller = Robolectric.buildActivity(MainActivity.class).setup();
        MainActivity main = controller.get();
        showWindow(main);
        String[][] links = {
                {"app://rank", RankDetailActivity.class.getName()},
                {"app://journey", JourneyAwardsActivity.class.getName()},
                {"app://category?id=animals", CollectionListActivity.class.getName()},
                {"app://collection", CollectionListActivity.class.getName()},
                {"app://collection?id=collection_1", CollectionDetailActivity.class.getName()},
                {"app://daily?id=animals_1", DifficultyChooseActivity.class.getName()},
                {"app://pic?id=places_2", DifficultyChooseActivity.class.getName()},
                {"app://first_nostart_pic", DifficultyChooseActivity.class.getName()},
        };
        for (String[] link : links) {
            NotificationBean push = new NotificationBean();
            push.setExtensionMsg("{\"url\":\"" + link[0] + "\"}");
            controller.newIntent(new Intent(main, MainActivity.class).putExtra("minovex_push_data_msg", push));
            Intent next = null;
            for (int step = 0; step < 100 && next == null; step++) {
                ShadowLooper.idleMainLooper(100, TimeUnit.MILLISECONDS);
                sleep();
                next = shadowOf(main).getNextStartedActivity();
            }
            assertNotNull(link[0] + " opens a screen", next);
            assertEquals(link[0], link[1], next.getComponent().getClassName());
        }
    }

    /** Time for the background threads (database, network). */
    private static void sleep() {
        try {
            Thread.sleep(20);
        } catch (InterruptedException e) {
            throw new AssertionError(e);
        }
    }
}
