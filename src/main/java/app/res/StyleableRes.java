package app.res;

/**
 * Styleable arrays and indices. Each array lists the attribute ids (type byte 0x04) of one
 * declare-styleable in ascending order, and each index field is the place of one attribute in its
 * array, as aapt writes them. Attribute ids follow the name order of the whole attr table, the
 * table app.resources.BannerViewStyleable repeats (adHeight = 0x7F04002C is entry 44).
 */
public final class StyleableRes {
	/**
	 * The fields are not final, so their values are read at run time rather than inlined. Each
	 * attribute id must match the id pinned for its name in values/public.xml.
	 */
	/** The footer reads none of its attributes, so its array is empty. */
	public static int[] ClassicsFooter = {};
	public static int[] CommonRoundBtn = {0x7F04009C, 0x7F0402DB, 0x7F0404B8};
	public static int CommonRoundBtn_btn_bg = 0;
	public static int CommonRoundBtn_icon = 1;
	public static int CommonRoundBtn_roundRadius = 2;
	public static int[] CommonStrokeTextView = {0x7F0404D1, 0x7F0404D2};
	public static int CommonStrokeTextView_strokeColor = 0;
	public static int CommonStrokeTextView_strokeWidth = 1;
	public static int[] RoundImageView2 = {0x7F0401A7, 0x7F0402E4, 0x7F0404B9};
	public static int RoundImageView2_cornerPosition = 0;
	public static int RoundImageView2_is_square = 1;
	public static int RoundImageView2_round_radius = 2;
	public static int[] RubikTextView = {0x7F040244, 0x7F0404FB};
	public static int RubikTextView_fonttype = 0;
	public static int RubikTextView_useshadow = 1;
	public static int[] ShadowFrameLayout = {0x7F04008F, 0x7F0401AA, 0x7F04041C, 0x7F0404CC, 0x7F0404CD, 0x7F0404CE, 0x7F0404CF, 0x7F0404D0, 0x7F0404E4};
	public static int ShadowFrameLayout_bg_color = 0;
	public static int ShadowFrameLayout_customDrawable = 1;
	public static int ShadowFrameLayout_only_top_radius = 2;
	public static int ShadowFrameLayout_shadow_alpha_percent = 3;
	public static int ShadowFrameLayout_shadow_blur = 4;
	public static int ShadowFrameLayout_shadow_color = 5;
	public static int ShadowFrameLayout_shadow_radius = 6;
	public static int ShadowFrameLayout_shadow_y = 7;
	public static int ShadowFrameLayout_touch_effect = 8;
	public static int[] ShapeView = {0x7F0404D3, 0x7F0404D4, 0x7F0404D5, 0x7F0404D6, 0x7F0404D7, 0x7F0404D8, 0x7F0404D9, 0x7F0404DA, 0x7F0404DB, 0x7F0404DC};
	public static int ShapeView_sv_cornerPosition = 0;
	public static int ShapeView_sv_cornerRadius = 1;
	public static int ShapeView_sv_endColor = 2;
	public static int ShapeView_sv_fillColor = 3;
	public static int ShapeView_sv_orientation = 4;
	public static int ShapeView_sv_shapeMode = 5;
	public static int ShapeView_sv_startColor = 6;
	public static int ShapeView_sv_strokeColor = 7;
	public static int ShapeView_sv_strokeWidth = 8;
	public static int ShapeView_sv_withElevation = 9;
	public static int[] SquareCardView = {0x7F040042, 0x7F040043, 0x7F04020F, 0x7F0404CB};
	public static int SquareCardView_autoElevate = 0;
	public static int SquareCardView_autoMeasure = 1;
	public static int SquareCardView_enableScale = 2;
	public static int SquareCardView_scale = 3;
	public static int[] corner = {0x7F0404B2};
	public static int corner_radius = 0;
}
