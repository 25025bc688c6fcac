/*
 * Wraps one immutable string so it can be passed as an object.
 */
package app.data;

public class TextHolder {
    public final String text;

    public TextHolder(String text) {
        this.text = text;
    }
}
