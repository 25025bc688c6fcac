/*
 * Supplies a non-null SomaLgpdData object whenever a caller asks for one.
 */
package app.lgpd;

import androidx.annotation.NonNull;

import com.smaato.sdk.core.lgpd.SomaLgpdData;

public interface LgpdDataProvider
{
    @NonNull
    SomaLgpdData createSomaLgpdData();
}
