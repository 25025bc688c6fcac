/*
 * Wraps a provider id string; the three constants match the keys of the registry's class-name
 * table and are passed to obtainProvider.
 */
package app.auth2;

public class ProviderType {
    public static final ProviderType FACEBOOK = new ProviderType("facebook");
    public static final ProviderType GOOGLE = new ProviderType("google");
    public static final ProviderType PLAYGAMES = new ProviderType("playgames");

    public final String id;

    public ProviderType(String id) {
        this.id = id;
    }

    public String getProviderId() {
        return this.id;
    }
}
