/*
 * Interface whose default name() returns the fixed text "Stringable".
 */
package ads.request;

public interface Stringable {
    public default String name() {
        return "Stringable";
    }
}
