/*
 * Lists the user-info keys NAME and RELATION, each carrying a fixed string, "name" or "relation",
 * returned by getServerKey.
 */
package app.friend;

import androidx.annotation.NonNull;

public enum UserInfoKey {
    NAME("name"),
    RELATION("relation");

    @NonNull
    public final String serverKey;

    UserInfoKey(@NonNull String serverKey) {
        this.serverKey = serverKey;
    }

    @NonNull
    public String getServerKey() {
        return serverKey;
    }
}
