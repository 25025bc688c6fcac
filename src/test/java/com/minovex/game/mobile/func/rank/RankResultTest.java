package com.minovex.game.mobile.func.rank;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static com.minovex.game.mobile.launch.HostRunner.idle;
import static com.minovex.game.mobile.launch.HostRunner.nextStarted;
import static com.minovex.game.mobile.launch.HostRunner.showWindow;

import android.app.Dialog;
import android.content.Intent;
import android.widget.TextView;

import androidx.fragment.app.DialogFragment;

import com.minovex.game.mobile.data.entity.RankEntity;
import com.minovex.game.mobile.func.MainActivity;
import com.minovex.game.mobile.func.rank.newStyle.RankPromotionDetailNewStyleActivity;
import com.minovex.game.mobile.launch.HostRunner;
import com.minovex.game.mobile.utils.UserWallet;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowDialog;

import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Locale;

import animation.RankRulesDialog;
import app.collection.DatabaseManager;
import app.rank.RankEndDialog;
import app.res.ViewIds;

/**
 * The end of an event the player took part in: on the next start the library shows its result
 * (the end dialog), whose claim opens the rank reward and credits its gems (its avatar frame flies in
 * with its sound); then the next event,
 * a promotion event, shows its rules, and the leaderboard entry opens its promotion details.
 */
@RunWith(HostRunner.class)
public class RankResultTest {
    @Test
    public void endedEventGivesItsRewardThenTheNextEventsRules() throws Exception {
        // Last week's event, where the player collected the most, its reward not yet taken.
        SimpleDateFormat day = new SimpleDateFormat("yyyy-MM-dd", Locale.US);
        Calendar start = Calendar.getInstance();
        start.add(Calendar.DAY_OF_MONTH, -14);
        Calendar end = (Calendar) start.clone();
        end.add(Calendar.DAY_OF_MONTH, 6);
        RankEntity ended = new RankEntity();
        ended.setEventId("rank_old");
        ended.setEventName("Last Star Race");
        ended.setStartTime(start.getTimeInMillis());
        ended.setEndTime(end.getTimeInMillis());
        ended.setCollectNum(100000);
        ended.setHasJoin(true);
        ended.setServerBean("{\"id\":\"rank_old\",\"name\":\"Last Star Race\",\"status\":\"ONLINE\",\"start_date\":\""
                + day.format(start.getTime()) + "\",\"end_date\":\"" + day.format(end.getTime()) + "\",\"config\":{\"element\":\"star\","
                + "\"reward\":[{\"place\":1,\"people\":1,\"hint\":3,\"gem\":100},{\"place\":2,\"people\":1,\"hint\":2,\"gem\":60}],"
                + "\"fake_config\":\"\"},\"config_issue_reason\":{\"min_app_version\":0}}");
        DatabaseManager.getInstance().getRankDao().insert(ended);

        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        showWindow(main);
        RankEndDialog result = shown(RankEndDialog.class);
        assertNotNull("the library shows the ended event's result", result);
        TextView place = result.findViewById(ViewIds.rank_pos_tip);
        assertTrue(place.getText().toString(), place.getText().toString().contains("1st"));

        int gemsBefore = UserWallet.getGemNum();
        tap(result.findViewById(ViewIds.btn1_layout));
        DialogFragment reward = null;
        for (int step = 0; step < 100 && reward == null; step++) {
            idle();
            reward = (DialogFragment) main.getSupportFragmentManager().findFragmentByTag("HintAndGemsRewardDialog");
        }
        assertNotNull("claiming the result opens the rank reward", reward);
        org.robolectric.shadows.ShadowSoundPool sounds = com.minovex.game.mobile.func.game.JigsawMovesTest.sounds();
        tap(reward.getDialog().findViewById(ViewIds.btn_claim));
        for (int step = 0; step < 100 && UserWallet.getGemNum() == gemsBefore; step++) {
            idle();
        }
        assertEquals("the first place's gems are credited", gemsBefore + 100, UserWallet.getGemNum());
        assertTrue("the first place's avatar frame flies in with its sound",
                com.minovex.game.mobile.func.game.JigsawMovesTest.played(sounds, app.res.RawRes2.frame_get));

        // The running event follows one that ended: a promotion event, which shows its rules first.
        RankRulesDialog rules = shown(RankRulesDialog.class);
        assertNotNull("the next event shows its rules", rules);
        assertTrue("the rules join the player", RankManager.INSTANCE.isJoin());
        tap(rules.findViewById(ViewIds.btn1_layout));
        for (int step = 0; step < 50 && rules.isShowing(); step++) {
            idle();
        }
        assertFalse(rules.isShowing());

        tap(main.findViewById(ViewIds.rank_entrance_view));
        Intent details = nextStarted(main);
        assertEquals(RankPromotionDetailNewStyleActivity.class.getName(), details.getComponent().getClassName());
        // Created only: its shimmer and level animations redraw on every frame, which a paused looper never ends.
        RankPromotionDetailNewStyleActivity promotion = Robolectric.buildActivity(RankPromotionDetailNewStyleActivity.class, details).create().get();
        assertFalse(promotion.isFinishing());
        assertEquals("Weekly Star Race", ((TextView) promotion.findViewById(ViewIds.event_name_tv)).getText().toString());
    }

    /** The dialog of the given type once it shows (the library's task queue shows one at a time). */
    @SuppressWarnings("unchecked")
    static <T extends Dialog> T shown(Class<T> type) {
        for (int step = 0; step < 300; step++) {
            idle();
            for (Dialog dialog : ShadowDialog.getShownDialogs()) {
                if (type.isInstance(dialog) && dialog.isShowing()) {
                    return (T) dialog;
                }
            }
        }
        return null;
    }

    /** A player's tap, past the click throttle. */
    static void tap(android.view.View view) {
        try {
            Thread.sleep(350);
        } catch (InterruptedException e) {
            throw new AssertionError(e);
        }
        view.performClick();
    }
}
