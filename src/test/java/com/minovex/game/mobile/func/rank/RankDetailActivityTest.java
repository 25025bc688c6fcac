/*
 * Checks that the leaderboard opens on the event RankManager loads. The first test has RankManager
 * load the running event, polls until it is there, and then builds RankDetailActivity, which shows
 * that event's name and one row per entry. It also checks that the player's own row is highlighted
 * and that the collect button leads to DifficultyChooseActivity. The second test binds a single
 * RankingItemView twice, first as the player's own entry and then as someone else's, and puts the
 * shared RankBean back afterwards.
 */
package com.minovex.game.mobile.func.rank;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertTrue;
import static com.minovex.game.mobile.launch.HostRunner.showWindow;

import android.app.Activity;
import android.graphics.drawable.ColorDrawable;
import android.view.ViewGroup;
import android.widget.TextView;

import com.minovex.game.mobile.func.difficultyChoose.DifficultyChooseActivity;
import com.minovex.game.mobile.func.setting.SettingActivity;
import com.minovex.game.mobile.launch.HostRunner;
import com.minovex.game.mobile.retrofit.bean.ConfigIsuueReason;
import com.minovex.game.mobile.retrofit.bean.RankBean;
import com.minovex.game.mobile.retrofit.bean.RankConfigBean;
import com.minovex.game.mobile.widget.rank.RankItemBean;
import com.minovex.game.mobile.widget.rank.RankingItemView;
import com.minovex.game.mobile.widget.shadow.ShadowFrameLayout;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowLooper;

import java.util.ArrayList;
import java.util.concurrent.TimeUnit;

import app.res.ColorResources;
import app.res.ViewIds;

/**
 * The leaderboard: RankManager loads the running event from the game server (the stand-in), stores
 * it, and the leaderboard screen opens on it, the player among the simulated players; its collect
 * opens a puzzle.
 */
@RunWith(HostRunner.class)
public class RankDetailActivityTest {
    /**
     * Everything later in this test depends on RankManager.INSTANCE holding the loaded event.
     */
    @Test
    public void leaderboardOpensOnTheServersEvent() {
        // The library screen loads the event as it comes back; any of the game's screens can host the load.
        SettingActivity host = Robolectric.buildActivity(SettingActivity.class).setup().get();
        RankManager.INSTANCE.init(host);
        // At most 300 steps, each of 100 ms of looper time and 20 ms of real sleep, which is up to
        // 30 s of looper time and about 6 s of wall time.
        for (int step = 0; step < 300 && !RankManager.INSTANCE.hasCurrentRANK(); step++) {
            ShadowLooper.idleMainLooper(100, TimeUnit.MILLISECONDS);
            sleep(20);
        }
        assertTrue("the server's running event is loaded", RankManager.INSTANCE.hasCurrentRANK());
        assertEquals("Weekly Star Race", RankManager.INSTANCE.getRankBean().getName());
        // The board below must have one row for each of these 50 entries.
        assertEquals(50, RankManager.INSTANCE.getCurrentRankList().size());

        // Built without an intent, so the screen can only take its event from what
        // RankManager.INSTANCE holds.
        RankDetailActivity board = Robolectric.buildActivity(RankDetailActivity.class).setup().get();
        showWindow(board);
        TextView name = board.findViewById(ViewIds.event_name_tv);
        assertEquals("Weekly Star Race", name.getText().toString());
        ViewGroup rows = board.findViewById(ViewIds.rank_list_view);
        assertEquals("a row for each player", 50, rows.getChildCount());
        assertTrue("the player is on the board", RankManager.INSTANCE.getCurrentMePos() >= 0);
        // The player's own row is highlighted.
        ViewGroup own = (ViewGroup) rows.getChildAt(RankManager.INSTANCE.getCurrentMePos() - 1);
        // ShadowFrameLayout here is the app's own widget class from widget.shadow, not a
        // Robolectric shadow. Its background view carries the row's color.
        ShadowFrameLayout ownRow = (ShadowFrameLayout) own.getChildAt(0);
        // The highlight color is read from the background ColorDrawable and compared with
        // primary_03 as resolved by the screen.
        assertEquals(board.getColor(ColorResources.primary_03), ((ColorDrawable) ownRow.getBgView().getBackground()).getColor());

        // Collect opens the library's first recommended puzzle and closes the leaderboard.
        HostRunner.tapPause();
        // The click follows the tapPause above, so it comes after that pause rather than right
        // after setup.
        board.findViewById(ViewIds.collect_btn).performClick();
        assertEquals(DifficultyChooseActivity.class.getName(), HostRunner.nextStarted(board).getComponent().getClassName());
        // The collect button must close the leaderboard as well as start the next screen.
        assertTrue(board.isFinishing());
    }

    /** A row that showed the player's own entry loses its highlight when bound to another player's. */
    @Test
    public void rowReboundToAnotherPlayerIsPlain() {
        // A bare Activity is enough here because the row view only needs a Context.
        Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
        // Keeps the current bean so the finally block can restore it. RankManager.INSTANCE lives
        // for the whole process, so a test that leaves a different bean behind changes later
        // tests.
        RankBean before = RankManager.INSTANCE.getRankBean();
        // A bean with empty fields and an empty list, just enough for the row to bind.
        RankManager.INSTANCE.setRankBean(new RankBean("e", "", "", "", "", new RankConfigBean("", "", "", "", "", "", "",
                new ArrayList<>(), "", "", ""), new ConfigIsuueReason(0)));
        try {
            RankingItemView row = new RankingItemView(activity, null);
            RankItemBean item = new RankItemBean();
            // The avatar and rank number are set so that binding has the fields a row shows.
            item.setAvater(RankingItemView.Companion.getAvatarByIndex(1));
            item.setRankNum(10);
            item.setMe(true);
            // The first bind applies the own-entry look. The second bind, after isMe is cleared,
            // must undo it on the same view.
            row.bindUI(item, null);
            item.setMe(false);
            row.bindUI(item, null);
            int white = activity.getColor(ColorResources.white);
            // The name text must not keep the white color and the background must not keep
            // primary_03, since both belong to the own-entry look.
            assertNotEquals(white, ((TextView) row.findViewById(ViewIds.name_tv)).getCurrentTextColor());
            ShadowFrameLayout shadowRoot = (ShadowFrameLayout) row.getChildAt(0);
            assertNotEquals(activity.getColor(ColorResources.primary_03), ((ColorDrawable) shadowRoot.getBgView().getBackground()).getColor());
        } finally {
            // Runs even when an assertion above fails, so the original bean always comes back.
            RankManager.INSTANCE.setRankBean(before);
        }
    }

    /**
     * Turns an interrupted sleep into an AssertionError, so the test fails at that point without a
     * throws clause.
     */
    private static void sleep(long ms) {
        try {
            Thread.sleep(ms);
        } catch (InterruptedException e) {
            throw new AssertionError(e);
        }
    }
}
