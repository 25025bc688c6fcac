package com.minovex.game.mobile.widget;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertTrue;

import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.util.TypedValue;
import android.view.View.MeasureSpec;

import com.minovex.game.mobile.launch.HostRunner;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.GraphicsMode;

/**
 * The subscribe background drawn into an 800x400 view: it fills the area under the arc from
 * mid-left through the top centre to mid-right, and nothing outside it. The score text
 * (ScoreExtraTv) drawn the same way.
 */
@RunWith(HostRunner.class)
public class CurvedImageViewTest {
    @Test
    @GraphicsMode(GraphicsMode.Mode.NATIVE)
    public void theBackgroundShowsUnderTheArc() {
        CurvedImageView view = new CurvedImageView(RuntimeEnvironment.getApplication(), null);
        view.layout(0, 0, 800, 400);
        Bitmap drawn = Bitmap.createBitmap(800, 400, Bitmap.Config.ARGB_8888);
        view.draw(new Canvas(drawn));

        // The arc's apex is at y = 100 and its chord at y = 200.
        assertNotEquals("under the arc", Color.TRANSPARENT, drawn.getPixel(400, 150));
        assertEquals("above the arc", Color.TRANSPARENT, drawn.getPixel(400, 50));
        assertEquals("below the chord", Color.TRANSPARENT, drawn.getPixel(400, 300));
    }

    /** The score text filled in the color that setFillColor gave. */
    @Test
    @GraphicsMode(GraphicsMode.Mode.NATIVE)
    public void scoreTextTakesTheFillColorSet() {
        ScoreExtraTv score = new ScoreExtraTv(RuntimeEnvironment.getApplication());
        score.setFillColor(Color.RED);
        int[] pixels = drawScore(score);
        assertTrue(java.util.Arrays.stream(pixels).anyMatch(p -> p == Color.RED));
    }

    /** The score text starts inside the view's padding: nothing is drawn in the padded corner. */
    @Test
    @GraphicsMode(GraphicsMode.Mode.NATIVE)
    public void scoreTextStartsInsideThePadding() {
        ScoreExtraTv score = new ScoreExtraTv(RuntimeEnvironment.getApplication());
        score.setPadding(100, 100, 0, 0);
        int[] pixels = drawScore(score);
        assertTrue("the text is drawn", java.util.Arrays.stream(pixels).anyMatch(p -> p != Color.TRANSPARENT));
        for (int y = 0; y < 90; y++) {
            for (int x = 0; x < 90; x++) {
                assertEquals(x + "," + y, Color.TRANSPARENT, pixels[y * 400 + x]);
            }
        }
    }

    /** "888" at 80 px laid out in a 400x300 view and drawn: its pixels, row by row. */
    private static int[] drawScore(ScoreExtraTv score) {
        score.setText("888");
        score.setTextSize(TypedValue.COMPLEX_UNIT_PX, 80);
        score.measure(MeasureSpec.makeMeasureSpec(400, MeasureSpec.EXACTLY), MeasureSpec.makeMeasureSpec(300, MeasureSpec.EXACTLY));
        score.layout(0, 0, 400, 300);
        Bitmap drawn = Bitmap.createBitmap(400, 300, Bitmap.Config.ARGB_8888);
        score.draw(new Canvas(drawn));
        int[] pixels = new int[400 * 300];
        drawn.getPixels(pixels, 0, 400, 0, 0, 400, 300);
        return pixels;
    }
}
