/*
 * Has no state or behavior; only its type distinguishes it.
 */
package app.data;

public class PingMarker {
}
