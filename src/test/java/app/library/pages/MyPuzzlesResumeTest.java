/*
 * Checks that a half-done puzzle appears under "in progress" and that tapping it starts
 * DifficultyChooseActivity. leaveInProgress stores the stage that this test relies on, and
 * MyPuzzlesDeleteTest uses it as well. The waits combine ShadowLooper.idleMainLooper, which
 * advances the main looper's clock by a set time, with short real sleeps. Each wait is bounded to
 * 200 steps.
 */
package app.library.pages;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;
import static com.minovex.game.mobile.launch.HostRunner.showWindow;

import android.content.Intent;

import androidx.recyclerview.widget.RecyclerView;

import com.minovex.game.mobile.data.entity.StageEntity;
import com.minovex.game.mobile.func.MainActivity;
import com.minovex.game.mobile.func.difficultyChoose.DifficultyChooseActivity;
import com.minovex.game.mobile.launch.HostRunner;
import com.minovex.game.mobile.retrofit.bean.PuzzlePreviewBean;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowLooper;

import java.util.concurrent.TimeUnit;

import app.api.GameApiService;
import app.collection.DatabaseManager;
import app.network3.ApiClient;
import app.res.ViewIds;

/**
 * My Puzzles: a puzzle left half done is listed under "in progress"; a tap on it enters the game
 * again through the difficulty screen.
 */
@RunWith(HostRunner.class)
public class MyPuzzlesResumeTest {
    @Test
    public void inProgressPuzzleResumes() throws Exception {
        // The returned stage is not needed here; only the stored row matters.
        leaveInProgress();

        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        showWindow(main);
        // The looper clock moves 500 ms forward before the tab is tapped.
        ShadowLooper.idleMainLooper(500, TimeUnit.MILLISECONDS);
        main.getBinding().tabLayout.findViewById(ViewIds.item_3).performClick();
        RecyclerView list = null;
        for (int step = 0; step < 200 && (list == null || list.getChildCount() == 0); step++) {
            // Each step adds 100 ms of looper time and 20 ms of real time, so 200 steps allow up
            // to 20 s and 4 s respectively.
            ShadowLooper.idleMainLooper(100, TimeUnit.MILLISECONDS);
            sleep(20);
            list = main.findViewById(ViewIds.played_rv);
        }
        assertNotNull(list);
        assertTrue("the puzzle in progress is listed", list.getChildCount() > 0);
        sleep(350);
        // The click goes to rootLayout inside the first row.
        list.getChildAt(0).findViewById(ViewIds.rootLayout).performClick();
        Intent next = null;
        for (int step = 0; step < 200 && next == null; step++) {
            ShadowLooper.idleMainLooper(100, TimeUnit.MILLISECONDS);
            sleep(20);
            // getNextStartedActivity hands back each started intent once, so the loop keeps the
            // first one it sees.
            next = shadowOf(main).getNextStartedActivity();
        }
        assertNotNull("a tap enters the game", next);
        assertEquals(DifficultyChooseActivity.class.getName(), next.getComponent().getClassName());
    }

    /**
     * InterruptedException is turned into an AssertionError so callers need not declare it.
     */
    private static void sleep(long ms) {
        try {
            Thread.sleep(ms);
        } catch (InterruptedException e) {
            throw new AssertionError(e);
        }
    }

    /** The library's first picture left half done: the game keeps it as a played, unfinished stage. */
    static StageEntity leaveInProgress() throws Exception {
        // The stage is built from the first picture the library API returns.
        PuzzlePreviewBean picture = ApiClient.getInstance().create(GameApiService.class)
                .getLibraryList(1, 200, "").execute().body().getData().getPaints().get(0);
        StageEntity stage = new StageEntity();
        stage.picId = picture.getId();
        stage.resource = picture.getResource();
        stage.thumbnail = picture.getThumbnail();
        stage.has_played = true;
        // A played stage that is not completed, with 9 of 36 pieces filled, is what puts it under
        // "in progress".
        stage.isCompleted = false;
        stage.allCount = 36;
        stage.filledCount = 9;
        stage.loginState = 0;
        stage.lastEditTime = System.currentTimeMillis();
        DatabaseManager.getInstance().getStageDao().insert(stage);
        // The entity is returned so callers can look the stored row up again by picId.
        return stage;
    }
}
