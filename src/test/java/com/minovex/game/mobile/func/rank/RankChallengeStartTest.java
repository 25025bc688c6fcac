/*
 * Checks that the challenge start dialog opens a new promotion event for a returning player. The
 * test seeds the database with a finished event whose reward was taken and clears the rule-update
 * preference. It then opens the main screen and waits, through RankResultTest.shown, for the start
 * dialog. Joining from that dialog must mark the player as joined and start the promotion details
 * screen.
 */
package com.minovex.game.mobile.func.rank;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static com.minovex.game.mobile.func.rank.RankResultTest.shown;
import static com.minovex.game.mobile.func.rank.RankResultTest.tap;
import static com.minovex.game.mobile.launch.HostRunner.nextStarted;
import static com.minovex.game.mobile.launch.HostRunner.showWindow;

import android.content.Intent;

import com.minovex.game.mobile.data.entity.RankEntity;
import com.minovex.game.mobile.func.MainActivity;
import com.minovex.game.mobile.func.rank.newStyle.RankPromotionDetailNewStyleActivity;
import com.minovex.game.mobile.launch.HostRunner;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;

import animation.RankChallengeStartDialog;
import app.base.PrefsStore;
import app.collection.DatabaseManager;
import app.res.ViewIds;

/**
 * The start of a promotion event for a player who has seen its rules before: the library shows the
 * challenge start dialog, whose join button enters the event and opens the promotion details.
 */
@RunWith(HostRunner.class)
public class RankChallengeStartTest {
    /**
     * All of the seeding comes before MainActivity is built, so the library's start-up checks read
     * it.
     */
    @Test
    public void promotionEventStartsWithTheChallengeDialog() {
        // An earlier event, its reward taken; the rules were shown then.
        RankEntity earlier = new RankEntity();
        earlier.setEventId("rank_earlier");
        earlier.setEventName("Earlier Star Race");
        // The end time is seven days back, that is 7 × 24 × 3600 × 1000 = 604,800,000 ms before
        // now.
        earlier.setEndTime(System.currentTimeMillis() - 7L * 24 * 3600 * 1000);
        earlier.setHasReceiveBonus(true);
        // The level the new event must start at, asserted after the dialog shows.
        earlier.setEndRankLevel(2);
        DatabaseManager.getInstance().getRankDao().insert(earlier);
        // The preference is written before the main screen starts, so whatever the library reads
        // at start-up sees false.
        PrefsStore.setBoolean("SP_RANK_RULE_UPDATE", false);

        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        showWindow(main);
        // Polls up to 300 idle rounds. It returns null if the dialog never shows, and the
        // assertion below catches that.
        RankChallengeStartDialog start = shown(RankChallengeStartDialog.class);
        assertNotNull("the library shows the challenge start", start);
        assertEquals("the event starts at the level the last one ended on", 2, RankManager.INSTANCE.getStartRankLevel());

        // tap sleeps 350 ms of real time before clicking, so the click is not dropped as too
        // quick.
        tap(start.findViewById(ViewIds.btn1_layout));
        Intent details = nextStarted(main);
        assertTrue("joining enters the event", RankManager.INSTANCE.isJoin());
        assertEquals(RankPromotionDetailNewStyleActivity.class.getName(), details.getComponent().getClassName());
        // Joining must also dismiss the start dialog itself, not only start the next screen.
        assertFalse(start.isShowing());
    }
}
