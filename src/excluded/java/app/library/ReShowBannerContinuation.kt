/*
 * Suspending extension on LibraryFragment that only calls checkReShowBanner.
 */
package app.library

suspend fun LibraryFragment.reShowBannerContinuation() {
    checkReShowBanner()
}
