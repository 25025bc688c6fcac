/*
 * Collects the parameters of the game_start event. The constructor hands AnalyticsEvent the name
 * and a fresh empty Bundle. Each setter stores one key in the inherited bundle and returns this,
 * so a caller builds the event in a single chain and may leave any key unset. Values keep their
 * setter's Bundle type: counts, sizes and the is_next and is_pre_end flags are ints, progress is a
 * double, and everything else is a String.
 */
package app.analytics.event;

import android.os.Bundle;

public class GameStartEvent extends AnalyticsEvent {

    public GameStartEvent() {
        super("game_start", new Bundle());
    }

    public GameStartEvent setAbilityValue(String abilityValue) {
        bundle.putString("ability_value", abilityValue);
        return this;
    }

    /**
     * The three chip_initial_order keys are separate String slots, and the class does not check
     * that they are set together or in sequence.
     */
    public GameStartEvent setChipInitialOrder1(String chipInitialOrder1) {
        bundle.putString("chip_initial_order1", chipInitialOrder1);
        return this;
    }

    public GameStartEvent setChipInitialOrder2(String chipInitialOrder2) {
        bundle.putString("chip_initial_order2", chipInitialOrder2);
        return this;
    }

    public GameStartEvent setChipInitialOrder3(String chipInitialOrder3) {
        bundle.putString("chip_initial_order3", chipInitialOrder3);
        return this;
    }

    public GameStartEvent setChipNum(int chipNum) {
        bundle.putInt("chip_num", chipNum);
        return this;
    }

    /**
     * chip_template_num is an int count while chip_template_type is a String, so the two are read
     * back with different Bundle getters.
     */
    public GameStartEvent setChipTemplateNum(int chipTemplateNum) {
        bundle.putInt("chip_template_num", chipTemplateNum);
        return this;
    }

    public GameStartEvent setChipTemplateType(String chipTemplateType) {
        bundle.putString("chip_template_type", chipTemplateType);
        return this;
    }

    public GameStartEvent setCircleNum(int circleNum) {
        bundle.putInt("circle_num", circleNum);
        return this;
    }

    public GameStartEvent setDataSource(String dataSource) {
        bundle.putString("data_source", dataSource);
        return this;
    }

    /**
     * feature_group1_chips to feature_group6_chips are six independent String keys; any group the
     * caller skips is absent from the bundle rather than empty.
     */
    public GameStartEvent setFeatureGroup1Chips(String featureGroup1Chips) {
        bundle.putString("feature_group1_chips", featureGroup1Chips);
        return this;
    }

    public GameStartEvent setFeatureGroup2Chips(String featureGroup2Chips) {
        bundle.putString("feature_group2_chips", featureGroup2Chips);
        return this;
    }

    public GameStartEvent setFeatureGroup3Chips(String featureGroup3Chips) {
        bundle.putString("feature_group3_chips", featureGroup3Chips);
        return this;
    }

    public GameStartEvent setFeatureGroup4Chips(String featureGroup4Chips) {
        bundle.putString("feature_group4_chips", featureGroup4Chips);
        return this;
    }

    public GameStartEvent setFeatureGroup5Chips(String featureGroup5Chips) {
        bundle.putString("feature_group5_chips", featureGroup5Chips);
        return this;
    }

    public GameStartEvent setFeatureGroup6Chips(String featureGroup6Chips) {
        bundle.putString("feature_group6_chips", featureGroup6Chips);
        return this;
    }

    public GameStartEvent setGameId(String gameId) {
        bundle.putString("game_id", gameId);
        return this;
    }

    /**
     * game_state and rotate_state are free-form Strings, and no set of allowed values is enforced
     * here.
     */
    public GameStartEvent setGameState(String gameState) {
        bundle.putString("game_state", gameState);
        return this;
    }

    public GameStartEvent setGemNum(int gemNum) {
        bundle.putInt("gem_num", gemNum);
        return this;
    }

    /**
     * is_first_game is a String flag, while is_next and is_pre_end below are int flags. Readers
     * must use getString and getInt respectively, or they get null or 0.
     */
    public GameStartEvent setIsFirstGame(String isFirstGame) {
        bundle.putString("is_first_game", isFirstGame);
        return this;
    }

    /**
     * Stored with putInt, so a caller holding a boolean must convert it to an int itself; the
     * class applies no mapping.
     */
    public GameStartEvent setIsNext(int isNext) {
        bundle.putInt("is_next", isNext);
        return this;
    }

    public GameStartEvent setIsPreEnd(int isPreEnd) {
        bundle.putInt("is_pre_end", isPreEnd);
        return this;
    }

    public GameStartEvent setIsSegmentZone(String isSegmentZone) {
        bundle.putString("is_segment_zone", isSegmentZone);
        return this;
    }

    /**
     * The three link_feedback keys are independent Strings and are not checked against each other.
     */
    public GameStartEvent setLinkFeedbackAnimationType(String linkFeedbackAnimationType) {
        bundle.putString("link_feedback_animation_type", linkFeedbackAnimationType);
        return this;
    }

    public GameStartEvent setLinkFeedbackElementType(String linkFeedbackElementType) {
        bundle.putString("link_feedback_element_type", linkFeedbackElementType);
        return this;
    }

    public GameStartEvent setLinkFeedbackResource(String linkFeedbackResource) {
        bundle.putString("link_feedback_resource", linkFeedbackResource);
        return this;
    }

    public GameStartEvent setMorePuzzleSource(String morePuzzleSource) {
        bundle.putString("more_puzzle_source", morePuzzleSource);
        return this;
    }

    public GameStartEvent setPicId(String picId) {
        bundle.putString("pic_id", picId);
        return this;
    }

    public GameStartEvent setPicMode(String picMode) {
        bundle.putString("pic_mode", picMode);
        return this;
    }

    public GameStartEvent setPicType(String picType) {
        bundle.putString("pic_type", picType);
        return this;
    }

    public GameStartEvent setPieceTray(String pieceTray) {
        bundle.putString("piece_tray", pieceTray);
        return this;
    }

    /**
     * progress is stored as a double with no range check, so a value such as 1.2 or -0.1 is kept
     * as given.
     */
    public GameStartEvent setProgress(double progress) {
        bundle.putDouble("progress", progress);
        return this;
    }

    public GameStartEvent setResource(String resource) {
        bundle.putString("resource", resource);
        return this;
    }

    public GameStartEvent setRotateState(String rotateState) {
        bundle.putString("rotate_state", rotateState);
        return this;
    }

    public GameStartEvent setScrOrien(String scrOrien) {
        bundle.putString("scr_orien", scrOrien);
        return this;
    }

    /**
     * side_width, side_height, sort_width and sort_height are four independent int keys with no
     * validation, so zero or negative sizes are stored unchanged.
     */
    public GameStartEvent setSideHeight(int sideHeight) {
        bundle.putInt("side_height", sideHeight);
        return this;
    }

    public GameStartEvent setSideWidth(int sideWidth) {
        bundle.putInt("side_width", sideWidth);
        return this;
    }

    public GameStartEvent setSortHeight(int sortHeight) {
        bundle.putInt("sort_height", sortHeight);
        return this;
    }

    public GameStartEvent setSortWidth(int sortWidth) {
        bundle.putInt("sort_width", sortWidth);
        return this;
    }

    /**
     * source, source_id, resource and data_source are distinct keys, and each setter overwrites
     * only its own.
     */
    public GameStartEvent setSource(String source) {
        bundle.putString("source", source);
        return this;
    }

    public GameStartEvent setSourceId(String sourceId) {
        bundle.putString("source_id", sourceId);
        return this;
    }
}
