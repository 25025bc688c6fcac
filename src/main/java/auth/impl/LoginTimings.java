/*
 * Mutable holder for the four timestamps of one login, as doubles. login sets the start from
 * System.currentTimeMillis, so values are milliseconds, and unset fields stay 0.
 */
package auth.impl;

public class LoginTimings {
    /**
     * Expected order is start, provider, firebase, server. Any stage that runs backwards is
     * reported as 0 by putLoginDurations.
     */
    public double startLoginTime;
    public double providerLoginTime;
    public double firebaseLoginTime;
    public double serverLoginTime;

    public double getStartLoginTime() {
        return startLoginTime;
    }

    public void setStartLoginTime(double startLoginTime) {
        this.startLoginTime = startLoginTime;
    }

    public double getProviderLoginTime() {
        return providerLoginTime;
    }

    public void setProviderLoginTime(double providerLoginTime) {
        this.providerLoginTime = providerLoginTime;
    }

    public double getFirebaseLoginTime() {
        return firebaseLoginTime;
    }

    public void setFirebaseLoginTime(double firebaseLoginTime) {
        this.firebaseLoginTime = firebaseLoginTime;
    }

    public double getServerLoginTime() {
        return serverLoginTime;
    }

    public void setServerLoginTime(double serverLoginTime) {
        this.serverLoginTime = serverLoginTime;
    }
}
