package app.reward;

import android.view.ViewGroup;
import android.widget.FrameLayout;

import ads.image.AdImageHolder;

import com.smaato.sdk.video.vast.vastplayer.VideoPlayerView;
import com.smaato.sdk.video.vast.widget.element.VastElementView;

import net.pubnative.lite.sdk.vpaid.vast.ViewControllerVast;

/**
 * One Runnable shared by unrelated targets. The target's type must match the kind, or the cast in
 * run throws ClassCastException.
 */
public final class RunnableDispatcher implements Runnable {

    public final int kind;
    public final int arg1;
    public final int arg2;
    public final Object target;

    /**
     * Gem-fly form: kind is always 0, arg1 is the repeat count and arg2 is the count.
     */
    public RunnableDispatcher(int repeatCount, PropFlyView view, int count, GemFlyListener listener) {
        this.kind = 0;
        this.arg1 = repeatCount;
        this.arg2 = count;
        this.target = listener;
    }

    public RunnableDispatcher(Object target, int arg1, int arg2, int kind) {
        this.kind = kind;
        this.target = target;
        this.arg1 = arg1;
        this.arg2 = arg2;
    }

    @Override
    public final void run() {
        int currentKind = this.kind;
        int second = this.arg2;
        int first = this.arg1;
        Object currentTarget = this.target;
        // kind selects which target type is driven with the two int arguments
        switch (currentKind) {
            case 0:
                GemFlyListener listener = (GemFlyListener) currentTarget;
                int i = 1;
                // Calls bounceAndCollect exactly first times, so first = 3 gives i = 1, 2, 3 and
                // three calls. Zero or a negative value means no call.
                if (1 <= first) {
                    do {
                        PropFlyView.bounceAndCollect(second, listener);
                    } while (i++ != first);
                }
                break;
            case 1:
                VideoPlayerView.r((VideoPlayerView) currentTarget, first, second);
                break;
            case 2:
                VastElementView.a((VastElementView) currentTarget, first, second);
                break;
            case 3:
                ViewControllerVast.e((ViewControllerVast) currentTarget, first, second);
                break;

            default:
                // Any kind above 3 assumes an AdImageHolder. arg1 becomes the top margin and arg2
                // the right margin, and left and bottom are set to 0. Only FrameLayout params are
                // changed.
                AdImageHolder holder = (AdImageHolder) currentTarget;
                ViewGroup.LayoutParams layoutParams = holder.contentView.getLayoutParams();
                if (layoutParams instanceof FrameLayout.LayoutParams) {
                    FrameLayout.LayoutParams frameParams = (FrameLayout.LayoutParams) layoutParams;
                    frameParams.setMargins(0, first, second, 0);
                    holder.contentView.setLayoutParams(layoutParams);
                }

                return;
        }
    }

}
