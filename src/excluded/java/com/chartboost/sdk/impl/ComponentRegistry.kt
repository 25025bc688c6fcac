/*
 * Builds and caches the collaborators an ad unit uses, wiring them from the injected Android,
 * application, render, open-measurement, impression and tracker components. Each property is a `by
 * lazy` delegate, so nothing is built at construction; the first read of a property runs its
 * initializer, which in turn reads and builds any registry properties it depends on. Some
 * properties depend on others declared further down, which works because each initializer only
 * runs on first access after construction. With Kotlin's default lazy mode, concurrent first reads
 * run an initializer only once. The two factory methods return a new object on every call but
 * reuse the cached properties.
 */
package com.chartboost.sdk.impl

import com.chartboost.sdk.Mediation

/**
 * Holds the components an ad unit needs; each one is created on first use.
 */
class ComponentRegistry(
    private val androidComponent: AndroidComponent,
    private val applicationComponent: ApplicationComponent,
    private val adType: AdType,
    private val renderComponent: RenderComponent,
    private val openMeasurementComponent: OpenMeasurementComponent,
    private val mediation: Mediation?,
    private val impressionComponent: ImpressionComponent,
    private val trackerComponent: TrackerComponent
) {
    /**
     * Built once, on first read, and reused by every EventTrigger that getFactory returns.
     */
    val session: AdRequestProvider by lazy {
        AdRequestFactory(
            applicationComponent.e(),
            applicationComponent.s(),
            applicationComponent.w(),
            adType,
            mediation
        )
    }

    val database by lazy {
        Database(trackerComponent.a())
    }

    val requestBody by lazy {
        RequestBody()
    }

    /**
     * Passes the cached requestBody, so this request and any other reader of requestBody share one
     * instance.
     */
    val interstitialRequest by lazy {
        InterstitialRequest(requestBody)
    }

    val databaseHelper: RequestBodyProvider by lazy {
        RequestBodyFactory(
            androidComponent.getContext(),
            applicationComponent.p(),
            applicationComponent.j(),
            applicationComponent.b(),
            androidComponent.i(),
            applicationComponent.s(),
            applicationComponent.t(),
            applicationComponent.k(),
            applicationComponent.a(),
            mediation,
            applicationComponent.n()
        )
    }

    /**
     * Reading this property first builds databaseHelper and permissionChecker if they are not
     * built yet; a new ViewActions is created here and nowhere else in this class.
     */
    val dataStore: AdDataStore by lazy {
        BitmapUtils(
            adType,
            applicationComponent.h(),
            databaseHelper,
            applicationComponent.g(),
            ViewActions(androidComponent.a()),
            permissionChecker,
            openMeasurementComponent.a(),
            trackerComponent.a(),
            applicationComponent.m()
        )
    }

    val viewFactory by lazy {
        ViewFactory(
            adType,
            applicationComponent.e(),
            permissionChecker,
            tracker = trackerComponent.a()
        )
    }

    /**
     * One instance shared by dataStore and viewFactory, because both read this property rather
     * than creating their own.
     */
    val permissionChecker by lazy {
        PermissionChecker(androidComponent.a())
    }

    val ignoreList by lazy {
        IgnoreList()
    }

    /**
     * The first read also builds interstitialRequest (and through it requestBody), ignoreList and
     * mediaLoader, so they share one instance with this client.
     */
    val webViewClient by lazy {
        WebViewClient(
            applicationComponent.h(),
            applicationComponent.e(),
            interstitialRequest,
            applicationComponent.v(),
            adType,
            applicationComponent.g(),
            applicationComponent.u(),
            mediation,
            openMeasurementComponent.a(),
            ignoreList,
            mediaLoader,
            impressionComponent.a(),
            trackerComponent.a(),
            applicationComponent.m(),
            applicationComponent.k()
        )
    }

    val bannerRenderer by lazy {
        BannerRenderer(
            androidComponent.getContext(),
            androidComponent.c(),
            applicationComponent.h(),
            database,
            applicationComponent.w(),
            mediation,
            applicationComponent.g(),
            mediaLoader,
            trackerComponent.a()
        )
    }

    val rewardTracker by lazy {
        RewardTracker(
            applicationComponent.g(),
            applicationComponent.u(),
            trackerComponent.a(),
            applicationComponent.k()
        )
    }

    /**
     * Reads eventStore, which is declared below, so the first read of this property also builds
     * the store.
     */
    val eventTracker by lazy {
        EventTracker(
            androidComponent.c(),
            eventStore
        )
    }

    val responseCache by lazy {
        ResponseCache(
            trackerComponent.a()
        )
    }

    val eventStore by lazy {
        EventStore()
    }

    /**
     * Calls openMeasurementComponent.b() at most once and caches the result, so webViewClient,
     * bannerRenderer and every RenderRequest receive the same object.
     */
    val mediaLoader by lazy {
        openMeasurementComponent.b()
    }

    /**
     * Returns a new EventTrigger on each call, but session, dataStore and viewFactory are the
     * cached registry instances.
     */
    fun getFactory(): EventTrigger {
        return EventTrigger(
            adType,
            applicationComponent.h(),
            applicationComponent.j(),
            applicationComponent.w(),
            session,
            dataStore,
            viewFactory,
            mediation,
            trackerComponent.a(),
            applicationComponent.b()
        )
    }

    /**
     * Returns a new RenderRequest on each call; webViewClient, rewardTracker, mediaLoader,
     * bannerRenderer, eventTracker and responseCache are the cached instances.
     */
    fun getRenderRequest(): RenderRequest {
        return RenderRequest(
            adType,
            applicationComponent.j(),
            applicationComponent.h(),
            applicationComponent.w(),
            webViewClient,
            rewardTracker,
            mediaLoader,
            bannerRenderer,
            renderComponent.a(),
            eventTracker,
            responseCache,
            mediation,
            tracker = trackerComponent.a(),
            configuration = applicationComponent.m()
        )
    }
}
