/*
 * Start and stop contract for a tracker, such as ViewVisibilityTracker.
 */
package visibility;

public interface Tracker {

    void start();

    void stop();
}
