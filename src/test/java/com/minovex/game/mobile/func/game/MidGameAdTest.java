package com.minovex.game.mobile.func.game;

import static com.minovex.game.mobile.launch.HostRunner.idle;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;

import android.app.Dialog;

import com.minovex.game.mobile.MyApplication;
import com.minovex.game.mobile.func.SplashActivity;
import com.minovex.game.mobile.func.game.bean.GlobalState;
import com.minovex.game.mobile.launch.HostRunner;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowDialog;

import java.util.ArrayList;

import app.config2.AppPreferences;
import app.config2.GameConfigManager;
import app.dailytask.PreAdDialog;
import app.game.JigsawPieceView;
import app.grid.PuzzleGame;
import game.plugin.AdsPlugin;
import game.plugin.GameActivityObserver;
import game.plugin.PieceMergeHandler;

/**
 * The mid-game interstitial: on a later session (the interstitial loaded, the session count
 * at the config's sessionCountForInterAds), the game's start (AdsPlugin's "jigsaw_start") shows the
 * pre-ad overlay, then the MAX stand-in's placeholder interstitial, which closes; the game goes on.
 */
@RunWith(HostRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class MidGameAdTest {
    private final JigsawPlay play = new JigsawPlay();
    private final boolean firstSession = GlobalState.firstSession;
    private final int sessions = GameConfigManager.INSTANCE.getTotalSessionCount();

    @After
    public void close() {
        play.close();
        GlobalState.firstSession = firstSession;
        GameConfigManager.INSTANCE.setTotalSessionCount(sessions);
    }

    @Test
    public void preAdOverlayThenTheInterstitialThenTheGame() throws Exception {
        HostRunner.startWithAds();
        // A later start: not the first session, so the interstitial loads; the splash counts each
        // start, up to the config's sessionCountForInterAds.
        GlobalState.firstSession = false;
        // Of a player who has played: the splash's start task (AppStartupTask 11) reads EVER_ENTER_GAME.
        app.base.PrefsStore.setBoolean("EVER_ENTER_GAME", true);
        MyApplication.loadAds();
        for (int start = 0; start < GameConfigManager.INSTANCE.getGameConfigEntity().getSessionCountForInterAds(); start++) {
            Robolectric.buildActivity(SplashActivity.class).create().destroy();
        }
        idle();
        PuzzleNormalActivity puzzle = play.picture(3, 36);
        // Shown dialogs stay listed after their dismissal: the game's opening animations advance the
        // looper's clock, and may pass the overlay's 500 ms before the game is handed back.
        PreAdDialog preAd = null;
        for (int step = 0; step < 300 && preAd == null; step++) {
            for (Dialog dialog : ShadowDialog.getShownDialogs()) {
                if (dialog instanceof PreAdDialog) preAd = (PreAdDialog) dialog;
            }
            idle();
        }
        assertNotNull("the pre-ad overlay shows before the interstitial", preAd);
        for (int step = 0; step < 50 && preAd.isShowing(); step++) {
            idle();
        }
        assertFalse("the overlay closes as the interstitial shows", preAd.isShowing());
        AdsPlugin ads = null;
        for (GameActivityObserver plugin : puzzle.getPluginList()) {
            if (plugin instanceof AdsPlugin) ads = (AdsPlugin) plugin;
        }
        assertTrue("the interstitial was shown (the ad plugin's flag)", ads.isEverShowInterAds());
        assertFalse("and closed: its close starts the cooldown",
                AppPreferences.isValidInterAdsTime(GameConfigManager.INSTANCE.getGameConfigEntity().getCdTimeInterAdsForNormal()));

        // The game goes on: a piece dropped home locks.
        PuzzleGame game = puzzle.getGameController();
        PieceMergeHandler touch = JigsawPlay.touchReady(puzzle);
        int locked = game.getGameInfo().solidSequence.size();
        for (JigsawPieceView piece : new ArrayList<>(game.getCheckPieces())) {
            if (piece.isFree) {
                JigsawPlay.dropHome(puzzle, touch, piece);
                break;
            }
        }
        idle();
        assertTrue("a piece locks after the ad", game.getGameInfo().solidSequence.size() > locked);
    }
}
