/*
 * Holds integer resource IDs for a sanctions block button and message.
 */
package privacy;

public final class SanctionsResourceIds {
    public static int sanctions_block_button = 2131953063;
    public static int sanctions_block_message = 2131953064;
}
