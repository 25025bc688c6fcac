/*
 * Exercises the daily goals in Robolectric. It waits until DailyTaskManager has today's tasks,
 * opens the goal dialog from the main screen's daily-task button, and records progress directly on
 * DailyTaskManager. Rewards are claimed through the bonus dialog fragment, with UserWallet's gem
 * and hint counts compared before and after. Separate tests check that a stage entered while its
 * picture URL has a pending download is tied to that download, and that the goal dialogs cancel
 * their countdown on back or dismiss. Sleeps of 350 ms before clicks keep clicks more than 300 ms
 * apart, and every polling loop has a step limit, so a missing result fails an assertion instead
 * of hanging.
 */
package app.dailytask;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static com.minovex.game.mobile.launch.HostRunner.showWindow;

import android.app.Dialog;
import android.view.View;
import android.view.ViewGroup;

import androidx.fragment.app.DialogFragment;

import com.minovex.game.mobile.bean.EnterGameType;
import com.minovex.game.mobile.data.entity.StageBasicEntity;
import com.minovex.game.mobile.func.MainActivity;
import com.minovex.game.mobile.launch.HostRunner;
import com.minovex.game.mobile.utils.OverlayUtilsKtKt;
import com.minovex.game.mobile.utils.UserWallet;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowLooper;

import java.util.concurrent.TimeUnit;

import app.config2.DailyTaskManager;
import com.minovex.game.mobile.func.game.JigsawPlay;
import com.minovex.game.mobile.func.game.PuzzleNormalActivity;
import app.res.ViewIds;
import kotlin.Unit;
import kotlin.jvm.functions.Function1;

/**
 * The daily goal: the library's daily-task button opens today's goals, a row for each; once the
 * day's games reach them, the goal dialog offers the daily bonus, whose claim credits the gems;
 * after the game that reaches them, the goals show and a reached goal's reward is claimed.
 */
@RunWith(HostRunner.class)
public class DailyGoalTest {
    @Test
    public void goalsReachedGiveTheDailyBonus() {
        // The start loads today's goals.
        for (int step = 0; step < 100 && DailyTaskManager.INSTANCE.getTodayTask().isEmpty(); step++) {
            ShadowLooper.idleMainLooper(10, TimeUnit.MILLISECONDS);
            sleep(20);
        }
        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        showWindow(main);
        // Lets the main screen's posted startup work run before the button is clicked.
        ShadowLooper.idleMainLooper(500, TimeUnit.MILLISECONDS);
        sleep(350);
        Dialog goals = openGoals(main);
        int goalCount = DailyTaskManager.INSTANCE.getTodayTask().size();
        assertTrue(goalCount > 0);
        ViewGroup rows = goals.findViewById(ViewIds.task_list_ll);
        // Each goal is one child of task_list_ll, so the child count must equal the size of the
        // task list.
        assertEquals("a row for each goal", goalCount, rows.getChildCount());
        assertEquals("no reward before the goals are reached", View.GONE, goals.findViewById(ViewIds.get_reward_btn).getVisibility());
        goals.findViewById(ViewIds.close_btn).performClick();
        ShadowLooper.idleMainLooper(500, TimeUnit.MILLISECONDS);

        // The day's games reach the goals: three puzzles, the daily picture, 30 gems gained.
        for (int i = 0; i < 3; i++) {
            DailyTaskManager.INSTANCE.finishOneGame(36);
        }
        DailyTaskManager.INSTANCE.finishOneDaily();
        DailyTaskManager.getGems(30);

        // Reopens the dialog after the progress is recorded so that the check reads the reached
        // state.
        goals = openGoals(main);
        View getReward = goals.findViewById(ViewIds.get_reward_btn);
        assertEquals("the reward is offered", View.VISIBLE, getReward.getVisibility());
        // The balance is read before the claim so that the credited amount can be checked as a
        // difference.
        int gemsBefore = UserWallet.getGemNum();
        sleep(350);
        getReward.performClick();
        ShadowLooper.idleMainLooper(1000, TimeUnit.MILLISECONDS);
        // The bonus fragment is looked up under the empty tag it is added with.
        DialogFragment bonus = (DialogFragment) main.getSupportFragmentManager().findFragmentByTag("");
        assertNotNull("the daily bonus", bonus);
        View claim = bonus.getDialog().findViewById(ViewIds.btn_claim);
        sleep(350);
        claim.performClick();
        // Crediting is not immediate, so the loop polls until the balance changes, for at most 100
        // steps.
        for (int step = 0; step < 100 && UserWallet.getGemNum() == gemsBefore; step++) {
            ShadowLooper.idleMainLooper(100, TimeUnit.MILLISECONDS);
            sleep(20);
        }
        // The expected gain comes from getRewardGemsByCurrentType, so the check follows whatever
        // reward the current type sets rather than a fixed number.
        assertEquals("the bonus gems are credited", gemsBefore + DailyTaskManager.getRewardGemsByCurrentType(), UserWallet.getGemNum());
    }

