package app.adrevenue;

/**
 * View ids used by the native ad layouts.
 */
public final class AdLayoutIds {
    /**
     * These are non-final statics, so every reader gets whatever value was last assigned.
     */
    public static int adBtn = 2131361885;
    public static int adChoicesContainer = 2131361887;
    public static int adDescTv = 2131361890;
    public static int adIconImg = 2131361891;
    public static int adMediaView = 2131361892;
    public static int adTitleTv = 2131361896;
}
