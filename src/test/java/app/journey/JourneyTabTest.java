package app.journey;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static com.minovex.game.mobile.launch.HostRunner.idle;
import static com.minovex.game.mobile.launch.HostRunner.globalPoolDone;
import static com.minovex.game.mobile.launch.HostRunner.nextStarted;
import static com.minovex.game.mobile.launch.HostRunner.showWindow;

import android.app.Dialog;
import android.view.View;

import androidx.fragment.app.Fragment;

import com.minovex.game.mobile.data.entity.StageEntity;
import com.minovex.game.mobile.func.MainActivity;
import com.minovex.game.mobile.func.game.bean.GlobalState;
import com.minovex.game.mobile.func.journey.JourneyAwardsActivity;
import com.minovex.game.mobile.launch.HostRunner;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowDialog;

import app.collection.DatabaseManager;
import app.res.ViewIds;

/**
 * The journey tab of a player who finished five games: the map of the server's running journey
 * with its stages and the time left, the play button's guide, the gifts entry.
 */
@RunWith(HostRunner.class)
public class JourneyTabTest {
    @Test
    public void journeyTabShowsTheEvent() throws Exception {
        // The start's count of finished games (DatabaseManager's task on the global pool) is done first.
        globalPoolDone();
        // Five finished games open the journey.
        finishedPuzzles("animals_", JourneyManager.LEAST_FINISH_GAME_COUNT);

        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        showWindow(main);
        idle();
        Thread.sleep(350);
        main.getBinding().tabLayout.findViewById(ViewIds.item_2).performClick();
        JourneyFragment journey = null;
        for (Fragment fragment : main.getSupportFragmentManager().getFragments()) {
            if (fragment instanceof JourneyFragment) {
                journey = (JourneyFragment) fragment;
            }
        }
        assertNotNull(journey);
        for (int step = 0; step < 300 && journey.binding.journeyView.getChildCount() == 0; step++) {
            idle();
        }
        // The map lists the event's five stages, the first the current one.
        assertEquals(JourneyManager.JourneyState.NORMAL, JourneyManager.INSTANCE.getJourneyState().getValue());
        assertEquals(5, journey.binding.journeyView.getChildCount());
        assertEquals("Level 1", journey.binding.levelTv.getText().toString());
        for (int step = 0; step < 100 && journey.binding.timeRemainTv.getText().length() == 0; step++) {
            idle();
        }
        // The event ends at the end of its sixth day on: "5d …h" left.
        assertTrue(journey.binding.timeRemainTv.getText().toString(),
                journey.binding.timeRemainTv.getText().toString().matches("5d \\d+h"));

        // The play button shows the journey's guide with its name.
        Thread.sleep(350);
        journey.binding.playBtn.performClick();
        idle();
        Dialog guide = ShadowDialog.getLatestDialog();
        assertTrue(guide instanceof JourneyGuideDialog);
        assertEquals("Spring Journey", ((JourneyGuideDialog) guide).binding.guideTitle.getText().toString());
        guide.dismiss();
        idle();

        // The gifts entry opens the journey's awards.
        Thread.sleep(350);
        journey.binding.awardButton.performClick();
        assertEquals(JourneyAwardsActivity.class.getName(), nextStarted(main).getComponent().getClassName());
    }

    /** A player who has finished {@code count} puzzles (their stages in the database, and the count). */
    public static void finishedPuzzles(String prefix, int count) {
        for (int i = 1; i <= count; i++) {
            StageEntity stage = new StageEntity();
            stage.picId = prefix + i;
            stage.isEverCompleted = true;
            stage.isCompleted = true;
            stage.allCount = 36;
            stage.filledCount = 36;
            DatabaseManager.getInstance().getStageDao().insert(stage);
        }
        GlobalState.everFinishCount = count;
    }
}
