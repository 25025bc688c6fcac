/*
 * Resolves provider ids to AuthProvider instances and caches each instance in a concurrent map. A
 * lookup checks the cache first, then instantiates the class named in a fixed id-to-class table by
 * reflection and caches the result. A blank id, an unknown id or a failed load returns a new
 * NoOpAuthProvider, which is not cached. addAuthProvider registers an instance directly and
 * replaces any cached entry with the same id.
 */
package app.auth2;

import android.text.TextUtils;

import java.util.HashMap;
import java.util.concurrent.ConcurrentHashMap;

import auth2.AuthLog;

public class AuthProviderRegistry {
    /**
     * Shared by all callers and filled both by addAuthProvider and by successful reflective loads
     * in obtainProvider.
     */
    public static final ConcurrentHashMap providerCache = new ConcurrentHashMap();
    public static final HashMap providerClassNames;

    static {
        HashMap hashMap = new HashMap();
        providerClassNames = hashMap;
        hashMap.put("google", "com.drarania.auth.google.LxGoogleAuthProvider");
        hashMap.put("facebook", "com.drarania.auth.facebook.LxFacebookAuthProvider");
        hashMap.put("playgames", "com.drarania.auth.playgames.LxPlayGamesV2AuthProvider");
    }

    public static void addAuthProvider(AuthProvider authProvider) {
        if (authProvider == null || TextUtils.isEmpty(authProvider.getProviderId())) {
            throw new IllegalArgumentException("authProvider is null or authProvider.getProviderId() is null");
        }
        providerCache.put(authProvider.getProviderId(), authProvider);
    }

    public static AuthProvider obtainProvider(String providerId) {
        if (TextUtils.isEmpty(providerId)) {
            return new NoOpAuthProvider();
        }
        ConcurrentHashMap concurrentHashMap = providerCache;
        AuthProvider cachedProvider = (AuthProvider) concurrentHashMap.get(providerId);
        if (cachedProvider != null) {
            return cachedProvider;
        }
        String className = (String) providerClassNames.get(providerId);
        if (className != null) {
            try {
                // The class needs a public no-argument constructor; any other failure is logged
                // and falls through to the no-op provider.
                AuthProvider provider = (AuthProvider) Class.forName(className).newInstance();
                concurrentHashMap.put(providerId, provider);
                return provider;
            } catch (ClassNotFoundException unused) {
                // A missing class means that provider's module is absent, so only a warning is
                // logged.
                AuthLog.w("Provider module not found: " + providerId);
            } catch (Exception e) {
                AuthLog.e("Failed to create provider: " + e.getMessage());
            }
        }
        return new NoOpAuthProvider();
    }

    /**
     * Delegates by id: ProviderType.GOOGLE resolves through the table entry for "google".
     */
    public static AuthProvider obtainProvider(ProviderType providerType) {
        if (providerType == null) {
            return new NoOpAuthProvider();
        }
        return obtainProvider(providerType.getProviderId());
    }
}
