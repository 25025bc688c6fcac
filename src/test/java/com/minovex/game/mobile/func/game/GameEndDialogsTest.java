package com.minovex.game.mobile.func.game;

import static com.minovex.game.mobile.launch.HostRunner.idle;
import static com.minovex.game.mobile.launch.HostRunner.tapPause;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import android.app.Dialog;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.drawable.BitmapDrawable;
import android.view.View;
import android.widget.ImageView;

import com.minovex.game.mobile.func.game.bean.GlobalState;
import com.minovex.game.mobile.launch.HostRunner;
import com.minovex.game.mobile.utils.MultiRewardUtil;
import com.minovex.game.mobile.widget.CommonDialog;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Shadows;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowDialog;

import app.auth.LoginDialog;
import app.base.PrefsStore;
import app.res.DrawableIds;
import app.res.StringResources;
import app.res.ViewIds;
import app.rewarddialog.MultiRewardDialog;

/**
 * The common dialogs at a jigsaw's end, from their real callers: the completion's
 * remaining-dialogs step guides a guest to log in, and the completion page's share button offers the
 * water mark dialog.
 */
@RunWith(HostRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class GameEndDialogsTest {
    private final JigsawPlay play = new JigsawPlay();
    private final int finished = GlobalState.everFinishCount;
    private final int target = MultiRewardUtil.INSTANCE.getShouldFinishTimes();

    @After
    public void closeGames() {
        play.close();
        GlobalState.everFinishCount = finished;
        MultiRewardUtil.INSTANCE.setShouldFinishTimes(target);
    }

    @Test
    public void theClosedMultiRewardDialogStopsItsTimer() throws Exception {
        // The day's target of finished puzzles is met by this one: the multiplier dialog shows
        // its remaining time; closed, it no longer follows the time while the game stays open.
        GameOfflineTest.online(true);
        PuzzleNormalActivity puzzle = play.picture(10, 36);
        galvivia.GalviViaDialog reward = play.toTheEnd(puzzle);
        Thread.sleep(1500);
        MultiRewardUtil.INSTANCE.setShouldFinishTimes(MultiRewardUtil.INSTANCE.getTodayFinishCount());
        JigsawPlay.noThanks(reward);
        MultiRewardDialog multi = null;
        for (int step = 0; step < 100 && multi == null; step++) {
            idle();
            for (Dialog dialog : ShadowDialog.getShownDialogs()) {
                if (dialog instanceof MultiRewardDialog && dialog.isShowing()) multi = (MultiRewardDialog) dialog;
            }
        }
        assertNotNull("the multiplier dialog shows", multi);
        assertTrue("it follows the remaining time", multi.getRemainTimeStr().hasObservers());
        tapPause();
        multi.binding.closeBtn.performClick();
        idle();
        assertFalse("closed", multi.isShowing());
        assertFalse("closed, it no longer follows the time", multi.getRemainTimeStr().hasObservers());
    }

    @Test
    @Config(qualifiers = "ja-rJP")
    public void aGuestIsGuidedToLogInAtTheEnd() throws Exception {
        // A guest (not logged in) in Japan: the first completion past the reward and rate steps
        // guides to the login, once; the completion page's bottom waits below until it closes.
        GameOfflineTest.online(true);
        PuzzleNormalActivity puzzle = play.picture(7, 36);
        JigsawPlay.noThanks(play.toTheEnd(puzzle));
        CommonDialog guide = shown(puzzle, StringResources.login_now);
        assertTrue("the guide shows once", PrefsStore.getBoolean("FORCE_GUIDE_LOGIN_DIALOG", false));
        View bottom = puzzle.findViewById(ViewIds.fl_complete_bottom);
        assertTrue("the completion waits for the guide", bottom.getTranslationY() > 0);
        tapPause();
        guide.findViewById(ViewIds.close_btn).performClick();
        for (int step = 0; step < 50 && bottom.getTranslationY() > 0; step++) {
            idle();
        }
        assertEquals("closed, the completion goes on: the page's bottom slides in", 0f, bottom.getTranslationY(), 0f);
        assertNull("close opens no login", login());
        play.close();

        // A guest with 50 finished puzzles: the guide again, next after 100 more.
        GlobalState.everFinishCount = 50;
        puzzle = play.picture(8, 36);
        JigsawPlay.noThanks(play.toTheEnd(puzzle));
        guide = shown(puzzle, StringResources.login_now);
        assertEquals(150, PrefsStore.getInt("SP_LOGIN_GUIDE_NUM", 0));
        tapPause();
        guide.findViewById(ViewIds.btn1_layout).performClick();
        Dialog login = null;
        for (int step = 0; step < 50 && login == null; step++) {
            idle();
            login = login();
        }
        assertNotNull("log in opens the login", login);
    }

    @Test
    @Config(qualifiers = "ja-rJP")
    public void backOnTheLoginGuideLeavesItAndTheCompletionWaiting() throws Exception {
        // The guide does not close on back: it stays up and the completion page's bottom still
        // waits below for its answer.
        GameOfflineTest.online(true);
        PrefsStore.setBoolean("FORCE_GUIDE_LOGIN_DIALOG", false);
        PuzzleNormalActivity puzzle = play.picture(11, 36);
        JigsawPlay.noThanks(play.toTheEnd(puzzle));
        // A rank event joined in an earlier game shows its leaderboard first: continue past it.
        for (int step = 0; step < 100 && showing(puzzle, StringResources.login_now) == null; step++) {
            idle();
            for (Dialog dialog : ShadowDialog.getShownDialogs()) {
                if ((dialog instanceof galvivia.RankDialog || dialog instanceof galvivia.RankDialog2) && dialog.isShowing()) {
                    tapPause();
                    dialog.findViewById(ViewIds.btn_continue).performClick();
                }
            }
        }
        CommonDialog guide = shown(puzzle, StringResources.login_now);
        View bottom = puzzle.findViewById(ViewIds.fl_complete_bottom);
        tapPause();
        guide.onBackPressed();
        for (int step = 0; step < 50; step++) {
            idle();
        }
        assertTrue("back leaves the guide up", guide.isShowing());
        assertTrue("the completion still waits for the guide", bottom.getTranslationY() > 0);
    }

    private static Dialog login() {
        for (Dialog dialog : ShadowDialog.getShownDialogs()) {
            if (dialog instanceof LoginDialog && dialog.isShowing()) return dialog;
        }
        return null;
    }

    @Test
    public void theShareButtonOffersTheWaterMark() throws Exception {
        HostRunner.startWithAds();
        GameOfflineTest.online(true);
        PuzzleNormalActivity puzzle = play.picture(9, 36);
        JigsawPlay.noThanks(play.toTheEnd(puzzle));
        String picId = puzzle.getGameController().getPicId();

        // Share: the picture goes to the share sheet with the water mark.
        assertTrue("the completion page shows the share button", puzzle.binding.imgShare.isShown());
        tapPause();
        puzzle.binding.imgShare.performClick();
        CommonDialog mark = shown(puzzle, 0);
        assertEquals("Share with friends", mark.getMainTitleText().toString());
        // The picture shows with the water mark in its lower right corner.
        ImageView picture = mark.findViewById(ViewIds.imageView);
        for (int step = 0; step < 100 && picture.getDrawable() == null; step++) {
            idle();
        }
        Bitmap marked = ((BitmapDrawable) picture.getDrawable()).getBitmap();
        Bitmap water = BitmapFactory.decodeResource(puzzle.getResources(), DrawableIds.watermark);
        int margin = marked.getWidth() / 40;
        assertEquals(water.getPixel(water.getWidth() - 1, water.getHeight() - 1),
                marked.getPixel(marked.getWidth() - margin - 1, marked.getHeight() - margin - 1));
        tapPause();
        mark.findViewById(ViewIds.btn1_layout).performClick();
        chooser(puzzle);

        // Remove water mark: a rewarded video, then the picture is shared without it, and the next
        // share needs no dialog.
        tapPause();
        puzzle.binding.imgShare.performClick();
        mark = shown(puzzle, 0);
        tapPause();
        mark.findViewById(ViewIds.btn2_layout).performClick();
        chooser(puzzle);
        assertEquals(picId, app.dialog.action.DialogFactory.INSTANCE.getLastSuccessId());
        tapPause();
        puzzle.binding.imgShare.performClick();
        chooser(puzzle);
        assertNull("shared without the dialog", showing(puzzle, 0));
    }

    /** The common dialog showing with the given title (0: the water mark's, with the share button), within 10 s of looper time. */
    private static CommonDialog shown(PuzzleNormalActivity puzzle, int title) {
        for (int step = 0; step < 100; step++) {
            idle();
            CommonDialog dialog = showing(puzzle, title);
            if (dialog != null) return dialog;
        }
        throw new AssertionError("the dialog shows: " + (title == 0 ? "water mark" : puzzle.getString(title)));
    }

    private static CommonDialog showing(PuzzleNormalActivity puzzle, int title) {
        for (Dialog dialog : ShadowDialog.getShownDialogs()) {
            if (dialog instanceof CommonDialog && dialog.isShowing()) {
                CommonDialog common = (CommonDialog) dialog;
                if (title == 0 ? puzzle.getString(StringResources.str_share).contentEquals(common.getBtn1Text())
                        && puzzle.getString(StringResources.remove_watermark).contentEquals(common.getBtn2Text())
                        : puzzle.getString(title).contentEquals(common.getMainTitleText())) {
                    return common;
                }
            }
        }
        return null;
    }

    /** The share sheet the game opens next. */
    private static Intent chooser(PuzzleNormalActivity puzzle) {
        Intent next = null;
        for (int step = 0; step < 100 && next == null; step++) {
            idle();
            next = Shadows.shadowOf(puzzle).getNextStartedActivity();
        }
        assertNotNull("the share sheet opens", next);
        assertEquals(Intent.ACTION_CHOOSER, next.getAction());
        Intent send = next.getParcelableExtra(Intent.EXTRA_INTENT);
        assertEquals("image/*", send.getType());
        assertNotNull("the picture", send.getParcelableExtra(Intent.EXTRA_STREAM));
        return next;
    }
}
