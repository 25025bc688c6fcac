/*
 * Decides whether a view has really been visible to the user and for how long, reporting through a
 * TrackingCallback. start() hooks a pre-draw listener that posts VisibilityCheck on the UI thread
 * 100 ms later; each check runs a chain of visibility tests, asks the callback whether to count
 * the show, and reposts itself every 100 ms. The first accepted show arms StopTask for the
 * configured time threshold, and a failed check before completion disarms it, so the view must
 * stay visible continuously. stop(), reached from StopTask, from the check or from the owner,
 * fires onViewTrackingFinished at most once when the threshold has elapsed, then detaches the
 * listener and cancels pending tasks.
 */
package visibility;

import android.graphics.Rect;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewParent;
import android.view.ViewTreeObserver;

import androidx.annotation.NonNull;

import log.Logger2;
import util.TaskUtils;
import util.VisibilityConfig;
import task.Task2;

import java.lang.ref.WeakReference;
import java.util.concurrent.atomic.AtomicBoolean;

public class ViewVisibilityTracker implements Tracker {

    /**
     * Held weakly so the tracker does not keep the view alive; start() and each check end tracking
     * once it has been cleared.
     */
    @NonNull
    public final WeakReference<View> viewRef;
    @NonNull
    public final VisibilityConfig config;
    @NonNull
    public final TrackingCallback callback;
    @NonNull
    public final PreDrawListener preDrawListener;
    @NonNull
    public final VisibilityCheck visibilityCheckTask;
    @NonNull
    public final StopTask stopTask;
    /**
     * Serialises start() and stop(); VisibilityCheck runs without taking it.
     */
    @NonNull
    public final Object lock;
    /**
     * Set by start() and cleared by stop(); its compare-and-set makes a second start() a no-op
     * while tracking.
     */
    @NonNull
    public final AtomicBoolean tracking;
    /**
     * True while a VisibilityCheck is posted or running, so a burst of pre-draw calls posts only
     * one check.
     */
    @NonNull
    public final AtomicBoolean checkScheduled;
    /**
     * viewShown records that the callback accepted a show, viewFinished that completion was
     * reported; timerStarted and viewStartTimeMs describe the current continuous visible stretch,
     * with 0 meaning none.
     */
    public boolean viewShown;
    public boolean viewFinished;
    public boolean timerStarted;
    public long viewStartTimeMs;

    public ViewVisibilityTracker(
            @NonNull View view,
            @NonNull VisibilityConfig config,
            @NonNull TrackingCallback callback) {
        viewRef = new WeakReference<>(view);
        this.config = config;
        this.callback = callback;
        this.preDrawListener = new PreDrawListener();
        this.visibilityCheckTask = new VisibilityCheck();
        this.stopTask = new StopTask();
        this.lock = new Object();
        this.tracking = new AtomicBoolean(false);
        this.checkScheduled = new AtomicBoolean(false);
    }

    /**
     * Returns the share of adRect not covered by objRect: the overlap's height and width are
     * clamped at 0, the overlap area is subtracted from adRect's area, and the rest is divided by
     * that area. For adRect (0,0,100,100) and objRect (0,50,100,150) the overlap is 100 by 50, so
     * 5000 of 10000 stays visible and the result is 0.5; an empty adRect yields 0.
     */
    public static float computeVisibleFraction(@NonNull Rect adRect, @NonNull Rect objRect) {
        int viewVisibleHeight = Math.max(0, Math.min(adRect.bottom, objRect.bottom) - Math.max(adRect.top, objRect.top));
        int viewVisibleWidth = Math.max(0, Math.min(adRect.right, objRect.right) - Math.max(adRect.left, objRect.left));
        int totalViewArea = adRect.width() * adRect.height();
        if (totalViewArea == 0) {
            return 0;
        }
        int hiddenArea = viewVisibleHeight * viewVisibleWidth;
        int visibleArea = totalViewArea - hiddenArea;
        return (float) visibleArea / totalViewArea;
    }

    /**
     * Only the first call after construction or stop() registers; a view already collected ends
     * tracking at once. The pre-draw listener is what drives the first check.
     */
    @Override
    public void start() {
        synchronized (lock) {
            if (!tracking.compareAndSet(false, true)) {
                return;
            }
            View view = viewRef.get();
            if (view == null) {
                stop();
                return;
            }
            Logger2.d(() -> "Start tracking " + view);
            ViewTreeObserver viewTreeObserver = view.getViewTreeObserver();
            viewTreeObserver.addOnPreDrawListener(preDrawListener);
        }
    }

