/*
 * Mutable int holder that starts at zero; the field is public and unsynchronized.
 */
package app.game;

public class Counter {
    public int count = 0;
}
