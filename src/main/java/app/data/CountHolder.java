/*
 * Wraps one immutable int count, readable through the field or getCount.
 */
package app.data;

public class CountHolder {

    public final int count;

    public CountHolder(int count) {
        this.count = count;
    }

    public int getCount() {
        return count;
    }
}
