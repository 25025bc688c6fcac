/*
 * Gives a Glide request-options type whose chained setters all return ImageOptions, so an option
 * chain keeps this type without casts at the call site. Each instance override calls the
 * RequestOptions version and casts the result back; the cast holds because the parent hands back
 * either this object or a clone of it. Most static factories start a fresh instance for one
 * option. The crop, fit, no-transform and no-animation shortcuts instead build one shared instance
 * on first call, switch it to auto-cloning and return that same object on every later call.
 */
package com.minovex.game.mobile.utils;

import android.content.res.Resources;
import android.graphics.Bitmap;
import android.graphics.drawable.Drawable;

import androidx.annotation.CheckResult;
import androidx.annotation.DrawableRes;
import androidx.annotation.FloatRange;
import androidx.annotation.IntRange;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.bumptech.glide.Priority;
import com.bumptech.glide.load.DecodeFormat;
import com.bumptech.glide.load.Key;
import com.bumptech.glide.load.Option;
import com.bumptech.glide.load.Transformation;
import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.bumptech.glide.load.resource.bitmap.DownsampleStrategy;
import com.bumptech.glide.request.BaseRequestOptions;
import com.bumptech.glide.request.RequestOptions;

/**
 * Cloning through the parent chain keeps the runtime class, so a clone of an ImageOptions is still
 * an ImageOptions and the casts in the overrides succeed.
 */
public final class ImageOptions extends RequestOptions implements Cloneable {
    /**
     * Lazily built shared instances behind the matching shortcut factories; each stays null until
     * its factory first runs, then is reused for every later call.
     */
    public static ImageOptions noAnimationOptions;
    public static ImageOptions noTransformOptions;
    public static ImageOptions fitCenterOptions;
    public static ImageOptions centerCropOptions;
    public static ImageOptions circleCropOptions;
    public static ImageOptions centerInsideOptions;

    @CheckResult
    @NonNull
    public static ImageOptions bitmapTransform(@NonNull Transformation<Bitmap> transformation) {
        // Not cached: each call wraps the given transformation in a new instance, so two calls
        // with the same transformation give two distinct objects.
        return new ImageOptions().transform(transformation);
    }

    @CheckResult
    @NonNull
    public static ImageOptions circleCropTransform() {
        // Null means not built yet; the instance made here is stored so later calls return the
        // same object.
        if (circleCropOptions == null) {
            // autoClone locks the shared instance, so a caller who chains more options onto it
            // gets a modified copy and the cached one keeps only circle crop.
            circleCropOptions = new ImageOptions().circleCrop().autoClone();
        }

        return circleCropOptions;
    }

    @CheckResult
    @NonNull
    public static ImageOptions noTransformation() {
        if (noTransformOptions == null) {
            // Same lazy, auto-cloning pattern as the circle-crop shortcut; here the cached options
            // switch transformations off.
            noTransformOptions = new ImageOptions().dontTransform().autoClone();
        }

        return noTransformOptions;
    }

    @CheckResult
    @NonNull
    public static ImageOptions noAnimation() {
        if (noAnimationOptions == null) {
            // Cached options that turn off transition animations, shared and auto-cloning like the
            // other shortcuts.
            noAnimationOptions = new ImageOptions().dontAnimate().autoClone();
        }

        return noAnimationOptions;
    }

    @CheckResult
    @NonNull
    public static ImageOptions overrideOf(int width, int height) {
        // Target size in pixels, e.g. overrideOf(200, 100) asks Glide to load for a 200 by 100
        // target instead of the view's measured size.
        return (new ImageOptions()).override(width, height);
    }

    @CheckResult
    @NonNull
    public static ImageOptions overrideOf(int size) {
        // One value for both sides: overrideOf(64) behaves like overrideOf(64, 64).
        return (new ImageOptions()).override(size);
    }

    @CheckResult
    @NonNull
    public static ImageOptions signatureOf(@NonNull Key signature) {
        // The key becomes part of the cache key, so changing it makes Glide treat the same source
        // as a new image.
        return (new ImageOptions()).signature(signature);
    }

    @CheckResult
    @NonNull
    public static ImageOptions skipMemoryCacheOf(boolean skipMemoryCache) {
        return (new ImageOptions()).skipMemoryCache(skipMemoryCache);
    }

    @CheckResult
    @NonNull
    public static ImageOptions centerCropTransform() {
        if (centerCropOptions == null) {
            // Shared, auto-cloning instance built on first call, like the circle-crop shortcut.
            centerCropOptions = new ImageOptions().centerCrop().autoClone();
        }

        return centerCropOptions;
    }

