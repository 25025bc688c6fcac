package app.session;

import java.util.HashMap;
import java.util.Map;

import org.jetbrains.annotations.NotNull;

import app.util.CommonUtils;

/**
 * Holds a user's id, email and attributes; empty values are replaced with empty defaults.
 */
public class IdentityInfo {
  public final String userId;
  public final String userEmail;
  public final Map<String, String> attributes;
  /**
   * Empty inputs become "" or a new HashMap; a non-empty map is kept as passed, so later changes
   * by the caller show through here.
   */
  public IdentityInfo(@NotNull String userId, @NotNull String userEmail, @NotNull Map<String, String> attributes) {
    this.userId = CommonUtils.isEmpty(userId) ? "" : userId;
    this.userEmail = CommonUtils.isEmpty(userEmail) ? "" : userEmail;
    this.attributes = CommonUtils.isEmpty(attributes) ? new HashMap<String, String>() : attributes;
  }
}
