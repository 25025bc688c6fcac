/*
 * Empty class whose instances differ only by their type.
 */
package app.data;

public class SignalMarker {
}
