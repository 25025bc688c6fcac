package com.minovex.game.mobile.func.game;

import static com.minovex.game.mobile.launch.HostRunner.idle;
import static com.minovex.game.mobile.launch.HostRunner.showWindow;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;

import android.app.Dialog;
import android.widget.TextView;

import com.minovex.game.mobile.func.MainActivity;
import com.minovex.game.mobile.func.game.bean.GlobalState;
import com.minovex.game.mobile.func.rank.RankManager;
import com.minovex.game.mobile.launch.HostRunner;
import com.minovex.game.mobile.utils.UserWallet;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowDialog;

import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.List;
import java.util.Locale;
import java.util.stream.Collectors;

import app.api.GameApiService;
import app.collection.DatabaseManager;
import app.complete.CompleteGamePresenter;
import app.network3.ApiClient;
import app.res.ViewIds;
import app.game.JigsawPieceView;
import com.minovex.game.mobile.data.entity.RankEntity;
import com.minovex.game.mobile.data.entity.StageBasicEntity;
import com.minovex.game.mobile.retrofit.bean.PuzzlePreviewBean;
import galvivia.GalviViaDialog;

/**
 * After a puzzle: the completion's reward dialog multiplies the gems through a rewarded
 * video, and a completed puzzle counts for the rank event (the elements on its pieces are
 * collected as they lock, and the leaderboard follows the reward, its time left ticking). Each plays its own picture of the
 * library (a finished picture stays finished from test to test).
 */
