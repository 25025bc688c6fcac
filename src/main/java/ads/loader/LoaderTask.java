/*
 * Runnable that performs one bidding-loader step on the UI thread. Type 0 restarts bidding, and
 * any other type records a failed request and checks whether the round has finished.
 */
package ads.loader;

public final class LoaderTask implements Runnable {
    /**
     * Only 0 has its own case; every other value takes the failure path.
     */
    public final int type;
    public final BiddingAdGroupLoader loader;

    public LoaderTask(BiddingAdGroupLoader loader, int type) {
        this.type = type;
        this.loader = loader;
    }

    @Override
    public final void run() {
        switch(this.type) {
            case 0:
                // restart the bidding load
                this.loader.startBiddingLoad();
                return;
            default:
                // a failed bidding request counts as finished
                BiddingAdGroupLoader loader = this.loader;
                loader.result.onBiddingResult();
                loader.notifyBiddingResult();
        }
    }
}
