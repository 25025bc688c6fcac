/*
 * Stores one won postcard through the database's event-achievement DAO before the screen is built,
 * so that the screen's load finds it. The test then polls until the grid has an adapter holding
 * the row and a laid-out child, and taps that child expecting the postcard dialog.
 */
package com.minovex.game.mobile.func.event.achievement;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static com.minovex.game.mobile.launch.HostRunner.showWindow;

import androidx.recyclerview.widget.RecyclerView;

import com.minovex.game.mobile.data.entity.EventAchieveEntity;
import com.minovex.game.mobile.launch.HostRunner;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowLooper;

import java.util.concurrent.TimeUnit;

import app.binding.ActivityEventAchieveBinding;
import app.collection.DatabaseManager;
import postcard.dialog.EventPostcardDialog;

/**
 * The event achievements screen lists the postcards won in events (read from the app's database)
 * in a grid; a tap on one shows that postcard.
 */
@RunWith(HostRunner.class)
public class EventAchieveActivityTest {
    @Test
    public void listsWonPostcards() throws Exception {
        EventAchieveEntity won = new EventAchieveEntity();
        won.eventId = "ev1";
        won.cardIndex = 2;
        won.eventName = "Spring";
        won.finishTime = System.currentTimeMillis();
        // The row is inserted before the activity is built.
        DatabaseManager.getInstance().getEventAchieveDao().insert(won);

        EventAchieveActivity screen = Robolectric.buildActivity(EventAchieveActivity.class).setup().get();
        showWindow(screen);
        RecyclerView list = ((ActivityEventAchieveBinding) screen.binding).recyclerView;
        // Three conditions, since the adapter, its count and the laid-out child can each arrive
        // separately. Up to 100 rounds of a 100 ms idle plus a 20 ms sleep.
        for (int step = 0; step < 100 && (list.getAdapter() == null || list.getAdapter().getItemCount() == 0
                || list.getChildCount() == 0); step++) {
            ShadowLooper.idleMainLooper(100, TimeUnit.MILLISECONDS);
            Thread.sleep(20);
        }
        assertNotNull(list.getAdapter());
        assertEquals(1, list.getAdapter().getItemCount());
        assertEquals(1, list.getChildCount());

        // A 350 ms pause before the tap, as in the other screen tests.
        Thread.sleep(350);
        list.getChildAt(0).performClick();
        ShadowLooper.idleMainLooper(100, TimeUnit.MILLISECONDS);
        assertTrue("the tap shows the postcard", ShadowDialog.getLatestDialog() instanceof EventPostcardDialog);
    }
}
