/*
 * Builds the "pic_click" event, the widest picture event in this package. It records where the
 * click came from, the picture with its type and mode, and the unlock cost and type. It also
 * records counts of pictures, gems and circles, an ad show id, sort and side sizes, and placement
 * details. Every setter writes one key into the inherited bundle and returns this, so callers set
 * only the fields they know.
 */
package app.analytics.event;

import android.os.Bundle;

public class PicClickEvent extends AnalyticsEvent {

    public PicClickEvent() {
        super("pic_click", new Bundle());
    }

    public PicClickEvent setSource(String source){
        bundle.putString("source", source);
        return this;
    }
    public PicClickEvent setPicId(String picId){
        bundle.putString("pic_id", picId);
        return this;
    }
    public PicClickEvent setPicType(String picType){
        bundle.putString("pic_type", picType);
        return this;
    }
    /**
     * unlock_cost is an int and unlock_type is a String. They are stored independently, so a cost
     * can be present without a type and the reverse.
     */
    public PicClickEvent setUnlockCost(int unlockCost){
        bundle.putInt("unlock_cost", unlockCost);
        return this;
    }
    public PicClickEvent setUnlockType(String unlockType){
        bundle.putString("unlock_type", unlockType);
        return this;
    }
    public PicClickEvent setPicNum(int picNum){
        bundle.putInt("pic_num", picNum);
        return this;
    }
    public PicClickEvent setGemNum(int gemNum){
        bundle.putInt("gem_num", gemNum);
        return this;
    }
    public PicClickEvent setCircleNum(int circleNum){
        bundle.putInt("circle_num", circleNum);
        return this;
    }
    public PicClickEvent setAdShowId(String adShowId){
        bundle.putString("ad_show_id", adShowId);
        return this;
    }
    public PicClickEvent setPicMode(String picMode){
        bundle.putString("pic_mode", picMode);
        return this;
    }
    /**
     * The sort and side sizes are four separate int keys. No check ties height to width, so
     * arguments passed in swapped order go unnoticed here.
     */
    public PicClickEvent setSortHeight(int sortHeight){
        bundle.putInt("sort_height", sortHeight);
        return this;
    }
    public PicClickEvent setSortWidth(int sortWidth){
        bundle.putInt("sort_width", sortWidth);
        return this;
    }
    public PicClickEvent setSideHeight(int sideHeight){
        bundle.putInt("side_height", sideHeight);
        return this;
    }
    public PicClickEvent setSideWidth(int sideWidth){
        bundle.putInt("side_width", sideWidth);
        return this;
    }
    public PicClickEvent setPlacement(String placement){
        bundle.putString("placement", placement);
        return this;
    }
    public PicClickEvent setPosition(String position){
        bundle.putString("position", position);
        return this;
    }
    public PicClickEvent setDataSource(String dataSource){
        bundle.putString("data_source", dataSource);
        return this;
    }
    public PicClickEvent setResource(String resource){
        bundle.putString("resource", resource);
        return this;
    }
    public PicClickEvent setPlacementType(String placementType){
        bundle.putString("placement_type", placementType);
        return this;
    }
    public PicClickEvent setModuleTypeId(String moduleTypeId){
        bundle.putString("module_type_id", moduleTypeId);
        return this;
    }
    /**
     * source, data_source, resource and source_id are four distinct keys; setSource does not fill
     * source_id or data_source.
     */
    public PicClickEvent setSourceId(String sourceId){
        bundle.putString("source_id", sourceId);
        return this;
    }
}
