/*
 * Holds integer ids for two raw resource files, one field each.
 */
package app.resources;

public final class RawIds {
  public static int mraid = 2131886105;

  public static int omsdk_v1_4_10 = 2131886109;
}
