package pushhandler;

/**
 * A push to show, remote or local (a local one is an AlarmEntity).
 */
public interface PushMessage {
}
