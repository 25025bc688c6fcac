/*
 * Serializable banner record with snake_case fields and plain accessors. filterBanner accepts only
 * certain type and mode combinations, and isImportantBanner exposes whether_show.
 */
package com.minovex.game.mobile.retrofit.bean;

import java.io.Serializable;

public class BannerBean implements Serializable {
    private String id;
    private String end_date;
    private String start_date;
    private String type;
    private String subtitle;
    private String desc;
    private BannerDataBean data;
    private String uri;
    private boolean whether_show;
    private String resource;

    /**
     * CATEGORY and COLLECTION pass whatever data holds. PAINT and DAILY pass only when data exists
     * and getMode() is NORMAL, and because getMode maps a null mode to NORMAL, a PAINT banner with
     * no mode passes while MYSTERY fails. A null type or any other type returns false, and every
     * comparison is case-sensitive.
     */
    public boolean filterBanner() {
        if (type != null) {
            if (type.equals("CATEGORY") || type.equals("COLLECTION")) {
                return true;
            }
            if (type.equals("PAINT")) {
                if (data != null && "NORMAL".equals(data.getMode())) {
                    return true;
                }
            }
            if (type.equals("DAILY")) {
                if (data != null && "NORMAL".equals(data.getMode())) {
                    return true;
                }
            }
        }
        return false;
    }

    public String getId() {
        return id;
    }

    public void setId(String id) {
        this.id = id;
    }

    public String getEnd_date() {
        return end_date;
    }

    public void setEnd_date(String end_date) {
        this.end_date = end_date;
    }

    public String getStart_date() {
        return start_date;
    }

    public void setStart_date(String start_date) {
        this.start_date = start_date;
    }

    public String getType() {
        return type;
    }

    public void setType(String type) {
        this.type = type;
    }

    public String getSubtitle() {
        return subtitle;
    }

    public void setSubtitle(String subtitle) {
        this.subtitle = subtitle;
    }

    public String getDesc() {
        return desc;
    }

    public void setDesc(String desc) {
        this.desc = desc;
    }

    public BannerDataBean getData() {
        return data;
    }

    public void setData(BannerDataBean data) {
        this.data = data;
    }

    public String getUri() {
        return uri;
    }

    public void setUri(String uri) {
        this.uri = uri;
    }

    public boolean getWhether_show() {
        return whether_show;
    }

    public void setWhether_show(boolean whether_show) {
        this.whether_show = whether_show;
    }

    /**
     * Same value as getWhether_show, which is false when the field was never set.
     */
    public boolean isImportantBanner() {
        return whether_show;
    }

    public String getResource() {
        return resource;
    }

    public void setResource(String resource) {
        this.resource = resource;
    }
}
