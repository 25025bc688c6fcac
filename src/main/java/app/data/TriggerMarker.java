/*
 * Carries no data; an instance signals only through its class.
 */
package app.data;

public class TriggerMarker {
}
