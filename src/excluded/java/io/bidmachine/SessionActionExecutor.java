/*
 * Runs one of three SessionManager operations on the manager given at construction, passing the
 * signal as an Android Context. Index 0 starts tracking, 1 stops it, and any other index saves the
 * session state.
 */
package io.bidmachine;

import android.content.Context;

/**
 * Runs one of the session manager's context actions, chosen by the action index.
 */
public final class SessionActionExecutor implements Executable {

    public final int action;
    public final SessionManager sessionManager;

    public SessionActionExecutor(SessionManager manager, int action) {
        this.action = action;
        this.sessionManager = manager;
    }

    @Override
    public final void execute(Object signal) {
        // The signal must be a Context or null, since any other type throws ClassCastException at
        // the cast.
        switch (action) {
            case 0:
                SessionManager.startSessionTracking(sessionManager, (Context) signal);
                break;
            case 1:
                SessionManager.stopSessionTracking(sessionManager, (Context) signal);
                break;
            default:
                SessionManager.saveSessionState(sessionManager, (Context) signal);
                break;
        }
    }
}
