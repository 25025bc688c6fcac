/*
 * Builds the "daily_goal_info" event for three goal slots plus a user type; each slot has a name,
 * a count and a progress value, all set by separate chainable setters.
 */
package app.analytics.event;

import android.os.Bundle;

public class DailyGoalInfoEvent extends AnalyticsEvent {
    public DailyGoalInfoEvent() {
        super("daily_goal_info", new Bundle());
    }

    public DailyGoalInfoEvent setGoal1(String goal1) {
        bundle.putString("goal1", goal1);
        return this;
    }

    /**
     * Counts are stored with putInt under goalN_num keys, where N matches the slot number in the
     * setter name.
     */
    public DailyGoalInfoEvent setGoal1Num(int goal1Num) {
        bundle.putInt("goal1_num", goal1Num);
        return this;
    }

    /**
     * Progress uses putDouble, so fractional values survive; an int argument widens to a double,
     * so 3 is stored as 3.0.
     */
    public DailyGoalInfoEvent setGoal1Progress(double goal1Progress) {
        bundle.putDouble("goal1_progress", goal1Progress);
        return this;
    }

    public DailyGoalInfoEvent setGoal2(String goal2) {
        bundle.putString("goal2", goal2);
        return this;
    }

    public DailyGoalInfoEvent setGoal2Num(int goal2Num) {
        bundle.putInt("goal2_num", goal2Num);
        return this;
    }

    public DailyGoalInfoEvent setGoal2Progress(double goal2Progress) {
        bundle.putDouble("goal2_progress", goal2Progress);
        return this;
    }

    /**
     * If a slot's setters are skipped, this class never writes that slot's keys.
     */
    public DailyGoalInfoEvent setGoal3(String goal3) {
        bundle.putString("goal3", goal3);
        return this;
    }

    public DailyGoalInfoEvent setGoal3Num(int goal3Num) {
        bundle.putInt("goal3_num", goal3Num);
        return this;
    }

    public DailyGoalInfoEvent setGoal3Progress(double goal3Progress) {
        bundle.putDouble("goal3_progress", goal3Progress);
        return this;
    }

    public DailyGoalInfoEvent setUserType(String userType) {
        bundle.putString("user_type", userType);
        return this;
    }
}
