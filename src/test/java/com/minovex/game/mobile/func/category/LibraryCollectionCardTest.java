/*
 * Checks a collection card inside the library grid. The test copies the server's first collection,
 * gives it a thumbnail and puts it at the head of the library's puzzle list, then opens
 * MainActivity and finds the grid through its LibraryFragment. Analytics are checked through
 * reported(), which waits on AccountTracker's executor and then scans the uploaded learnings
 * events by event name and module_id.
 */
package com.minovex.game.mobile.func.category;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static com.minovex.game.mobile.launch.HostRunner.idle;
import static com.minovex.game.mobile.launch.HostRunner.nextStarted;
import static com.minovex.game.mobile.launch.HostRunner.showWindow;
import static com.minovex.game.mobile.launch.HostRunner.tapPause;

import android.content.Intent;

import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.RecyclerView;

import com.google.gson.JsonObject;
import com.minovex.game.mobile.func.MainActivity;
import com.minovex.game.mobile.func.category.collectionDetail.CollectionDetailActivity;
import com.minovex.game.mobile.launch.HostRunner;

import org.json.JSONObject;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;

import app.analytics.AccountTracker;
import services.AnalyticsUploadTest;
import app.collection.view.CollectionViewHolder;
import app.library.LibraryFragment;
import privacy.PrivacyFacade;
import standin.gameserver.GameData;
import standin.gameserver.GameServer;

/** A collection among the library's pictures (the test adds one to the game server's library list). */
@RunWith(HostRunner.class)
public class LibraryCollectionCardTest {
    /**
     * A collection card in the library: its show is reported once its picture is in; a tap reports
     * the click and opens the collection's detail from the library.
     */
    @Test
    public void cardOpensItsCollection() throws Exception {
        // The privacy agreement is recorded directly instead of through the splash's dialog.
        PrivacyFacade.agreePrivacyPolicy(RuntimeEnvironment.getApplication());
        GameData data = GameServer.start().data;
        // The edit holds data's monitor, so it doesn't interleave with other code that
        // synchronizes on the same object.
        synchronized (data) {
            JsonObject collection = data.collections.get(0).deepCopy();
            // The copy takes its thumbnail from its own resource field, so the library has a
            // picture to load for it.
            collection.addProperty("thumbnail", collection.get("resource").getAsString());
            // Index 0 places the card at adapter position 0, where it is read below.
            data.puzzles.add(0, collection);
        }
        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        showWindow(main);
        RecyclerView grid = null;
        for (Fragment fragment : main.getSupportFragmentManager().getFragments()) {
            if (fragment instanceof LibraryFragment) {
                grid = ((LibraryFragment) fragment).binding.recyclerview;
            }
        }
        // Polls the analytics rather than the view, for up to 300 idles.
        for (int step = 0; step < 300 && !reported("module_show", "collection_1"); step++) {
            idle();
        }
        assertTrue("the card's show is reported", reported("module_show", "collection_1"));
        CollectionViewHolder card = (CollectionViewHolder) grid.findViewHolderForAdapterPosition(0);
        tapPause();
        card.getCardview().performClick();
        Intent next = nextStarted(main);
        assertEquals(CollectionDetailActivity.class.getName(), next.getComponent().getClassName());
        // The extras carry the collection's id and the library as the page it came from.
        assertEquals("collection_1", next.getStringExtra("ID"));
        assertEquals("library_scr", next.getStringExtra("FromPage"));
        assertTrue("the click is reported", reported("module_click", "collection_1"));
    }

    /**
     * Before reading events it submits an empty task to AccountTracker.executor, and get() blocks
     * until that task has run. An event matches only when its name equals name and its params'
     * module_id equals id; optString gives "" for a missing module_id.
     */
    private static boolean reported(String name, String id) throws Exception {
        AccountTracker.executor.submit(() -> { }).get();
        for (JSONObject event : AnalyticsUploadTest.learningsEvents().values()) {
            if (name.equals(event.getString("name")) && id.equals(event.getJSONObject("params").optString("module_id"))) {
                return true;
            }
        }
        return false;
    }
}
