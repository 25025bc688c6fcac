/*
 * Collects details for the game_exception_report event, starting from that name and an empty
 * Bundle given to AnalyticsEvent. Each setter puts one key into the inherited bundle and returns
 * this for chaining. Only chip_num is an int; the other keys are Strings.
 */
package app.analytics.event;

import android.os.Bundle;

public class GameExceptionReportEvent extends AnalyticsEvent {

    public GameExceptionReportEvent() {
        super("game_exception_report", new Bundle());
    }

    public GameExceptionReportEvent setChipNum(int chipNum) {
        bundle.putInt("chip_num", chipNum);
        return this;
    }

    /**
     * The exception text is stored exactly as passed, with no truncation or formatting here.
     */
    public GameExceptionReportEvent setExceptionInfo(String exceptionInfo) {
        bundle.putString("exception_info", exceptionInfo);
        return this;
    }

    public GameExceptionReportEvent setExceptionType(String exceptionType) {
        bundle.putString("exception_type", exceptionType);
        return this;
    }

    public GameExceptionReportEvent setGameId(String gameId) {
        bundle.putString("game_id", gameId);
        return this;
    }

    public GameExceptionReportEvent setPicId(String picId) {
        bundle.putString("pic_id", picId);
        return this;
    }

    public GameExceptionReportEvent setPicMode(String picMode) {
        bundle.putString("pic_mode", picMode);
        return this;
    }
}
