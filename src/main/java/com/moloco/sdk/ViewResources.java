/*
 * Holds one view ID as a static int field.
 */
package com.moloco.sdk;

public final class ViewResources {
    public static int moloco_fullscreen_ad_view_id = 2131363819;
}
