/*
 * Checks that My Puzzles lists a finished puzzle and an unlocked collection, and that the
 * collection's card opens it. The test stores a completed stage for the second library picture and
 * a collection row directly in the database. It opens the main screen, looks up both pages through
 * page and swipes to page 1 and then page 2, polling each adapter until its data arrives. page is
 * shared with the other My Puzzles tests: it idles and searches the tab's child fragments until
 * the requested page exists.
 */
package app.library.pages;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static com.minovex.game.mobile.launch.HostRunner.idle;
import static com.minovex.game.mobile.launch.HostRunner.nextStarted;
import static com.minovex.game.mobile.launch.HostRunner.showWindow;

import android.content.Intent;
import android.view.View;

import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewpager.widget.ViewPager;

import com.minovex.game.mobile.data.entity.CollectionEntity;
import com.minovex.game.mobile.data.entity.StageEntity;
import com.minovex.game.mobile.func.MainActivity;
import com.minovex.game.mobile.func.category.collectionDetail.CollectionDetailActivity;
import com.minovex.game.mobile.launch.HostRunner;
import com.minovex.game.mobile.retrofit.bean.PuzzlePreviewBean;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;

import app.api.GameApiService;
import app.collection.DatabaseManager;
import app.network3.ApiClient;
import app.res.ViewIds;

/**
 * My Puzzles' other pages: a finished puzzle is listed under "finished", a collection the player
 * unlocked under "my collections", whose card opens it.
 */
@RunWith(HostRunner.class)
public class MyPuzzlesPagesTest {
    @Test
    public void finishedPuzzlesAndCollectionsAreListed() throws Exception {
        // Index 1 of the library list is used, while leaveInProgress takes index 0.
        PuzzlePreviewBean picture = ApiClient.getInstance().create(GameApiService.class)
                .getLibraryList(1, 200, "").execute().body().getData().getPaints().get(1);
        StageEntity stage = new StageEntity();
        stage.picId = picture.getId();
        stage.resource = picture.getResource();
        stage.thumbnail = picture.getThumbnail();
        stage.has_played = true;
        stage.isCompleted = true;
        // allCount equal to filledCount (36 of 36) together with isCompleted marks the stage as
        // finished.
        stage.allCount = 36;
        stage.filledCount = 36;
        stage.lastEditTime = System.currentTimeMillis();
        DatabaseManager.getInstance().getStageDao().insert(stage);
        // An unlocked collection, as the collection detail keeps it.
        DatabaseManager.getInstance().getCollectionDao().insert(
                new CollectionEntity("collection_1", picture.getResource(), "Collection 1", 4, 0, null, 0, 0L, 0));

        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        showWindow(main);
        idle();
        // A real 350 ms sleep passes wall-clock time; idling the looper alone does not advance it.
        Thread.sleep(350);
        main.getBinding().tabLayout.findViewById(ViewIds.item_3).performClick();
        // Both pages are fetched before any swipe, and their adapters are read directly in the
        // polls below.
        PlayedFragment finished = page(main, PlayedFragment.class);
        MyCollectionFragment collections = page(main, MyCollectionFragment.class);
        // A swipe to the finished page.
        ViewPager pages = main.findViewById(ViewIds.my_puzzle_vp);
        pages.setCurrentItem(1);
        // The loops poll the adapter's data, not the RecyclerView's children, so the check does
        // not depend on rows being laid out.
        for (int step = 0; step < 300 && finished.adapter.getStageEntities().isEmpty(); step++) {
            idle();
        }
        assertTrue("the finished puzzle is listed", finished.adapter.getStageEntities().size() > 0);
        assertEquals(picture.getId(), finished.adapter.getStageEntities().get(0).picId);

        // A swipe to the collections page.
        pages.setCurrentItem(2);
        for (int step = 0; step < 300 && collections.adapter.getPuzzleEntities().isEmpty(); step++) {
            idle();
        }
        assertEquals("the unlocked collection is listed", "collection_1", collections.adapter.getPuzzleEntities().get(0).collectionID);

        // Its card opens the collection.
        View card = null;
        // The card counts as ready only once it has a click listener; an earlier click would do
        // nothing.
        for (int step = 0; step < 300 && (card == null || !card.hasOnClickListeners()); step++) {
            idle();
            RecyclerView.ViewHolder first = collections.binding.puzzleCollectionRecycler.findViewHolderForAdapterPosition(0);
            card = first == null ? null : first.itemView.findViewById(ViewIds.content);
        }
        assertTrue(card != null && card.hasOnClickListeners());
        // Another real-time pause comes before the click, as before the tab tap.
        Thread.sleep(350);
        card.performClick();
        // nextStarted returns the intent of the activity that the click started.
        Intent detail = nextStarted(main);
        assertEquals(CollectionDetailActivity.class.getName(), detail.getComponent().getClassName());
        // The collection's id travels as the "ID" extra.
        assertEquals("collection_1", detail.getStringExtra("ID"));
    }

    /** The My Puzzles tab's page of exactly the given class (InProgressFragment extends PlayedFragment), once the tab has made it. */
    public static <T extends Fragment> T page(MainActivity main, Class<T> type) {
        // The loop idles before each search so the tab gets a chance to build its fragments; it
        // gives up after 300 steps.
        for (int step = 0; step < 300; step++) {
            idle();
            for (Fragment tab : main.getSupportFragmentManager().getFragments()) {
                if (tab instanceof MyPuzzleFragment) {
                    for (Fragment page : tab.getChildFragmentManager().getFragments()) {
                        // Classes are compared exactly: with instanceof, asking for PlayedFragment
                        // could return the in-progress page, which is its subclass.
                        if (page.getClass() == type) {
                            return type.cast(page);
                        }
                    }
                }
            }
        }
        // Reached only when no matching page appeared in any of the 300 steps.
        throw new AssertionError("My Puzzles has no " + type.getSimpleName());
    }
}
