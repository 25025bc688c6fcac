/*
 * Gson response for one library page: a list of puzzle previews read from either the paints or the
 * collections key, plus a page_info string and a total count.
 */
package com.minovex.game.mobile.retrofit.bean;

import com.google.gson.annotations.SerializedName;

import java.util.ArrayList;

public class MyLibraryResponse {
    @SerializedName(value = "paints", alternate = {"collections"})
    private ArrayList<PuzzlePreviewBean> paints;

    /**
     * Stays an empty string, not null, when the JSON omits page_info.
     */
    private String page_info = "";
    private int total;

    public String getPageInfo() {
        return page_info;
    }

    public ArrayList<PuzzlePreviewBean> getPaints() {
        return paints;
    }

    public int getTotal() {
        return total;
    }


    public void setPage_info(String page_info) {
        this.page_info = page_info;
    }

    public void setPaints(ArrayList<PuzzlePreviewBean> paints) {
        this.paints = paints;
    }

    public void setTotal(int total) {
        this.total = total;
    }
}
