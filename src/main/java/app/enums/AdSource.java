/*
 * Enumerates ad traffic sources, each holding the exact label that getName returns. The labels mix
 * case and spacing, and UNSET returns "unset".
 */
package app.enums;

public enum AdSource implements NamedOption {
    UNSET("unset"),
    ORGANIC("Organic"),
    APPLOVIN_INT("applovin_int"),
    CHARTBOOSTS2S_INT("chartboosts2s_int"),
    FACEBOOK_ADS("facebook ads"),
    GOOGLEADWORDS_INT("googleadwords_int"),
    IRONSOURCE_INT("ironsource_int"),
    MINTEGRAL_INT("mintegral_int"),
    MOLOCO_INT("moloco_int"),
    UNITYADS_INT("unityads_int");

    public final String label;

    AdSource(String label) {
        this.label = label;
    }

    @Override
    public String getName() {
        return label;
    }
}
