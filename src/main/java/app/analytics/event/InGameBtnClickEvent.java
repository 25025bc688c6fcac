/*
 * Builds the "in_game_btn_click" event with fourteen chainable setters covering the button, ad
 * show, level, picture, placement, position and source, each under its own bundle key.
 */
package app.analytics.event;

import android.os.Bundle;

public class InGameBtnClickEvent extends AnalyticsEvent {
    public InGameBtnClickEvent() {
        super("in_game_btn_click", new Bundle());
    }

    public InGameBtnClickEvent setAdShowId(String adShowId) {
        bundle.putString("ad_show_id", adShowId);
        return this;
    }

    /**
     * Button id and button name are separate keys, so callers may set either one or both.
     */
    public InGameBtnClickEvent setBtnId(String btnId) {
        bundle.putString("btn_id", btnId);
        return this;
    }

    public InGameBtnClickEvent setBtnName(String btnName) {
        bundle.putString("btn_name", btnName);
        return this;
    }

    /**
     * Chip and level numbers use putInt while level id and level type stay strings, so level data
     * is split across int and string keys.
     */
    public InGameBtnClickEvent setChipNum(int chipNum) {
        bundle.putInt("chip_num", chipNum);
        return this;
    }

    /**
     * The event_id key and its string type match PropGetEvent and PropUseEvent.
     */
    public InGameBtnClickEvent setEventId(String eventId) {
        bundle.putString("event_id", eventId);
        return this;
    }

    public InGameBtnClickEvent setGameId(String gameId) {
        bundle.putString("game_id", gameId);
        return this;
    }

    public InGameBtnClickEvent setLevelId(String levelId) {
        bundle.putString("level_id", levelId);
        return this;
    }

    public InGameBtnClickEvent setLevelNum(int levelNum) {
        bundle.putInt("level_num", levelNum);
        return this;
    }

    public InGameBtnClickEvent setLevelType(String levelType) {
        bundle.putString("level_type", levelType);
        return this;
    }

    public InGameBtnClickEvent setPicId(String picId) {
        bundle.putString("pic_id", picId);
        return this;
    }

    /**
     * Placement, placement type, position and source reuse the key names DlgShowEvent writes, all
     * as strings.
     */
    public InGameBtnClickEvent setPlacement(String placement) {
        bundle.putString("placement", placement);
        return this;
    }

    public InGameBtnClickEvent setPlacementType(String placementType) {
        bundle.putString("placement_type", placementType);
        return this;
    }

    public InGameBtnClickEvent setPosition(String position) {
        bundle.putString("position", position);
        return this;
    }

    public InGameBtnClickEvent setSource(String source) {
        bundle.putString("source", source);
        return this;
    }
}
