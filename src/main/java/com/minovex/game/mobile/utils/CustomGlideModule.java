/*
 * Glide app module that halves the default memory cache and bitmap pool sizes and sets RGB_565 as
 * the preferred decode format. It also turns off manifest module parsing.
 */
package com.minovex.game.mobile.utils;

import android.content.Context;

import com.bumptech.glide.GlideBuilder;
import com.bumptech.glide.load.DecodeFormat;
import com.bumptech.glide.load.engine.bitmap_recycle.LruBitmapPool;
import com.bumptech.glide.load.engine.cache.LruResourceCache;
import com.bumptech.glide.load.engine.cache.MemorySizeCalculator;
import com.bumptech.glide.module.AppGlideModule;
import com.bumptech.glide.request.RequestOptions;

public class CustomGlideModule extends AppGlideModule {
    public final RequestOptions requestOptions = new RequestOptions();

    @Override
    public void applyOptions(Context context, GlideBuilder builder) {
        // If any step throws, the remaining settings are skipped and Glide keeps its defaults for
        // them.
        try {
            MemorySizeCalculator calculator = new MemorySizeCalculator.Builder(context).build();
            // Example: a computed 40 MB default becomes a 20 MB cache; the long cast drops any
            // fraction.
            builder.setMemoryCache(new LruResourceCache((long) (calculator.getMemoryCacheSize() * 0.5))); //默认值的0.5
            int bitmapPoolSize = calculator.getBitmapPoolSize();
            // A zero pool size leaves the pool unset, so Glide chooses its own instead of a
            // zero-sized LRU pool.
            if (bitmapPoolSize > 0) {
                builder.setBitmapPool(new LruBitmapPool((long) (bitmapPoolSize * 0.5f))); //改为原值的0.5
            }
            // RGB_565 uses 2 bytes per pixel against 4 for ARGB_8888 and drops alpha.
            builder.setDefaultRequestOptions(
                    requestOptions.format(DecodeFormat.PREFER_RGB_565));
        } catch (Exception e) {
            // ignore
        }
    }

    @Override
    public boolean isManifestParsingEnabled() {
        // Do not parse AndroidManifest.xml.
        return false;
    }
}
