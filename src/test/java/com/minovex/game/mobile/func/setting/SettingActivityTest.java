/*
 * Checks the settings screen by tapping its views and then reading the stores the game itself
 * reads: AppPreferences for sound and multi-choose, the Haptics companion for vibration, and
 * PrefsStore for piece rotation. Each tap is followed by tapPause before the result is checked.
 * Each switch test compares the stored value and, for sound, the drawable resource behind the
 * switch icon. The page-row tests read the browser intents that Robolectric records. The help test
 * first goes through StartTest.splashToMain and then checks the FAQ config the help row hands to
 * Helpshift.
 */
package com.minovex.game.mobile.func.setting;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;
import static com.minovex.game.mobile.launch.HostRunner.idle;
import static com.minovex.game.mobile.launch.HostRunner.showWindow;
import static com.minovex.game.mobile.launch.HostRunner.tapPause;

import android.app.Dialog;
import android.content.Intent;
import android.view.View;
import android.widget.ImageView;

import com.helpshift.Helpshift;
import com.minovex.game.mobile.func.StartTest;
import com.minovex.game.mobile.launch.HostRunner;
import com.minovex.game.mobile.utils.UserWallet;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowLooper;
import org.robolectric.shadows.ShadowToast;

import java.util.Map;
import java.util.concurrent.TimeUnit;

import app.base.PrefsStore;
import app.config2.AppPreferences;
import app.res.DrawableIds;
import app.res.ViewIds;
import dialog.privacy.PrivacyDialogHelper;
import game.plugin.Haptics;

/**
 * The settings screen: its switches flip the settings that the game reads: sound, which
 * SoundManager checks before each sound, vibration, which Haptics checks before each vibration,
 * and piece rotation, which PuzzleGame reads when it sets up a board.
 */
@RunWith(HostRunner.class)
public class SettingActivityTest {
    /**
     * The order matters: sound off, vibration off and rotation on come first, and sound is turned
     * back on later, so each assertion depends on the taps before it.
     */
    @Test
    public void switchesChangeWhatTheGameReads() {
        // Preconditions: both sound and vibration start on, so the first tap on each switch must
        // turn it off.
        assertTrue(AppPreferences.isSoundValid());
        assertTrue(Haptics.Companion.getVibrationOn());

        SettingActivity setting = Robolectric.buildActivity(SettingActivity.class).setup().get();
        showWindow(setting);
        ImageView sounds = setting.findViewById(ViewIds.swSounds);
        // getCreatedFromResId gives the drawable resource the icon was loaded from, which tells
        // whether the on or the off icon is showing.
        assertEquals(DrawableIds.ic_switch_on, shadowOf(sounds.getDrawable()).getCreatedFromResId());
        View vibrate = setting.findViewById(ViewIds.item_vibrate);
        assertEquals(View.VISIBLE, vibrate.getVisibility());

        sounds.performClick();
        tapPause();
        assertFalse("the sound switch turns the game's sound off", AppPreferences.isSoundValid());
        assertEquals(DrawableIds.ic_switch_off, shadowOf(sounds.getDrawable()).getCreatedFromResId());

        setting.findViewById(ViewIds.swVibrate).performClick();
        tapPause();
        assertFalse("the vibration switch turns the game's vibration off", Haptics.Companion.getVibrationOn());

        // Reading with a default of false only passes when nothing is stored or false is stored,
        // so the tap below must be what writes true.
        assertFalse(PrefsStore.getBoolean("SP_IS_ROTATE", false));
        setting.findViewById(ViewIds.swRotate).performClick();
        tapPause();
        assertTrue("the rotation switch turns piece rotation on for the next puzzle (PuzzleGame reads it)",
                PrefsStore.getBoolean("SP_IS_ROTATE", false));
        // The rotation switch is the last thing to open a dialog, so the newest recorded dialog is
        // its explanation.
        Dialog info = ShadowDialog.getLatestDialog();
        assertNotNull("the rotation switch explains itself", info);
        assertTrue(info.isShowing());
        info.findViewById(ViewIds.btn1_layout).performClick();
        tapPause();
        // A full second on the looper gives the dismissal time to finish before isShowing is
        // checked.
        ShadowLooper.idleMainLooper(1, TimeUnit.SECONDS);
        assertFalse("its OK closes it", info.isShowing());

        sounds.performClick();
        tapPause();
        assertTrue("a second tap turns the sound back on", AppPreferences.isSoundValid());

        // The starting state is read first and the flipped value is expected afterwards, so the
        // check holds whichever state the preference starts in.
        boolean multiChoose = AppPreferences.getMultiChooseStates();
        setting.findViewById(ViewIds.swMultiChoose).performClick();
        tapPause();
        assertEquals("the multi-choose switch flips what the board's MultiChooseFeature reads",
                !multiChoose, AppPreferences.getMultiChooseStates());
    }

    /** The privacy and terms rows open their pages in the browser ("share the app": SettingDialogsTest). */
    @Test
    public void pagesOpenFromTheirRows() {
        // Each row's intent is read right after its click. getNextStartedActivity removes the
        // intent it returns, so the second read gets the terms intent only.
        SettingActivity setting = Robolectric.buildActivity(SettingActivity.class).setup().get();
        showWindow(setting);
        tapPause();
        setting.findViewById(ViewIds.itemPolicy).performClick();
        Intent privacy = shadowOf(setting).getNextStartedActivity();
        assertEquals(Intent.ACTION_VIEW, privacy.getAction());
        // The URL must be the exact privacyUrl constant, passed as the intent's data.
        assertEquals(PrivacyDialogHelper.privacyUrl, privacy.getDataString());
        tapPause();
        setting.findViewById(ViewIds.itemTermsOfUse).performClick();
        Intent terms = shadowOf(setting).getNextStartedActivity();
        assertEquals(PrivacyDialogHelper.termsUrl, terms.getDataString());
    }

    /**
     * The splash starts the help desk (AiHelpManager), so the help row opens the help desk's FAQs
     * with the player's data instead of the failure toast.
     */
    @Test
    public void helpOpensTheHelpDeskThatTheSplashStarted() {
        // Runs the splash through to the main screen first, so the help desk has been started
        // before settings opens.
        assertNotNull(StartTest.splashToMain());
        SettingActivity setting = Robolectric.buildActivity(SettingActivity.class).setup().get();
        showWindow(setting);
        tapPause();
        setting.findViewById(ViewIds.itemAiHelp).performClick();
        // Polls up to 100 idle rounds until the FAQ config is set. It stays null if the help row
        // never reaches Helpshift.
        for (int step = 0; step < 100 && Helpshift.faqConfig == null; step++) {
            idle();
        }
        assertNotNull("the help desk's FAQs open", Helpshift.faqConfig);
        Map<?, ?> player = (Map<?, ?>) Helpshift.faqConfig.get("customMetadata");
        // The player data sent to Helpshift holds the gem count as a string, for example "250"
        // when the wallet holds 250 gems.
        assertEquals(String.valueOf(UserWallet.getGemNum()), player.get("gem_num"));
        assertNull("no failure toast", ShadowToast.getLatestToast());
    }
}
