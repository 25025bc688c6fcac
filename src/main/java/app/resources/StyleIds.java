/*
 * Holds integer ids for three style resources, one field each.
 */
package app.resources;

public final class StyleIds {
  public static int AppBaseTheme = 2132017163;

  public static int AppTheme = 2132017165;

  public static int FullScreenDialogTheme = 2132017509;
}
