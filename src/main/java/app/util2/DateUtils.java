package app.util2;

public class DateUtils {
    // Whole days (UTC day boundaries) between installTime and now.
    public static int calculateInstallDay(long installTime) {
        long timeNow = System.currentTimeMillis() / (1000 * 60 * 60 * 24);
        long timeInstall = installTime / (1000 * 60 * 60 * 24);

        // Negative when installTime is after now; two times on the same UTC day give 0.
        return (int) (timeNow - timeInstall);
    }
}
