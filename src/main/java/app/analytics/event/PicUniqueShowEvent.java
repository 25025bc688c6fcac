/*
 * Builds the "pic_unique_show" event; it differs from PicShowEvent only in the event name, so each
 * setter here writes the same key with the same Bundle type.
 */
package app.analytics.event;

import android.os.Bundle;

public class PicUniqueShowEvent extends AnalyticsEvent {
    public PicUniqueShowEvent() {
        super("pic_unique_show", new Bundle());
    }

    /**
     * Each setter returns this so calls can chain; for example, new
     * PicUniqueShowEvent().setPicId(id).setPicNum(3) leaves both pic_id and pic_num set.
     */
    public PicUniqueShowEvent setCircleNum(int circleNum) {
        bundle.putInt("circle_num", circleNum);
        return this;
    }

    public PicUniqueShowEvent setDataSource(String dataSource) {
        bundle.putString("data_source", dataSource);
        return this;
    }

    public PicUniqueShowEvent setGemNum(int gemNum) {
        bundle.putInt("gem_num", gemNum);
        return this;
    }

    public PicUniqueShowEvent setModuleTypeId(String moduleTypeId) {
        bundle.putString("module_type_id", moduleTypeId);
        return this;
    }

    public PicUniqueShowEvent setPicId(String picId) {
        bundle.putString("pic_id", picId);
        return this;
    }

    /**
     * pic_mode and pic_type are separate string keys, and neither setter derives the other.
     */
    public PicUniqueShowEvent setPicMode(String picMode) {
        bundle.putString("pic_mode", picMode);
        return this;
    }

    public PicUniqueShowEvent setPicNum(int picNum) {
        bundle.putInt("pic_num", picNum);
        return this;
    }

    public PicUniqueShowEvent setPicType(String picType) {
        bundle.putString("pic_type", picType);
        return this;
    }

    public PicUniqueShowEvent setResource(String resource) {
        bundle.putString("resource", resource);
        return this;
    }

    /**
     * Side sizes and sort sizes are kept apart; for example, setSideWidth(300) leaves sort_width
     * unset.
     */
    public PicUniqueShowEvent setSideHeight(int sideHeight) {
        bundle.putInt("side_height", sideHeight);
        return this;
    }

    public PicUniqueShowEvent setSideWidth(int sideWidth) {
        bundle.putInt("side_width", sideWidth);
        return this;
    }

    public PicUniqueShowEvent setSortHeight(int sortHeight) {
        bundle.putInt("sort_height", sortHeight);
        return this;
    }

    public PicUniqueShowEvent setSortWidth(int sortWidth) {
        bundle.putInt("sort_width", sortWidth);
        return this;
    }

    public PicUniqueShowEvent setSource(String source) {
        bundle.putString("source", source);
        return this;
    }

    /**
     * source_id is stored independently of source, so setting only one leaves the other absent.
     */
    public PicUniqueShowEvent setSourceId(String sourceId) {
        bundle.putString("source_id", sourceId);
        return this;
    }

    /**
     * unlock_cost is an int key; getInt on it yields 0 when this setter was never called.
     */
    public PicUniqueShowEvent setUnlockCost(int unlockCost) {
        bundle.putInt("unlock_cost", unlockCost);
        return this;
    }

    public PicUniqueShowEvent setUnlockType(String unlockType) {
        bundle.putString("unlock_type", unlockType);
        return this;
    }
}
