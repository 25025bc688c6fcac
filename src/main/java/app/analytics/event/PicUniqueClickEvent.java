/*
 * Builds the "pic_unique_click" event; its seventeen setters and keys match PicShowEvent and
 * PicUniqueShowEvent exactly, so the same picture field values can be applied to all three, with
 * only the event name changing.
 */
package app.analytics.event;

import android.os.Bundle;

public class PicUniqueClickEvent extends AnalyticsEvent {
    public PicUniqueClickEvent() {
        super("pic_unique_click", new Bundle());
    }

    /**
     * The int keys here are the circle, gem and picture counts, the four side and sort sizes, and
     * the unlock cost; every other key is a string.
     */
    public PicUniqueClickEvent setCircleNum(int circleNum) {
        bundle.putInt("circle_num", circleNum);
        return this;
    }

    public PicUniqueClickEvent setDataSource(String dataSource) {
        bundle.putString("data_source", dataSource);
        return this;
    }

    public PicUniqueClickEvent setGemNum(int gemNum) {
        bundle.putInt("gem_num", gemNum);
        return this;
    }

    public PicUniqueClickEvent setModuleTypeId(String moduleTypeId) {
        bundle.putString("module_type_id", moduleTypeId);
        return this;
    }

    /**
     * pic_id is a string key shared with the prop, trigger and button events, so the same id value
     * fits there too.
     */
    public PicUniqueClickEvent setPicId(String picId) {
        bundle.putString("pic_id", picId);
        return this;
    }

    public PicUniqueClickEvent setPicMode(String picMode) {
        bundle.putString("pic_mode", picMode);
        return this;
    }

    public PicUniqueClickEvent setPicNum(int picNum) {
        bundle.putInt("pic_num", picNum);
        return this;
    }

    public PicUniqueClickEvent setPicType(String picType) {
        bundle.putString("pic_type", picType);
        return this;
    }

    public PicUniqueClickEvent setResource(String resource) {
        bundle.putString("resource", resource);
        return this;
    }

    public PicUniqueClickEvent setSideHeight(int sideHeight) {
        bundle.putInt("side_height", sideHeight);
        return this;
    }

    public PicUniqueClickEvent setSideWidth(int sideWidth) {
        bundle.putInt("side_width", sideWidth);
        return this;
    }

    /**
     * Passing 0 still writes the key, so getInt alone cannot tell an explicit 0 from an absent
     * key.
     */
    public PicUniqueClickEvent setSortHeight(int sortHeight) {
        bundle.putInt("sort_height", sortHeight);
        return this;
    }

    public PicUniqueClickEvent setSortWidth(int sortWidth) {
        bundle.putInt("sort_width", sortWidth);
        return this;
    }

    public PicUniqueClickEvent setSource(String source) {
        bundle.putString("source", source);
        return this;
    }

    public PicUniqueClickEvent setSourceId(String sourceId) {
        bundle.putString("source_id", sourceId);
        return this;
    }

    public PicUniqueClickEvent setUnlockCost(int unlockCost) {
        bundle.putInt("unlock_cost", unlockCost);
        return this;
    }

    /**
     * Passing null stores a null mapping under unlock_type rather than leaving the key out.
     */
    public PicUniqueClickEvent setUnlockType(String unlockType) {
        bundle.putString("unlock_type", unlockType);
        return this;
    }
}
