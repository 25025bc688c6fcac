/*
 * Type with no fields or methods, so only its class carries meaning.
 */
package app.data;

public class NoticeMarker {
}
