/*
 * Holds one non-final static int that any class can read or reassign.
 */
package app.tracking;

public final class LayoutIds {
    public static int activity_grt_debug = 2131558471;
}