    /**
     * Can be called repeatedly: it clears tracking, reports completion when due, detaches the
     * listener and cancels both pending tasks.
     */
    @Override
    public void stop() {
        synchronized (lock) {
            tracking.set(false);
            View view = viewRef.get();
            if (view != null) {
                Logger2.d(() -> "Stop tracking " + view);
                final long checkTimeMs = config.getTimeThresholdMs();
                // Completion needs an accepted show, no earlier report, a non-negative threshold,
                // a running timer and enough elapsed time: with a 1000 ms threshold, stopping 1200
                // ms after the stretch began fires onViewTrackingFinished, stopping after 800 ms
                // does not.
                if (viewShown && !viewFinished && checkTimeMs > -1
                        && viewStartTimeMs > 0
                        && (System.currentTimeMillis() - viewStartTimeMs) >= checkTimeMs
                ) {
                    viewFinished = true;
                    callback.onViewTrackingFinished();
                }
                ViewTreeObserver viewTreeObserver = view.getViewTreeObserver();
                // Removing a listener from an observer that is no longer alive throws
                // IllegalStateException, so a dead observer is skipped.
                if (viewTreeObserver.isAlive()) {
                    viewTreeObserver.removeOnPreDrawListener(preDrawListener);
                }
            }
            TaskUtils.cancelUiThreadTask(visibilityCheckTask);
            // Clearing the flag after cancelling lets a later start() and pre-draw post a fresh
            // check.
            checkScheduled.set(false);
            TaskUtils.cancelUiThreadTask(stopTask);
        }
    }

    /**
     * Runs before every frame; the compare-and-set posts one delayed check per burst of frames,
     * and returning true lets the draw proceed.
     */
    public final class PreDrawListener implements ViewTreeObserver.OnPreDrawListener {
        @Override
        public boolean onPreDraw() {
            VisibilityCheck visibilityCheck = visibilityCheckTask;
            if (checkScheduled.compareAndSet(false, true)) {
                TaskUtils.cancelUiThreadTask(visibilityCheck);
                TaskUtils.onUiThread(visibilityCheck, 100L);
            }
            return true;
        }
    }

