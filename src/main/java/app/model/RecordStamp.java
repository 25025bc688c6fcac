/*
 * Plain mutable holder pairing a count with a millisecond timestamp.
 */
package app.model;

public class RecordStamp {
    public int count;
    public long timeMillis;
}