    @CheckResult
    @NonNull
    public static ImageOptions centerInsideTransform() {
        if (centerInsideOptions == null) {
            // Shared, auto-cloning instance built on first call, like the circle-crop shortcut.
            centerInsideOptions = new ImageOptions().centerInside().autoClone();
        }

        return centerInsideOptions;
    }

    @CheckResult
    @NonNull
    public static ImageOptions fitCenterTransform() {
        if (fitCenterOptions == null) {
            // Shared, auto-cloning instance built on first call, like the circle-crop shortcut.
            fitCenterOptions = new ImageOptions().fitCenter().autoClone();
        }

        return fitCenterOptions;
    }

    @CheckResult
    @NonNull
    public static ImageOptions priorityOf(@NonNull Priority priority) {
        return (new ImageOptions()).priority(priority);
    }

    @CheckResult
    @NonNull
    public static ImageOptions diskCacheStrategyOf(@NonNull DiskCacheStrategy strategy) {
        return (new ImageOptions()).diskCacheStrategy(strategy);
    }

    @CheckResult
    @NonNull
    public static ImageOptions downsampleOf(@NonNull DownsampleStrategy strategy) {
        return (new ImageOptions()).downsample(strategy);
    }

    @CheckResult
    @NonNull
    public static ImageOptions timeoutOf(@IntRange(
            from = 0L
    ) int value) {
        // Timeout in milliseconds; the range annotation only informs lint, and nothing in this
        // method checks the value.
        return (new ImageOptions()).timeout(value);
    }

    @CheckResult
    @NonNull
    public static ImageOptions encodeQualityOf(@IntRange(
            from = 0L,
            to = 100L
    ) int value) {
        // Quality runs 0 to 100 and is used when Glide re-encodes a bitmap, e.g. 90 keeps more
        // detail than 50 at a larger file size.
        return (new ImageOptions()).encodeQuality(value);
    }

    @CheckResult
    @NonNull
    public static ImageOptions encodeFormatOf(@NonNull Bitmap.CompressFormat format) {
        return (new ImageOptions()).encodeFormat(format);
    }

    @CheckResult
    @NonNull
    public static ImageOptions frameOf(@IntRange(
            from = 0L
    ) long value) {
        // Time of the video frame to decode, in microseconds, so 2000000 picks the frame at two
        // seconds.
        return (new ImageOptions()).frame(value);
    }

    @CheckResult
    @NonNull
    public static ImageOptions formatOf(@NonNull DecodeFormat format) {
        return (new ImageOptions()).format(format);
    }

    @CheckResult
    @NonNull
    public static ImageOptions placeholderOf(@Nullable Drawable drawable) {
        return (new ImageOptions()).placeholder(drawable);
    }

    @CheckResult
    @NonNull
    public static ImageOptions placeholderOf(@DrawableRes int resourceId) {
        return (new ImageOptions()).placeholder(resourceId);
    }

    @CheckResult
    @NonNull
    public static ImageOptions errorOf(@Nullable Drawable drawable) {
        return (new ImageOptions()).error(drawable);
    }

    @CheckResult
    @NonNull
    public static ImageOptions errorOf(@DrawableRes int resourceId) {
        return (new ImageOptions()).error(resourceId);
    }

    @CheckResult
    @NonNull
    public static ImageOptions decodeTypeOf(@NonNull Class<?> signature) {
        // Fixes the resource class Glide decodes into, such as Bitmap.class.
        return (new ImageOptions()).decode(signature);
    }

    @CheckResult
    @NonNull
    public static ImageOptions sizeMultiplierOf(@FloatRange(
            from = 0.0D,
            to = 1.0D
    ) float value) {
        // Scales the target size; e.g. 0.5 on a 400 by 300 target loads the image at 200 by 150.
        return (new ImageOptions()).sizeMultiplier(value);
    }

    @CheckResult
    @NonNull
    public static <T> ImageOptions option(@NonNull Option<T> option, @NonNull T value) {
        // Covers any Glide option that has no named factory here; the value's type must match the
        // option's type parameter.
        return (new ImageOptions()).set(option, value);
    }

    @Override
    @CheckResult
    @NonNull
    public ImageOptions sizeMultiplier(@FloatRange(
            from = 0.0D,
            to = 1.0D
    ) float value) {
        // Every override below follows this pattern: the parent applies the change and returns
        // this object, or a fresh clone when the instance is auto-cloning, and the cast restores
        // the subclass type so the chain stays ImageOptions.
        return (ImageOptions) super.sizeMultiplier(value);
    }

    @Override
    @CheckResult
    @NonNull
    public ImageOptions useUnlimitedSourceGeneratorsPool(boolean flag) {
        return (ImageOptions) super.useUnlimitedSourceGeneratorsPool(flag);
    }

