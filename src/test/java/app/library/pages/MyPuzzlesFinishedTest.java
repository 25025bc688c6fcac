/*
 * Exercises the result dialog that a finished circle game opens from My Puzzles' finished page. It
 * inserts a completed stage built from JourneyModes' CIRCLE picture, opens the My Puzzles tab and
 * swipes to page 1. It then taps the listed puzzle three times through open: first to check the
 * labels and close the dialog by its bar, then to press save, and then to press share. Each tap
 * waits for a showing StageResultDialog, and closes waits for the dialog to go away, so every step
 * starts from a closed result.
 */
package app.library.pages;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static app.library.pages.MyPuzzlesPagesTest.page;
import static com.minovex.game.mobile.launch.HostRunner.idle;
import static com.minovex.game.mobile.launch.HostRunner.showWindow;
import static com.minovex.game.mobile.launch.HostRunner.tapPause;

import android.app.Dialog;
import android.view.View;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;
import androidx.viewpager.widget.ViewPager;

import com.minovex.game.mobile.data.entity.StageEntity;
import com.minovex.game.mobile.func.MainActivity;
import com.minovex.game.mobile.func.game.JourneyModes;
import com.minovex.game.mobile.launch.HostRunner;
import com.minovex.game.mobile.retrofit.bean.PuzzlePreviewBean;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import app.collection.DatabaseManager;
import app.dailytask.StageResultDialog;
import com.minovex.game.mobile.widget.CommonDialog;
import app.res.StringResources;
import app.res.ViewIds;

/**
 * My Puzzles' finished page: a tap on a finished circle game opens its result (StageResultDialog,
 * from onEnterGame; a finished jigsaw goes to the difficulty screen instead): its bar closes it,
 * save without a stored picture says it failed, share closes it and opens the water mark dialog.
 */
@RunWith(HostRunner.class)
public class MyPuzzlesFinishedTest {
    @Test
    public void finishedPuzzleOpensItsResult() throws Exception {
        // A finished circle game, as the game keeps it.
        PuzzlePreviewBean circle = JourneyModes.picture("CIRCLE");
        // The bean is converted to a stage, then marked played and completed with the current edit
        // time, which is what places it under "finished".
        StageEntity stage = circle.transferToStageEntity();
        // The bean's game config is set on the stage explicitly; the rings label asserted below
        // comes from the dialog opened for this stage.
        stage.gameConfig = circle.getGameConfig();
        stage.has_played = true;
        stage.isCompleted = true;
        stage.lastEditTime = System.currentTimeMillis();
        DatabaseManager.getInstance().getStageDao().insert(stage);
        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        showWindow(main);
        tapPause();
        main.getBinding().tabLayout.findViewById(ViewIds.item_3).performClick();
        // page polls the fragment manager until the finished page exists; it must be looked up
        // before the swipe below makes it the current item.
        PlayedFragment finished = page(main, PlayedFragment.class);
        ((ViewPager) main.findViewById(ViewIds.my_puzzle_vp)).setCurrentItem(1);
        RecyclerView list = null;
        for (int step = 0; step < 200 && (list == null || list.getChildCount() == 0); step++) {
            idle();
            // getView is null until the fragment has created its view, so the lookup guards
            // against it.
            list = finished.getView() == null ? null : finished.getView().findViewById(ViewIds.played_rv);
        }
        assertTrue("the finished puzzle is listed", list != null && list.getChildCount() > 0);

        StageResultDialog result = open(list);
        // A circle game labels its count as rings; pieces_tv shows str_rings rather than a piece
        // count.
        assertEquals(main.getString(StringResources.str_rings),
                ((TextView) result.findViewById(ViewIds.pieces_tv)).getText().toString());
        assertEquals("no delete from here", View.GONE, result.findViewById(ViewIds.bg_delete).getVisibility());
        result.findViewById(ViewIds.ll_siding_bar).performClick();
        closes(result);

        // The first result closed above, so the puzzle is tapped again to get a fresh showing
        // dialog.
        result = open(list);
        result.findViewById(ViewIds.bg_save).performClick();
        // The save result arrives as a toast, possibly a few idle steps later; up to 100 steps are
        // allowed.
        for (int step = 0; step < 100 && ShadowToast.getLatestToast() == null; step++) {
            idle();
        }
        // The toast uses a custom view, so its text is read from toast_tv rather than from the
        // toast's own text.
        assertEquals("no stored picture to save", main.getString(StringResources.save_failed),
                ((TextView) ShadowToast.getLatestToast().getView().findViewById(ViewIds.toast_tv)).getText().toString());
        tapPause();
        result.findViewById(ViewIds.bg_share).performClick();
        closes(result);
        // Once the result has closed, the latest dialog is the one that share opened.
        Dialog waterMark = ShadowDialog.getLatestDialog();
        assertTrue("share asks about the water mark", waterMark instanceof CommonDialog && waterMark.isShowing());
    }

    /** A tap on the listed puzzle; its result shows. */
    private static StageResultDialog open(RecyclerView list) {
        // tapPause runs before the tap, and again before returning, so each click starts after the
        // same pause.
        tapPause();
        list.getChildAt(0).findViewById(ViewIds.rootLayout).performClick();
        Dialog shown = null;
        // shown starts as null, and instanceof is false for null, so the loop always idles at
        // least once before it checks a dialog.
        for (int step = 0; step < 100 && !(shown instanceof StageResultDialog && shown.isShowing()); step++) {
            idle();
            shown = ShadowDialog.getLatestDialog();
        }
        assertTrue("a tap on a finished puzzle shows its result", shown instanceof StageResultDialog && shown.isShowing());
        tapPause();
        return (StageResultDialog) shown;
    }

    /** The panel slides away (300 ms), then the dialog closes. */
    private static void closes(Dialog dialog) {
        // Up to 100 idle steps give the slide-out time to finish before the dialog is checked.
        for (int step = 0; step < 100 && dialog.isShowing(); step++) {
            idle();
        }
        assertFalse("the result closes", dialog.isShowing());
    }
}
