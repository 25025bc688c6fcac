/*
 * Maps the ad network names used in the ad config to fixed constants, each holding a lowercase
 * label. fromStr accepts either the label or the constant name, ignoring case, so "AdMob", "admob"
 * and "ADMOB" all give ADMOB. Null or unmatched input gives UNKNOWN, the one value that valid()
 * rejects.
 */
package adsdk;

/**
 * Ad networks named by the ad config's "requestNetwork". The order is fixed: AdapterRepository
 * picks each adapter by ordinal() (0 admob, 5 msp, 6 applovinmax, 13 pangle, 17 fyber,
 * 19 inmobi, 21 mintegral, 26 pubmatic, 27 learnings, 28 bidmachine, 37 bigo, 38 dravivan,
 * 39 webeye, 40 xiaomi, 41 oblatec).
 */
public enum AdPlatform {
    ADMOB("admob"),
    FACEBOOK("facebook"),
    UNITY("unity"),
    VUNGLE("vungle"),
    IRONSOURCE("ironsource"),
    MSP("msp"),
    APPLOVINMAX("applovinmax"),
    APPLOVIN("applovin"),
    APS("aps"),
    CHARTBOOST("chartboost"),
    ADCOLONY("adcolony"),
    TAPJOY("tapjoy"),
    INHOUSE("inhouse"),
    PANGLE("pangle"),
    SMAATO("smaato"),
    MYTARGET("mytarget"),
    YANDEX("yandex"),
    FYBER("fyber"),
    VERVE("verve"),
    INMOBI("inmobi"),
    MOLOCO("moloco"),
    MINTEGRAL("mintegral"),
    OGURY("ogury"),
    LINE("line"),
    GAM("gam"),
    PREBID("prebid"),
    PUBMATIC("pubmatic"),
    LEARNINGS("learnings"),
    BIDMACHINE("bidmachine"),
    NOVA("nova"),
    LIFTOFF("liftoff"),
    FIVE("five"),
    MAIO("maio"),
    SNAP("snap"),
    HYPRMX("hyprmx"),
    DIGITALTURBINE("digitalturbine"),
    KIDOZ("kidoz"),
    BIGO("bigo"),
    DRAVIVAN("dravivan"),
    WEBEYE("webeye"),
    XIAOMI("xiaomi"),
    /**
     * The label "odeeoo" differs from the constant name, so fromStr maps both "odeeoo" and
     * "oblatec" to this constant, while getName() returns only "odeeoo".
     */
    OBLATEC("odeeoo"),
    UNKNOWN("unknown");

    public final String label;

    AdPlatform(String name) {
        this.label = name;
    }

    public String getName() {
        return label;
    }

    public boolean valid() {
        return this != UNKNOWN;
    }

    /**
     * Scans values() in declaration order and returns the first match; no label equals another
     * constant's name, so at most one constant can match.
     */
    public static AdPlatform fromStr(String name) {
        if (name != null) {
            for (AdPlatform platform : values()) {
                if (platform.label.equalsIgnoreCase(name) || platform.name().equalsIgnoreCase(name)) {
                    return platform;
                }
            }
        }
        return UNKNOWN;
    }
}
