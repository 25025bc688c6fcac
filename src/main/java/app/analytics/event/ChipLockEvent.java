/*
 * Assembles the chip_lock event. The no-argument constructor passes that name and a new empty
 * Bundle up to AnalyticsEvent. Each setter stores one key in the inherited bundle and returns
 * this, so a caller chains the values it has and leaves the rest unset. Unset keys are simply
 * absent from the bundle.
 */
package app.analytics.event;

import android.os.Bundle;

public class ChipLockEvent extends AnalyticsEvent {

    public ChipLockEvent() {
        super("chip_lock", new Bundle());
    }

    /**
     * adsorb_scale and zoom_scale are the only double keys here; all counts and both location
     * coordinates are ints.
     */
    public ChipLockEvent setAdsorbScale(double adsorbScale) {
        bundle.putDouble("adsorb_scale", adsorbScale);
        return this;
    }

    public ChipLockEvent setChipNum(int chipNum) {
        bundle.putInt("chip_num", chipNum);
        return this;
    }

    public ChipLockEvent setChipTemplateType(String chipTemplateType) {
        bundle.putString("chip_template_type", chipTemplateType);
        return this;
    }

    public ChipLockEvent setChipTouchNum(int chipTouchNum) {
        bundle.putInt("chip_touch_num", chipTouchNum);
        return this;
    }

    public ChipLockEvent setEdgeNum(int edgeNum) {
        bundle.putInt("edge_num", edgeNum);
        return this;
    }

    public ChipLockEvent setGameId(String gameId) {
        bundle.putString("game_id", gameId);
        return this;
    }

    /**
     * Both multi-chip flags are Strings, not booleans, so the stored text is exactly what the
     * caller passes, with no conversion.
     */
    public ChipLockEvent setIsMultiChip(String isMultiChip) {
        bundle.putString("is_multi_chip", isMultiChip);
        return this;
    }

    public ChipLockEvent setIsMultiChipFeedback(String isMultiChipFeedback) {
        bundle.putString("is_multi_chip_feedback", isMultiChipFeedback);
        return this;
    }

    /**
     * location_x and location_y are ints, so a caller holding float coordinates must round or
     * truncate them before calling.
     */
    public ChipLockEvent setLocationX(int locationX) {
        bundle.putInt("location_x", locationX);
        return this;
    }

    public ChipLockEvent setLocationY(int locationY) {
        bundle.putInt("location_y", locationY);
        return this;
    }

    public ChipLockEvent setPicId(String picId) {
        bundle.putString("pic_id", picId);
        return this;
    }

    public ChipLockEvent setScatterChipNum(int scatterChipNum) {
        bundle.putInt("scatter_chip_num", scatterChipNum);
        return this;
    }

    public ChipLockEvent setScrOrien(String scrOrien) {
        bundle.putString("scr_orien", scrOrien);
        return this;
    }

    public ChipLockEvent setTempScatterNum(int tempScatterNum) {
        bundle.putInt("temp_scatter_num", tempScatterNum);
        return this;
    }

    public ChipLockEvent setType(String type) {
        bundle.putString("type", type);
        return this;
    }

    public ChipLockEvent setZoomScale(double zoomScale) {
        bundle.putDouble("zoom_scale", zoomScale);
        return this;
    }
}
