/*
 * Serializable collection record with plain accessors. The unlock cost getter applies a VIP
 * discount, while getOriginal_unlock_cost and toPreviewBean use the stored value. The share
 * preview holder is created up front and recreated if found null.
 */
package com.minovex.game.mobile.retrofit.bean;

import billing.subscribe.VipManager;

import java.io.Serializable;

public class CollectionBean implements Serializable {

    private String id;
    private String desc;
    private String resource;
    private String type;
    /**
     * A primitive int, so a cost that was never set reads as 0.
     */
    private int unlock_cost;
    private int paint_count;
    private String unlock_type;
    private SharePreviewBean sharePreviewBean = new SharePreviewBean();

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

    public String getResource() {
        return resource;
    }

    public void setResource(String resource) {
        this.resource = resource;
    }

    public String getType() {
        return type;
    }

    public void setType(String type) {
        this.type = type;
    }

    /**
     * VIP status is checked on every call. The cost is multiplied by 0.7 and truncated, so 15
     * becomes 10.
     */
    public int getUnlock_cost() {
        if (VipManager.getInstance().isVIP()) {
            return (int) (unlock_cost * 0.7F);
        }
        return unlock_cost;
    }

    public int getOriginal_unlock_cost() {
        return unlock_cost;
    }


    public void setUnlock_cost(int unlock_cost) {
        this.unlock_cost = unlock_cost;
    }

    public int getPaint_count() {
        return paint_count;
    }

    public void setPaint_count(int paint_count) {
        this.paint_count = paint_count;
    }

    public String getUnlock_type() {
        return unlock_type;
    }

    public void setUnlock_type(String unlock_type) {
        this.unlock_type = unlock_type;
    }

    /**
     * Never returns null, because a cleared holder is replaced with a new one on read.
     */
    public SharePreviewBean getSharePreviewBean() {
        if(sharePreviewBean == null){
            sharePreviewBean = new SharePreviewBean();
        }
        return sharePreviewBean;
    }

    public void setSharePreviewBean(SharePreviewBean sharePreviewBean) {
        this.sharePreviewBean = sharePreviewBean;
    }

    /**
     * Copies the stored cost without the VIP discount. paint_count and the share preview are not
     * carried over.
     */
    public PuzzlePreviewBean toPreviewBean() {
        PuzzlePreviewBean previewBean = new PuzzlePreviewBean();
        previewBean.setId(id);
        previewBean.setDesc(desc);
        previewBean.setResource(resource);
        previewBean.setType(type);
        previewBean.setUnlock_cost(unlock_cost);
        previewBean.setUnlock_type(unlock_type);
        return previewBean;
    }
}
