/*
 * Builds the "game_end" event. The constructor hands its name and an empty Bundle to
 * AnalyticsEvent. Callers then chain any subset of the setters, and each one puts exactly one key
 * into that Bundle and returns this. The order of calls does not matter, a repeated setter
 * overwrites its key, and a setter that is never called leaves its key out.
 */
package app.analytics.event;

import android.os.Bundle;

public class GameEndEvent extends AnalyticsEvent {
    public GameEndEvent() {
        super("game_end", new Bundle());
    }

    public GameEndEvent setChipNum(int chipNum) {
        bundle.putInt("chip_num", chipNum);
        return this;
    }

    public GameEndEvent setCircleNum(int circleNum) {
        bundle.putInt("circle_num", circleNum);
        return this;
    }

    /**
     * The core game score and sigma are ints, so any fractional figure must be converted by the
     * caller before it reaches this Bundle.
     */
    public GameEndEvent setCoreGameScore(int coreGameScore) {
        bundle.putInt("core_game_score", coreGameScore);
        return this;
    }

    public GameEndEvent setCoreGameSigma(int coreGameSigma) {
        bundle.putInt("core_game_sigma", coreGameSigma);
        return this;
    }

    public GameEndEvent setCostHint(int costHint) {
        bundle.putInt("cost_hint", costHint);
        return this;
    }

    public GameEndEvent setCostTime(int costTime) {
        bundle.putInt("cost_time", costTime);
        return this;
    }

    /**
     * cost_time_adj is a separate int key from cost_time, so one event can record both without one
     * overwriting the other.
     */
    public GameEndEvent setCostTimeAdj(int costTimeAdj) {
        bundle.putInt("cost_time_adj", costTimeAdj);
        return this;
    }

    /**
     * count_best and count_now are stored as Strings, unlike score_best and score_now, which are
     * ints. A reader must use getString for the count keys.
     */
    public GameEndEvent setCountBest(String countBest) {
        bundle.putString("count_best", countBest);
        return this;
    }

    public GameEndEvent setCountNow(String countNow) {
        bundle.putString("count_now", countNow);
        return this;
    }

    public GameEndEvent setDataSource(String dataSource) {
        bundle.putString("data_source", dataSource);
        return this;
    }

    public GameEndEvent setEffectDragCount(int effectDragCount) {
        bundle.putInt("effect_drag_count", effectDragCount);
        return this;
    }

    /**
     * file_name and data_source are free Strings, put into the Bundle as they are given.
     */
    public GameEndEvent setFileName(String fileName) {
        bundle.putString("file_name", fileName);
        return this;
    }

    public GameEndEvent setGameCapability(String gameCapability) {
        bundle.putString("game_capability", gameCapability);
        return this;
    }

    public GameEndEvent setGameId(String gameId) {
        bundle.putString("game_id", gameId);
        return this;
    }

    public GameEndEvent setGemNum(int gemNum) {
        bundle.putInt("gem_num", gemNum);
        return this;
    }

    /**
     * Yes/no flags such as is_first_game, is_replay and is_segment_zone are taken as Strings
     * rather than booleans, so the stored text is exactly what the caller passes.
     */
    public GameEndEvent setIsFirstGame(String isFirstGame) {
        bundle.putString("is_first_game", isFirstGame);
        return this;
    }

    public GameEndEvent setIsReplay(String isReplay) {
        bundle.putString("is_replay", isReplay);
        return this;
    }

    public GameEndEvent setIsSegmentZone(String isSegmentZone) {
        bundle.putString("is_segment_zone", isSegmentZone);
        return this;
    }

    public GameEndEvent setModuleTypeId(String moduleTypeId) {
        bundle.putString("module_type_id", moduleTypeId);
        return this;
    }

    public GameEndEvent setMorePuzzleSource(String morePuzzleSource) {
        bundle.putString("more_puzzle_source", morePuzzleSource);
        return this;
    }

    public GameEndEvent setMoveOutNum(int moveOutNum) {
        bundle.putInt("move_out_num", moveOutNum);
        return this;
    }

    public GameEndEvent setPicId(String picId) {
        bundle.putString("pic_id", picId);
        return this;
    }

    public GameEndEvent setPicMode(String picMode) {
        bundle.putString("pic_mode", picMode);
        return this;
    }

    public GameEndEvent setPicType(String picType) {
        bundle.putString("pic_type", picType);
        return this;
    }

    /**
     * rank_piece_num is an int count stored separately from chip_num, and nothing here checks that
     * the two agree.
     */
    public GameEndEvent setRankPieceNum(int rankPieceNum) {
        bundle.putInt("rank_piece_num", rankPieceNum);
        return this;
    }

    public GameEndEvent setResource(String resource) {
        bundle.putString("resource", resource);
        return this;
    }

    public GameEndEvent setScoreBest(int scoreBest) {
        bundle.putInt("score_best", scoreBest);
        return this;
    }

    public GameEndEvent setScoreNow(int scoreNow) {
        bundle.putInt("score_now", scoreNow);
        return this;
    }

    public GameEndEvent setScrOrien(String scrOrien) {
        bundle.putString("scr_orien", scrOrien);
        return this;
    }

    /**
     * The side and sort dimensions are four separate int keys. Each is written only if its setter
     * is called, so a reader cannot assume all four are present.
     */
    public GameEndEvent setSideHeight(int sideHeight) {
        bundle.putInt("side_height", sideHeight);
        return this;
    }

    public GameEndEvent setSideWidth(int sideWidth) {
        bundle.putInt("side_width", sideWidth);
        return this;
    }

    public GameEndEvent setSortHeight(int sortHeight) {
        bundle.putInt("sort_height", sortHeight);
        return this;
    }

    public GameEndEvent setSortWidth(int sortWidth) {
        bundle.putInt("sort_width", sortWidth);
        return this;
    }

    public GameEndEvent setSource(String source) {
        bundle.putString("source", source);
        return this;
    }

    public GameEndEvent setSourceId(String sourceId) {
        bundle.putString("source_id", sourceId);
        return this;
    }

    /**
     * total_drag_count sits beside effect_drag_count. Both are independent ints, and no relation
     * between them is enforced here.
     */
    public GameEndEvent setTotalDragCount(int totalDragCount) {
        bundle.putInt("total_drag_count", totalDragCount);
        return this;
    }

}
