package config;

/**
 * The data the push library registers with its token server, kept by PushConfig once set up; a
 * new FCM token goes into it before it is sent again.
 */
public class PushCallback {
    private String token;

    public String getToken() {
        return token;
    }

    public void setToken(String token) {
        this.token = token;
    }
}
