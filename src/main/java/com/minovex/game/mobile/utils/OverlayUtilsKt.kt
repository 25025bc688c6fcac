/*
 * Adds short-lived overlays to an activity's view tree: a full-screen loading view and a
 * daily-task progress toast. The top-level isShowLoading flag keeps the loading overlay single.
 * showFullLoading sets the flag, inflates into the first child of the content frame and starts a
 * 500 ms ticker stored in progressDispose. hideFullLoading clears the flag, disposes the ticker
 * and fades the overlay out before removing it. The toast slides in, animates its bar, slides out
 * and removes itself, and addDestroyCallback cancels its animators if the activity is destroyed
 * first.
 */
package com.minovex.game.mobile.utils

import android.animation.Animator
import android.animation.AnimatorListenerAdapter
import android.animation.ObjectAnimator
import android.animation.ValueAnimator
import android.view.View
import android.view.ViewGroup
import android.widget.ProgressBar
import androidx.appcompat.app.AppCompatActivity
import androidx.lifecycle.DefaultLifecycleObserver
import androidx.lifecycle.Lifecycle
import androidx.lifecycle.LifecycleOwner
import app.binding.DailyTaskProgressBinding
import app.binding.ViewLoadingBinding
import app.clicks.ViewActionFunction
import app.graphics2.setCustomClickListener
import app.res.DimenRes
import app.res.LayoutIds
import app.res.StringResources
import app.res.ViewIds
import com.google.firebase.crashlytics.FirebaseCrashlytics
import com.minovex.game.mobile.MyApplication
import com.minovex.game.mobile.widget.BezierInterpolator
import com.minovex.game.mobile.widget.FullLoadingView
import java.util.concurrent.TimeUnit

/**
 * A single top-level flag shared by all activities, so a loading shown in one activity blocks
 * showFullLoading in any other until it is hidden.
 */
var isShowLoading: Boolean = false
/**
 * Holds the ticker subscription so that hideFullLoading can stop it.
 */
var progressDispose: io.reactivex.disposables.Disposable? = null

/**
 * Runs listener when this lifecycle reaches onDestroy.
 */
fun Lifecycle.addDestroyCallback(
    listener: () -> Unit,
) {
    this.addObserver(object : DefaultLifecycleObserver {
        override fun onDestroy(owner: LifecycleOwner) {
            super.onDestroy(owner)
            listener.invoke()
        }
    })
}

fun AppCompatActivity.hideFullLoading(isSuccess: Boolean) {
    // The flag is cleared before the search, so a call that finds no FullLoadingView still resets
    // it.
    if (isShowLoading) {
        isShowLoading = false

        val contentParent = findViewById<View>(android.R.id.content) as ViewGroup
        // The same parent that showFullLoading inflates the loading layout into.
        val decorView = contentParent.getChildAt(0) as ViewGroup
        val viewCount = decorView.childCount
        for (index in 0..viewCount) {
            val childAt = decorView.getChildAt(index)
            if (childAt is FullLoadingView) {
                progressDispose?.dispose()
                progressDispose = null

                if (isSuccess) {
                    // On success the bar is filled to 100 before the fade; on failure it keeps its
                    // current value.
                    decorView.findViewById<ProgressBar>(ViewIds.slogan_progress_bar).progress = 100
                }
                decorView.findViewById<View>(ViewIds.bg_cover).animate().alpha(0f).setDuration(300)
                    .setListener(object : AnimatorListenerAdapter() {
                        override fun onAnimationEnd(animation: Animator) {
                            super.onAnimationEnd(animation)
                            try {
                                // Removes the child by the index found when the fade started. Any
                                // failure is reported to Crashlytics instead of being rethrown.
                                decorView.removeViewAt(index)
                            } catch (e: Exception) {
                                FirebaseCrashlytics.getInstance().recordException(e)
                            }
                        }
                    }).start()
                decorView.findViewById<View>(ViewIds.bottom_part_in_viewloading).animate()
                    .translationY(resources.getDimension(DimenRes.dp_162)).setDuration(300).start()
                // Only the first FullLoadingView found is handled.
                return
            }
        }
    }
}


fun AppCompatActivity.showFullLoading(){
    // A second call while loading is shown returns here without adding another overlay.
    if (isShowLoading){
        return
    }
    isShowLoading = true

    val contentParent = findViewById<View>(android.R.id.content) as ViewGroup
    val decorView = contentParent.getChildAt(0) as ViewGroup
    // With a non-null root, View.inflate attaches the layout and returns that root, so the binding
    // looks up its views inside decorView.
    val loadingView = View.inflate(this, LayoutIds.view_loading, decorView)
    val loadingViewBinding = ViewLoadingBinding.bind(loadingView)

    androidx.media3.extractor.SharedHelpers.animateAlpha(loadingViewBinding.bottomPartInViewLoading, 300, 1f)
    loadingViewBinding.sloganPart.animate().translationY(0f).setDuration(300).start()
    loadingViewBinding.sloganTv.text = getString(StringResources.slogan_str3)
    findViewById<View>(ViewIds.loading_close_btn).setCustomClickListener(click = DialogClickHandler(this, 0))
    // Ticks every 500 ms and delivers each tick count on the main thread to ViewActionFunction
    // action 10. AutoDispose also ends the stream at the matching lifecycle event of this
    // activity.
    progressDispose = io.reactivex.Observable.interval(500, TimeUnit.MILLISECONDS)
        .subscribeOn(io.reactivex.schedulers.Schedulers.computation())
        .observeOn(io.reactivex.android.schedulers.AndroidSchedulers.mainThread())
        .`as`(com.uber.autodispose.AutoDispose.autoDisposable(com.uber.autodispose.android.lifecycle.AndroidLifecycleScopeProvider.from(this)))
        .subscribe { ViewActionFunction(loadingViewBinding, 10)(it) }
}

