/*
 * Assembles "game_user_info", a per-game summary that puts many counters into one bundle. The
 * constructor fixes the name and a fresh Bundle. Each setter puts a single key into the inherited
 * bundle and returns this, so a caller chains only the values it has and the rest stay unset. Move
 * speed and move distance are doubles. Every other number is an int, and game id and timing are
 * the only Strings.
 */
package app.analytics.event;

import android.os.Bundle;

public class GameUserInfoEvent extends AnalyticsEvent {

    public GameUserInfoEvent() {
        super("game_user_info", new Bundle());
    }

    public GameUserInfoEvent setGameId(String gameId){
        bundle.putString("game_id", gameId);
        return this;
    }
    /**
     * timing is free text supplied by the caller; this class does not check it against any set of
     * values.
     */
    public GameUserInfoEvent setTiming(String timing){
        bundle.putString("timing", timing);
        return this;
    }
    /**
     * Each counter takes an int, which limits it to the int range. A caller holding a long has to
     * narrow it before calling.
     */
    public GameUserInfoEvent setBackgroundCount(int backgroundCount){
        bundle.putInt("background_count", backgroundCount);
        return this;
    }
    public GameUserInfoEvent setEdgeBtnCount(int edgeBtnCount){
        bundle.putInt("edge_btn_count", edgeBtnCount);
        return this;
    }
    public GameUserInfoEvent setHintBtnCount(int hintBtnCount){
        bundle.putInt("hint_btn_count", hintBtnCount);
        return this;
    }
    public GameUserInfoEvent setBackCount(int backCount){
        bundle.putInt("back_count", backCount);
        return this;
    }
    public GameUserInfoEvent setTotalMoveoutCount(int totalMoveoutCount){
        bundle.putInt("total_moveout_count", totalMoveoutCount);
        return this;
    }
    /**
     * The key stored here is exactly "edge_movout_count". It is a different string from the
     * "moveout" keys set nearby, and a reader must query it character for character.
     */
    public GameUserInfoEvent setEdgeMovoutCount(int edgeMovoutCount){
        bundle.putInt("edge_movout_count", edgeMovoutCount);
        return this;
    }
    public GameUserInfoEvent setChipTabCount(int chipTabCount){
        bundle.putInt("chip_tab_count", chipTabCount);
        return this;
    }
    public GameUserInfoEvent setChipLockCount(int chipLockCount){
        bundle.putInt("chip_lock_count", chipLockCount);
        return this;
    }
    public GameUserInfoEvent setChipLinkCount(int chipLinkCount){
        bundle.putInt("chip_link_count", chipLinkCount);
        return this;
    }
    public GameUserInfoEvent setZoomInitialCount(int zoomInitialCount){
        bundle.putInt("zoom_initial_count", zoomInitialCount);
        return this;
    }
    public GameUserInfoEvent setZoomFreqCount(int zoomFreqCount){
        bundle.putInt("zoom_freq_count", zoomFreqCount);
        return this;
    }
    public GameUserInfoEvent setZoomLastCount(int zoomLastCount){
        bundle.putInt("zoom_last_count", zoomLastCount);
        return this;
    }
    public GameUserInfoEvent setZoomLockCount(int zoomLockCount){
        bundle.putInt("zoom_lock_count", zoomLockCount);
        return this;
    }
    public GameUserInfoEvent setZoomLinkCount(int zoomLinkCount){
        bundle.putInt("zoom_link_count", zoomLinkCount);
        return this;
    }
    public GameUserInfoEvent setChipInCount(int chipInCount){
        bundle.putInt("chip_in_count", chipInCount);
        return this;
    }
    public GameUserInfoEvent setChipOutCount(int chipOutCount){
        bundle.putInt("chip_out_count", chipOutCount);
        return this;
    }
    /**
     * Speed and distance are stored with putDouble. Reading them with getInt returns the default
     * 0, so consumers must use getDouble.
     */
    public GameUserInfoEvent setChipMoveSpeed(double chipMoveSpeed){
        bundle.putDouble("chip_move_speed", chipMoveSpeed);
        return this;
    }
    public GameUserInfoEvent setChipMoveDistance(double chipMoveDistance){
        bundle.putDouble("chip_move_distance", chipMoveDistance);
        return this;
    }
    /**
     * chip_movein_count and chip_moveout_count are separate keys from chip_in_count and
     * chip_out_count above. Filling one pair leaves the other pair unset.
     */
    public GameUserInfoEvent setChipMoveinCount(int chipMoveinCount){
        bundle.putInt("chip_movein_count", chipMoveinCount);
        return this;
    }
    public GameUserInfoEvent setChipMoveoutCount(int chipMoveoutCount){
        bundle.putInt("chip_moveout_count", chipMoveoutCount);
        return this;
    }
    /**
     * peek_duration takes an int, so the caller has to convert any fractional duration before it
     * is stored.
     */
    public GameUserInfoEvent setPeekDuration(int peekDuration){
        bundle.putInt("peek_duration", peekDuration);
        return this;
    }
    public GameUserInfoEvent setPeekLinkCount(int peekLinkCount){
        bundle.putInt("peek_link_count", peekLinkCount);
        return this;
    }
    public GameUserInfoEvent setPeekLockCount(int peekLockCount){
        bundle.putInt("peek_lock_count", peekLockCount);
        return this;
    }
    public GameUserInfoEvent setChipNum(int chipNum){
        bundle.putInt("chip_num", chipNum);
        return this;
    }
    public GameUserInfoEvent setBlockChipCount(int blockChipCount){
        bundle.putInt("block_chip_count", blockChipCount);
        return this;
    }
    public GameUserInfoEvent setBlockMaxCount(int blockMaxCount){
        bundle.putInt("block_max_count", blockMaxCount);
        return this;
    }
    /**
     * The bundle holds the key strings, not the method names. Renaming a setter leaves its key
     * such as "muti_chip_count" unchanged, while editing a key string changes what every reader of
     * this event sees.
     */
    public GameUserInfoEvent setMutiChipCount(int mutiChipCount){
        bundle.putInt("muti_chip_count", mutiChipCount);
        return this;
    }
    public GameUserInfoEvent setScatterChipCount(int scatterChipCount){
        bundle.putInt("scatter_chip_count", scatterChipCount);
        return this;
    }
    public GameUserInfoEvent setSweepCount(int sweepCount){
        bundle.putInt("sweep_count", sweepCount);
        return this;
    }
    public GameUserInfoEvent setDragReturnCount(int dragReturnCount){
        bundle.putInt("drag_return_count", dragReturnCount);
        return this;
    }
    public GameUserInfoEvent setDragDropReturnCount(int dragDropReturnCount){
        bundle.putInt("drag_drop_return_count", dragDropReturnCount);
        return this;
    }
    public GameUserInfoEvent setMutiSelCount(int mutiSelCount){
        bundle.putInt("muti_sel_count", mutiSelCount);
        return this;
    }
    /**
     * The four idle counters put an underscore before the number in their keys. For example,
     * setNoact10Count writes "noact_10_count".
     */
    public GameUserInfoEvent setNoact10Count(int noact10Count){
        bundle.putInt("noact_10_count", noact10Count);
        return this;
    }
    public GameUserInfoEvent setNoact30Count(int noact30Count){
        bundle.putInt("noact_30_count", noact30Count);
        return this;
    }
    public GameUserInfoEvent setNoact60Count(int noact60Count){
        bundle.putInt("noact_60_count", noact60Count);
        return this;
    }
    public GameUserInfoEvent setNoact90Count(int noact90Count){
        bundle.putInt("noact_90_count", noact90Count);
        return this;
    }
    /**
     * No range check is done here or in any other setter, so negative counts are stored unchanged.
     */
    public GameUserInfoEvent setHoleMismatchCount(int holeMismatchCount){
        bundle.putInt("hole_mismatch_count", holeMismatchCount);
        return this;
    }
    public GameUserInfoEvent setGameExitCount(int gameExitCount){
        bundle.putInt("game_exit_count", gameExitCount);
        return this;
    }
    /**
     * cost_time is an int here, as it is in the split and performance events, so all three bundles
     * carry it under the same key and type.
     */
    public GameUserInfoEvent setCostTime(int costTime){
        bundle.putInt("cost_time", costTime);
        return this;
    }
}
