package app.res;

/**
 * Style resource ids use type byte 0x14. Values follow the name order of the whole style table
 * (upper-case letters before '_' before lower-case letters), the table app.resources.StyleIds
 * repeats: AppBaseTheme = 0x7F14000B is entry 11 and AppTheme = 0x7F14000D is entry 13, so
 * AppDialog, which sorts between them, is entry 12.
 */
public final class StyleRes2 {
	/**
	 * The fields are not final, so their values are read at run time rather than inlined. Each
	 * must match the id pinned for its name in values/public.xml.
	 */
	public static int AppDialog = 0x7F14000C;
	public static int Dialog_FullScreen = 0x7F140141;
	public static int NoAnimDialogStyle = 0x7F1401F6;
	public static int PbnCommonDialog = 0x7F140218;
	public static int collectiontitle = 0x7F140376;
}
