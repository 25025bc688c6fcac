package com.drarania.usertag.processor.model;

/**
 * One interstitial impression's eCPM and when it was shown (ms), kept as JSON by
 * DynamicAdValueTagProcessor. An entry counts for one day after its impression.
 */
public class DynamicAdValue {
    public static final long VALID_TIME = 24 * 60 * 60 * 1000L;

    public double ecpm;
    public long time;

    public DynamicAdValue(double ecpm, long time) {
        this.ecpm = ecpm;
        this.time = time;
    }

    public double getEcpm() {
        return ecpm;
    }

    public boolean isTimeValid() {
        return System.currentTimeMillis() - time < VALID_TIME;
    }
}
