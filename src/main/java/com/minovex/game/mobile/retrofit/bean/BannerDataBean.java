/*
 * Serializable payload behind a banner with plain accessors. Its mode getter falls back to NORMAL,
 * and two converters copy shared fields into a CollectionBean or a PuzzlePreviewBean.
 */
package com.minovex.game.mobile.retrofit.bean;

import java.io.Serializable;
import java.util.ArrayList;

import app.base.StringUtils;

public class BannerDataBean implements Serializable {
    /**
     * A fixed serialVersionUID keeps earlier serialized instances readable after compatible field
     * changes. Changing it breaks their deserialization.
     */
    private static final long serialVersionUID = -3396660022532240663L;
    private String id;
    private String desc;
    private String data_source;
    private String resource;
    private int paint_count;
    private ArrayList<String> categories;
    private ArrayList<String> major_content_tags;
    private String daily;
    private String unlock_type;
    /**
     * Boxed so a missing cost stays null instead of 0, and the two converters treat that null
     * differently.
     */
    private Integer unlock_cost;
    private String route;
    private String mode;

    public String getId() {
        return id;
    }

    public void setId(String id) {
        this.id = id;
    }

    public String getDesc() {
        return desc;
    }

    public void setDesc(String desc) {
        this.desc = desc;
    }

    public String getData_source() {
        return data_source;
    }

    public void setData_source(String data_source) {
        this.data_source = data_source;
    }

    public String getDaily() {
        return daily;
    }

    public void setDaily(String daily) {
        this.daily = daily;
    }

    public ArrayList<String> getCategories() {
        return categories;
    }

    public void setCategories(ArrayList<String> categories) {
        this.categories = categories;
    }

    public ArrayList<String> getMajor_content_tags() {
        return major_content_tags;
    }

    public void setMajor_content_tags(ArrayList<String> major_content_tags) {
        this.major_content_tags = major_content_tags;
    }

    public int getPaint_count() {
        return paint_count;
    }

    public void setPaint_count(int paint_count) {
        this.paint_count = paint_count;
    }

    public String getResource() {

        return resource;
    }

    public void setResource(String resource) {
        this.resource = resource;
    }

    public String getUnlock_type() {
        return unlock_type;
    }

    public void setUnlock_type(String unlock_type) {
        this.unlock_type = unlock_type;
    }

    public Integer getUnlock_cost() {
        return unlock_cost;
    }

    public void setUnlock_cost(Integer unlock_cost) {
        this.unlock_cost = unlock_cost;
    }

    public String getRoute() {
        return route;
    }

    public void setRoute(String route) {
        this.route = route;
    }

    /**
     * BannerBean.filterBanner relies on this NORMAL fallback. toPreviewBean reads the raw field
     * instead, so it can pass on null.
     */
    public String getMode() {
        if (mode == null) {
            return "NORMAL";
        }
        return mode;
    }

    public void setMode(String mode) {
        this.mode = mode;
    }

    /**
     * Tests the raw field, not getMode, so it is true only for exactly MYSTERY.
     */
    public boolean isMystery() {
        return !StringUtils.isEmpty(mode) && mode.equals("MYSTERY");
    }

    /**
     * CollectionBean.setUnlock_cost takes an int, so a null unlock_cost is not passed on
     * and the collection bean keeps its own default.
     */
    public CollectionBean toCollectionBean() {
        // Only unlock data, resource, paint_count, id and desc are copied. Categories, tags,
        // daily, route, data_source and mode are dropped.
        CollectionBean dabBean = new CollectionBean();
        dabBean.setUnlock_type(unlock_type);
        if (unlock_cost != null) {
            dabBean.setUnlock_cost(unlock_cost);
        }
        dabBean.setResource(getResource());
        dabBean.setPaint_count(paint_count);
        dabBean.setId(id);
        dabBean.setDesc(desc);
        return dabBean;
    }

    /**
     * Unlike toCollectionBean, unlock_cost goes through without a null check, and mode is the raw
     * field rather than the NORMAL fallback.
     */
    public PuzzlePreviewBean toPreviewBean() {
        PuzzlePreviewBean dabBean = new PuzzlePreviewBean();
        dabBean.setUnlock_type(unlock_type);
        dabBean.setUnlock_cost(unlock_cost);
        dabBean.setResource(getResource());
        dabBean.setPaint_count(paint_count);
        dabBean.setMode(mode);
        dabBean.setId(id);
        dabBean.setDesc(desc);
        return dabBean;
    }
}
