package com.minovex.game.mobile.widget;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotEquals;

import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;

import com.minovex.game.mobile.launch.HostRunner;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.GraphicsMode;

/**
 * The subscribe background drawn into an 800x400 view: it fills the area under the arc from
 * mid-left through the top centre to mid-right, and nothing outside it.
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
}
