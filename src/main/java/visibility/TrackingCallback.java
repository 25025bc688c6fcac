package visibility;

// intercept visibility callbacks
public interface TrackingCallback {

    /**
     * Returning false also cancels and resets the threshold timer for this round.
     */
    boolean onViewShown(); //true - to consider view as shown

    /**
     * Called at most once per tracker, after the view stayed shown for the time threshold.
     */
    void onViewTrackingFinished();
}