    /**
     * Runs on the UI thread while tracking: stops when the view is gone or its show has finished,
     * otherwise computes preChecksOk, updates the timer and posts the next check.
     */
    public final class VisibilityCheck implements Task2 {
        @Override
        public void onRun() throws Throwable {
            final StopTask stopTask = ViewVisibilityTracker.this.stopTask;
            final VisibilityConfig config = ViewVisibilityTracker.this.config;
            final View view = viewRef.get();
            if (view == null) {
                stop();
                return;
            }
            // Once completion has been reported nothing more can change, so tracking ends.
            if (viewShown && viewFinished) {
                stop();
                return;
            }
            long checkTimeMs = config.getTimeThresholdMs();
            float pixelThreshold = config.getPixelThreshold();
            boolean ignoreWindowFocus = config.isIgnoreWindowFocus();
            boolean ignoreOverlap = config.isIgnoreOverlap();

            boolean preChecksOk;
            try {
                String viewDescription = view.toString();

                // if the foreground view isn't visible or transparent, it cannot be shown to the user
                if (!view.isShown()) {
                    Logger2.d(() -> "Show wasn't tracked: ad view is not shown - " + viewDescription);
                    preChecksOk = false;
                } else if (TaskUtils.isViewTransparent(view)) {
                    Logger2.d(() -> "Show wasn't tracked: ad view is transparent - " + viewDescription);
                    preChecksOk = false;
                } else if (ignoreWindowFocus || view.hasWindowFocus()) {
                    // A zero width or height means nothing can be seen, and it also guards the
                    // division below.
                    float adViewArea = view.getWidth() * view.getHeight();
                    if (adViewArea == 0) {
                        Logger2.d(() -> "Show wasn't tracked: ad view area is zero - " + viewDescription);
                        preChecksOk = false;
                    } else {
                        Rect adRect = new Rect();
                        boolean globalVisibleRect = view.getGlobalVisibleRect(adRect);
                        if (!globalVisibleRect) {
                            Logger2.d(() -> "Show wasn't tracked: ad view is not visible - " + viewDescription);
                            preChecksOk = false;
                        } else {
                            // Share of the view's own area that is on screen: a 200 by 100 view
                            // whose global visible rect is 200 by 50 gives 10000 / 20000 = 0.5.
                            float visibleFraction = adRect.width() * adRect.height() / adViewArea;
                            if (visibleFraction < pixelThreshold) {
                                Logger2.d(new VisibilityMessage(visibleFraction, pixelThreshold, viewDescription));
                                preChecksOk = false;
                            } else {
                                // looking for the parent view with id=content
                                ViewParent parent = view.getParent();
                                View contentView = null;
                                // Stops at the ancestor with id content, or otherwise at the
                                // topmost View ancestor; contentView stays null only when the
                                // direct parent is not a View.
                                while (parent instanceof View) {
                                    contentView = (View) parent;
                                    if (contentView.getId() == android.R.id.content) {
                                        break;
                                    }
                                    parent = parent.getParent();
                                }
                                if (contentView == null) {
                                    Logger2.d(() -> "Show wasn't tracked: content view is null - " + viewDescription);
                                    preChecksOk = false;
                                } else {
                                    Rect contentRect = new Rect();
                                    contentView.getGlobalVisibleRect(contentRect);
                                    // An ad rect that does not overlap the content view's visible
                                    // rect lies outside the area where app content can be seen.
                                    if (!Rect.intersects(adRect, contentRect)) {
                                        Logger2.d(() -> "Show wasn't tracked: ad view is outside of contentView - " + viewDescription);
                                        preChecksOk = false;
                                    } else if (ignoreOverlap) {
                                        preChecksOk = true;
                                    } else {
                                        // check that view isn't blocked by other views drawn above it
                                        View child = view;

                                        // By default later children of a ViewGroup draw on top, so
                                        // at each level only the siblings after child are
                                        // inspected, then the walk climbs one ancestor until it
                                        // reaches the root view.
                                        ViewGroup rootView = (ViewGroup) view.getRootView();
                                        ViewGroup currentViewGroup = (ViewGroup) view.getParent();
                                        final int overlappingViewsMaxAllowedCount = 3;
                                        // Counted across every level: the third visible view that
                                        // intersects the ad without hiding too much fails the
                                        // check, as does any single view leaving less than
                                        // pixelThreshold visible.
                                        int overlappingViewsCount = 0;
                                        boolean result = true;
                                        while (currentViewGroup != null) {
                                            for (int i = currentViewGroup.indexOfChild(child) + 1; i < currentViewGroup.getChildCount(); i++) {
                                                View viewChildAt = currentViewGroup.getChildAt(i);
                                                if (!(viewChildAt.getVisibility() == View.VISIBLE)) {
                                                    continue;
                                                }
                                                Rect desiredViewRect = TaskUtils.getViewRectangle(viewChildAt);

                                                //check that views are intersected by their visible area
                                                if (Rect.intersects(adRect, desiredViewRect)) {
                                                    float visibleFractionOfMediaContent = computeVisibleFraction(adRect, desiredViewRect);
                                                    // too much of the ad view is covered by this view
                                                    if (visibleFractionOfMediaContent < pixelThreshold) {
                                                        Logger2.d(new OverlappingViewEvent(viewChildAt, viewDescription, visibleFractionOfMediaContent, pixelThreshold));
                                                        result = false;
                                                        break;
                                                    } else if (++overlappingViewsCount >= overlappingViewsMaxAllowedCount) {
                                                        int finalOverlappingViewsCount = overlappingViewsCount;
                                                        Logger2.d(() -> "Show wasn't tracked: too many views intersect ad view ("
                                                                + finalOverlappingViewsCount + ") - " + viewDescription);
                                                        result = false;
                                                        break;
                                                    }
                                                }
                                            }
                                            // A failure ends the walk; otherwise climb until the
                                            // current group is the root view.
                                            if (result && (currentViewGroup != rootView)) {
                                                child = currentViewGroup;
                                                currentViewGroup = (ViewGroup) currentViewGroup.getParent();
                                            } else {
                                                currentViewGroup = null;
                                            }
                                        }
                                        preChecksOk = result;
                                    }
                                }
                            }
                        }
                    }
                } else {
                    Logger2.d(() -> "Show wasn't tracked: AdView window focus is lost - " + viewDescription);
                    preChecksOk = false;
                }
            } catch (Exception e) {
                Logger2.w(e);
                // a check that throws does not block the show
                preChecksOk = true;
            }

            // res is true only when every pre-check passed and the callback accepted the show.
            boolean res = false;
            if (preChecksOk) {
                res = callback.onViewShown();
                if (res) {
                    viewShown = true;
                }
            }

            // A failed or rejected check restarts the continuous-visibility timer: the pending
            // StopTask is cancelled and the start time cleared, so the threshold counts again from
            // the next accepted check.
            if (!res) {
                if (!viewFinished) {
                    TaskUtils.cancelUiThreadTask(stopTask);
                    viewStartTimeMs = 0;
                    timerStarted = false;
                }
            } else if (!timerStarted && !viewFinished) {
                TaskUtils.onUiThread(stopTask, checkTimeMs);
                viewStartTimeMs = System.currentTimeMillis();
                timerStarted = true;
            }

            // Clearing then claiming the flag posts the next check in 100 ms; if a pre-draw
            // claimed it in between, that pre-draw's check is left to run instead.
            checkScheduled.set(false);
            VisibilityCheck visibilityCheck = visibilityCheckTask;
            if (!checkScheduled.compareAndSet(false, true)) {
                return;
            }
            TaskUtils.cancelUiThreadTask(visibilityCheck);
            TaskUtils.onUiThread(visibilityCheck, 100L);
        }

        @Override
        public void onThrows(@NonNull Throwable t) throws Throwable {
            Task2.super.onThrows(t);
            checkScheduled.set(false);
            VisibilityCheck visibilityCheck = visibilityCheckTask;
            if (!checkScheduled.compareAndSet(false, true)) {
                return;
            }
            TaskUtils.cancelUiThreadTask(visibilityCheck);
            TaskUtils.onUiThread(visibilityCheck, 100L);
        }
    }

    /**
     * Ends tracking once the threshold delay has passed; stop() then decides whether completion is
     * reported.
     */
    public final class StopTask implements Task2 {
        @Override
        public void onRun() throws Throwable {
            stop();
        }
    }
}
