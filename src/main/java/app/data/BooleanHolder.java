/*
 * Wraps one immutable boolean so it can be passed as an object.
 */
package app.data;

public class BooleanHolder {
    public final boolean value;

    public BooleanHolder(boolean value) {
        this.value = value;
    }

}
