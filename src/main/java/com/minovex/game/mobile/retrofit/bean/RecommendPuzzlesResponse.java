/*
 * Gson response with two preview lists, both empty by default, and a flag read from
 * must_different_category.
 */
package com.minovex.game.mobile.retrofit.bean;

import com.google.gson.annotations.SerializedName;

import java.util.ArrayList;

public class RecommendPuzzlesResponse {
    public ArrayList<PuzzlePreviewBean> paints1 = new ArrayList<>();
    public ArrayList<PuzzlePreviewBean> paints2 = new ArrayList<>();

    @SerializedName("must_different_category")
    public boolean isDifferent;
}
