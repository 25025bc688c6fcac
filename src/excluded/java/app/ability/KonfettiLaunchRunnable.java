/*
 * Launches a confetti burst on a KonfettiView in two steps, chosen only by constructor argument
 * order. An instance built with (view, activity) is type 0, and running it posts an instance built
 * with (activity, view), type 1, to the view's queue. That second run works out the burst origin
 * from the screen width and the view's position and height, picks a tablet or phone preset, starts
 * the particles and attaches a listener that holds the same particle list.
 */
package app.ability;

import app.res.DimenRes;

import com.minovex.game.mobile.debug.LottieTestActivity;
import com.minovex.game.mobile.utils.ScreenUtils;

import nl.dionsegijn.konfetti.xml.KonfettiView;

import xy.PartyPresets;
import xy.b_2;

import java.util.List;

/**
 * 0 means repost the launch step, and any other value means launch now; set only by which
 * constructor is called.
 */
public final class KonfettiLaunchRunnable implements Runnable {
    public final int type;
    public final LottieTestActivity activity;
    public final KonfettiView konfetti;

    /**
     * Activity first yields the launch step; passing the same two arguments the other way round
     * builds the deferring step instead.
     */
    public KonfettiLaunchRunnable(LottieTestActivity activity, KonfettiView konfettiView) {
        this.type = 1;
        this.activity = activity;
        this.konfetti = konfettiView;
    }

    public KonfettiLaunchRunnable(KonfettiView konfettiView, LottieTestActivity activity) {
        this.type = 0;
        this.konfetti = konfettiView;
        this.activity = activity;
    }

    @Override
    public final void run() {
        int type = this.type;
        KonfettiView konfettiView = this.konfetti;
        LottieTestActivity activity = this.activity;
        switch (type) {
            case 0:
                // Wait for layout before launching the particles
                konfettiView.post(new KonfettiLaunchRunnable(activity, konfettiView));
                return;
            default:
                // The x origin is half the screen width, so the burst is centred on the screen,
                // not on the view; a 1080 px wide screen gives x = 540.
                float screenWidth = ((float) ScreenUtils.getScreenWidth(activity)) / 2.0f;
                float y = konfettiView.getY();
                // The y origin is a third of the way down the view: getY() 200 and height 900 give
                // 200 + 300 = 500, in the parent's coordinates.
                float height = (((float) konfettiView.getHeight()) / 3.0f) + y;
                List<b_2> list;
                if (ScreenUtils.isPad(activity)) {
                    // Tablets use the pad preset; phones also pass two dimension resources in
                    // pixels. Both run for 1200 ms.
                    list = PartyPresets.INSTANCE.explodePad(screenWidth, height, 1200L);
                } else {
                    list = PartyPresets.INSTANCE.explodeExp(screenWidth, height, activity.getResources().getDimension(DimenRes.dp_2), activity.getResources().getDimension(DimenRes.dp_10), 1200L);
                }
                konfettiView.start(list);
                // The listener gets the very list that was just started.
                konfettiView.setOnParticleSystemUpdateListener(new LottieTestActivity.PartyListener(list, konfettiView));
                return;
        }
    }
}
