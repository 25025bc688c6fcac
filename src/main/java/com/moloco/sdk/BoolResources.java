/*
 * Holds one boolean resource ID as a static int field.
 */
package com.moloco.sdk;

public final class BoolResources {
    public static int isTablet = 2131034119;
}
