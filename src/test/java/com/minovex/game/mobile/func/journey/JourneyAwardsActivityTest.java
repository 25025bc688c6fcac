/*
 * Drives the awards screen through Robolectric as a player would. openAwards builds and shows
 * MainActivity, clicks its awards button, takes the intent that click recorded and builds
 * JourneyAwardsActivity from it. Each test then polls until the view it checks appears, idling the
 * paused main looper and sleeping briefly, because the pager's adapter and the rows are only there
 * some time after setup. Both tests use the same app database, so the name order decides that the
 * empty check runs before a gift is inserted.
 */
package com.minovex.game.mobile.func.journey;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;
import static com.minovex.game.mobile.launch.HostRunner.showWindow;

import android.app.Dialog;
import android.content.Intent;
import android.view.View;

import androidx.viewpager2.widget.ViewPager2;

import com.google.android.material.tabs.TabLayout;
import com.minovex.game.mobile.data.entity.JourneyAwardsEntity;
import com.minovex.game.mobile.func.MainActivity;
import com.minovex.game.mobile.launch.HostRunner;

import org.junit.FixMethodOrder;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.junit.runners.MethodSorters;
import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowLooper;

import java.util.concurrent.TimeUnit;

import app.collection.DatabaseManager;
import app.journey.GiftDialog;
import app.res.ViewIds;

/**
 * The journey awards: the main screen's awards button opens them, a gifts page and a postcards
 * page; with no award won yet the gifts page shows its empty state; a won gift's row opens it.
 */
@RunWith(HostRunner.class)
// The app's database lives on through the class: the empty awards first, then the won gift.
@FixMethodOrder(MethodSorters.NAME_ASCENDING)
public class JourneyAwardsActivityTest {
    /**
     * Under NAME_ASCENDING this test sorts first, since "a" comes before "g", so it sees the
     * database before giftRowShowsTheAward inserts anything.
     */
    @Test
    public void awardsButtonOpensGiftsAndPostcards() {
        JourneyAwardsActivity awards = openAwards();
        ViewPager2 pager = awards.findViewById(ViewIds.view_pager);
        // Each step lets the main looper advance 100 ms and sleeps 20 ms of real time. The loop
        // ends once the adapter is set or after 100 steps, which is at most 10 s of looper time
        // and about 2 s of wall time.
        for (int step = 0; step < 100 && pager.getAdapter() == null; step++) {
            ShadowLooper.idleMainLooper(100, TimeUnit.MILLISECONDS);
            sleep(20);
        }
        assertNotNull("the pages", pager.getAdapter());
        // One adapter page each for gifts and postcards, and the tab count below must match it.
        assertEquals(2, pager.getAdapter().getItemCount());
        TabLayout tabs = awards.findViewById(ViewIds.awards_tab);
        assertEquals(2, tabs.getTabCount());
        View empty = null;
        // The empty view is looked up again on every step, because it may not be in the layout yet
        // or may still be hidden. The loop ends only when the view exists and is VISIBLE.
        for (int step = 0; step < 100 && (empty == null || empty.getVisibility() != View.VISIBLE); step++) {
            ShadowLooper.idleMainLooper(100, TimeUnit.MILLISECONDS);
            sleep(20);
            empty = awards.findViewById(ViewIds.ll_no_achieve);
        }
        assertNotNull(empty);
        assertEquals("no award yet", View.VISIBLE, empty.getVisibility());
    }

    /** A won gift's row opens it with its journey's name. */
    @Test
    public void giftRowShowsTheAward() {
        // The row is stored before the screen opens, so the awards screen can load it when it
        // starts.
        DatabaseManager.getInstance().getJourneyDao().insert(
                new JourneyAwardsEntity(0, "Spring Journey", System.currentTimeMillis(), "postcard.webp"));
        JourneyAwardsActivity awards = openAwards();
        View gift = null;
        for (int step = 0; step < 100 && gift == null; step++) {
            ShadowLooper.idleMainLooper(100, TimeUnit.MILLISECONDS);
            sleep(20);
            gift = awards.findViewById(ViewIds.reward_iv);
        }
        assertNotNull("the gift's row", gift);
        // Waits 350 ms of real time before the click, the same pause RankResultTest.tap takes
        // before a player's tap.
        sleep(350);
        ((View) gift.getParent()).performClick();
        ShadowLooper.idleMainLooper(100, TimeUnit.MILLISECONDS);
        // Reads the newest dialog Robolectric recorded, so this assertion depends on the row click
        // being the last thing to open one.
        Dialog dialog = ShadowDialog.getLatestDialog();
        assertTrue(dialog instanceof GiftDialog);
        // The journey name stored in the inserted entity is the text that must reach the dialog's
        // title.
        assertEquals("Spring Journey", ((GiftDialog) dialog).binding.titleJourney.getText().toString());
    }

    /** The main screen's awards button, as the player taps it: the awards screen it opens. */
    private static JourneyAwardsActivity openAwards() {
        // setup() takes the main screen through create, start and resume, so its views exist
        // before the button is clicked.
        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        showWindow(main);
        ShadowLooper.idleMainLooper(500, TimeUnit.MILLISECONDS);
        sleep(350);
        main.findViewById(ViewIds.achieve_btn).performClick();
        ShadowLooper.idleMainLooper(100, TimeUnit.MILLISECONDS);
        // Under Robolectric startActivity only records the intent and starts nothing. The recorded
        // intent is read here, and the next activity is built from it by hand below.
        Intent next = shadowOf(main).getNextStartedActivity();
        assertNotNull("the awards button opens the awards", next);
        assertEquals(JourneyAwardsActivity.class.getName(), next.getComponent().getClassName());

        // The activity is built from the intent the button produced, so it gets whatever extras
        // that click put on it.
        JourneyAwardsActivity awards = Robolectric.buildActivity(JourneyAwardsActivity.class, next).setup().get();
        showWindow(awards);
        return awards;
    }

    /**
     * Turns an interrupted sleep into an AssertionError. The test then fails at that point, and
     * callers need no throws clause.
     */
    private static void sleep(long ms) {
        try {
            Thread.sleep(ms);
        } catch (InterruptedException e) {
            throw new AssertionError(e);
        }
    }
}