@RunWith(HostRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class PuzzleCompletionTest {
    private final JigsawPlay play = new JigsawPlay();

    @After
    public void closeGames() {
        play.close();
    }

    @Test
    public void theRewardedVideoMultipliesTheCompletionGems() throws Exception {
        // Started with the ad SDK, as a player who agreed to the privacy policy: the "hint"
        // rewarded video is filled by the MAX stand-in.
        HostRunner.startWithAds();
        PuzzleNormalActivity puzzle = play.picture(1, 36);
        int gemsBefore = UserWallet.getGemNum();
        GalviViaDialog reward = play.toTheEnd(puzzle);
        int gems = reward.gemInfo.gemCount;
        assertTrue("a filled rewarded video offers the multiplied claim", reward.adLoaded);
        for (int step = 0; step < 30 && !reward.binding.linearFirst.isEnabled(); step++) {
            idle();
        }
        Thread.sleep(300);
        reward.binding.linearFirst.performClick();
        // The slot machine stops on its multiplier, then the video plays to its reward.
        for (int step = 0; step < 100 && !reward.dismissing; step++) {
            idle();
        }
        assertTrue("the video rewards", reward.dismissing);
        int total = Integer.parseInt(reward.binding.textPrimary.getText().toString());
        assertTrue("the gems are multiplied: " + total, total >= 2 * gems && total % gems == 0);
        assertEquals("the multiplied gems are in the wallet", gemsBefore + total, UserWallet.getGemNum());
    }

    /**
     * A player with five finished puzzles gets the timed hint button (HintAddPlugin) on a board of
     * 70 pieces or more; its tap plays the rewarded video, which pays two hints.
     */
    @Test
    public void theHintButtonsVideoPaysTwoHints() throws Exception {
        HostRunner.startWithAds();
        int finished = GlobalState.everFinishCount;
        GlobalState.everFinishCount = 5;
        try {
            PuzzleNormalActivity puzzle = play.picture(3, 100);
            JigsawPlay.touchReady(puzzle);
            android.view.View button = puzzle.binding.hintLayout;
            for (int step = 0; step < 300 && !button.isShown(); step++) {
                idle();
            }
            assertTrue("the hint button shows", button.isShown());
            int hints = UserWallet.getHintNum();
            Thread.sleep(300);
            button.performClick();
            for (int step = 0; step < 100 && UserWallet.getHintNum() < hints + 2; step++) {
                idle();
            }
            assertEquals("the video pays two hints", hints + 2, UserWallet.getHintNum());
        } finally {
            GlobalState.everFinishCount = finished;
            // The next video loads as the app loads one after a show, for the tests after this one.
            HostRunner.startWithAds();
            for (int step = 0; step < 100 && !com.minovex.game.mobile.utils.AdsUtil.isValid("hint", "claim_bonus"); step++) {
                idle();
            }
        }
    }

    /**
     * The finished game's recommendations come from the game server (RecommendHelper, asked as the
     * game opens): the completion lists an unplayed free picture of the played picture's category,
     * then one of another category.
     */
    @Test
    public void theCompletionRecommendsTheServersPictures() throws Exception {
        List<String> category = ApiClient.getInstance().create(GameApiService.class)
                .getLibraryList(1, 200, "").execute().body().getData().getPaints().get(12).getCategories();
        PuzzleNormalActivity puzzle = play.picture(12, 36);
        // The server's pictures replace the cached library's as their thumbnails download.
        for (int step = 0; step < 300 && !sameThenOther(puzzle.recommendHelper.getRecommendBeans(), category); step++) {
            idle();
        }
        play.toTheEnd(puzzle);
        List<PuzzlePreviewBean> shown = ((CompleteGamePresenter) puzzle.gameCompletePlugin).getRecommendBeans();
        assertTrue("one of the category, then another: " + shown.stream().map(PuzzlePreviewBean::getCategories).collect(Collectors.toList()),
                sameThenOther(shown, category));
        for (PuzzlePreviewBean bean : shown) {
            StageBasicEntity stage = DatabaseManager.getInstance().getStageDao().getBasicStage(bean.getId());
            assertTrue(bean.getId() + " is free and unplayed", "FREE".equals(bean.getUnlock_type()) && (stage == null || !stage.has_played));
        }
    }

    private static boolean sameThenOther(List<PuzzlePreviewBean> beans, List<String> category) {
        return beans.size() == 2 && category.equals(beans.get(0).getCategories()) && !category.equals(beans.get(1).getCategories());
    }

    @Test
    public void aCompletedPuzzleCountsForTheRank() throws Exception {
        // The library loads the server's running event; its guide joins the player.
        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        showWindow(main);
        for (int step = 0; step < 300 && !RankManager.INSTANCE.isValidRankInGame(); step++) {
            idle();
        }
        assertTrue("the player is in the rank event", RankManager.INSTANCE.isValidRankInGame());
        int collected = RankManager.INSTANCE.getCollectNum();
        PuzzleNormalActivity puzzle = play.picture(2, 36);
        int elements = 0;
        for (JigsawPieceView piece : puzzle.getGameController().getCheckPieces()) {
            elements += piece.anchorIndex;
        }
        assertTrue("the event puts its elements on the board's pieces", elements > 0);
        GalviViaDialog reward = play.toTheEnd(puzzle);
        for (int step = 0; step < 50 && RankManager.INSTANCE.getCollectNum() < collected + elements; step++) {
            idle();
        }
        assertEquals("the placed pieces' elements are collected for the rank",
                collected + elements, RankManager.INSTANCE.getCollectNum());
        assertTrue("the player's place does not drop", RankManager.INSTANCE.getCurrentMePos() <= GlobalState.oldRankIndex + 1);

        // The reward taken ("no thanks"), the rank step shows the leaderboard.
        JigsawPlay.noThanks(reward);
        Dialog rank = null;
        for (int step = 0; step < 100 && rank == null; step++) {
            idle();
            for (Dialog dialog : ShadowDialog.getShownDialogs()) {
                if ((dialog instanceof galvivia.RankDialog || dialog instanceof galvivia.RankDialog2) && dialog.isShowing()) {
                    rank = dialog;
                }
            }
        }
        assertNotNull("the rank step shows after the reward", rank);
        RankEntity row = DatabaseManager.getInstance().getRankDao().getRankById(RankManager.INSTANCE.getRankBean().getId());
        assertEquals("the event's row keeps the new count", collected + elements, row.getCollectNum());

        // Time passes: on the event's last day its countdown (started again, as a load does) shows
        // the hours left, and the leaderboard's time follows it.
        TextView time = rank.findViewById(ViewIds.time_tv);
        String before = time.getText().toString();
        RankManager.INSTANCE.getRankBean().setEnd_date(new SimpleDateFormat("yyyy-MM-dd", Locale.US).format(new Date()));
        RankManager.INSTANCE.initTimeJob();
        RankManager.INSTANCE.getTimeJob().start();
        for (int step = 0; step < 50 && time.getText().toString().equals(before); step++) {
            idle();
        }
        assertNotEquals("the time left changes", before, time.getText().toString());
        assertEquals(RankManager.INSTANCE.getTimeObserver().getValue(), time.getText().toString());
    }
}