    /** A stage entered while its picture is still preloading gets that download's result: a failed one ends the loading. */
    @Test
    public void aStageEnteredWhileItsPictureIsPreloadingGetsTheDownload() {
        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        showWindow(main);
        String url = "http://localhost/preloading.webp";
        // The callback is registered in pendingRequests under the URL the stage will ask for, so
        // startBackGroundTask finds a download already in progress; its own status listener does
        // nothing.
        DownloadCallback preload = new DownloadCallback(0, url, (Function1<Integer, Unit>) status -> Unit.INSTANCE);
        EnterGameLoader.pendingRequests.put(url, preload);
        StageBasicEntity stage = new StageBasicEntity();
        stage.picId = "preloading";
        // The loading overlay is expected to show at once, without idling the looper.
        EnterGameLoader.INSTANCE.startBackGroundTask(url, main, stage, EnterGameType.NORMAL, false, "library");
        assertTrue("the loading shows", OverlayUtilsKtKt.isShowLoading());
        // The overlay is checked right after this call without idling, so the stage's listener
        // must run synchronously inside downLoadFinish.
        preload.downLoadFinish(0);
        assertFalse("the stage's listener ends the loading", OverlayUtilsKtKt.isShowLoading());
    }

    /**
     * A game that reaches the day's goals shows them once it ends (the game's completion); a reached
     * goal's row claims its reward (app/claim DailyBonusDialog), which credits its gems and hints.
     */
    @Test
    @GraphicsMode(GraphicsMode.Mode.NATIVE)
    public void aGameThatReachesTheGoalsShowsThemAndAGoalsRewardIsClaimed() throws Exception {
        // Uses HostRunner.idle, up to 100 calls, while today's tasks load.
        for (int step = 0; step < 100 && DailyTaskManager.INSTANCE.getTodayTask().isEmpty(); step++) {
            HostRunner.idle();
        }
        // Two of the three puzzles, the daily picture and the gems are reached before the game.
        for (int i = 0; i < 2; i++) {
            DailyTaskManager.INSTANCE.finishOneGame(36);
        }
        DailyTaskManager.INSTANCE.finishOneDaily();
        DailyTaskManager.getGems(30);
        // JigsawPlay is closed in the finally block so that a failed assertion still closes it.
        JigsawPlay play = new JigsawPlay();
        try {
            PuzzleNormalActivity puzzle = play.picture(36);
            JigsawPlay.noThanks(play.toTheEnd(puzzle));
            DailyGoalDialog goals = null;
            // Every shown dialog is scanned on each step, because other dialogs may show after the
            // game; a showing DailyGoalDialog ends the loop, which runs for up to 300 steps.
            for (int step = 0; step < 300 && goals == null; step++) {
                HostRunner.idle();
                for (Dialog dialog : ShadowDialog.getShownDialogs()) {
                    if (dialog instanceof DailyGoalDialog && dialog.isShowing()) goals = (DailyGoalDialog) dialog;
                }
            }
            assertNotNull("the reached goals show after the game", goals);
            int gems = UserWallet.getGemNum(), hints = UserWallet.getHintNum();
            sleep(350);
            ((app.clicks.DailyTaskRewardView) goals.binding.llTaskContainer.getChildAt(0)).binding.getRoot().performClick();
            androidx.fragment.app.Fragment bonus = null;
            for (int step = 0; step < 100 && bonus == null; step++) {
                HostRunner.idle();
                // The bonus is looked up in the puzzle screen's fragment manager, because the
                // goals show over the puzzle and not over the main screen.
                bonus = puzzle.getSupportFragmentManager().findFragmentByTag("");
            }
            assertTrue("the goal's reward", bonus instanceof app.claim.DailyBonusDialog);
            sleep(350);
            ((app.claim.DailyBonusDialog) bonus).binding.btnClaim.performClick();
            // Waits for the fragment to be removed, which the test takes as the point where the
            // gems have landed.
            for (int step = 0; step < 100 && bonus.isAdded(); step++) {
                HostRunner.idle();
            }
            assertFalse("the reward closes once its gems land", bonus.isAdded());
            // Both gains come from the daily task entity's reward counts. Checking for equality,
            // rather than at least, also catches a double credit.
            assertEquals("the goal's gems, once", gems + DailyTaskManager.INSTANCE.getDailyTaskEntity().getRewardGemNum(), UserWallet.getGemNum());
            assertEquals("and its hints", hints + DailyTaskManager.INSTANCE.getDailyTaskEntity().getRewardHintNum(), UserWallet.getHintNum());
        } finally {
            play.close();
        }
    }

