/*
 * A plain string list, used here for the default Facebook read permissions.
 */
package com.drarania.auth.facebook;

import java.util.ArrayList;

public final class PermissionList extends ArrayList<String> {
}
