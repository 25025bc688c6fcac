/*
 * Runnable that reports a click result to the presenter's enclosing instance, choosing the call by
 * kind.
 */
package videoplayer;

import com.smaato.sdk.video.vast.vastplayer.VastVideoPlayerPresenter$b;

public final class ClickResultRunnable implements Runnable {

    public final int kind;

    public final VastVideoPlayerPresenter$b presenter;

    public ClickResultRunnable(VastVideoPlayerPresenter$b presenter, int kind) {
        this.kind = kind;
        this.presenter = presenter;
    }


    @Override
    public final void run(){
        // Kind 0 calls onClickSuccess; every other value, not just 1, calls onClickFailure.
        switch (kind){
            case 0:
                presenter.this$0.onClickSuccess();
                return;
            default:
                presenter.this$0.onClickFailure();
                return;
        }
    }
}