fun AppCompatActivity.showDailyTaskProgress(
    taskContent: String,
    beforeProgress: Int,
    totalProgress: Int,
    afterProgress: Int,
) {
    // Also returns when totalProgress is 0 and afterProgress is non-negative, so the divisions
    // below never see a zero total on that path.
    if (afterProgress >= totalProgress) {
        return
    }

    val binding = DailyTaskProgressBinding
        .inflate(layoutInflater, findViewById<View>(android.R.id.content) as ViewGroup, true)
    val actionBefore = binding.contentTv
    val actionPlayTotalValue = binding.progressBar
    val mTodayMissionLayout = binding.toastRoot
    actionBefore.text = taskContent

    // The bar starts at afterProgress as a percentage; 2 of 5 gives 40.
    actionPlayTotalValue.progress = (afterProgress * 100f / totalProgress).toInt()
    binding.completeCountTv.text = (afterProgress).toString()
    binding.allCountTv.text = "/$totalProgress"

    mTodayMissionLayout.translationY = -resources.getDimension(DimenRes.dp_86)
    mTodayMissionLayout.visibility = View.VISIBLE
    val appearAnim =
        ObjectAnimator.ofFloat(mTodayMissionLayout, "translationY", 0f)
    appearAnim.duration = 200
    appearAnim.start()

    val fromProgress = actionPlayTotalValue.progress
    val progressAnimator = ValueAnimator.ofFloat(0f, 1f)
    // beforeProgress is the value the bar animates to. When it reaches totalProgress, the bar is
    // swapped for the completion icon at the end of the animation.
    val finishDaily = beforeProgress >= totalProgress
    // The listener gets the start and end percentages. For example, afterProgress 2,
    // beforeProgress 3 and total 5 give 40 and 60.
    progressAnimator.addUpdateListener(
        ProgressAnimatorListener(
            fromProgress,
            (beforeProgress * 100f / totalProgress).toInt(),
            binding
        )
    )
    val completeIvAnim = ObjectAnimator.ofFloat(binding.completeIv, "alpha", 1f)
    progressAnimator.interpolator = BezierInterpolator.easeOut()
    progressAnimator.duration = 200

    progressAnimator.addListener(object : AnimatorListenerAdapter() {
        override fun onAnimationEnd(animation: Animator) {
            super.onAnimationEnd(animation)
            if (finishDaily) {
                binding.progressPart.visibility = View.GONE
                binding.completeIv.alpha = 0f
                binding.completeIv.visibility = View.VISIBLE
                completeIvAnim.duration = 200
                completeIvAnim.start()
            } else {
                binding.completeCountTv.text = (beforeProgress).toString()
            }
        }
    })

    // Timeline: the toast slides in over 0–200 ms, the bar moves over 300–500 ms, and it slides
    // out over 1600–1800 ms, after which the end listener removes it from the content frame.
    progressAnimator.startDelay = 300
    progressAnimator.start()

    val outAnim = ObjectAnimator.ofFloat(
        mTodayMissionLayout, "translationY",
        -resources.getDimension(DimenRes.dp_86)
    )
    outAnim.duration = 200
    outAnim.startDelay = 1600

    if (!outAnim.isRunning) {
        outAnim.start()
    }

    outAnim.addListener(object : AnimatorListenerAdapter() {
        override fun onAnimationEnd(animation: Animator) {
            super.onAnimationEnd(animation)
            (findViewById<View>(android.R.id.content) as ViewGroup).removeView(binding.root)
        }
    })

    // If the activity is destroyed before the sequence finishes, all four animators are cancelled.
    lifecycle.addDestroyCallback {
        appearAnim.cancel()
        progressAnimator.cancel()
        outAnim.cancel()
        completeIvAnim.cancel()
    }
}

fun AppCompatActivity.showDailyTaskProgressWithDelay(
    taskContent: String,
    beforeProgress: Int,
    totalProgress: Int,
    afterProgress: Int,
    delay: Long,
) {
    // Posts through the app's main handler, so showDailyTaskProgress runs on the main thread after
    // delay ms.
    MyApplication.mainHandler.postDelayed({
        showDailyTaskProgress(taskContent, beforeProgress, totalProgress, afterProgress)
    }, delay)
}
