/*
 * Gathers the parameters for the game_exit event. The constructor gives AnalyticsEvent the name
 * and an empty Bundle. Every setter writes a single key into the inherited bundle and returns
 * this, so a caller chains only the fields it knows. Many keys, such as game_id, pic_id, chip_num
 * and scr_orien, use the same key strings as GameStartEvent.
 */
package app.analytics.event;

import android.os.Bundle;

public class GameExitEvent extends AnalyticsEvent {

    public GameExitEvent() {
        super("game_exit", new Bundle());
    }

    public GameExitEvent setChipNum(int chipNum) {
        bundle.putInt("chip_num", chipNum);
        return this;
    }

    public GameExitEvent setCircleNum(int circleNum) {
        bundle.putInt("circle_num", circleNum);
        return this;
    }

    /**
     * cost_time is an int, so a duration held as a long must be narrowed by the caller, and a
     * value above Integer.MAX_VALUE would wrap when cast.
     */
    public GameExitEvent setCostTime(int costTime) {
        bundle.putInt("cost_time", costTime);
        return this;
    }

    public GameExitEvent setDataSource(String dataSource) {
        bundle.putString("data_source", dataSource);
        return this;
    }

    public GameExitEvent setFileName(String fileName) {
        bundle.putString("file_name", fileName);
        return this;
    }

    public GameExitEvent setGameId(String gameId) {
        bundle.putString("game_id", gameId);
        return this;
    }

    public GameExitEvent setGemNum(int gemNum) {
        bundle.putInt("gem_num", gemNum);
        return this;
    }

    /**
     * is_background, is_first_game, is_replay and is_segment_zone are String flags, not booleans,
     * and their text is stored without conversion.
     */
    public GameExitEvent setIsBackground(String isBackground) {
        bundle.putString("is_background", isBackground);
        return this;
    }

    public GameExitEvent setIsFirstGame(String isFirstGame) {
        bundle.putString("is_first_game", isFirstGame);
        return this;
    }

    public GameExitEvent setIsReplay(String isReplay) {
        bundle.putString("is_replay", isReplay);
        return this;
    }

    public GameExitEvent setIsSegmentZone(String isSegmentZone) {
        bundle.putString("is_segment_zone", isSegmentZone);
        return this;
    }

    public GameExitEvent setMorePuzzleSource(String morePuzzleSource) {
        bundle.putString("more_puzzle_source", morePuzzleSource);
        return this;
    }

    public GameExitEvent setPicId(String picId) {
        bundle.putString("pic_id", picId);
        return this;
    }

    public GameExitEvent setPicMode(String picMode) {
        bundle.putString("pic_mode", picMode);
        return this;
    }

    public GameExitEvent setPicType(String picType) {
        bundle.putString("pic_type", picType);
        return this;
    }

    /**
     * progress is the only double key in this event; every other numeric key goes in with putInt.
     */
    public GameExitEvent setProgress(double progress) {
        bundle.putDouble("progress", progress);
        return this;
    }

    public GameExitEvent setRankPieceNum(int rankPieceNum) {
        bundle.putInt("rank_piece_num", rankPieceNum);
        return this;
    }

    public GameExitEvent setResource(String resource) {
        bundle.putString("resource", resource);
        return this;
    }

    public GameExitEvent setScrOrien(String scrOrien) {
        bundle.putString("scr_orien", scrOrien);
        return this;
    }

    /**
     * The side and sort width and height values are four separate int keys, so setting a width
     * without its height leaves the height key absent.
     */
    public GameExitEvent setSideHeight(int sideHeight) {
        bundle.putInt("side_height", sideHeight);
        return this;
    }

    public GameExitEvent setSideWidth(int sideWidth) {
        bundle.putInt("side_width", sideWidth);
        return this;
    }

    public GameExitEvent setSortHeight(int sortHeight) {
        bundle.putInt("sort_height", sortHeight);
        return this;
    }

    public GameExitEvent setSortWidth(int sortWidth) {
        bundle.putInt("sort_width", sortWidth);
        return this;
    }

    /**
     * source and source_id are keys independent of resource and data_source, and each setter
     * overwrites only its own key.
     */
    public GameExitEvent setSource(String source) {
        bundle.putString("source", source);
        return this;
    }

    public GameExitEvent setSourceId(String sourceId) {
        bundle.putString("source_id", sourceId);
        return this;
    }

    public GameExitEvent setTiming(String timing) {
        bundle.putString("timing", timing);
        return this;
    }
}
