/*
 * Holds string resource IDs as static int fields for text lookups.
 */
package com.moloco.sdk;

public final class StringResources {
    public static int com_moloco_sdk_xenoss_player_learn_more = 2131951856;
    public static int com_moloco_sdk_xenoss_player_skip = 2131951857;
    public static int moloco_sponsored = 2131952312;
}
