/*
 * Contract for one ad's lifecycle: load, show with or without a parent ViewGroup, validity and
 * readiness queries, pause, resume, destroy and a listener.
 */
package app.ads;

import android.view.ViewGroup;

import adsdk.AdListener2;

import ad.tracker.AdUnit2;

public interface AdController {
    void load();

    AdUnit2 show();

    AdUnit2 show(ViewGroup parent);

    AdUnit2 isValid();

    AdUnit2 isReady();

    void destroy();

    void pause();

    void resume();

    void setAdListener(AdListener2 adListener);

}