    /**
     * The goals' countdown stops however they close: the back button, or the goal panel closed
     * other than by its own close; a countdown with part of a second left ends at zero.
     */
    @Test
    public void theGoalsCountdownStopsWhenTheyClose() {
        for (int step = 0; step < 100 && DailyTaskManager.INSTANCE.getTodayTask().isEmpty(); step++) {
            HostRunner.idle();
        }
        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        showWindow(main);
        ShadowLooper.idleMainLooper(500, TimeUnit.MILLISECONDS);
        DailyTaskDialog goals = (DailyTaskDialog) openGoals(main);
        goals.onBackPressed();
        assertFalse("back closes the goals", goals.isShowing());
        // getDispose returns the countdown's handle; a cancelled handle shows that the back press
        // stopped the countdown.
        assertTrue("and stops their countdown", goals.getDispose().isCancelled());

        goals = (DailyTaskDialog) openGoals(main);
        // Sets 500 as the remaining time, under one second, then idles up to 50 times; the count
        // must reach exactly 0, neither staying at 500 nor going below zero.
        goals.setDffTime(500);
        for (int step = 0; step < 50 && goals.getDffTime() != 0; step++) {
            HostRunner.idle();
        }
        assertEquals("part of a second left ends at zero", 0, goals.getDffTime());

        // The panel is built directly and dismissed in code, so its own close control is never
        // used; the dismiss alone must cancel its countdown.
        DailyGoalDialog panel = new DailyGoalDialog(main, false);
        panel.show();
        HostRunner.idle();
        panel.dismiss();
        assertTrue("the panel's countdown stops once it closes", panel.getDispose().isCancelled());
    }

    /**
     * Remembers the latest dialog before the click so that the loop waits for a new one. If no new
     * dialog opens, the loop ends after 50 steps and the instanceof assertion fails.
     */
    private static Dialog openGoals(MainActivity main) {
        Dialog before = ShadowDialog.getLatestDialog();
        sleep(350);
        main.findViewById(ViewIds.daily_task_btn).performClick();
        Dialog shown = null;
        for (int step = 0; step < 50 && (shown == null || shown == before); step++) {
            ShadowLooper.idleMainLooper(100, TimeUnit.MILLISECONDS);
            shown = ShadowDialog.getLatestDialog();
        }
        assertTrue("the daily goal dialog", shown instanceof DailyTaskDialog);
        return shown;
    }

    /**
     * Wraps InterruptedException in an AssertionError so callers need no throws clause and an
     * interrupt ends the test as a failure.
     */
    private static void sleep(long ms) {
        try {
            Thread.sleep(ms);
        } catch (InterruptedException e) {
            throw new AssertionError(e);
        }
    }
}
