/*
 * Maps raw resource names to integer ids as public static, non-final fields; the 50 values run
 * consecutively from 0x7F120000 to 0x7F120031, one per field in declaration order, and no two
 * fields share an id.
 */
package app.res;

public final class RawRes2 {
	public static int applovin_consent_flow_unified_cmp = 0x7F120000;
	public static int click2 = 0x7F120001;
	public static int collect = 0x7F120002;
	public static int com_android_billingclient_heterodyne_info = 0x7F120003;
	public static int com_android_billingclient_registration_info = 0x7F120004;
	public static int complete = 0x7F120005;
	public static int firebase_common_keep = 0x7F120006;
	public static int firebase_crashlytics_keep = 0x7F120007;
	public static int flower = 0x7F120008;
	public static int frame_get = 0x7F120009;
	public static int gem_get = 0x7F12000A;
	public static int hint = 0x7F12000B;
	public static int html_player_vast = 0x7F12000C;
	public static int ice_broke = 0x7F12000D;
	public static int inmobi_omid_js = 0x7F12000E;
	public static int keep_cronet_api = 0x7F12000F;
	public static int light = 0x7F120010;
	public static int link2 = 0x7F120011;
	public static int local_ad_config = 0x7F120012;
	public static int lock2 = 0x7F120013;
	public static int renlarix_omsdk_license = 0x7F120014;
	public static int renlarix_omsdk_v1 = 0x7F120015;
	public static int monetization_ads_bundled_cert = 0x7F120016;
	public static int monetization_ads_keep = 0x7F120017;
	public static int monetization_ads_sdkinternalca = 0x7F120018;
	public static int mraid = 0x7F120019;
	/**
	 * The six entries from omid_session_client_v1_5_7 to omsdk_v1_6_2 hold separate ids,
	 * 0x7F12001A through 0x7F12001F, even where names differ only by trailing digits, so choosing
	 * the wrong suffix refers to a different resource.
	 */
	public static int omid_session_client_v1_5_7 = 0x7F12001A;
	public static int omsdk = 0x7F12001B;
	public static int omsdk_v1 = 0x7F12001C;
	public static int omsdk_v1_4_10 = 0x7F12001D;
	public static int omsdk_v1_5_7 = 0x7F12001E;
	public static int omsdk_v1_6_2 = 0x7F12001F;
	public static int rank_scroll_stop = 0x7F120020;
	public static int rank_scroll_up = 0x7F120021;
	/**
	 * rotate_1 to rotate_4 take four consecutive ids, so rotate_n equals rotate_1 + (n - 1) while
	 * the run stays unbroken; rotate_3, for example, is 0x7F120022 + 2 = 0x7F120024.
	 */
	public static int rotate_1 = 0x7F120022;
	public static int rotate_2 = 0x7F120023;
	public static int rotate_3 = 0x7F120024;
	public static int rotate_4 = 0x7F120025;
	public static int russian_trusted_root_ca = 0x7F120026;
	public static int russian_trusted_sub_ca = 0x7F120027;
	public static int shape_corner = 0x7F120028;
	public static int star = 0x7F120029;
	public static int star_complete = 0x7F12002A;
	public static int swap = 0x7F12002B;
	public static int sweep_light = 0x7F12002C;
	public static int thumbs_up = 0x7F12002D;
	public static int tile_break = 0x7F12002E;
	public static int tile_click = 0x7F12002F;
	public static int trumpet = 0x7F120030;
	/**
	 * wheel closes the run at 0x7F120031, which is 0x7F120000 + 49 for the 50th field.
	 */
	public static int wheel = 0x7F120031;
}
