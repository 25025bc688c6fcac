/*
 * Wraps a raw bid JSON string as an InAppBid whose equality, hash and text form all come from that
 * string.
 */
package app.bid;

import androidx.annotation.NonNull;

import com.smaato.sdk.iahb.InAppBid;

public final class JsonInAppBid extends InAppBid {

    public final String json;

    public JsonInAppBid(String str) {
        this.json = str;
    }

    @Override
    public boolean equals(Object obj) {
        if (obj == this) {
            return true;
        }
        // Any InAppBid with the same JSON counts as equal, not only another JsonInAppBid.
        if (obj instanceof InAppBid) {
            return this.json.equals(((InAppBid) obj).getJson());
        }
        return false;
    }

    @Override // com.smaato.sdk.iahb.InAppBid
    @NonNull
    public final String getJson() {
        return this.json;
    }

    @Override
    public int hashCode() {
        // XORs a fixed constant with the string hash, so equal JSON always gives equal hashes, as
        // equals requires.
        return 1000003 ^ this.json.hashCode();
    }

    @Override
    public String toString() {
        return "InAppBid{json=" + this.json + "}";
    }
}
