/*
 * Analytics event "tutorial_progress" reporting three tutorials, each with an int lock count and a
 * string state. Each setter writes one Bundle key and returns this.
 */
package app.analytics.event;

import android.os.Bundle;

public class TutorialProgressEvent extends AnalyticsEvent {

    public TutorialProgressEvent() {
        super("tutorial_progress", new Bundle());
    }

    public TutorialProgressEvent setTutorial1Locknum(int tutorial1Locknum){
        bundle.putInt("tutorial1_locknum", tutorial1Locknum);
        return this;
    }

    public TutorialProgressEvent setTutorial2Locknum(int tutorial2Locknum){
        bundle.putInt("tutorial2_locknum", tutorial2Locknum);
        return this;
    }

    public TutorialProgressEvent setTutorial3Locknum(int tutorial3Locknum){
        bundle.putInt("tutorial3_locknum", tutorial3Locknum);
        return this;
    }

    /**
     * The first tutorial's state goes under tutorial1_state1, a key shaped unlike tutorial2_state
     * and tutorial3_state. Renaming it changes what the Bundle carries.
     */
    public TutorialProgressEvent setTutorial1State1(String tutorial1State1){
        bundle.putString("tutorial1_state1", tutorial1State1);
        return this;
    }

    public TutorialProgressEvent setTutorial2State(String tutorial2State){
        bundle.putString("tutorial2_state", tutorial2State);
        return this;
    }

    public TutorialProgressEvent setTutorial3State(String tutorial3State){
        bundle.putString("tutorial3_state", tutorial3State);
        return this;
    }
}
