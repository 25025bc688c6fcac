package com.minovex.game.mobile.func.game.garroVik;

import static org.junit.Assert.assertEquals;

import android.content.Intent;

import com.minovex.game.mobile.func.game.JourneyModes;
import com.minovex.game.mobile.launch.HostRunner;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.annotation.GraphicsMode;

/**
 * Issue 4, the circle-rotate puzzle: a CIRCLE picture of the game server (three rings) opens
 * GarroVikGameActivity, whose board holds one ring piece per circle.
 */
@RunWith(HostRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class CircleRotateTest {
    @Test
    public void circlePictureOpensTheRings() throws Exception {
        Intent game = JourneyModes.enter("CIRCLE");
        JourneyModes.assertOpens(GarroVikGameActivity.class, game);
        GarroVikGameActivity puzzle = JourneyModes.open(GarroVikGameActivity.class, game);
        assertEquals(3, puzzle.gameController.getCheckPieces().size());
        assertEquals("the pieces lie on the board", puzzle.binding.solidLayout,
                puzzle.gameController.getCheckPieces().get(0).getParent());
    }
}
