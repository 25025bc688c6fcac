/*
 * Builds the "pic_show" event with seventeen chainable setters describing a picture: ids, mode,
 * type, data source, counts, side and sort dimensions, and unlock details. Each setter writes a
 * distinct key, so call order does not matter, and only a repeated call to the same setter
 * overwrites a value.
 */
package app.analytics.event;

import android.os.Bundle;

public class PicShowEvent extends AnalyticsEvent {
    public PicShowEvent() {
        super("pic_show", new Bundle());
    }

    /**
     * Circle, gem and picture counts go in as ints; a reader must use getInt for them, which
     * returns 0 when the key is missing.
     */
    public PicShowEvent setCircleNum(int circleNum) {
        bundle.putInt("circle_num", circleNum);
        return this;
    }

    public PicShowEvent setDataSource(String dataSource) {
        bundle.putString("data_source", dataSource);
        return this;
    }

    public PicShowEvent setGemNum(int gemNum) {
        bundle.putInt("gem_num", gemNum);
        return this;
    }

    public PicShowEvent setModuleTypeId(String moduleTypeId) {
        bundle.putString("module_type_id", moduleTypeId);
        return this;
    }

    public PicShowEvent setPicId(String picId) {
        bundle.putString("pic_id", picId);
        return this;
    }

    public PicShowEvent setPicMode(String picMode) {
        bundle.putString("pic_mode", picMode);
        return this;
    }

    public PicShowEvent setPicNum(int picNum) {
        bundle.putInt("pic_num", picNum);
        return this;
    }

    public PicShowEvent setPicType(String picType) {
        bundle.putString("pic_type", picType);
        return this;
    }

    public PicShowEvent setResource(String resource) {
        bundle.putString("resource", resource);
        return this;
    }

    /**
     * Side and sort sizes are four separate int keys, so setting a width never fills in the
     * matching height.
     */
    public PicShowEvent setSideHeight(int sideHeight) {
        bundle.putInt("side_height", sideHeight);
        return this;
    }

    public PicShowEvent setSideWidth(int sideWidth) {
        bundle.putInt("side_width", sideWidth);
        return this;
    }

    public PicShowEvent setSortHeight(int sortHeight) {
        bundle.putInt("sort_height", sortHeight);
        return this;
    }

    public PicShowEvent setSortWidth(int sortWidth) {
        bundle.putInt("sort_width", sortWidth);
        return this;
    }

    public PicShowEvent setSource(String source) {
        bundle.putString("source", source);
        return this;
    }

    /**
     * source, source_id and data_source are three separate string keys.
     */
    public PicShowEvent setSourceId(String sourceId) {
        bundle.putString("source_id", sourceId);
        return this;
    }

    /**
     * The unlock cost is an int while the unlock type is a string; for example, setUnlockCost(50)
     * stores 50 under unlock_cost.
     */
    public PicShowEvent setUnlockCost(int unlockCost) {
        bundle.putInt("unlock_cost", unlockCost);
        return this;
    }

    public PicShowEvent setUnlockType(String unlockType) {
        bundle.putString("unlock_type", unlockType);
        return this;
    }
}
