/*
 * Accepts a success flag and a name but keeps neither, so instances hold no data.
 */
package app.data;

public class FlagWithName {

    public FlagWithName(boolean success, String name) {}
}