    @Override
    @CheckResult
    @NonNull
    public ImageOptions useAnimationPool(boolean flag) {
        return (ImageOptions) super.useAnimationPool(flag);
    }

    @Override
    @CheckResult
    @NonNull
    public ImageOptions onlyRetrieveFromCache(boolean flag) {
        // With true, a load that finds nothing in the caches fails instead of fetching from the
        // source.
        return (ImageOptions) super.onlyRetrieveFromCache(flag);
    }

    @Override
    @CheckResult
    @NonNull
    public ImageOptions skipMemoryCache(boolean flag) {
        // With true the memory cache is bypassed, while the disk cache still follows the disk
        // cache strategy.
        return (ImageOptions) super.skipMemoryCache(flag);
    }

    @Override
    @CheckResult
    @NonNull
    public ImageOptions priority(@NonNull Priority priority) {
        return (ImageOptions) super.priority(priority);
    }

    @Override
    @CheckResult
    @NonNull
    public ImageOptions placeholder(@Nullable Drawable drawable) {
        return (ImageOptions) super.placeholder(drawable);
    }

    @Override
    @CheckResult
    @NonNull
    public ImageOptions placeholder(@DrawableRes int id) {
        return (ImageOptions) super.placeholder(id);
    }

    @Override
    @CheckResult
    @NonNull
    public ImageOptions fallback(@Nullable Drawable drawable) {
        // Fallback is shown when the model is null, apart from error, which covers loads that
        // fail.
        return (ImageOptions) super.fallback(drawable);
    }

    @Override
    @CheckResult
    @NonNull
    public ImageOptions fallback(@DrawableRes int id) {
        return (ImageOptions) super.fallback(id);
    }

    @Override
    @CheckResult
    @NonNull
    public ImageOptions error(@Nullable Drawable drawable) {
        return (ImageOptions) super.error(drawable);
    }

    @Override
    @CheckResult
    @NonNull
    public ImageOptions error(@DrawableRes int id) {
        return (ImageOptions) super.error(id);
    }

    @Override
    @CheckResult
    @NonNull
    public ImageOptions theme(@Nullable Resources.Theme theme) {
        return (ImageOptions) super.theme(theme);
    }

    @Override
    @CheckResult
    @NonNull
    public ImageOptions timeout(@IntRange(
            from = 0L
    ) int value) {
        return (ImageOptions) super.timeout(value);
    }

    @Override
    @CheckResult
    @NonNull
    public ImageOptions encodeQuality(@IntRange(
            from = 0L,
            to = 100L
    ) int value) {
        return (ImageOptions) super.encodeQuality(value);
    }

    @Override
    @CheckResult
    @NonNull
    public ImageOptions encodeFormat(@NonNull Bitmap.CompressFormat format) {
        return (ImageOptions) super.encodeFormat(format);
    }

    @Override
    @CheckResult
    @NonNull
    public ImageOptions frame(@IntRange(
            from = 0L
    ) long value) {
        return (ImageOptions) super.frame(value);
    }

    @Override
    @CheckResult
    @NonNull
    public ImageOptions format(@NonNull DecodeFormat format) {
        return (ImageOptions) super.format(format);
    }

    @Override
    @CheckResult
    @NonNull
    public ImageOptions disallowHardwareConfig() {
        // Keeps decoded bitmaps out of hardware memory so their pixels stay readable by app code.
        return (ImageOptions) super.disallowHardwareConfig();
    }

    @Override
    @CheckResult
    @NonNull
    public ImageOptions downsample(@NonNull DownsampleStrategy strategy) {
        return (ImageOptions) super.downsample(strategy);
    }

    @Override
    @CheckResult
    @NonNull
    public ImageOptions signature(@NonNull Key key) {
        return (ImageOptions) super.signature(key);
    }

    @Override
    @CheckResult
    @NonNull
    public ImageOptions override(int width, int height) {
        return (ImageOptions) super.override(width, height);
    }

    @Override
    @CheckResult
    @NonNull
    public ImageOptions override(int size) {
        return (ImageOptions) super.override(size);
    }

    @Override
    @CheckResult
    @NonNull
    public ImageOptions optionalCenterCrop() {
        // Optional variants apply the crop only where a matching transformation exists for the
        // resource type and skip the others, whereas centerCrop below makes the transformation
        // required.
        return (ImageOptions) super.optionalCenterCrop();
    }

    @Override
    @CheckResult
    @NonNull
    public ImageOptions centerCrop() {
        return (ImageOptions) super.centerCrop();
    }

