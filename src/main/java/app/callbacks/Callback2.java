/*
 * A single no-argument, no-result callback that implementers run on demand.
 */
package app.callbacks;

public interface Callback2 {
    void callback();
}
