/*
 * Builds an immutable release record for the running app from BuildInfo data obtained for the
 * given Android context.
 */
package io.bidmachine;

import android.text.TextUtils;

import androidx.annotation.NonNull;

import com.explorestack.protobuf.adcom.Context;

public final class AppReleaseFactory {

    @NonNull
    public static Context.App.Release createRelease(@NonNull android.content.Context context) {
        BuildInfo buildHelper = BuildInfo.obtain(context);
        Context.App.Release.Builder builder = Context.App.Release.newBuilder();
        // The type is the literal debug or release, chosen by whether the build is debuggable.
        builder.setType(buildHelper.isDebuggable() ? "debug" : "release");
        String fingerSha1 = buildHelper.getSha1Signature(context);
        // TextUtils.isEmpty covers both null and empty, so a missing signature leaves its field
        // unset rather than blank.
        if (!TextUtils.isEmpty(fingerSha1)) {
            builder.setSignatureSHA1(fingerSha1);
        }
        String fingerSha256 = buildHelper.getSha256Signature(context);
        if (!TextUtils.isEmpty(fingerSha256)) {
            builder.setSignatureSHA256(fingerSha256);
        }
        return builder.build();
    }

}
