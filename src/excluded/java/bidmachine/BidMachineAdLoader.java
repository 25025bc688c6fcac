/*
 * Turns the native ad data in the asset bundle into a NativeAd and hands it, or an error, to the
 * load callback. A NativeAdDataReader first checks the data, then, when request validation is on,
 * each requested media type must have its data present. On the success path alone the visibility
 * source is set, the ad is built from the reader's fields with rating added only when present, and
 * onAdLoaded is called once.
 */
package bidmachine;

import android.text.TextUtils;

import androidx.annotation.NonNull;

import visibility.VisibilitySource;

import adapter.NativeAdAssets;
import adapter.NetworkAdapter;
import adapter.AdLoadCallback;
import adapter.AdLoadRequest;

import io.bidmachine.ContextProvider;
import io.bidmachine.ImageDataImpl;
import io.bidmachine.MediaAssetType;
import io.bidmachine.NetworkAdUnit;

import app.callbacks2.AdRequestParameters;
import ads.NativeAd;

import errors.AdError;

public final class BidMachineAdLoader extends NetworkAdapter {

    @Override
    public void load(@NonNull ContextProvider contextProvider,
                     @NonNull AdLoadCallback callback,
                     @NonNull AdLoadRequest adLoadRequest,
                     @NonNull NativeAdAssets nativeAdAssets,
                     @NonNull NetworkAdUnit networkAdUnit) throws Throwable {

        NativeAdDataReader reader = new NativeAdDataReader(nativeAdAssets);
        // When isValid returns false, load stops here without setting the visibility source or
        // calling onAdLoaded; the callback is passed in so isValid can act on it.
        if (!reader.isValid(callback)) {
            return;
        }

        AdRequestParameters parameters = adLoadRequest.getAdRequestParameters();

        //validate assets
        if (parameters.isValidateAssets() && parameters.containsAssetType(MediaAssetType.Icon) &&
            TextUtils.isEmpty(reader.iconUrl)) {
            // Reached only when validation is on, Icon is requested and iconUrl is null or empty;
            // the checks run icon, then image, then video, so only the first missing asset is
            // reported.
            callback.onAdLoadFailed(AdError.notFound("iconUrl"));
            return;
        }

        if (parameters.isValidateAssets() &&
            parameters.containsAssetType(MediaAssetType.Image) &&
            TextUtils.isEmpty(reader.imageUrl)) {
            callback.onAdLoadFailed(AdError.notFound("imageUrl"));
            return;
        }

        if (parameters.isValidateAssets() &&
            parameters.containsAssetType(MediaAssetType.Video) &&
            TextUtils.isEmpty(reader.videoAdm) &&
            TextUtils.isEmpty(reader.videoUrl)) {
            // Video passes if either source is non-empty, e.g. empty videoAdm with a set videoUrl
            // passes; it fails only when both are empty.
            callback.onAdLoadFailed(AdError.notFound("videoAdm or videoUrl"));
            return;
        }

        callback.setVisibilitySource(
                VisibilitySource.BidMachine
        );

        // With validation off, icon and image may wrap null or empty URLs.
        NativeAd nativeAd = new VideoAwareNativeAd()
                .setTitle(reader.title)
                .setDescription(reader.description)
                .setCallToAction(reader.callToAction)
                .setIcon(new ImageDataImpl(reader.iconUrl))
                .setMainImage(new ImageDataImpl(reader.imageUrl))
                .setVideoUrl(reader.videoUrl)
                .setVideoAdm(reader.videoAdm)
                .setClickUrl(reader.clickUrl)
                .setNetworkControlLoadingAssets(false)
                .setAdLabelData(reader.adLabelData)
                .setPrivacySheetData(reader.privacySheetData);

        Float rating = reader.rating;
        // A null rating leaves the ad's rating unset rather than writing a value.
        if (rating != null) {
            nativeAd.setRating(rating);
        }

        callback.onAdLoaded(nativeAd);
    }

    /**
     * Reports video with the same either-source rule the video check above uses.
     */
    public static final class VideoAwareNativeAd extends NativeAd {

        @Override
        public boolean hasVideo() {
            return !TextUtils.isEmpty(getVideoAdm()) || !TextUtils.isEmpty(getVideoUrl());
        }
    }

}
