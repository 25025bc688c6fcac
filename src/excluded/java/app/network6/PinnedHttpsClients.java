/*
 * Holds static sets of pinned certificates and public keys, filled once when the class loads, and
 * builds HTTPS clients from them. createHttpsClient uses isSandboxUrl to choose timeouts and
 * pinning. The sandbox branch gets longer timeouts and no pins. The other branch gets a 30000
 * connection timeout and both pin sets.
 */
package app.network6;

import com.applovin.impl.sdk.ad.d;

import java.util.HashSet;

import http.HttpsClient;

public class PinnedHttpsClients {
    public static final HashSet pinnedCertificates;
    public static final HashSet pinnedPublicKeys;

    static {
        HashSet certificates = new HashSet(1);
        pinnedCertificates = certificates;
        HashSet publicKeys = new HashSet(2);
        pinnedPublicKeys = publicKeys;
        d.u(certificates, "", "", "",
                "");
        certificates.add("");
        certificates.add("");
        certificates.add("");
        d.u(publicKeys, "", "", "",
                "");
        d.u(publicKeys, "", "", "",
                "");
        publicKeys.add("");
        publicKeys.add("");
    }

    /**
     * Calls isSandboxUrl twice, so both checks must give the same answer for timeouts and pinning
     * to match.
     */
    public static HttpsClient createHttpsClient() {
        HttpsClient client = new HttpsClient();
        if (isSandboxUrl()) {
            client.setConnectionTimeout(360000);
            client.setReadTimeout(120000);
        } else {
            client.setConnectionTimeout(30000);
        }

        if (!isSandboxUrl()) {
            client.setPinnedPublicKeys(pinnedPublicKeys);
            client.setPinnedCertificates(pinnedCertificates);
        }

        return client;
    }

    /**
     * This always returns false, so every client here takes the 30000 timeout and is pinned.
     */
    public static boolean isSandboxUrl() {
        return false;
    }
}
