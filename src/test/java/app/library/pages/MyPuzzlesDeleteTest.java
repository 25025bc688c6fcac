/*
 * Checks that deleting a puzzle from My Puzzles clears it from both the list and the database. The
 * test stores a half-done stage through MyPuzzlesResumeTest.leaveInProgress, opens the main screen
 * on the My Puzzles tab and long-presses the only listed puzzle. It confirms the dialog that
 * appears, then polls the stage DAO until the row stops being played and polls the adapter until
 * it is empty. Each wait is bounded by a step count so that a missing result fails an assertion
 * instead of hanging.
 */
package app.library.pages;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static com.minovex.game.mobile.launch.HostRunner.idle;
import static com.minovex.game.mobile.launch.HostRunner.showWindow;
import static com.minovex.game.mobile.launch.HostRunner.tapPause;

import android.app.Dialog;

import androidx.recyclerview.widget.RecyclerView;

import com.minovex.game.mobile.data.entity.StageEntity;
import com.minovex.game.mobile.func.MainActivity;
import com.minovex.game.mobile.launch.HostRunner;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowDialog;

import app.collection.DatabaseManager;
import app.res.ViewIds;

/** My Puzzles: a long press on a puzzle in progress asks to delete it; delete clears it from the list and the database. */
@RunWith(HostRunner.class)
public class MyPuzzlesDeleteTest {
    @Test
    public void longPressDeletesThePuzzle() throws Exception {
        // The returned entity keeps the picId used later to read the stored row; the row holds 9
        // of 36 pieces filled.
        StageEntity stage = MyPuzzlesResumeTest.leaveInProgress();

        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        showWindow(main);
        tapPause();
        main.getBinding().tabLayout.findViewById(ViewIds.item_3).performClick();
        RecyclerView list = null;
        // The list is looked up again on every step because the page's RecyclerView may not exist
        // until the tab has built it; after at most 200 idle steps the assertions below decide.
        for (int step = 0; step < 200 && (list == null || list.getChildCount() == 0); step++) {
            idle();
            list = main.findViewById(ViewIds.played_rv);
        }
        assertNotNull(list);
        assertEquals("the puzzle in progress is listed", 1, list.getChildCount());
        tapPause();
        // The long press goes to rootLayout inside the row, not to the row view itself.
        list.getChildAt(0).findViewById(ViewIds.rootLayout).performLongClick();
        tapPause();
        Dialog delete = ShadowDialog.getLatestDialog();
        assertNotNull("a long press asks to delete", delete);
        assertTrue(delete.isShowing());
        // btn1_layout is the dialog's confirming button; the dialog reference is kept so its
        // closing can be checked later.
        delete.findViewById(ViewIds.btn1_layout).performClick();
        StageEntity stored = stage;
        // stored starts as the in-memory entity, whose has_played is still true, so the loop reads
        // the DAO at least once.
        for (int step = 0; step < 200 && stored.has_played; step++) {
            idle();
            stored = DatabaseManager.getInstance().getStageDao().getStage(stage.picId);
        }
        assertFalse("the stage is no longer played", stored.has_played);
        // A deletion also resets the filled count, not just the played flag.
        assertEquals(0, stored.filledCount);
        assertFalse("the dialog closes", delete.isShowing());
        // The adapter is polled separately because the list may refresh after the database write
        // it follows.
        for (int step = 0; step < 200 && list.getAdapter().getItemCount() > 0; step++) {
            idle();
        }
        assertEquals("the puzzle leaves My Puzzles", 0, list.getAdapter().getItemCount());
        assertEquals("its empty part shows instead", android.view.View.GONE, list.getVisibility());
    }
}
