/*
 * Builds a user-agent string from the app's package info, a channel name, the default locale and
 * device build fields. The package info is fetched once in the constructor. The string is built on
 * the first getUserAgent call and reused after that.
 */
package app.network4;

import android.content.Context;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.os.Build;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import java.util.Locale;

public final class UserAgentBuilder {

    @Nullable
    public String userAgent;

    @Nullable
    public final PackageInfo packageInfo;

    @NonNull
    public final String channel;

    public UserAgentBuilder(@NonNull final Context context,
                            @NonNull final String channel) {
        try {
            // GET_META_DATA loads the package metadata along with the name and version used below.
            packageInfo = context.getPackageManager()
                    .getPackageInfo(context.getPackageName(), PackageManager.GET_META_DATA);
        } catch (final PackageManager.NameNotFoundException e) {
            throw null;
        }
        this.channel = channel;
    }

    @NonNull
    public String getUserAgent() {
        // The string is cached on first use, so a later change of the default locale is not
        // reflected.
        if (userAgent != null) {
            return userAgent;
        }

        final String packageName = packageInfo == null ? "UNK" : packageInfo.packageName;
        final String versionName = packageInfo == null ? "UNK" : packageInfo.versionName;
        final Locale defaultLocale = Locale.getDefault();

        // Example: "pkg/1.2 ChannelSDK/web (Linux; U; Android 13; en-US; M1 Build/X1)". An empty
        // country gives "en-" in the locale part.
        userAgent = packageName + "/" + versionName
                + " ChannelSDK/" + channel
                + " (Linux; U; Android " + Build.VERSION.RELEASE
                + "; " + defaultLocale.getLanguage()
                + "-" + defaultLocale.getCountry() + "; " + Build.MODEL
                + " Build/" + Build.ID + ")";
        return userAgent;
    }

}
