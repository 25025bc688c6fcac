/*
 * Maps font resource names to integer ids as static fields; the 15 values run without gaps from
 * 0x7F090000 to 0x7F09000E in declaration order. The fields are not final, so they are read at run
 * time and cannot be switch case labels.
 */
package app.res;

public final class FontRes {
  public static int georgia_bold = 0x7F090000;
  public static int monetization_ads_internal_font_bold = 0x7F090001;
  public static int monetization_ads_internal_font_light = 0x7F090002;
  public static int monetization_ads_internal_font_medium = 0x7F090003;
  public static int monetization_ads_internal_font_regular = 0x7F090004;
  public static int monetization_ads_internal_font_text_bold = 0x7F090005;
  public static int monetization_ads_internal_font_text_light = 0x7F090006;
  public static int monetization_ads_internal_font_text_medium = 0x7F090007;
  public static int monetization_ads_internal_font_text_regular = 0x7F090008;
  public static int monetization_ads_internal_font_text_regular_italic = 0x7F090009;
  /**
   * The three opensans entries take 0x7F09000A to 0x7F09000C, right after the nine monetization
   * fonts.
   */
  public static int opensans_bold = 0x7F09000A;
  public static int opensans_regular = 0x7F09000B;
  public static int opensans_semibold = 0x7F09000C;
  public static int roboto_medium_numbers = 0x7F09000D;
  public static int sansita_one = 0x7F09000E;
}
