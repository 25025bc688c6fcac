package app.data;

/**
 * Posted on the EventBus when the challenge start dialog is closed.
 */
public class InstallUtils {
}
