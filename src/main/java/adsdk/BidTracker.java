/*
 * Keeps the two highest bids reported through addBidResult, as platform and eCPM pairs. The
 * setters can overwrite either slot directly.
 */
package adsdk;

import androidx.annotation.NonNull;

public class BidTracker {
    public String winPlatform;
    public double winEcpm;
    public String secondPlatform;
    public double secondEcpm;

    public void addBidResult(@NonNull String platform, double price) {
        // A price equal to or above the current winner takes first place and moves the old winner
        // to second, so ties go to the newest bid. Starting from 0.0, bids of 3.0, then 5.0, then
        // 4.0 end with win=5.0 and second=4.0.
        if (price >= winEcpm) {
            secondPlatform = winPlatform;
            secondEcpm = winEcpm;
            winPlatform = platform;
            winEcpm = price;
        } else {
            // Below the winner, a price replaces second place only if it is at least the current
            // second price; otherwise it is dropped.
            if (price >= secondEcpm) {
                secondPlatform = platform;
                secondEcpm = price;
            }
        }
    }

    public double getSecondEcpm() {
        return secondEcpm;
    }

    public String getSecondPlatform() {
        return secondPlatform;
    }

    public double getWinEcpm() {
        return winEcpm;
    }

    public String getWinPlatform() {
        return winPlatform;
    }

    public void setSecondEcpm(double secondEcpm) {
        this.secondEcpm = secondEcpm;
    }

    public void setSecondPlatform(String secondPlatform) {
        this.secondPlatform = secondPlatform;
    }

    public void setWinEcpm(double winEcpm) {
        this.winEcpm = winEcpm;
    }

    public void setWinPlatform(String winPlatform) {
        this.winPlatform = winPlatform;
    }
}
