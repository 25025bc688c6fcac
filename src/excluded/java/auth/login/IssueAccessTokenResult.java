/*
 * Immutable value returned when an access token is issued: it bundles the token, its granted
 * scopes and an optional ID token. It provides value equality over all three fields and a string
 * form that routes the token through SensitiveDataMasker.
 */
package auth.login;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.linecorp.linesdk.LineIdToken;

import app.friend.LineScope;
import app.util5.SensitiveDataMasker;

import java.util.Collections;
import java.util.List;

public class IssueAccessTokenResult {

  @NonNull
  public final AccessToken accessToken;
  @NonNull
  public final List<LineScope> scopes;
  @Nullable
  public final LineIdToken idToken;

  public IssueAccessTokenResult(@NonNull AccessToken accessToken, @NonNull List<LineScope> scopes,
                         @Nullable LineIdToken idToken) {
    this.accessToken = accessToken;
    // This is a read-only view of the caller's list, not a copy, so later changes the caller makes
    // to that list still show through here.
    this.scopes = Collections.unmodifiableList(scopes);
    this.idToken = idToken;
  }

  @NonNull
  public AccessToken getAccessToken() {
    return accessToken;
  }

  @Nullable
  public LineIdToken getIdToken() {
    return idToken;
  }

  @NonNull
  public List<LineScope> getScopes() {
    return scopes;
  }

  @Override
  public boolean equals(Object o) {
    if (this == o) return true;
    if (o == null || getClass() != o.getClass()) return false;

    IssueAccessTokenResult other = (IssueAccessTokenResult) o;

    if (!accessToken.equals(other.accessToken)) return false;
    if (!scopes.equals(other.scopes)) return false;
    // The ID token is optional, and two results with no ID token compare equal on this field.
    return idToken != null ? idToken.equals(other.idToken) : other.idToken == null;
  }

  @Override
  public int hashCode() {
    int result = accessToken.hashCode();
    result = 31 * result + scopes.hashCode();
    // A missing ID token adds 0, so this hash stays consistent with equals.
    result = 31 * result + (idToken != null ? idToken.hashCode() : 0);
    return result;
  }

  @Override
  public String toString() {
    // Only the access token goes through SensitiveDataMasker.hideIfNotDebug; scopes and the ID
    // token are printed as they are.
    return "IssueAccessTokenResult{" +
        "accessToken=" + SensitiveDataMasker.hideIfNotDebug(accessToken) +
        ", scopes=" + scopes +
        ", idToken=" + idToken +
        '}';
  }
}
