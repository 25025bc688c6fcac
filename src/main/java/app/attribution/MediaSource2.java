/*
 * Identifies an attribution source by name. It has four shared constants, and any other name is
 * wrapped in a new instance on demand. fromString maps a name back to its shared constant whenever
 * the name matches one.
 */
package app.attribution;

public final class MediaSource2 {
    public static final MediaSource2 FIREBASE = new MediaSource2("firebase");
    public static final MediaSource2 APPSFLYER = new MediaSource2("appsflyer");
    public static final MediaSource2 FACEBOOK = new MediaSource2("facebook");
    public static final MediaSource2 LEARNINGS = new MediaSource2("learnings");

    public final String name;

    public MediaSource2(String name) {
        this.name = name;
    }

    /**
     * A known name returns the shared constant, so an identity check with == matches it. A null or
     * unknown name gives a fresh instance on each call.
     */
    public static MediaSource2 fromString(String name) {
        if(FIREBASE.getName().equals(name)) return FIREBASE;
        if(APPSFLYER.getName().equals(name)) return APPSFLYER;
        if(FACEBOOK.getName().equals(name)) return FACEBOOK;
        if(LEARNINGS.getName().equals(name)) return LEARNINGS;
        // equals is not overridden, so two instances made here for the same name do not compare
        // equal.
        return new MediaSource2(name);
    }

    public String getName() {
        return name;
    }
}
