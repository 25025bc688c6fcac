/*
 * Wraps one immutable int value so it can be passed as an object.
 */
package app.data;

public class IntHolder {
    public final int value;

    public IntHolder(int value) {
        this.value = value;
    }
}
