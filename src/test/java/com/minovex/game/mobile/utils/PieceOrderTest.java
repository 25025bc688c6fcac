package com.minovex.game.mobile.utils;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;

import android.app.Application;

import com.minovex.game.mobile.launch.HostRunner;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RuntimeEnvironment;

import java.util.HashMap;
import java.util.HashSet;
import java.util.List;

import app.game.PuzzleGenerator;

/**
 * The assets readers: the start indexes the pictures of the piece orders, and each
 * picture's row of assets/piece_order.csv gives its 64- and 100-piece orders.
 */
@RunWith(HostRunner.class)
public class PieceOrderTest {
    @Test
    public void theStartIndexesThePieceOrdersOfTheAsset() {
        Application app = RuntimeEnvironment.getApplication();
        Integer row = PieceOrderUtils.pieceIndexMap.get("642565712709bfc144c2e5ed");
        assertNotNull("the start indexed the picture", row);
        List<Integer> order64 = PieceOrderUtils.getPieceSortList(app, row, 64);
        List<Integer> order100 = PieceOrderUtils.getPieceSortList(app, row, 100);
        assertNotNull(order64);
        assertNotNull(order100);
        assertEquals(64, order64.size());
        assertEquals(100, order100.size());
    }

    /** A later round's pieces are drawn from the pieces not yet shown: none is handed out again. */
    @Test
    public void aLaterRoundHandsOutNoShownPiece() {
        PuzzleGenerator guide = new PuzzleGenerator(8);
        guide.setHasFixedPosMap(new HashMap<>());
        guide.setShowedIndexes(new HashSet<>());
        for (int index = 0; index < 56; index++) {
            guide.getShowedIndexes().add(index); // all but the bottom row shown
        }
        for (int piece : guide.getThirdAndAfterIndexes(12)) {
            assertFalse("piece " + piece + " was shown already", guide.getShowedIndexes().contains(piece));
        }
    }
}
