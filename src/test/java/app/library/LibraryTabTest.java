/*
 * Three tests of the library grid on a freshly set-up MainActivity, plus two helpers that the
 * other library tests share. library() returns the attached LibraryFragment, and tap() calls
 * tapPause() before clicking a view. The first test adds puzzles to the server list, waits for the
 * first page and the banner, scrolls near the end to get the next page, then taps a picture. The
 * second seeds three finished puzzles before the start and taps the banner. The third puts a
 * LOCAL_RECOMMEND bean at the head of the adapter's data and checks its view holder.
 */
package app.library;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static com.minovex.game.mobile.launch.HostRunner.globalPoolDone;
import static com.minovex.game.mobile.launch.HostRunner.idle;
import static com.minovex.game.mobile.launch.HostRunner.nextStarted;
import static com.minovex.game.mobile.launch.HostRunner.showWindow;
import static com.minovex.game.mobile.launch.HostRunner.tapPause;

import android.view.View;

import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.RecyclerView;

import com.google.gson.JsonObject;
import com.minovex.game.mobile.func.MainActivity;
import com.minovex.game.mobile.func.difficultyChoose.DifficultyChooseActivity;
import com.minovex.game.mobile.launch.HostRunner;
import com.minovex.game.mobile.retrofit.bean.PuzzlePreviewBean;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;

import java.util.ArrayList;
import java.util.List;

import app.journey.JourneyTabTest;
import app.res.ViewIds;
import standin.gameserver.GameServer;

/**
 * The library tab: the grid of the server's pictures and the banner; the next page loads as the
 * list nears its end; a tap on a picture opens the difficulty choice (the gem
 * button's add-gems dialog runs in LibraryDialogsTest).
 */
@RunWith(HostRunner.class)
public class LibraryTabTest {
    @Test
    public void libraryListsPagesAndOpensAPicture() {
        // More pictures than one page (200) holds.
        List<JsonObject> puzzles = GameServer.start().data.puzzles;
        // The list is changed while holding the data object's monitor.
        synchronized (GameServer.start().data) {
            JsonObject first = puzzles.get(0);
            // 210 copies on top of the existing puzzles push the list past one 200-item page, so a
            // second page must exist.
            for (int i = 0; i < 210; i++) {
                // deepCopy keeps the first puzzle unchanged when the id is overwritten; the copies
                // get the distinct ids more_0 to more_209.
                JsonObject more = first.deepCopy();
                more.addProperty("id", "more_" + i);
                puzzles.add(more);
            }
        }
        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        showWindow(main);
        LibraryFragment library = library(main);
        RecyclerView grid = library.binding.recyclerview;
        // Both the first grid children and the banner are awaited, because they can arrive
        // separately.
        for (int step = 0; step < 300 && (grid.getChildCount() == 0 || library.jigsawBannerAdapter.getRealCount() == 0); step++) {
            idle();
        }
        assertTrue("the grid shows the server's pictures", grid.getChildCount() > 0);
        assertEquals("the server's banner", 1, library.jigsawBannerAdapter.getRealCount());
        // The first page's size is the baseline that the next-page check compares against.
        int firstPage = library.libraryItemAdapter.getItemCount();

        // Near the end of the list the next page is asked for.
        grid.smoothScrollToPosition(firstPage - 1);
        for (int step = 0; step < 300 && library.libraryItemAdapter.getItemCount() <= firstPage; step++) {
            idle();
        }
        assertTrue("the next page is added", library.libraryItemAdapter.getItemCount() > firstPage);
        // Scrolling back to the top makes child 0 the first picture for the tap below.
        grid.scrollToPosition(0);
        idle();

        // A picture opens the difficulty choice.
        tap(grid.getChildAt(0).findViewById(ViewIds.rootLayout));
        assertEquals(DifficultyChooseActivity.class.getName(), nextStarted(main).getComponent().getClassName());

    }

    /**
     * The banner strategy shows the banner to a player with three finished puzzles; a tap on it
     * opens its picture.
     */
    @Test
    public void bannerTapOpensItsPicture() {
        // Same order as in JourneyTabTest: the global pool finishes, then stages and count are
        // seeded, then the activity is built.
        globalPoolDone();
        JourneyTabTest.finishedPuzzles("finished_", 3);
        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        showWindow(main);
        LibraryFragment library = library(main);
        // ViewPager2's first child is its internal RecyclerView, whose children are the banner
        // pages.
        RecyclerView pager = (RecyclerView) library.binding.banner.getViewPager2().getChildAt(0);
        for (int step = 0; step < 300 && pager.getChildCount() == 0; step++) {
            idle();
        }
        assertEquals(View.VISIBLE, library.binding.bannerOutFl.getVisibility());
        tap(pager.getChildAt(0).findViewById(ViewIds.content));
        // The started intent must carry the first banner's data.id as its IMAGE_ID extra.
        assertEquals(GameServer.start().data.banners.get(0).getAsJsonObject("data").get("id").getAsString(),
                nextStarted(main).getStringExtra(DifficultyChooseActivity.IMAGE_ID));
    }

    /** A recommend row in the library list gets its own view, and the grid lays it out. */
    @Test
    public void recommendRowIsLaidOut() {
        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        showWindow(main);
        LibraryFragment library = library(main);
        RecyclerView grid = library.binding.recyclerview;
        for (int step = 0; step < 300 && grid.getChildCount() == 0; step++) {
            idle();
        }
        PuzzlePreviewBean recommend = new PuzzlePreviewBean();
        recommend.setType("LOCAL_RECOMMEND");
        // The beans are copied so that setData gets a new list with the recommend bean at position
        // 0.
        ArrayList<PuzzlePreviewBean> beans = new ArrayList<>(library.libraryItemAdapter.getPreviewBeans());
        beans.add(0, recommend);
        library.libraryItemAdapter.setData(beans);
        idle();
        // Position 0 must be bound by RecommendViewHolder, which shows the grid laid out the new
        // row.
        assertTrue(grid.findViewHolderForAdapterPosition(0) instanceof LibraryAdapter.RecommendViewHolder);
    }

    /**
     * The last LibraryFragment found wins; the assertion fails if none is attached.
     */
    static LibraryFragment library(MainActivity main) {
        LibraryFragment library = null;
        for (Fragment fragment : main.getSupportFragmentManager().getFragments()) {
            if (fragment instanceof LibraryFragment) {
                library = (LibraryFragment) fragment;
            }
        }
        assertNotNull(library);
        return library;
    }

    /**
     * Every click made through this helper is preceded by tapPause().
     */
    static void tap(View view) {
        tapPause();
        view.performClick();
    }
}