    @Override
    @CheckResult
    @NonNull
    public ImageOptions optionalCenterInside() {
        return (ImageOptions) super.optionalCenterInside();
    }

    @Override
    @CheckResult
    @NonNull
    public ImageOptions centerInside() {
        return (ImageOptions) super.centerInside();
    }

    @Override
    @CheckResult
    @NonNull
    public ImageOptions optionalFitCenter() {
        return (ImageOptions) super.optionalFitCenter();
    }

    @Override
    @CheckResult
    @NonNull
    public ImageOptions fitCenter() {
        return (ImageOptions) super.fitCenter();
    }

    @Override
    @CheckResult
    @NonNull
    public ImageOptions optionalCircleCrop() {
        return (ImageOptions) super.optionalCircleCrop();
    }

    @Override
    @CheckResult
    @NonNull
    public ImageOptions circleCrop() {
        return (ImageOptions) super.circleCrop();
    }

    @Override
    @CheckResult
    @NonNull
    public ImageOptions transform(@NonNull Transformation<Bitmap> transformation) {
        // A single bitmap transformation, registered as required.
        return (ImageOptions) super.transform(transformation);
    }

    @Override
    @SafeVarargs
    @CheckResult
    @NonNull
    public final ImageOptions transform(@NonNull Transformation<Bitmap> ... transformations) {
        // @SafeVarargs is allowed on this instance method only because it is final, so it cannot
        // be made overridable without dropping the annotation.
        return (ImageOptions) super.transform(transformations);
    }

    @Override
    @Deprecated
    @SafeVarargs
    @CheckResult
    @NonNull
    public final ImageOptions transforms(@NonNull Transformation<Bitmap> ... transformations) {
        // Mirrors the deprecated parent method and forwards the same array to it.
        return (ImageOptions) super.transforms(transformations);
    }

    @Override
    @CheckResult
    @NonNull
    public <Y> ImageOptions optionalTransform(@NonNull Class<Y> resourceClass, @NonNull Transformation<Y> transformation) {
        return (ImageOptions) super.optionalTransform(resourceClass, transformation);
    }

    @Override
    @CheckResult
    @NonNull
    public <Y> ImageOptions transform(@NonNull Class<Y> resourceClass, @NonNull Transformation<Y> transformation) {
        // Registers the transformation for the given resource class only and marks it required.
        return (ImageOptions) super.transform(resourceClass, transformation);
    }

    @Override
    @CheckResult
    @NonNull
    public ImageOptions optionalTransform(@NonNull Transformation<Bitmap> transformation) {
        // Unlike transform, resource types without a matching transformation pass through
        // unchanged instead of failing the load.
        return (ImageOptions) super.optionalTransform(transformation);
    }

    @Override
    @CheckResult
    @NonNull
    public <Y> ImageOptions set(@NonNull Option<Y> option, @NonNull Y value) {
        // Stores the value under the option, replacing any value set for it earlier.
        return (ImageOptions) super.set(option, value);
    }

    @Override
    @CheckResult
    @NonNull
    public ImageOptions decode(@NonNull Class<?> clazz) {
        return (ImageOptions) super.decode(clazz);
    }

    @Override
    @CheckResult
    @NonNull
    public ImageOptions dontTransform() {
        return (ImageOptions) super.dontTransform();
    }

    @Override
    @CheckResult
    @NonNull
    public ImageOptions dontAnimate() {
        return (ImageOptions) super.dontAnimate();
    }

    @Override
    @NonNull
    public ImageOptions lock() {
        // Once locked, further setters throw unless auto-cloning is on, so all options must be set
        // before this call.
        return (ImageOptions) super.lock();
    }

    @Override
    @NonNull
    public ImageOptions autoClone() {
        // Locks this instance and makes each later setter act on a fresh clone, leaving the locked
        // original unchanged; the cached shortcut instances depend on this.
        return (ImageOptions) super.autoClone();
    }

    @Override
    @CheckResult
    @NonNull
    public ImageOptions apply(@NonNull BaseRequestOptions<?> options) {
        // Merges the options set on the argument over this one; on an auto-cloning instance such
        // as a cached shortcut, the merge lands in a copy.
        return (ImageOptions) super.apply(options);
    }

    @Override
    @CheckResult
    @NonNull
    public ImageOptions diskCacheStrategy(@NonNull DiskCacheStrategy strategy) {
        return (ImageOptions) super.diskCacheStrategy(strategy);
    }

    @Override
    @CheckResult
    public ImageOptions clone() {
        // The parent clone keeps the runtime class, so the cast holds; the copy comes back
        // unlocked, so it can be changed freely.
        return (ImageOptions) super.clone();
    }
}
