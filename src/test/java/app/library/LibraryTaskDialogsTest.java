package app.library;

import static com.minovex.game.mobile.launch.HostRunner.idle;
import static com.minovex.game.mobile.launch.HostRunner.showWindow;
import static com.minovex.game.mobile.launch.HostRunner.tapPause;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;

import android.app.Dialog;
import android.content.Intent;

import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.minovex.game.mobile.func.MainActivity;
import com.minovex.game.mobile.func.StartTest;
import com.minovex.game.mobile.func.game.bean.GlobalState;
import com.minovex.game.mobile.launch.HostRunner;
import com.minovex.game.mobile.widget.CommonDialog;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowDialog;

import java.util.Collections;

import app.collection.DatabaseManager;
import app.dailytask.DailyRewardDialog;
import app.res.ViewIds;
import com.minovex.game.mobile.utils.UserWallet;
import standin.gameserver.GameServer;

/** The dialogs the library page's task queue opens from what the server and the start give it. */
@RunWith(HostRunner.class)
public class LibraryTaskDialogsTest {
    /**
     * A friend installed the app from the player's invite (the server's share list holds the
     * friend's app share): the splash fetches it, the library queue's invite task shows the reward
     * dialog; claim adds 300 gems and records the friend as awarded.
     */
    @Test
    public void inviteRewardCreditsGemsForAFriendsInstall() throws InterruptedException {
        JsonObject friend = JsonParser.parseString("{\"share_content\":{\"id\":\"invite_1\",\"type\":\"app\",\"gem_val\":300},"
                + "\"be_share_user\":{\"luid\":\"friend_luid\",\"name\":\"Friend\"},\"be_share_time\":1}").getAsJsonObject();
        synchronized (GameServer.start().data) {
            GameServer.start().data.shared.add(friend);
        }
        Intent intent = StartTest.splashToMain();
        // The splash asks for the share list once the user's LUID is made (sticky EdgePieceFilter).
        for (int step = 0; step < 100 && GlobalState.installsShareBeans.isEmpty(); step++) {
            idle();
        }
        assertEquals("the splash fetched the friend's install", 1, GlobalState.installsShareBeans.size());
        MainActivity main = Robolectric.buildActivity(MainActivity.class, intent).setup().get();
        showWindow(main);
        int gems = UserWallet.getGemNum();
        String title = main.getString(app.res.StringResources.together_to_win);
        CommonDialog reward = null;
        for (int step = 0; step < 300 && reward == null; step++) {
            idle();
            for (Dialog shown : ShadowDialog.getShownDialogs()) {
                if (shown instanceof CommonDialog && shown.isShowing()
                        && title.contentEquals(((CommonDialog) shown).getMainTitleText())) {
                    reward = (CommonDialog) shown;
                }
            }
        }
        assertNotNull("the library queue shows the invite reward", reward);
        assertEquals(main.getString(app.res.StringResources.reward_by_invite_one_friend),
                reward.binding.subtitle.getText().toString());

        tapPause();
        reward.findViewById(ViewIds.btn1_layout).performClick();
        for (int step = 0; step < 50 && reward.isShowing(); step++) {
            idle();
        }
        assertFalse("claim closes it", reward.isShowing());
        assertEquals("one friend's install gives 300 gems", gems + 300, UserWallet.getGemNum());
        java.util.List<String> awarded = null;
        for (int step = 0; step < 50 && (awarded == null || awarded.isEmpty()); step++) {
            idle();
            awarded = DatabaseManager.getInstance().getUserDao().getAwardedLuidList(Collections.singletonList("friend_luid"));
        }
        assertEquals("the friend is recorded as awarded", Collections.singletonList("friend_luid"), awarded);
    }

    /**
     * A player back on a later day than the install (the daily reward opens on day 1): the library
     * queue's daily reward task shows the day's reward; claim credits its 5 gems and the dialog closes.
     */
    @Test
    public void dailyRewardCreditsItsGemsOnALaterDay() throws InterruptedException {
        long installed = System.currentTimeMillis() - 2L * 24 * 3600 * 1000;
        app.base.PrefsStore.setLong("SP_KEY_USER_FIRST_INSTALL_TIMESTAMP", installed);
        GlobalState.setAppInstallTime(installed);
        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        showWindow(main);
        DailyRewardDialog reward = null;
        for (int step = 0; step < 300 && (reward == null || reward.binding == null); step++) {
            idle();
            for (androidx.fragment.app.Fragment tab : main.getSupportFragmentManager().getFragments()) {
                if (tab instanceof LibraryFragment) {
                    reward = (DailyRewardDialog) tab.getChildFragmentManager().findFragmentByTag("daily_rewards_dialog");
                }
            }
        }
        assertNotNull("the library queue shows the daily reward", reward);
        int gems = UserWallet.getGemNum();
        tapPause();
        reward.binding.amountText.performClick();
        for (int step = 0; step < 100 && reward.isAdded(); step++) {
            idle();
        }
        assertEquals("claim credits the day's 5 gems", gems + 5, UserWallet.getGemNum());
        assertFalse("the dialog closes once they land", reward.isAdded());
    }
}
