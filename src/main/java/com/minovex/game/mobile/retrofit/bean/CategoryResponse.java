package com.minovex.game.mobile.retrofit.bean;

import java.util.ArrayList;

/**
 * One page of a category: its title, its pictures and the cursor of the next page.
 */
public class CategoryResponse {

    private String desc;
    private ArrayList<PuzzlePreviewBean> paints;
    private String page_info = "";

    public String getDesc() {
        return desc;
    }

    public ArrayList<PuzzlePreviewBean> getPaints() {
        return paints;
    }

    public String getPageInfo() {
        return page_info;
    }

    public void setDesc(String desc) {
        this.desc = desc;
    }

    public void setPaints(ArrayList<PuzzlePreviewBean> paints) {
        this.paints = paints;
    }

    public void setPage_info(String page_info) {
        this.page_info = page_info;
    }
}
