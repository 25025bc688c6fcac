/*
 * Builds the chip_link event's parameters, starting from that name and an empty Bundle passed to
 * AnalyticsEvent, then filling the inherited bundle through chained setters. Keys use three Bundle
 * types: the counts are ints, zoom_scale is a double, and the rest are Strings. A reader must use
 * the matching getter, because Bundle returns the type's default when the stored type differs.
 */
package app.analytics.event;

import android.os.Bundle;

public class ChipLinkEvent extends AnalyticsEvent {

    public ChipLinkEvent() {
        super("chip_link", new Bundle());
    }

    public ChipLinkEvent setChipLinkInfo(String chipLinkInfo) {
        bundle.putString("chip_link_info", chipLinkInfo);
        return this;
    }

    public ChipLinkEvent setChipLinkNum(int chipLinkNum) {
        bundle.putInt("chip_link_num", chipLinkNum);
        return this;
    }

    /**
     * The _a and _b variants are keys separate from chip_link_num; setting one does not touch the
     * others.
     */
    public ChipLinkEvent setChipLinkNumA(int chipLinkNumA) {
        bundle.putInt("chip_link_num_a", chipLinkNumA);
        return this;
    }

    public ChipLinkEvent setChipLinkNumB(int chipLinkNumB) {
        bundle.putInt("chip_link_num_b", chipLinkNumB);
        return this;
    }

    public ChipLinkEvent setChipNum(int chipNum) {
        bundle.putInt("chip_num", chipNum);
        return this;
    }

    public ChipLinkEvent setChipTemplateType(String chipTemplateType) {
        bundle.putString("chip_template_type", chipTemplateType);
        return this;
    }

    public ChipLinkEvent setChipTouchNum(int chipTouchNum) {
        bundle.putInt("chip_touch_num", chipTouchNum);
        return this;
    }

    public ChipLinkEvent setGameId(String gameId) {
        bundle.putString("game_id", gameId);
        return this;
    }

    public ChipLinkEvent setPicId(String picId) {
        bundle.putString("pic_id", picId);
        return this;
    }

    public ChipLinkEvent setScrOrien(String scrOrien) {
        bundle.putString("scr_orien", scrOrien);
        return this;
    }

    public ChipLinkEvent setTriggerZone(String triggerZone) {
        bundle.putString("trigger_zone", triggerZone);
        return this;
    }

    public ChipLinkEvent setType(String type) {
        bundle.putString("type", type);
        return this;
    }

    /**
     * Stored with putDouble, so a scale such as 1.5 keeps its fraction; getInt on this key would
     * return 0.
     */
    public ChipLinkEvent setZoomScale(double zoomScale) {
        bundle.putDouble("zoom_scale", zoomScale);
        return this;
    }

}
