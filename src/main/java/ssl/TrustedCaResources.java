/*
 * Holds two mutable static integer identifiers named for CA certificates.
 */
package ssl;

public final class TrustedCaResources {

	public static int russian_trusted_root_ca = 2131886118;
	public static int russian_trusted_sub_ca = 2131886119;

}
