/*
 * Plugs the Google Mobile Ads SDK into the mediation layer. createAd turns an AdsFormat into the
 * matching GAM wrapper, getVersion reports the SDK version found at runtime, initialize starts the
 * SDK, and isGAMPresent tells whether the app is set up to use it. Interstitial and rewarded
 * formats get full-screen wrappers, while banner formats get a GamBannerAd with a fixed AdSize.
 * Formats the switch does not name yield null, so callers must handle a missing ad.
 */
package ads.gam;

import android.annotation.SuppressLint;
import android.content.Context;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageManager;
import android.text.TextUtils;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.google.android.gms.ads.AdSize;
import com.google.android.gms.ads.MobileAds;
import com.google.android.gms.ads.VersionInfo;
import com.google.android.gms.ads.admanager.AdManagerAdView;

import io.bidmachine.AdsFormat;

import app.dispatch7.AdConfig;
import app.dispatch7.AdContext;
import app.dispatch7.GamAdWrapper;
import mediation.AdNetwork;
import versioning.SdkVersion;

/**
 * Network implementation for AdMob / Google Mobile Ads.
 */
public class GamAdNetwork extends AdNetwork {

    public GamAdNetwork() {
        super(21, new SdkVersion(23, 0, 0));
    }

    @Nullable
    @Override
    public GamAdWrapper createAd(@NonNull AdContext adContext, @NonNull AdsFormat adsFormat, @NonNull AdConfig config) {
        // Several formats share one wrapper class. Only the banner cases differ, by the AdSize
        // passed in; for example, Banner_728x90 becomes a LEADERBOARD banner and plain Banner
        // becomes the standard BANNER size.
        switch (adsFormat) {
            case Interstitial:
            case InterstitialStatic:
            case InterstitialVideo:
                return new GamInterstitialAd(adContext, adsFormat, config);
            case Banner:
            case Banner_320x50:
                return new GamBannerAd(adContext, adsFormat, config, AdSize.BANNER);
            case Banner_728x90:
                return new GamBannerAd(adContext, adsFormat, config, AdSize.LEADERBOARD);
            case Banner_300x250:
                return new GamBannerAd(adContext, adsFormat, config, AdSize.MEDIUM_RECTANGLE);
            case Rewarded:
            case RewardedStatic:
            case RewardedVideo:
                return new GamRewardedAd(adContext, adsFormat, config);
            default:
                return null;
        }
    }

    @Nullable
    @Override
    public SdkVersion getVersion() {
        // Reads the version of the SDK actually linked at runtime, not the value given to the
        // constructor.
        VersionInfo versionInfo = MobileAds.getVersion();
        return new SdkVersion(
                versionInfo.getMajorVersion(),
                versionInfo.getMinorVersion(),
                versionInfo.getMicroVersion()
        );
    }

    @SuppressLint("MissingPermission")
    @Override
    public void initialize(@NonNull Context context) {
        MobileAds.initialize(context);
    }

    @Override
    public boolean isGAMPresent(@NonNull Context context) {
        // Check application id
        boolean isAppIdPresent = false;
        // Any failure while reading the package meta-data leaves isAppIdPresent false, so the
        // network then reports itself absent.
        try {
            ApplicationInfo appInfo =
                    context.getPackageManager()
                            .getApplicationInfo(context.getPackageName(), PackageManager.GET_META_DATA);
            if (appInfo.metaData != null) {
                isAppIdPresent =
                        !TextUtils.isEmpty(appInfo.metaData.getString("com.google.android.gms.ads.APPLICATION_ID"));
            }
        } catch (Exception ignored) {
        }

        boolean isGamAvailable = false;
        if (isAppIdPresent) {
            // Check class
            try {
                // Reading a static field forces AdManagerAdView to load. If the class is missing,
                // the error is caught and isGamAvailable stays false. This check runs only when an
                // application id was found.
                int v = AdManagerAdView.b;
                isGamAvailable = true;
            } catch (Throwable ignored) {
            }
        }

        return isAppIdPresent && isGamAvailable;
    }

}
