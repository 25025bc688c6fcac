/*
 * Holds the layout resource and the view IDs that a native ad layout uses for its title,
 * advertiser, body, call-to-action, media, icon and options views. Values are collected in a
 * mutable Builder and copied into an object with read-only properties when build is called.
 */
package com.almevia.msp.api

import androidx.annotation.IdRes
import androidx.annotation.LayoutRes

/**
 * The constructor is private, so instances can only be made through Builder.build.
 */
class NativeAdViewBinder private constructor(
    @param:LayoutRes val layoutResourceId: Int,
    @param:IdRes val titleTextViewId: Int,
    @param:IdRes val advertiserTextViewId: Int,
    @param:IdRes val bodyTextViewId: Int,
    @param:IdRes val callToActionViewId: Int,
    @param:IdRes val mediaViewId: Int,
    @param:IdRes val iconViewId: Int,
    @param:IdRes val optionsViewId: Int,
) {
    class Builder {
        /**
         * Every field starts at 0 and keeps that value if its setter is never called; build passes
         * it through unchecked.
         */
        private var layoutResourceId: Int = 0
        private var titleTextViewId: Int = 0
        private var advertiserTextViewId: Int = 0
        private var bodyTextViewId: Int = 0
        private var callToActionViewId: Int = 0
        private var mediaViewId: Int = 0
        private var iconViewId: Int = 0
        private var optionsViewId: Int = 0

        /**
         * Each setter stores its argument and returns this same builder so calls can be chained;
         * calling a setter again overwrites the earlier value.
         */
        fun layoutResourceId(@LayoutRes layoutResourceId: Int): Builder {
            this.layoutResourceId = layoutResourceId
            return this
        }

        fun titleTextViewId(@IdRes titleTextViewId: Int): Builder {
            this.titleTextViewId = titleTextViewId
            return this
        }

        fun advertiserTextViewId(@IdRes advertiserTextViewId: Int): Builder {
            this.advertiserTextViewId = advertiserTextViewId
            return this
        }

        fun bodyTextViewId(@IdRes bodyTextViewId: Int): Builder {
            this.bodyTextViewId = bodyTextViewId
            return this
        }

        fun callToActionViewId(@IdRes callToActionViewId: Int): Builder {
            this.callToActionViewId = callToActionViewId
            return this
        }

        fun mediaViewId(@IdRes mediaViewId: Int): Builder {
            this.mediaViewId = mediaViewId
            return this
        }

        fun iconViewId(@IdRes iconViewId: Int): Builder {
            this.iconViewId = iconViewId
            return this
        }

        fun optionsViewId(@IdRes optionsViewId: Int): Builder {
            this.optionsViewId = optionsViewId
            return this
        }

        /**
         * Copies the current Int values, so later setter calls leave an already built binder
         * unchanged, and one builder can produce several binders, such as one per layout resource
         * ID.
         */
        fun build(): NativeAdViewBinder {
            return NativeAdViewBinder(
                layoutResourceId = layoutResourceId,
                titleTextViewId = titleTextViewId,
                advertiserTextViewId = advertiserTextViewId,
                bodyTextViewId = bodyTextViewId,
                callToActionViewId = callToActionViewId,
                mediaViewId = mediaViewId,
                iconViewId = iconViewId,
                optionsViewId = optionsViewId,
            )
        }
    }
}
