/*
 * Maps drawable names to integer resource IDs that callers pass to resource lookups.
 */
package com.moloco.sdk;

public final class DrawableResources {
    /**
     * The fields are static but not final, so the compiler does not inline these values into
     * callers and each read sees the value current at runtime.
     */
    public static int double_arrow_24 = 2131231352;
    public static int ic_round_close_24 = 2131231717;
    public static int ic_round_replay_24 = 2131231718;
    public static int ic_round_skip_next_24 = 2131231719;
    public static int ic_round_volume_off_24 = 2131231720;
    public static int ic_round_volume_up_24 = 2131231721;
    /**
     * Each ID is a plain int, so assigning a new value here changes the drawable that every later
     * reader resolves.
     */
    public static int info_badge = 2131232109;
    public static int moloco_close = 2131232310;
    public static int moloco_privacy = 2131232311;
    public static int moloco_replay = 2131232312;
    public static int moloco_skip = 2131232313;
    public static int moloco_star = 2131232314;
    public static int moloco_twotone_pause_24 = 2131232315;
    public static int moloco_twotone_play_arrow_24 = 2131232316;
    public static int moloco_twotone_volume_off_24 = 2131232317;
    public static int moloco_twotone_volume_up_24 = 2131232318;
    public static int moloco_volume_off = 2131232319;
    public static int moloco_volume_on = 2131232320;
}
