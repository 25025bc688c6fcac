/*
 * Builds the parameter set for the challenge_info analytics event. The constructor hands that name
 * and a fresh, empty Bundle to AnalyticsEvent. Each setter writes one typed key into the inherited
 * bundle and returns the same instance, so calls can be chained in any order. Calling a setter
 * twice keeps only the last value for its key.
 */
package app.analytics.event;

import android.os.Bundle;

public class ChallengeInfoEvent extends AnalyticsEvent {

    public ChallengeInfoEvent() {
        super("challenge_info", new Bundle());
    }

    /**
     * A null String is stored under the key rather than dropped, since Bundle accepts null values.
     */
    public ChallengeInfoEvent setChallengeItem(String challengeItem) {
        bundle.putString("challenge_item", challengeItem);
        return this;
    }

    /**
     * Rank, item count, left time and level are put with putInt, so a reader must fetch them with
     * getInt; getString on these keys returns null.
     */
    public ChallengeInfoEvent setChallengeRank(int challengeRank) {
        bundle.putInt("challenge_rank", challengeRank);
        return this;
    }

    public ChallengeInfoEvent setChallengeState(String challengeState) {
        bundle.putString("challenge_state", challengeState);
        return this;
    }

    public ChallengeInfoEvent setEndDt(String endDt) {
        bundle.putString("end_dt", endDt);
        return this;
    }

    public ChallengeInfoEvent setEventId(String eventId) {
        bundle.putString("event_id", eventId);
        return this;
    }

    public ChallengeInfoEvent setIsParticipant(String isParticipant) {
        bundle.putString("is_participant", isParticipant);
        return this;
    }

    public ChallengeInfoEvent setItemNum(int itemNum) {
        bundle.putInt("item_num", itemNum);
        return this;
    }

    public ChallengeInfoEvent setItemUrl(String itemUrl) {
        bundle.putString("item_url", itemUrl);
        return this;
    }

    public ChallengeInfoEvent setLeftTime(int leftTime) {
        bundle.putInt("left_time", leftTime);
        return this;
    }

    public ChallengeInfoEvent setLevel(int level) {
        bundle.putInt("level", level);
        return this;
    }

    public ChallengeInfoEvent setLevelChange(String levelChange) {
        bundle.putString("level_change", levelChange);
        return this;
    }

    public ChallengeInfoEvent setStartDt(String startDt) {
        bundle.putString("start_dt", startDt);
        return this;
    }

}
