package com.minovex.game.mobile.utils;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;
import static com.minovex.game.mobile.launch.HostRunner.idle;
import static com.minovex.game.mobile.launch.HostRunner.nextStarted;
import static com.minovex.game.mobile.launch.HostRunner.showWindow;

import android.content.Intent;

import com.minovex.game.mobile.func.MainActivity;
import com.minovex.game.mobile.func.category.collection.CollectionListActivity;
import com.minovex.game.mobile.func.category.collectionDetail.CollectionDetailActivity;
import com.minovex.game.mobile.func.difficultyChoose.DifficultyChooseActivity;
import com.minovex.game.mobile.func.rank.RankDetailActivity;
import com.minovex.game.mobile.func.rank.RankManager;
import com.minovex.game.mobile.func.rank.newStyle.RankPromotionDetailNewStyleActivity;
import com.minovex.game.mobile.launch.HostRunner;
import com.minovex.push.data.NotificationBean;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;

import app.journey.JourneyManager;
import app.journey.JourneyTabTest;
import app.rank.RankViewType;

/**
 * Deep links: a push's link reaches the started main screen, UrlJumpManager reads its
 * type and opens the type's screen (pictures and collections fetched from the game server's
 * stand-in first); the journey link shows the main screen's journey tab.
 */
@RunWith(HostRunner.class)
public class UrlJumpTest {
    @Test
    public void eachLinkTypeOpensItsScreen() {
        // The start's count of finished games is done first; five finished games open the journey.
        HostRunner.globalPoolDone();
        JourneyTabTest.finishedPuzzles("finished_", JourneyManager.LEAST_FINISH_GAME_COUNT);
        ActivityController<MainActivity> controller = Robolectric.buildActivity(MainActivity.class).setup();
        MainActivity main = controller.get();
        showWindow(main);
        // The start loads the rank event and the journey from the game server's stand-in.
        for (int step = 0; step < 300 && !(RankManager.INSTANCE.hasCurrentRANK() && JourneyManager.INSTANCE.hasCurrentJourney()); step++) {
            idle();
        }
        assertTrue("the start has a rank event and a journey",
                RankManager.INSTANCE.hasCurrentRANK() && JourneyManager.INSTANCE.hasCurrentJourney());
        boolean promote = RankManager.INSTANCE.getUiType() == RankViewType.PTOMOTE.getViewType();
        String[][] links = {
                {"app://rank", (promote ? RankPromotionDetailNewStyleActivity.class : RankDetailActivity.class).getName()},
                {"app://category?id=animals", CollectionListActivity.class.getName()},
                {"app://collection", CollectionListActivity.class.getName()},
                {"app://collection?id=collection_1", CollectionDetailActivity.class.getName()},
                {"app://daily?id=animals_1", DifficultyChooseActivity.class.getName()},
                {"app://pic?id=places_2", DifficultyChooseActivity.class.getName()},
                {"app://first_nostart_pic", DifficultyChooseActivity.class.getName()},
        };
        for (String[] link : links) {
            push(controller, main, link[0]);
            assertEquals(link[0], link[1], nextStarted(main).getComponent().getClassName());
        }

        // The journey link opens no screen: the main screen shows its journey tab, the wait dialog gone.
        push(controller, main, "app://journey");
        for (int step = 0; step < 100 && main.getCurrentIndex() != 2; step++) {
            idle();
        }
        assertEquals("app://journey shows the journey tab", 2, main.getCurrentIndex());
        assertNull(shadowOf(main).getNextStartedActivity());
        assertFalse(ShadowDialog.getLatestDialog().isShowing());

        // A daily or picture link without its id opens no screen, and its wait dialog goes.
        for (String link : new String[]{"app://daily", "app://pic"}) {
            push(controller, main, link);
            idle();
            assertNull(link, shadowOf(main).getNextStartedActivity());
            assertFalse(link + " leaves no wait dialog", ShadowDialog.getLatestDialog().isShowing());
        }
    }

    /** A push whose link is the given one, given to the started main screen. */
    private static void push(ActivityController<MainActivity> controller, MainActivity main, String url) {
        NotificationBean push = new NotificationBean();
        push.setExtensionMsg("{\"url\":\"" + url + "\"}");
        controller.newIntent(new Intent(main, MainActivity.class).putExtra("minovex_push_data_msg", push));
    }
}
