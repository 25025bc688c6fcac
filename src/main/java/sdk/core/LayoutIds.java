/*
 * Holds one layout resource id in a mutable, non-final static field.
 */
package sdk.core;

public final class LayoutIds {
    public static int activity_user_tag_debug = 2131558493;
}
