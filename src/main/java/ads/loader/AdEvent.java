package ads.loader;

/**
 * What happened to an ad unit that makes its group loader load again.
 */
public enum AdEvent {
    LOAD_ERROR,
    ALL_BIDDING_ERROR,
    SHOW_ERROR,
    AD_CLOSE,
    BANNER_SHOW
}
